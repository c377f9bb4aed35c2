package dev.luan.core.core.message.utils;

import net.md_5.bungee.api.ChatColor;

/**
 * Turns colour markup of the messages into Minecraft colour codes.
 */
public interface Pattern {

    String getString(String string);

    /**
     * "&#AAAAAA text &#BBBBBB" becomes the text coloured letter by letter from the first colour to
     * the second. Formatting codes inside the text (such as §m or &l) stay on every letter.
     */
    class GradientPattern implements Pattern {

        /**
         * Non-greedy: in "&#A a &#B b &#C" the first two codes pair up and the third stays as it
         * is.
         */
        private static final java.util.regex.Pattern GRADIENT = java.util.regex.Pattern.compile("&#([0-9A-Fa-f]{6})(.*?)&#([0-9A-Fa-f]{6})");

        @Override
        public String getString(String string) {
            java.util.regex.Matcher matcher = GRADIENT.matcher(string);
            StringBuilder result = new StringBuilder();
            while (matcher.find()) {
                // Quoted because the message text may hold "$" or "\", which appendReplacement
                // would otherwise read as group references.
                matcher.appendReplacement(result, java.util.regex.Matcher.quoteReplacement(
                        gradient(matcher.group(2), Integer.parseInt(matcher.group(1), 16), Integer.parseInt(matcher.group(3), 16))));
            }
            return matcher.appendTail(result).toString();
        }

        private String gradient(String text, int from, int to) {
            StringBuilder formats = new StringBuilder();
            StringBuilder letters = new StringBuilder();
            // The first pass counts only visible letters, spaces included, so the last letter gets
            // exactly the end colour.
            int length = 0;
            for (int i = 0; i < text.length(); i++) {
                if (isCode(text, i)) i++;
                else length++;
            }
            int letter = 0;
            for (int i = 0; i < text.length(); i++) {
                if (isCode(text, i)) {
                    // ++i steps over the code character, so it is not printed as a letter.
                    char code = Character.toLowerCase(text.charAt(++i));
                    // A colour code or §r ends the formats before it; the gradient gives the colour.
                    if (code <= 'f' || code == 'r') formats.setLength(0);
                    else formats.append('§').append(code);
                    continue;
                }
                // Runs from 0 to 1. With 3 letters the steps are 0, 0.5 and 1, and a single letter
                // gets the start colour.
                double step = length <= 1 ? 0 : (double) letter++ / (length - 1);
                // Each channel is mixed on its own: halfway from 000000 to FF0000, red is
                // round(127.5) = 128, giving "#800000".
                letters.append(ChatColor.of(String.format("#%06x", mix(from, to, step, 16) | mix(from, to, step, 8) | mix(from, to, step, 0))))
                        .append(formats).append(text.charAt(i));
            }
            return letters.toString();
        }

        private boolean isCode(String text, int i) {
            // A "&" or "§" at the very end, or before a character that is not a code, counts as a
            // letter.
            return (text.charAt(i) == '§' || text.charAt(i) == '&') && i + 1 < text.length()
                    && "0123456789abcdefklmnor".indexOf(Character.toLowerCase(text.charAt(i + 1))) >= 0;
        }

        private int mix(int from, int to, double step, int shift) {
            int start = (from >> shift) & 0xFF;
            int end = (to >> shift) & 0xFF;
            return (int) Math.round(start + (end - start) * step) << shift;
        }
    }
}
