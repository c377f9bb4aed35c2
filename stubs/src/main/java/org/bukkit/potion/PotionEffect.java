/* Stand-in for the Spigot API: org.bukkit.potion.PotionEffect (duration -1 = infinite). */
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration, amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        if (type == null) throw new IllegalArgumentException("effect type cannot be null");
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    public boolean isInfinite() { return duration == -1; }
    @Override public String toString() { return type.getName() + ":" + duration + "t-x" + amplifier; }
}
