package dev.luan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;
import dev.luan.core.core.utils.HashManager;

import org.junit.jupiter.api.Test;

/**
 * The rules every message and every password rest on: the colour gradient and the password hash.
 */
class MessageAndHashTest {

    @Test
    void gradientRunsFromTheFirstColourToTheSecond() {
        // DARK_RED is &#B20000 to &#E52D27: the first letter takes the first, the last the second.
        String text = ServerMessage.getColor("abc", CustomColor.DARK_RED);
        // The middle letter sits halfway and rounds half up: B2..E5 gives 203.5 → cc, 00..2D gives
        // 22.5 → 17, and 00..27 gives 19.5 → 14. Each hex digit gets its own §, after §x.
        assertEquals("§x§b§2§0§0§0§0a§x§c§c§1§7§1§4b§x§e§5§2§d§2§7c", text);
    }

    @Test
    void oneColourGivesPlainColourAndKeepsFormatsAndOtherText() {
        // With one colour, every letter gets the same code.
        assertEquals("§x§5§5§c§d§f§ch§x§5§5§c§d§f§ci", ServerMessage.getColor("hi", CustomColor.LIGHT_BLUE));
        // A format code inside the coloured text stays on every letter; text around it is kept.
        assertEquals("§x§f§f§5§5§5§5§ma§x§f§f§5§5§5§5§mb §7rest", ServerMessage.getColor("&#FF5555§mab&#FF5555 &7rest"));
    }

    @Test
    void passwordIsStoredAsItsHashAndOnlyThatPasswordMatches() {
        String hash = HashManager.getHash("secret1");
        assertNotEquals("secret1", hash);
        // A SHA-256 hash has 32 bytes, and two hex digits each give 64 characters.
        assertEquals(64, hash.length());
        assertTrue(HashManager.SHA256.comparePassword(hash, "secret1"));
        assertFalse(HashManager.SHA256.comparePassword(hash, "secret2"));
        // An empty stored hash never matches.
        assertFalse(HashManager.SHA256.comparePassword("", ""));
    }
}
