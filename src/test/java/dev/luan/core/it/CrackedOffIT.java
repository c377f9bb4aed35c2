/*
 * Checks that with crackedServer off an unknown name is refused while a premium player plays
 * online; the config is written into the run folder before the network starts, so the proxy reads
 * it at startup.
 */
package dev.luan.core.it;

import static dev.luan.core.it.Net.has;
import static dev.luan.core.it.Net.value;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * The premium check with crackedServer off: nobody is switched to offline mode.
 */
class CrackedOffIT {

    @Test
    void withoutCrackedServerUnknownNamesCannotJoin() throws Exception {
        Path run = Net.folder("cracked-off");
        Path config = Files.createDirectories(run.resolve("proxy/plugins/Core")).resolve("config.yml");
        // The packaged config with only the crackedServer switch flipped, so every other setting
        // stays as shipped.
        Files.writeString(config, Files.readString(Path.of("src/main/resources/config.yml")).replace("crackedServer: true", "crackedServer: false"));
        try (Net net = new Net(run)) {
            has(net.type("join Nobody"), "[Nobody] disconnected: Failed to verify username!");
            net.type("join Somebody premium");
            assertEquals("1", value("Somebody", "onlinemode"));
        }
    }
}
