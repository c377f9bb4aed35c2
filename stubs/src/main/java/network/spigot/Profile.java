/* Stand-in: the Spigot server's PlayerProfile with its PlayerTextures (a skin URL; nothing is looked up). */
package network.spigot;

import java.net.URL;
import java.util.UUID;
import org.bukkit.profile.PlayerProfile;
import org.bukkit.profile.PlayerTextures;

final class Profile implements PlayerProfile {
    private final UUID uuid;
    private final String name;
    private Textures textures = new Textures();

    Profile(UUID uuid, String name) {
        if (uuid == null && (name == null || name.isBlank())) throw new IllegalArgumentException("uniqueId is null or name is blank");
        this.uuid = uuid;
        this.name = name;
    }

    private static final class Textures implements PlayerTextures {
        private URL skin;

        @Override public URL getSkin() { return skin; }
        @Override public void setSkin(URL skinUrl) { skin = skinUrl; }
    }

    @Override public UUID getUniqueId() { return uuid; }
    @Override public String getName() { return name; }
    @Override public PlayerTextures getTextures() { return textures; }

    @Override
    public void setTextures(PlayerTextures t) {
        textures = new Textures();
        // Only the skin is copied, unlike Bukkit, which also copies cape and skin model.
        if (t != null) textures.skin = t.getSkin();
    }

    @Override
    public Profile clone() {
        Profile p = new Profile(uuid, name);
        p.setTextures(textures);
        return p;
    }
}
