package dev.luan.core.it.probe;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.bukkit.events.PlayerUpdateEvent;
import dev.luan.core.bukkit.listener.InventoryClickListener;
import dev.luan.core.bukkit.manager.FloatingHeadsManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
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
        getServer().getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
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
            case "connect" -> {
                // A subchannel of the proxy itself, as a server selector sends it.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (DataOutputStream out = new DataOutputStream(bytes)) {
                    out.writeUTF("Connect");
                    out.writeUTF(args[1]);
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
                ((Player) sender).sendPluginMessage(this, "BungeeCord", bytes.toByteArray());
            }
            case "attachments" -> sender.sendMessage("attachments " + BukkitBootstrap.getPlugin().getPermissionManager().getPlayerPermissions().keySet()
                    .stream().map(Player::getName).sorted().collect(Collectors.joining(",")));
            default -> {
                return false;
            }
        }
        return true;
    }
}
