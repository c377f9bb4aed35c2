/* Stand-in for the Spigot API: org.bukkit.plugin.java.JavaPluginLoader, used by the host to make a plugin from its
 * jar (plugin.yml, main class through the given class loader) and to enable and disable it. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.jar.JarFile;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public final class JavaPluginLoader {
    private final Server server;

    public JavaPluginLoader(Server server) {
        this.server = server;
    }

    public JavaPlugin loadPlugin(File jar, ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (JarFile jf = new JarFile(jar)) {
            // Bukkit reports a missing plugin.yml as InvalidPluginException; this stub throws
            // IllegalArgumentException.
            if (jf.getEntry("plugin.yml") == null) throw new IllegalArgumentException(jar + " has no plugin.yml");
            try (InputStream in = jf.getInputStream(jf.getEntry("plugin.yml"))) {
                description = new PluginDescriptionFile(in);
            }
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(jar.getParentFile(), description.getName()), jar);
        return plugin;
    }

    public void enablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(true); }
    public void disablePlugin(Plugin plugin) { ((JavaPlugin) plugin).setEnabled(false); }
}
