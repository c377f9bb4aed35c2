package dev.luan.core.core.message.enums;

import lombok.Getter;

/**
 * Hex colours of the messages: one code is a plain colour, two codes a gradient from the first to
 * the second (see ServerMessage.getColor).
 */
public enum CustomColor {
    /**
     * Each code is "&#" plus six hex digits, the form GradientPattern matches.
     */
    LIGHT_BLUE("&#55CDFC"),
    YELLOW("&#FFE259"),
    ORANGE("&#FFA751"),
    DARK_RED("&#B20000", "&#E52D27"),
    RED("&#FF5555"),
    GRADIENT_PURPLE("&#A770EF", "&#CF8BF3"),
    GRADIENT_YELLOW("&#FFE259", "&#FFA751"),
    PLAYER_GRAY("&#AAAAAA"),
    LIGHT_GREEN("&#7CFC7C"),
    REGULAR_GRAY("&#AAAAAA"),
    SILVER("&#C0C0C0"),
    REGULAR_WHITE("&#FFFFFF");

    @Getter
    private final String[] HEXCode;

    /**
     * The getter hands out this array itself, so changing it changes the colour everywhere.
     */
    CustomColor(String... HEXCode) {
        this.HEXCode = HEXCode;
    }
}
