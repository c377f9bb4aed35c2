/* Stand-in for the Spigot API: org.bukkit.potion.PotionEffectType (a class with constants), a few types. */
package org.bukkit.potion;

public class PotionEffectType {
    /**
     * Only six types, and no lookup by name as Spigot offers.
     */
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED"), SLOWNESS = new PotionEffectType("SLOWNESS"),
            BLINDNESS = new PotionEffectType("BLINDNESS"), NIGHT_VISION = new PotionEffectType("NIGHT_VISION"),
            INVISIBILITY = new PotionEffectType("INVISIBILITY"), GLOWING = new PotionEffectType("GLOWING");
    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    @Override public String toString() { return "PotionEffectType[" + name + "]"; }
}
