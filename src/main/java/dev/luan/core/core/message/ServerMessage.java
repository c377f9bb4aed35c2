/*
 * Builds localized and colored chat text. Message lookups resolve a language, either from a player
 * UUID or given directly, and fetch the text through the LanguageAPI singleton by a string key or
 * an enum key. Coloring passes the text through a shared gradient Pattern and then turns '&' codes
 * into section-sign codes. Both prefixes are built this way once, when the class loads.
 */
package dev.luan.core.core.message;

import dev.luan.core.core.language.LanguageAPI;
import dev.luan.core.core.message.enums.CustomColor;
import dev.luan.core.core.message.enums.MessageType;
import dev.luan.core.core.message.utils.Pattern;

import java.util.UUID;

import lombok.Getter;

import net.md_5.bungee.api.ChatColor;

public class ServerMessage {

    /**
     * Must stay declared before the prefixes: static fields initialize in textual order, and their
     * initializers call getColor, which reads this field.
     */
    private static final Pattern pattern = new Pattern.GradientPattern();

    @Getter
    private static final String prefix = getColor("OGCRAFT", CustomColor.LIGHT_BLUE) + getColor(" | ", CustomColor.LIGHT_BLUE) + "\u00a77";
    @Getter
    private static final String friendPrefix = getColor("Friends", CustomColor.YELLOW) + getColor(" | ", CustomColor.ORANGE) + "\u00a77";

    public static String getMessage(UUID uuid, String key) {
        return LanguageAPI.getInstance().getMessage(LanguageAPI.getInstance().getLanguage(uuid), key);
    }

    public static String getMessage(LanguageAPI.Language language, String key) {
        return LanguageAPI.getInstance().getMessage(language, key);
    }

    /**
     * Same as the string-key lookup, using the enum constant's key.
     */
    public static String getMessage(UUID uuid, MessageType customMessageType) {
        return LanguageAPI.getInstance().getMessage(LanguageAPI.getInstance().getLanguage(uuid), customMessageType.getKey());
    }

    public static String getMessage(LanguageAPI.Language language, MessageType customMessageType) {
        return LanguageAPI.getInstance().getMessage(language, customMessageType.getKey());
    }

    public static String getColor(String message) {
        return ChatColor.translateAlternateColorCodes('&', pattern.getString(message));
    }

    // Wraps the message in the color's start and end hex codes; a single code is used for both ends
    public static String getColor(String message, CustomColor customColor) {
        // For example, a color with codes {A, B} gives A + message + B, and the pattern and '&'
        // translation then run over the whole string.
        String finalString = customColor.getHEXCode()[0] + message + (customColor.getHEXCode().length == 1 ? customColor.getHEXCode()[0] : customColor.getHEXCode()[1]);
        return ChatColor.translateAlternateColorCodes('&', pattern.getString(finalString));
    }
}
