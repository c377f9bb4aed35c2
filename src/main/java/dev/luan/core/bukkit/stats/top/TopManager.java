/*
 * Loads leaderboard sign and figure definitions from topdatas.yml in the plugin's data folder. It
 * then builds the TopSigns and TopFigures handlers, which read those entries back through this
 * manager's getters. It refreshes both once at startup and then every 6000 ticks, which is five
 * minutes at the normal 20 ticks per second. The maps are filled only in the constructor, so
 * entries added to the file later are read only when a new TopManager is built.
 */
package dev.luan.core.bukkit.stats.top;

import dev.luan.core.bukkit.BukkitBootstrap;
import dev.luan.core.core.manager.stats.StatsManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;

import lombok.Getter;
import lombok.SneakyThrows;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@Getter
public class TopManager {

    private final File file;
    private final FileConfiguration fileConfiguration;
    private final HashMap<Integer, TopSigns.TopSign> topSignDatas;
    private final HashMap<Integer, TopFigures.TopFigure> topFigureDatas;
    private final TopSigns topSigns;
    private final TopFigures topFigures;

    // Entries look like "world;x;y;z;yaw;pitch@period;rank@statKey;statDisplay"
    @SneakyThrows
    public TopManager() {
        this.file = new File(BukkitBootstrap.getPlugin().getDataFolder(), "topdatas.yml");
        // The file is loaded before the existence check, so on first start the config is empty,
        // and the two empty lists are written and saved to create a valid file.
        this.fileConfiguration = YamlConfiguration.loadConfiguration(file);
        if (!file.exists()) {
            file.createNewFile();
            fileConfiguration.set("Config.signDatas", Collections.emptyList());
            fileConfiguration.set("Config.figureDatas", Collections.emptyList());
            fileConfiguration.save(file);
        }

        this.topSignDatas = new HashMap<>();
        for (String signData : fileConfiguration.getStringList("Config.signDatas")) {
            String[] split = signData.split("@");
            String[] locationSplit = split[0].split(";");
            // Each entry splits into three parts at "@", and the location part needs six ";"
            // fields. For example, "world;10.5;64;-3.5;90;0@alltime;2@kills;Kills" gives world
            // "world" at 10.5, 64, -3.5 with yaw 90, period ALLTIME, rank 2, stat key "kills" and
            // display text "Kills". A missing part or a non-numeric field throws and aborts the
            // constructor.
            Location location = new Location(Bukkit.getWorld(locationSplit[0]), Double.parseDouble(locationSplit[1]), Double.parseDouble(locationSplit[2]), Double.parseDouble(locationSplit[3]), Float.parseFloat(locationSplit[4]), Float.parseFloat(locationSplit[5]));
            int rank = Integer.parseInt(split[1].split(";")[1]);

            StatsManager.StatPeriod statPeriod = StatsManager.StatPeriod.ALLTIME;
            try {
                // The period name is uppercased before lookup; an unknown name prints the
                // exception and leaves ALLTIME.
                statPeriod = StatsManager.StatPeriod.valueOf(split[1].split(";")[0].toUpperCase());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            String statKey = split[2].split(";")[0];
            String statDisplay = split[2].split(";")[1];

            TopSigns.TopSign topSign = new TopSigns.TopSign(location, rank, statPeriod, statKey, statDisplay);
            // Entries are keyed by their place in the list, so entries with the same rank for
            // other stats or periods each keep their own sign and stand.
            this.topSignDatas.put(this.topSignDatas.size(), topSign);
        }

        // Built only after the sign map is filled, because TopSigns iterates that map through this
        // manager on each update.
        this.topSigns = new TopSigns(this);

        this.topFigureDatas = new HashMap<>();
        for (String figureData : fileConfiguration.getStringList("Config.figureDatas")) {
            String[] split = figureData.split("@");
            String[] locationSplit = split[0].split(";");
            Location location = new Location(Bukkit.getWorld(locationSplit[0]), Double.parseDouble(locationSplit[1]), Double.parseDouble(locationSplit[2]), Double.parseDouble(locationSplit[3]), Float.parseFloat(locationSplit[4]), Float.parseFloat(locationSplit[5]));
            int rank = Integer.parseInt(split[1].split(";")[1]);

            StatsManager.StatPeriod statPeriod = StatsManager.StatPeriod.ALLTIME;
            try {
                statPeriod = StatsManager.StatPeriod.valueOf(split[1].split(";")[0].toUpperCase());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            String statKey = split[2].split(";")[0];
            String statDisplay = split[2].split(";")[1];

            TopFigures.TopFigure topFigure = new TopFigures.TopFigure(location, rank, statPeriod, statKey, statDisplay);
            this.topFigureDatas.put(this.topFigureDatas.size(), topFigure);
        }

        this.topFigures = new TopFigures(this);

        // The direct call and the timer's zero delay mean the displays are refreshed right away
        // and again on the next tick. runTaskTimer runs on the main server thread, which the
        // entity spawning and block changes in update need.
        this.update();
        Bukkit.getScheduler().runTaskTimer(BukkitBootstrap.getPlugin(), this::update, 0L, 6000L);
    }

    public void update() {
        this.topSigns.update();
        this.topFigures.update();
    }
}
