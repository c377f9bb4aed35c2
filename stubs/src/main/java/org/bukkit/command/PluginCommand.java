/* Stand-in for the Spigot API: org.bukkit.command.PluginCommand, a plugin.yml command run by its executor (the
 * owning plugin by default); on false the usage is sent. The constructor is public here (JavaPlugin makes them). */
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.owner = owner;
        this.executor = owner;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Unlike Bukkit: IllegalStateException, no permission check, executor exceptions not
        // wrapped.
        if (!owner.isEnabled()) throw new IllegalStateException("Cannot execute command '" + commandLabel + "' in plugin " + owner.getName() + " - plugin is disabled.");
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success && !usageMessage.isEmpty()) for (String line : usageMessage.replace("<command>", commandLabel).split("\n")) sender.sendMessage(line);
        return success;
    }

    public Plugin getPlugin() { return owner; }
    public void setExecutor(CommandExecutor executor) { this.executor = executor == null ? owner : executor; }
}
