/* Stand-in for the Spigot API: org.bukkit.potion.PotionEffect. */
package org.bukkit.potion;

public class PotionEffect {
    public static final int INFINITE_DURATION = -1;

    private final PotionEffectType type;
    private final int duration, amplifier;

    /**
     * Spigot also stores ambient, particle and icon flags; this stub keeps none.
     */
    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        if (type == null) throw new IllegalArgumentException("effect type cannot be null");
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfinite() { return duration == INFINITE_DURATION; }
    @Override public String toString() { return type.getName() + ":" + duration + "t-x" + amplifier; }
}
