/* Stand-in for the Spigot API: org.bukkit.profile.PlayerTextures (skin URL only). */
package org.bukkit.profile;

import java.net.URL;

public interface PlayerTextures {
    URL getSkin();
    void setSkin(URL skinUrl);
}
