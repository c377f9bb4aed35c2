/*
 * Holds every player-facing text template of the server in two languages and decides which
 * language a player sees. The constructor registers itself as the static instance, creates one
 * empty key-to-text map per Language constant and then fills both maps through addMessage, so the
 * tables are complete once construction returns. getLanguage resolves a player's language from an
 * in-memory cache, then from the stored "language" value read through PlayerManager, and otherwise
 * falls back to EN_US. setLanguage and removeLanguage only touch that cache. getMessage looks a
 * key up in the chosen language's map and returns the raw template, with placeholders such as
 * %player% left in place.
 */
package dev.luan.core.core.language;

import dev.luan.core.core.manager.PlayerManager;
import dev.luan.core.core.message.ServerMessage;
import dev.luan.core.core.message.enums.CustomColor;
import dev.luan.core.core.report.ReportManager;

import java.util.HashMap;
import java.util.UUID;

import lombok.Getter;

public class LanguageAPI {

    /**
     * Set as the first step of the constructor, so it is null until a LanguageAPI has been built
     * and is replaced by any later one.
     */
    @Getter
    private static LanguageAPI instance;
    /**
     * The outer key is the language. The inner map goes from a dotted message key such as
     * "commands.coins.coins" to its finished template. Both languages need the same set of keys,
     * because getMessage does not fall back to English for a key that exists only there.
     */
    private final HashMap<Language, HashMap<String, String>> messageDatas;
    /**
     * A per-player override that getLanguage checks before any stored value. Only setLanguage
     * fills it and only removeLanguage empties it; getLanguage never writes to it. A null value
     * stored here is returned as is.
     */
    private final HashMap<UUID, Language> playerLanguageCache;

    /**
     * Language names of the different languages.
     *
     * Sprach-Name für die verschiedenen Sprachen.
     */
    public enum Language {
        /**
         * Each constant carries a display name, an icon string and the skullURL string.
         * getLanguage parses stored values by constant name (EN_US), whereas getLanguageByName
         * matches the display name (English), so the two lookups accept different inputs.
         */
        EN_US("English", "§f\uE015", "8831c73f5468e888c3019e2847e442dfaa88898d50ccf01fd2f914af544d5368"),
        /**
         * Adding a constant gives it an empty message map in the constructor. getMessage then
         * returns the error text for every key until addMessage entries are written for that
         * constant.
         */
        DE_DE("Deutsch", "§f\uE014", "5e7899b4806858697e283f084d9173fe487886453774626b24bd8cfecc77b3f");

        /**
         * The display name is read by getLanguageByName and by nothing else in this class.
         */
        @Getter final String name;
        /**
         * The icon and skull strings are only stored and exposed through getters; no method in
         * this class reads them.
         */
        @Getter final String iconName;
        @Getter final String skullURL;

        Language(String name, String iconName, String skullURL) {
            this.name = name;
            this.iconName = iconName;
            this.skullURL = skullURL;
        }

        /**
         * Matches the display name without regard to case, so "english" or "DEUTSCH" resolve but
         * the constant name "EN_US" does not. Returns null when nothing matches and leaves any
         * fallback to the caller.
         */
        public static Language getLanguageByName(String name) {
            for (Language language : values()) {
                if (language.getName().equalsIgnoreCase(name)) return language;
            }
            return null;
        }
    }

    /**
     * Resolves in this order: cache, then stored value, then EN_US. For example, with no cache
     * entry and a stored value of "DE_DE" it returns DE_DE. A stored "de_de" or "Deutsch" fails
     * valueOf, which is case-sensitive and expects the constant name, and yields EN_US.
     */
    public Language getLanguage(UUID uuid) {
        // This tests containsKey rather than checking get for null, so a cached null is returned
        // instead of going on to the stored value.
        if (playerLanguageCache.containsKey(uuid)) return playerLanguageCache.get(uuid);
        // The stored value is read on every call that has no cache entry and is not written back
        // into the cache.
        try{
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // for null. Both are swallowed here, as is any exception thrown by the PlayerManager
            // lookup.
            return Language.valueOf(PlayerManager.getInstance().getStringValue(uuid, "language"));
        } catch(Exception ignored) {}
        // Default for a player with neither a cached nor a valid stored language.
        return Language.EN_US;
    }

    /**
     * Only changes the in-memory cache; nothing is written through PlayerManager here. After
     * removeLanguage, the next lookup reads the stored value again.
     */
    public void setLanguage(UUID uuid, Language language) {
        // Putting a second language for the same player replaces the first.
        playerLanguageCache.put(uuid, language);
    }

    /**
     * After removal, getLanguage falls back to the stored value or to EN_US.
     */
    public void removeLanguage(UUID uuid) {
        playerLanguageCache.remove(uuid);
    }

