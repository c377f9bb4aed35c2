/* Stand-in for the Spigot API: org.bukkit.Color, an RGB colour (leather armour, dust particles). */
package org.bukkit;

public final class Color {
    public static final Color WHITE = fromRGB(0xFFFFFF), SILVER = fromRGB(0xC0C0C0), GRAY = fromRGB(0x808080),
            BLACK = fromRGB(0), RED = fromRGB(0xFF0000), YELLOW = fromRGB(0xFFFF00), GREEN = fromRGB(0x008000),
            BLUE = fromRGB(0x0000FF), PURPLE = fromRGB(0x800080), ORANGE = fromRGB(0xFFA500);
    private final int rgb;

    private Color(int rgb) {
        this.rgb = rgb;
    }

    public static Color fromRGB(int rgb) {
        if ((rgb >> 24) != 0) throw new IllegalArgumentException("Extraneous data in: " + rgb);
        return new Color(rgb);
    }

    public static Color fromRGB(int red, int green, int blue) {
        if (((red | green | blue) & ~0xFF) != 0) throw new IllegalArgumentException("Colour component out of range");
        return new Color(red << 16 | green << 8 | blue);
    }

    public int getRed() { return rgb >> 16 & 0xFF; }
    public int getGreen() { return rgb >> 8 & 0xFF; }
    public int getBlue() { return rgb & 0xFF; }
    public int asRGB() { return rgb; }
    @Override public boolean equals(Object o) { return o instanceof Color && ((Color) o).rgb == rgb; }
    @Override public int hashCode() { return rgb; }
    @Override public String toString() { return "Color:[rgb0x" + Integer.toHexString(rgb).toUpperCase() + "]"; }
}
