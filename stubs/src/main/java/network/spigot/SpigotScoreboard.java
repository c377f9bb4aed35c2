/* Stand-in: the Spigot server's Scoreboard with its teams (prefix, suffix, colour, options, entries). An entry is in
 * at most one team of a scoreboard. Used from the main thread only. */
package network.spigot;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

final class SpigotScoreboard implements Scoreboard {
    private final Map<String, T> teams = new LinkedHashMap<>();

    @Override
    public Team registerNewTeam(String name) {
        if (teams.containsKey(name)) throw new IllegalArgumentException("Team name '" + name + "' is already in use");
        T t = new T(name);
        teams.put(name, t);
        return t;
    }

    @Override public Team getTeam(String name) { return teams.get(name); }
    @Override public Set<Team> getTeams() { return new LinkedHashSet<>(teams.values()); }

    @Override
    public Team getEntryTeam(String entry) {
        for (T t : teams.values()) if (t.entries.contains(entry)) return t;
        return null;
    }

    private final class T implements Team {
        private final String name;
        private String prefix = "", suffix = "";
        private ChatColor color = ChatColor.RESET;
        private final Map<Option, OptionStatus> options = new EnumMap<>(Option.class);
        private final Set<String> entries = new LinkedHashSet<>();

        T(String name) {
            this.name = name;
        }

        @Override public String getName() { return name; }
        @Override public String getPrefix() { return prefix; }
        @Override public void setPrefix(String prefix) { this.prefix = prefix == null ? "" : prefix; }
        @Override public String getSuffix() { return suffix; }
        @Override public void setSuffix(String suffix) { this.suffix = suffix == null ? "" : suffix; }
        @Override public ChatColor getColor() { return color; }
        /**
         * Any value is stored here, including null or a format code, where Bukkit rejects both
         * with IllegalArgumentException.
         */
        @Override public void setColor(ChatColor color) { this.color = color; }
        @Override public OptionStatus getOption(Option option) { return options.getOrDefault(option, OptionStatus.ALWAYS); }
        @Override public void setOption(Option option, OptionStatus status) { options.put(option, status); }
        @Override public boolean removeEntry(String entry) { return entries.remove(entry); }
        @Override public boolean hasEntry(String entry) { return entries.contains(entry); }
        @Override public Set<String> getEntries() { return new LinkedHashSet<>(entries); }

        @Override
        public void addEntry(String entry) {
            for (T t : teams.values()) t.entries.remove(entry);
            entries.add(entry);
        }
    }
}
