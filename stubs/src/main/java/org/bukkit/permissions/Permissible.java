/* Stand-in for the Spigot API: org.bukkit.permissions.Permissible (with ServerOperator's isOp/setOp folded in). */
package org.bukkit.permissions;

import org.bukkit.plugin.Plugin;

public interface Permissible {
    boolean isOp();
    void setOp(boolean value);
    boolean hasPermission(String name);
    PermissionAttachment addAttachment(Plugin plugin);
    void removeAttachment(PermissionAttachment attachment);
}
