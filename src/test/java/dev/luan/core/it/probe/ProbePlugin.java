package dev.luan.core.it.probe;

import dev.luan.core.bukkit.events.PlayerUpdateEvent;
import dev.luan.core.bukkit.listener.InventoryClickListener;
import dev.luan.core.bukkit.manager.FloatingHeadsManager;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Another plugin of the network, as the tests put it in the lobby's plugins folder: it calls the
 * plugin's API through "/probe ..." and tells its player of every PlayerUpdateEvent.
 */
public class ProbePlugin extends JavaPlugin implements Listener {

    @Override
    public void onEnable() {
        getServer().getPluginManager().registerEvents(this, this);
    }

    @EventHandler
    public void playerUpdate(PlayerUpdateEvent event) {
        event.getPlayer().sendMessage("update " + event.getKey() + " " + String.join(",", event.getStrings()));
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        FloatingHeadsManager heads = FloatingHeadsManager.getInstance();
        Location location = new Location(Bukkit.getWorld("world"), 3, 65, 3);
        switch (args[0]) {
            case "head" -> {
                FloatingHeadsManager.FloatingHead head = heads.createFloatingHead("probe_head", location, "abc123", List.of("Probe head"));
                head.setMoveUpAndDown(true);
                head.setParticle(Particle.FLAME);
                head.setCount(3);
            }
            case "find" -> {
                FloatingHeadsManager.FloatingHead head = heads.getFloatingHead("probe_head");
                sender.sendMessage("found " + (head != null) + " " + (heads.getFloatingHeadByArmorStand(head.getArmorStand()) == head)
                        + " " + (heads.getFloatingHeadByLocation(location) == head));
            }
            case "remove" -> heads.getFloatingHead("probe_head").remove();
            case "console" -> new InventoryClickListener().performBungeeCordCommand(null, String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
            default -> {
                return false;
            }
        }
        return true;
    }
}
