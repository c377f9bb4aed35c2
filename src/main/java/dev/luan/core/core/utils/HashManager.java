package dev.luan.core.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Passwords are stored as the hex text of their SHA-256 hash, never as they were typed.
 */
public class HashManager {

    /**
     * Throws NullPointerException on a null password, so comparePassword with a null password
     * throws unless the stored text is null or empty.
     */
    public static String getHash(String password) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder stringBuilder = new StringBuilder();
            // "%02x" keeps the leading zero, so every byte gives exactly two lowercase hex digits:
            // 32 bytes become 64 characters.
            for (byte b : hash) stringBuilder.append(String.format("%02x", b));
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException exception) {
            throw new IllegalStateException(exception);
        }
    }

    public static class SHA256 {

        /**
         * True only when the typed password hashes to the stored text.
         */
        public static boolean comparePassword(String storedHash, String password) {
            // A stored text that is null or empty never matches, not even an empty password.
            return storedHash != null && !storedHash.isEmpty() && storedHash.equals(getHash(password));
        }
    }
}