    /**
     * Here are the multi-language messages for the server.
     *
     * Hier sind die mehrsprachigen Nachrichten für den Server.
     */
    public LanguageAPI() {
        // Published before the maps are created and filled, so code that reaches getInstance while
        // construction is running sees tables that are still incomplete.
        instance = this;

        messageDatas = new HashMap<>();
        playerLanguageCache = new HashMap<>();
        // One empty map per constant up front, so every enum value has a map before any of its
        // messages are added.
        for (Language language : Language.values()) messageDatas.put(language, new HashMap<>());

/////////////////////////////////////////////////////// ENGLISH TRANSLATION ///////////////////////////////////////////////////////


        //Top Top3
        addMessage(Language.EN_US, "top.no-top-player", "No player");
        // Entries without a prefix are short labels. Most chat-style messages begin with
        // ServerMessage.getPrefix() or the ReportManager prefix. Each prefix is read once during
        // construction, so a later change to it does not reach templates already stored.
        addMessage(Language.EN_US, "top.stat-display.points", "Points");

        //Lang
        addMessage(Language.EN_US, "language.change-language", ServerMessage.getPrefix() + "§7You have successfully changed your language to " + ServerMessage.getColor("English", CustomColor.LIGHT_GREEN));
        // The § sign followed by one character is an inline formatting code kept inside the
        // template. For example, §c starts the red error texts and §7 the grey body text.
        addMessage(Language.EN_US, "language.language-doesnt-exist", ServerMessage.getPrefix() + "§cThis language does not exist!");
        addMessage(Language.EN_US, "language.already-selected", ServerMessage.getPrefix() + "§cYou have already selected this language!");

        //Lang Inventory
        addMessage(Language.EN_US, "language.inventory.title", "Choose a language");

/////////////////////////////////////////////////////// COMMANDS ///////////////////////////////////////////////////////

        //Commands Lang
        addMessage(Language.EN_US, "commands.language.following-languages", ServerMessage.getPrefix() + "§7Change your display language to§8:");
        // %language% is a placeholder that getMessage returns unchanged. Replacing it, like
        // %player%, %coins%, %group% and the other %…% tokens below, happens outside this class.
        addMessage(Language.EN_US, "commands.language.click-to-change", "§7Click to change your language to %language%");


        //Player Missing permissions
        addMessage(Language.EN_US, "player.missing-permissions", "§cThe executed command was not found! §7Do you have question about some commands? Contact our team.");

        //Player Missing Player
        addMessage(Language.EN_US, "player.missing-player", ServerMessage.getPrefix() + "§cThis player does not exist!");

        //Player Offline Player
        addMessage(Language.EN_US, "player.offline-player", ServerMessage.getPrefix() + "§cThis player is offline!");


        //LoginManager Timout NotRegister NotLoggedIn
        addMessage(Language.EN_US, "loginmanager.timeout", "§cYou took too long to log into your account!");
        addMessage(Language.EN_US, "loginmanager.not-registered", ServerMessage.getPrefix() + "§cYou are not registered! /register <password> <repeat password>");
        addMessage(Language.EN_US, "loginmanager.not-loggedin", ServerMessage.getPrefix() + "§cYou are not logged in! /login <password>");

        //LoginManager Errors
        addMessage(Language.EN_US, "loginmanager.already-registered", ServerMessage.getPrefix() + "§cYou are already registered!");
        addMessage(Language.EN_US, "loginmanager.already-loggedin", ServerMessage.getPrefix() + "§cYou are already logged in!");
        addMessage(Language.EN_US, "loginmanager.incorrect-password", ServerMessage.getPrefix() + "§cThe password you entered is incorrect!");
        // The 6 here is only display text; this class checks no password length. If the rule
        // changes, both language entries have to be edited to match.
        addMessage(Language.EN_US, "loginmanager.password-length", ServerMessage.getPrefix() + "§cThe password must be at least 6 characters long!");
        addMessage(Language.EN_US, "loginmanager.passwords-dont-match", ServerMessage.getPrefix() + "§cThe entered passwords do not match!");

        //LoginManager Success
        addMessage(Language.EN_US, "loginmanager.successfully-change-password", ServerMessage.getPrefix() + ServerMessage.getColor("Your password has been successfully changed.", CustomColor.LIGHT_GREEN));
        // ServerMessage.getColor wraps the text with a CustomColor. Like the prefixes, its result
        // is joined into the string once, at construction.
        addMessage(Language.EN_US, "loginmanager.successfully-loggedin", ServerMessage.getPrefix() + ServerMessage.getColor("You have successfully logged in.", CustomColor.LIGHT_GREEN));
        addMessage(Language.EN_US, "loginmanager.successfully-registered", ServerMessage.getPrefix() + ServerMessage.getColor("Your account has been successfully registered.", CustomColor.LIGHT_GREEN));

        //LoginManager Premium
        addMessage(Language.EN_US, "loginmanager.logged-in-as-premium", ServerMessage.getPrefix() + "§cYou are logged in with a premium account!");


        //Commands Group
        addMessage(Language.EN_US, "commands.group.permission-group-doesnt-exist", ServerMessage.getPrefix() + "§cThis permission group does not exist!");
        // The units d, h, m and s are only shown to the player; they are not parsed in this class.
        addMessage(Language.EN_US, "commands.group.incorrect-timeformat", ServerMessage.getPrefix() + "§cYou must specify one of the following time forms: d, h, m, s (For example: 1d)");
        addMessage(Language.EN_US, "commands.group.not-numeric", ServerMessage.getPrefix() + "§cThe time must correspond to a numeric value!");
        addMessage(Language.EN_US, "commands.group.player-set-group", ServerMessage.getPrefix() + "§7The player %player% §7has received the permission group %group%");
        // Begins with a space instead of a prefix, unlike the prefixed error line before it.
        addMessage(Language.EN_US, "commands.group.available-permission-groups", " §cAvailable permission groups: %groups%");


        //Commands Stats
        addMessage(Language.EN_US, "commands.stats.gamemode-doesnt-exist", ServerMessage.getPrefix() + "§cThis game mode does not exist!");
        addMessage(Language.EN_US, "commands.stats.available-gamemodes", " §cAvailable game modes: %gamemodes%");

        //Commands Stats Name Period
        addMessage(Language.EN_US, "commands.stats.name-period-alltime", "§fAlltime Stats");
        // The four period names have the same text in both languages, so the German table also
        // returns English words for these keys.
        addMessage(Language.EN_US, "commands.stats.name-period-monthly", "§fMonthly Stats");
        addMessage(Language.EN_US, "commands.stats.name-period-weekly", "§fWeekly Stats");
        addMessage(Language.EN_US, "commands.stats.name-period-daily", "§fDaily Stats");

        //Commands Stats Not Played Period
        addMessage(Language.EN_US, "commands.stats.dont-played-period1", "§cNot played %gamemode%");
        // The not-played notice is split across two keys, each holding half of one sentence, with
        // %gamemode% only in the first. The sentence is only complete when both are shown in
        // order.
        addMessage(Language.EN_US, "commands.stats.dont-played-period2", "§cin this time period!");

        //Commands Stats Period
        addMessage(Language.EN_US, "commands.stats.stats-ranking", "§7Ranking");
        addMessage(Language.EN_US, "commands.stats.stats-ranking-place", "§7Place");
        addMessage(Language.EN_US, "commands.stats.stats-kills", "§7Kills");
        addMessage(Language.EN_US, "commands.stats.stats-projectile-kills", "§7Projectile kills");
        addMessage(Language.EN_US, "commands.stats.stats-deaths", "§7Deaths");
        addMessage(Language.EN_US, "commands.stats.stats-matches", "§7Matches");
        addMessage(Language.EN_US, "commands.stats.stats-wins", "§7Wins");
        addMessage(Language.EN_US, "commands.stats.stats-conquered-flags", "§7Conquered flags");
        // The stat captions carry §7 but no prefix and no placeholder; the numbers shown beside
        // them are not part of these templates.
        addMessage(Language.EN_US, "commands.stats.stats-points", "§7Points");


        //Commands Coins
        addMessage(Language.EN_US, "commands.coins.coins", ServerMessage.getPrefix() + "§7You have %coins% §f\uE012 §7coins.");
        addMessage(Language.EN_US, "commands.coins.coins-other", ServerMessage.getPrefix() + "%player% §7has %coins% §f\uE012 §7coins.");
        addMessage(Language.EN_US, "commands.coins.numberformat", ServerMessage.getPrefix() + "§cThe entered number must be a value!");
        addMessage(Language.EN_US, "commands.coins.add-coins", ServerMessage.getPrefix() + "§7The player %player% §7has §areceived %coins% §f\uE012 §7coins.");
        addMessage(Language.EN_US, "commands.coins.remove-coins", ServerMessage.getPrefix() + "§cThe player %player% §chas had %coins% §f\uE012 §ccoins removed!");
        // %player%'s keeps the apostrophe outside the placeholder, so whatever replaces %player%
        // is followed directly by 's.
        addMessage(Language.EN_US, "commands.coins.set-coins", ServerMessage.getPrefix() + "§7The coins of %player%'s §7were §eset §7to %coins% §f\uE012 §7coins.");


        //Commands Report
        addMessage(Language.EN_US, "commands.report.cannot-report-yourself", ReportManager.getInstance().getPrefix() + "§cYou cannot report yourself!");
        // Report entries use ReportManager.getInstance().getPrefix() instead of
        // ServerMessage.getPrefix(). ReportManager must already have an instance when this
        // constructor runs. getPrefix is called on the returned object for each of these lines,
        // and a null there throws NullPointerException and aborts construction.
        addMessage(Language.EN_US, "commands.report.already-reported", ReportManager.getInstance().getPrefix() + "§cYou have already reported this player!");
        addMessage(Language.EN_US, "commands.report.reason-doesnt-exist", ReportManager.getInstance().getPrefix() + "§cThis reason does not exist!");
        // %reason% is one more token that getMessage does not fill.
        addMessage(Language.EN_US, "commands.report.report-player", ReportManager.getInstance().getPrefix() + "§7You have reported the player %player% §7for %reason%§7.");


        //Commands Reports
        addMessage(Language.EN_US, "commands.reports.investigate.already-investigating", ReportManager.getInstance().getPrefix() + "§cYou are already investigating a case!");
        addMessage(Language.EN_US, "commands.reports.investigate.player-not-reported", ReportManager.getInstance().getPrefix() + "§cThis player has not been reported!");
        addMessage(Language.EN_US, "commands.reports.investigate.report-already-in-progress", ReportManager.getInstance().getPrefix() + "§cThis case is already under investigation!");

        // "commands.reports.investigate" is both a key of its own and the start of the
        // investigate.* keys. The map is flat, so the two never collide.
        addMessage(Language.EN_US, "commands.reports.investigate", ReportManager.getInstance().getPrefix() + "§7You are now investigating the case of %player%§7.");

        addMessage(Language.EN_US, "commands.reports.remove.cannot-remove-case", ReportManager.getInstance().getPrefix() + "§cYou're not investigating this case!");
        addMessage(Language.EN_US, "commands.reports.remove", ReportManager.getInstance().getPrefix() + "§cYou removed the case of %player%§c!");

        addMessage(Language.EN_US, "commands.reports.leave.not-investigating", ReportManager.getInstance().getPrefix() + "§cYou don't investigate a case!");
        addMessage(Language.EN_US, "commands.reports.leave", ReportManager.getInstance().getPrefix() + "§cYou are no longer investigating the case of %player%§c!");

        // A multi-line template: it opens with a line holding a single space, and each later line
        // break is followed by one space before the next entry. getColor is applied to each
        // command separately, so each command keeps its own color in the middle of the line.
        addMessage(Language.EN_US, "commands.reports.help", " \n"+ ReportManager.getInstance().getPrefix() + "§7Help for Reports-Commands§8:\n "
                + "§7Investigate report §8» " + ServerMessage.getColor("/reports investigate <player>", CustomColor.RED) + "\n "
                + "§7Leave investigation §8» " + ServerMessage.getColor("/reports leave", CustomColor.RED) + "\n "
                + "§7Remove report §8» " + ServerMessage.getColor("/reports remove <player>", CustomColor.RED));


        //Reports
        addMessage(Language.EN_US, "reports.reason-displayname.hacking", "Hacking");
        addMessage(Language.EN_US, "reports.reason-displayname.chat", "Chat");
        addMessage(Language.EN_US, "reports.reason-displayname.name", "Name");
        addMessage(Language.EN_US, "reports.reason-displayname.skin", "Skin");
        addMessage(Language.EN_US, "reports.reason-displayname.bugusing", "Bugusing");
        addMessage(Language.EN_US, "reports.reason-displayname.trolling", "Trolling");
        // Reason display names are identical in both languages and are plain words without
        // formatting codes.
        addMessage(Language.EN_US, "reports.reason-displayname.teaming", "Teaming");

        addMessage(Language.EN_US, "reports.report-finish", ReportManager.getInstance().getPrefix() + "§7Your report against %player% §7has been investigated.");

        //Reports Inventory
        addMessage(Language.EN_US, "reports.inventory.title.reports", "Reports");
        // This key is written with an underscore in progress_cases while its neighbours use
        // hyphens. Keys are matched exactly, so callers must copy the spelling as written.
        addMessage(Language.EN_US, "reports.inventory.title.progress_cases", "Cases in progress");

        //Reports Inventory Global
        addMessage(Language.EN_US, "reports.inventory.previous-page", ServerMessage.getColor("§mPrevious page", CustomColor.RED));
        // The §m code sits inside the text passed to getColor rather than being added around it.
        // How it combines with CustomColor.RED is decided in ServerMessage.
        addMessage(Language.EN_US, "reports.inventory.next-page", ServerMessage.getColor("§mNext page", CustomColor.RED));

        addMessage(Language.EN_US, "reports.inventory.cases-in-progress", "%cases% §7cases in progress!");
        addMessage(Language.EN_US, "reports.inventory.pending-cases", "%cases% §7pending reports!");

        addMessage(Language.EN_US, "reports.inventory.no-pending-cases", ServerMessage.getColor("No pending reports!", CustomColor.RED));
        addMessage(Language.EN_US, "reports.inventory.no-cases-in-progress", ServerMessage.getColor("No cases in progress!", CustomColor.RED));

        //Reports Inventory Report
        addMessage(Language.EN_US, "reports.inventory.report.investigators", "Investigators");
        // no-reports and no-pending-cases hold the same English text under different keys. Both
        // exist, and each language needs both.
        addMessage(Language.EN_US, "reports.inventory.no-reports", ServerMessage.getColor("No pending reports!", CustomColor.RED));
        addMessage(Language.EN_US, "reports.inventory.no-progress-cases", ServerMessage.getColor("No reports in progress!", CustomColor.RED));
        addMessage(Language.EN_US, "reports.inventory.reported-player.back", ServerMessage.getColor("Previous page", CustomColor.RED));
        // Word order is fixed per language inside the template. English puts the coloured verb
        // first, while German puts "§7Report" first, so the whole phrase is one key rather than
        // being assembled from parts.
        addMessage(Language.EN_US, "reports.inventory.reported-player.investigate", ServerMessage.getColor("Investigate", CustomColor.LIGHT_GREEN) + " §7Report");
        addMessage(Language.EN_US, "reports.inventory.reported-player.join-server", ServerMessage.getColor("Join server", CustomColor.LIGHT_BLUE));
        addMessage(Language.EN_US, "reports.inventory.reported-player.cancel-investigation", ServerMessage.getColor("Cancel investigation", CustomColor.RED));
        addMessage(Language.EN_US, "reports.inventory.reported-player.remove-case", ServerMessage.getColor("Remove report", CustomColor.RED));

        //Reports Action Bar
        addMessage(Language.EN_US, "reports.action-bar.pending-case", "§7There is still §cone Report §7pending");
        // Two keys cover the pending count. pending-case spells out a single report and has no
        // placeholder; pending-cases takes %cases%. For one report the first reads "§7There is
        // still §cone Report §7pending". For three, the second becomes "§7There are still §c3
        // Reports §7pending" once %cases% is replaced.
        addMessage(Language.EN_US, "reports.action-bar.pending-cases", "§7There are still §c%cases% Reports §7pending");




        /////////////////////////////////////////////////////// TRANSLATION ///////////////////////////////////////////////////////



        //Top Top3
        addMessage(Language.DE_DE, "top.no-top-player", "Kein Spieler");
        // The German block repeats the English keys. Any key left out here makes getMessage return
        // its error text for German players instead of the English entry.
        addMessage(Language.DE_DE, "top.stat-display.points", "Punkte");

        //Lang
        addMessage(Language.DE_DE, "language.change-language", ServerMessage.getPrefix() + "§7Deine Sprache wurde erfolgreich zu " + ServerMessage.getColor("Deutsch", CustomColor.LIGHT_GREEN) + " §7geändert.");
        addMessage(Language.DE_DE, "language.language-doesnt-exist", ServerMessage.getPrefix() + "§cDiese Sprache existiert nicht!");
        addMessage(Language.DE_DE, "language.already-selected", ServerMessage.getPrefix() + "§cDu hast diese Sprache bereits ausgewählt!");

        //Lang Inventory
        addMessage(Language.DE_DE, "language.inventory.title", "Wähle eine Sprache");

        ///////////////////////////////////////////////////// COMMANDS ///////////////////////////////////////////////////////

        //Commands Lang
        addMessage(Language.DE_DE, "commands.language.following-languages", ServerMessage.getPrefix() + "§7Ändere deine Sprache zu§8:");
        // Placeholders must keep the exact %…% spelling of the English entry, so that the same
        // substitution works whichever language is chosen.
        addMessage(Language.DE_DE, "commands.language.click-to-change", "§7Klick' um deine Sprach zu %language% zu ändern.");


        //Player Missing permissions
        addMessage(Language.DE_DE, "player.missing-permissions", "§cThe executed command was not found! §7Do you have question about some commands? Contact our team.");

        //Player Missing Player
        addMessage(Language.DE_DE, "player.missing-player", ServerMessage.getPrefix() + "§cDieser Spieler existiert nicht!");

        //Player Offline Player
        addMessage(Language.DE_DE, "player.offline-player", ServerMessage.getPrefix() + "§cDieser Spieler ist offline!");




        //LoginManager Timout NotRegister NotLoggedIn
        addMessage(Language.DE_DE, "loginmanager.timeout", "§cDu hast zu lange gebraucht zum einzuloggen!");
        addMessage(Language.DE_DE, "loginmanager.not-registered", ServerMessage.getPrefix() + "§cDu bist nicht registriert! /register <password> <repeat password>");
        addMessage(Language.DE_DE, "loginmanager.not-loggedin", ServerMessage.getPrefix() + "§cDu bist nicht eingeloggt! /login <password>");

        //LoginManager Errors
        addMessage(Language.DE_DE, "loginmanager.already-registered", ServerMessage.getPrefix() + "§cDu bist bereits registriert!");
        addMessage(Language.DE_DE, "loginmanager.already-loggedin", ServerMessage.getPrefix() + "§cDu bist bereits eingeloggt!");
        addMessage(Language.DE_DE, "loginmanager.incorrect-password", ServerMessage.getPrefix() + "§cDas eingebene Passwort ist falsch!");
        // Same minimum as the English text; the two have to be kept in step by hand.
        addMessage(Language.DE_DE, "loginmanager.password-length", ServerMessage.getPrefix() + "§cDein Passwort muss mindestens 6 Zeichen lang sein!");
        addMessage(Language.DE_DE, "loginmanager.passwords-dont-match", ServerMessage.getPrefix() + "§cDie eingegebenen Passwörter stimmen nicht überein!");

        //LoginManager Success
        addMessage(Language.DE_DE, "loginmanager.successfully-change-password", ServerMessage.getPrefix() + ServerMessage.getColor("Dein Passwort wurde erfolgreich geändert.", CustomColor.LIGHT_GREEN));
        addMessage(Language.DE_DE, "loginmanager.successfully-loggedin", ServerMessage.getPrefix() + ServerMessage.getColor("Du hast dich erfolgreich eingeloggt.", CustomColor.LIGHT_GREEN));
        addMessage(Language.DE_DE, "loginmanager.successfully-registered", ServerMessage.getPrefix() + ServerMessage.getColor("Dein Account wurde erfolgreich registriert.", CustomColor.LIGHT_GREEN));

        //LoginManager Premium
        addMessage(Language.DE_DE, "loginmanager.logged-in-as-premium", ServerMessage.getPrefix() + "§cDu bist mit einem Premium-Account eingeloggt!");


        //Commands Group
        addMessage(Language.DE_DE, "commands.group.permission-group-doesnt-exist", ServerMessage.getPrefix() + "§cDiese Permission-Gruppe existiert nicht!");
        addMessage(Language.DE_DE, "commands.group.incorrect-timeformat", ServerMessage.getPrefix() + "§cDu musst eine der folgenden Zeitformen angeben: d, h, m, s (Bspw.: 1d)");
        addMessage(Language.DE_DE, "commands.group.not-numeric", ServerMessage.getPrefix() + "§cDie Zeit muss einem Zahlenwert entsprechen!");
        // The German sentence puts %group% before a trailing §7 verb, so the replaced group name
        // sits in the middle of the sentence rather than at its end as in English.
        addMessage(Language.DE_DE, "commands.group.player-set-group", ServerMessage.getPrefix() + "§7Dem Spieler %player% §7wurde die Permission-Gruppe %group% §7zugewiesen.");
        addMessage(Language.DE_DE, "commands.group.available-permission-groups", " §cVerfügbare Permission-Gruppen: %groups%");


        //Commands Stats
        addMessage(Language.DE_DE, "commands.stats.gamemode-doesnt-exist", ServerMessage.getPrefix() + "§cDieser Spielmodus existiert nicht!");
        addMessage(Language.DE_DE, "commands.stats.available-gamemodes", " §cVerfügbare Spielmodi: %gamemodes%");

        //Commands Stats Name Period
        addMessage(Language.DE_DE, "commands.stats.name-period-alltime", "§fAlltime Stats");
        addMessage(Language.DE_DE, "commands.stats.name-period-monthly", "§fMonthly Stats");
        addMessage(Language.DE_DE, "commands.stats.name-period-weekly", "§fWeekly Stats");
        addMessage(Language.DE_DE, "commands.stats.name-period-daily", "§fDaily Stats");

        //Commands Stats Not Played Period
        addMessage(Language.DE_DE, "commands.stats.dont-played-period1", "§cNoch kein %gamemode%");
        // Split in two like the English entry, with %gamemode% again only in the first half.
        addMessage(Language.DE_DE, "commands.stats.dont-played-period2", "§cin diesem Zeitraum gespielt!");

        //Commands Stats Period
        addMessage(Language.DE_DE, "commands.stats.stats-ranking", "§7Ranking");
        addMessage(Language.DE_DE, "commands.stats.stats-ranking-place", "§7Platz");
        addMessage(Language.DE_DE, "commands.stats.stats-kills", "§7Kills");
        addMessage(Language.DE_DE, "commands.stats.stats-projectile-kills", "§7Projektil-Kills");
        addMessage(Language.DE_DE, "commands.stats.stats-deaths", "§7Tode");
        addMessage(Language.DE_DE, "commands.stats.stats-matches", "§7Gespielte Spiele");
        addMessage(Language.DE_DE, "commands.stats.stats-wins", "§7Gewonnene Spiele");
        addMessage(Language.DE_DE, "commands.stats.stats-conquered-flags", "§7Eroberte Flaggen");
        addMessage(Language.DE_DE, "commands.stats.stats-points", "§7Punkte");


        //Commands Coins
        addMessage(Language.DE_DE, "commands.coins.coins", ServerMessage.getPrefix() + "§7Du hast %coins% §f\uE012 §7Coins.");
        addMessage(Language.DE_DE, "commands.coins.coins-other", ServerMessage.getPrefix() + "%player% §7hat %coins% §f\uE012 §7Coins.");
        addMessage(Language.DE_DE, "commands.coins.numberformat", ServerMessage.getPrefix() + "§cDie Eingabe muss einem Zahlenwert entsprechen!");
        addMessage(Language.DE_DE, "commands.coins.add-coins", ServerMessage.getPrefix() + "§7Der Spieler %player% §7hat %coins% §f\uE012 §7Coins §aerhalten§7.");
        addMessage(Language.DE_DE, "commands.coins.remove-coins", ServerMessage.getPrefix() + "§cDem Spieler %player% §cwurden %coins% §f\uE012 §cCoins entfernt!");
        addMessage(Language.DE_DE, "commands.coins.set-coins", ServerMessage.getPrefix() + "§7Die Coins von %player%'s §7wurden auf %coins% §f\uE012 §7Coins §egesetzt§7.");


        //Commands Report
        addMessage(Language.DE_DE, "commands.report.cannot-report-yourself", ReportManager.getInstance().getPrefix() + "§cDu kannst dich nicht selber melden!");
        // Like the English report entries, these call ReportManager's instance during
        // construction.
        addMessage(Language.DE_DE, "commands.report.already-reported", ReportManager.getInstance().getPrefix() + "§cDu hast diesen Spieler bereits gemeldet!");
        addMessage(Language.DE_DE, "commands.report.reason-doesnt-exist", ReportManager.getInstance().getPrefix() + "§cDieser Grund existiert nicht!");
        addMessage(Language.DE_DE, "commands.report.report-player", ReportManager.getInstance().getPrefix() + "§7Du hast den Spieler %player% §7für %reason% §7gemeldet.");

        //Commands Reports
        addMessage(Language.DE_DE, "commands.reports.investigate.already-investigating", ReportManager.getInstance().getPrefix() + "§cDu untersuchst bereits einen Report!");
        addMessage(Language.DE_DE, "commands.reports.investigate.player-not-reported", ReportManager.getInstance().getPrefix() + "§cDieser Spieler wurde nicht reportet!");
        addMessage(Language.DE_DE, "commands.reports.investigate.report-already-in-progress", ReportManager.getInstance().getPrefix() + "§cDieser Report wird bereits bearbeitet!");

        addMessage(Language.DE_DE, "commands.reports.investigate", ReportManager.getInstance().getPrefix() + "§7Du untersuchst den Report von %player% §7nun.");

        addMessage(Language.DE_DE, "commands.reports.remove.cannot-remove-case", ReportManager.getInstance().getPrefix() + "§cDu untersuchst diesen Report nicht!");
        addMessage(Language.DE_DE, "commands.reports.remove", ReportManager.getInstance().getPrefix() + "§cDu hast den Report von %player% §centfernt!");

        addMessage(Language.DE_DE, "commands.reports.leave.not-investigating", ReportManager.getInstance().getPrefix() + "§cDu untersuchst keinen Report!");
        addMessage(Language.DE_DE, "commands.reports.leave", ReportManager.getInstance().getPrefix() + "§cDu untersuchst den Report von %player% §cnun nicht mehr!");

        // The German help keeps the English heading line and the English command syntax; only the
        // three descriptions differ.
        addMessage(Language.DE_DE, "commands.reports.help", " \n"+ ReportManager.getInstance().getPrefix() + "§7Help for Reports-Commands§8:\n "
                + "§7Fall bearbeiten §8» " + ServerMessage.getColor("/reports investigate <player>", CustomColor.RED) + "\n "
                + "§7Fall verlassen §8» " + ServerMessage.getColor("/reports leave", CustomColor.RED) + "\n "
                + "§7Fall entfernen §8» " + ServerMessage.getColor("/reports remove <player>", CustomColor.RED));

        //Reports
        addMessage(Language.DE_DE, "reports.reason-displayname.hacking", "Hacking");
        addMessage(Language.DE_DE, "reports.reason-displayname.chat", "Chat");
        addMessage(Language.DE_DE, "reports.reason-displayname.name", "Name");
        addMessage(Language.DE_DE, "reports.reason-displayname.skin", "Skin");
        addMessage(Language.DE_DE, "reports.reason-displayname.bugusing", "Bugusing");
        addMessage(Language.DE_DE, "reports.reason-displayname.trolling", "Trolling");
        addMessage(Language.DE_DE, "reports.reason-displayname.teaming", "Teaming");

        addMessage(Language.DE_DE, "reports.report-finish", ReportManager.getInstance().getPrefix() + "§7Dein Report gegen %player% §7wurde bearbeitet.");

        addMessage(Language.DE_DE, "reports.inventory.title.reports", "Reports");
        addMessage(Language.DE_DE, "reports.inventory.title.progress_cases", "Reports in Bearbeitung");
        addMessage(Language.DE_DE, "reports.inventory.previous-page", ServerMessage.getColor("§mVorherige Seite", CustomColor.RED));
        addMessage(Language.DE_DE, "reports.inventory.next-page", ServerMessage.getColor("§mNächste Seite", CustomColor.RED));

        addMessage(Language.DE_DE, "reports.inventory.cases-in-progress", "%cases% §7Reports in Bearbeitung!");
        addMessage(Language.DE_DE, "reports.inventory.pending-cases", "%cases% §7offene Reports!");
        addMessage(Language.DE_DE, "reports.inventory.no-pending-cases", ServerMessage.getColor("Keine Fälle offen!", CustomColor.RED));
        addMessage(Language.DE_DE, "reports.inventory.no-cases-in-progress", ServerMessage.getColor("Keine Fälle in Bearbeitung!", CustomColor.RED));

        addMessage(Language.DE_DE, "reports.inventory.report.investigators", "Bearbeiter");
        addMessage(Language.DE_DE, "reports.inventory.no-reports", ServerMessage.getColor("Keine Reports offen!", CustomColor.RED));
        addMessage(Language.DE_DE, "reports.inventory.no-progress-cases", ServerMessage.getColor("Keine Reports in Bearbeitung!", CustomColor.RED));
        addMessage(Language.DE_DE, "reports.inventory.reported-player.back", ServerMessage.getColor("Vorherige Seite", CustomColor.RED));
        // The reverse of the English order: the plain word comes first and the coloured verb last.
        addMessage(Language.DE_DE, "reports.inventory.reported-player.investigate", "§7Report " + ServerMessage.getColor("Bearbeiten", CustomColor.LIGHT_GREEN));
        addMessage(Language.DE_DE, "reports.inventory.reported-player.join-server", ServerMessage.getColor("Server betreten", CustomColor.LIGHT_BLUE));
        addMessage(Language.DE_DE, "reports.inventory.reported-player.cancel-investigation", ServerMessage.getColor("Bearbeitung abbrechen", CustomColor.RED));
        addMessage(Language.DE_DE, "reports.inventory.reported-player.remove-case", ServerMessage.getColor("Report entfernen", CustomColor.RED));


        //Reports Action Bar
        addMessage(Language.DE_DE, "reports.action-bar.pending-case", "§7Es ist noch §cein Report §7offen");
        // The last entry written. Once this call returns, both maps are fully filled and the
        // constructor ends.
        addMessage(Language.DE_DE, "reports.action-bar.pending-cases", "§7Es sind noch §c%cases% Reports §7offen");

    }

