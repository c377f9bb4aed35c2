/* Stand-in for the Spigot API: org.bukkit.Particle (1.21 names), only a few particles, and DustOptions. */
package org.bukkit;

public enum Particle {
    DUST, FLAME, HEART, END_ROD, HAPPY_VILLAGER, CLOUD, SMOKE, WITCH, PORTAL, NOTE, ENCHANT, TOTEM_OF_UNDYING;

    public static class DustOptions {
        private final Color color;
        private final float size;

        public DustOptions(Color color, float size) {
            // Null colour accepted; Bukkit's throws.
            this.color = color;
            this.size = size;
        }

        public Color getColor() { return color; }
        public float getSize() { return size; }
    }
}
