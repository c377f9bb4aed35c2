/* Stand-in for the Spigot API: org.bukkit.permissions.PermissionAttachment, permission values given by a plugin. */
package org.bukkit.permissions;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import org.bukkit.plugin.Plugin;

public class PermissionAttachment {
    private final Map<String, Boolean> permissions = new LinkedHashMap<>();
    private final Plugin plugin;
    private final Permissible permissible;

    public PermissionAttachment(Plugin plugin, Permissible permissible) {
        this.plugin = plugin;
        this.permissible = permissible;
    }

    public Plugin getPlugin() { return plugin; }
    public synchronized Map<String, Boolean> getPermissions() { return new LinkedHashMap<>(permissions); }
    /**
     * Only records the value; Spigot also has the permissible recalculate its permissions.
     */
    public synchronized void setPermission(String name, boolean value) { permissions.put(name.toLowerCase(Locale.ROOT), value); }
    public synchronized void unsetPermission(String name) { permissions.remove(name.toLowerCase(Locale.ROOT)); }

    public boolean remove() {
        permissible.removeAttachment(this);
        return true;
    }
}