    /**
     * Get the message depending on a language
     * @param language - The selected language
     * @param key - The message identifier
     *
     * Holt die nachricht abhängig von einer Sprache
     * @param language - Die ausgewählte Sprache
     * @param key - Der Nachricht-Identifier
     */
    public String getMessage(Language language, String key) {
        // A null language, such as one stored through setLanguage and returned by getLanguage, is
        // treated as EN_US.
        if(language == null) language = Language.EN_US;
        if(!messageDatas.containsKey(language)) language = Language.EN_US;

        // There is no fallback across languages. A key missing in the chosen language returns the
        // error text below even if English has it. A hit returns the stored template unchanged.
        if(messageDatas.get(language).containsKey(key)) return messageDatas.get(language).get(key);
        // For example, getMessage(Language.DE_DE, "foo.bar") returns "§cError, the message key was
        // not found! (foo.bar)". A mistyped key therefore shows up as visible red text rather than
        // as null.
        return "§cError, the message key was not found! (" + key + ")";
    }

    /**
     * Add a message to the message data
     * @param language - The selected language
     * @param key - The message identifier
     * @param message - The message value
     *
     * Fügt eine Nachricht zu den Nachrichten-Daten hinzu
     * @param language - Die ausgewählte Sprache
     * @param key - Der Nachricht-Identifier
     * @param message - Der Nachricht-Inhalt
     */
    public void addMessage(Language language, String key, String message) {
        // getOrDefault supplies a fresh map for a language that has none, and the put below stores
        // it. For constants set up in the constructor, the existing map is returned and updated in
        // place.
        HashMap<String, String> messages = messageDatas.getOrDefault(language, new HashMap<>());
        // A second call with the same key replaces the earlier text. Since the method is public,
        // calls made after construction can override any entry.
        messages.put(key, message);
        // Only needed for a fresh map from getOrDefault; for an existing map it puts the same
        // object back.
        messageDatas.put(language, messages);
    }

}
