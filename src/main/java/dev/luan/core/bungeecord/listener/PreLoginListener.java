/*
 * Decides before login whether a connection joins in offline mode. On a cracked server, a name the
 * profile service cannot resolve is switched to offline mode. The lookup is blocking network I/O,
 * so it runs on the scheduler's async pool while an intent holds the login open.
 */
package dev.luan.core.bungeecord.listener;

import com.google.gson.JsonParser;

import dev.luan.core.bungeecord.ProxyBootstrap;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

public class PreLoginListener implements Listener {

    private final ProxyBootstrap plugin;

    public PreLoginListener(final ProxyBootstrap plugin) {
        this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void preLogin(final PreLoginEvent event) {
        // Holds the login until completeIntent. The finally block releases it even if the lookup
        // throws; otherwise the connection would stay pending.
        event.registerIntent(plugin);
        plugin.getProxy().getScheduler().runAsync(plugin, new Runnable() {
            @Override
            public void run() {
                try {
                    // Names that do resolve keep online mode, so they must authenticate normally.
                    if(ProxyBootstrap.isCrackedServer() && getProfileName(event.getConnection().getName()) == null) {
                        event.getConnection().setOnlineMode(false);
                    }
                } finally {
                    event.completeIntent(plugin);
                }
            }
        });
    }

    /**
     * Requests the profile-service URL with the name appended and returns the JSON "name" field.
     * It returns null on failure: a not-found response surfaces from openStream as
     * FileNotFoundException, and other I/O errors print a stack trace.
     */
    private String getProfileName(final String player_name){
        try {
            URL url = new URL(ProxyBootstrap.getProfileService() + player_name);
            try{
                try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
                    return new JsonParser().parse(reader).getAsJsonObject().get("name").getAsString();
                }
            }catch (FileNotFoundException e){
                System.err.println("Could not get users profile from minecraft!");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

}
