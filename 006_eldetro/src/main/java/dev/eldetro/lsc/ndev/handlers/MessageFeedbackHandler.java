/*
 * Formats and delivers the plugin's text output to players and the console. Console startup and
 * status lines live in a key-to-lines map that loadConsoleMessages fills and sendConsoleMessage
 * sends. sendConsoleMessage fills numbered {n} slots, then colours or strips the text depending on
 * the cache handler's strip-console setting. sendMessage looks up configurable player messages in
 * the cache handler's message map and can send each as chat, action bar and title, expanding
 * PlaceholderAPI placeholders when that hook is present. sendMenu prints the help menu: as
 * clickable components for players, which loadTextComponents must build first, and as plain or
 * §-coloured lines for other senders.
 */
package dev.eldetro.lsc.ndev.handlers;

import dev.eldetro.lsc.LifestealCore;
import com.cryptomorin.xseries.messages.ActionBar;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class MessageFeedbackHandler {

    /**
     * Maps a console message key to its lines, and each list element is sent as its own console
     * line. The map is empty until loadConsoleMessages runs, and sendConsoleMessage reads it
     * without a default, so keys must be loaded before they are sent.
     */
    private HashMap<String, List<String>> consoleMessages = new HashMap<>();

    /**
     * The clickable help-menu entries below are all null until loadTextComponents builds them.
     * sendMenu sends them to players, so that load must come first.
     */
    private TextComponent manualkill;

    private TextComponent search;

    private TextComponent togglerevives;

    private TextComponent status;

    private TextComponent giveitem;

    private TextComponent reload;

    private TextComponent set;

    private TextComponent setmax;

    private TextComponent addmax;

    private TextComponent remmax;

    private TextComponent add;

    private TextComponent remove;

    private TextComponent eliminate;

    private TextComponent revive;

    private TextComponent version;

    /**
     * Holds the debuginfo entry: a click runs /lifesteal debuginfo.
     */
    private TextComponent license;

    /**
     * Lead text of the wiki line. The two button components below are appended to it as extras, so
     * the whole line goes out as one message.
     */
    private TextComponent wiki_text;

    private TextComponent wiki_buttondocs;

    private TextComponent wiki_buttonjavadocs;

    /**
     * Lead text of the resource-page line, carrying the three store buttons as extras.
     */
    private TextComponent resourcepages_text;

    private TextComponent resourcepages_buttonpolymart;

    private TextComponent resourcepages_buttonspigot;

    private TextComponent resourcepages_buttonbbb;

    /**
     * Load console messages
     */
    public void loadConsoleMessages() {
        // In these templates slot {0} is the prefix position, because sendConsoleMessage swaps
        // whatever is passed there for a fixed tag when console stripping is on. Calling this
        // method again overwrites the same keys rather than adding duplicates.
        this.consoleMessages.put("STARTUP", Arrays.asList("{0}&r &f{1}, a &epremium &fresource by &7Brightwell &f- Thanks for purchasing!"));
        this.consoleMessages.put("CONVERTER_START", Arrays.asList("{0}&r &cDetected converter mode, moving your data from JSON to SQLite. This will take some time depending on your file size/machine, do not close the server until you receive the confirmation message."));
        this.consoleMessages.put("CONVERTER_FINISH", Arrays.asList("{0}&r &cConverted {1} player profiles over to SQLite. Please stop your server, change save-to to SQLite and start it back up."));
        // The blank '&7' lines before and after frame the save notice, since each list element
        // becomes a separate console line.
        this.consoleMessages.put("SHUTDOWN_SAVE_SUCCESS", Arrays.asList("&7", "{0}&r &fSaved data to file... &7{1}ms", "&7"));
        this.consoleMessages.put("MANUAL_SAVE_SUCCESS", Arrays.asList("{0}&r &7[Scheduled Save] &fSaved data to file... &7{1}ms"));
        this.consoleMessages.put("HOOK_START", Arrays.asList("{0}&r &fAttempting hooks..."));
        this.consoleMessages.put("HOOK_SUCCESS", Arrays.asList("{0}&r &fHooked into &a{1}&f!"));
        this.consoleMessages.put("HOOK_FAIL", Arrays.asList("{0}&r &fFound &c{1}&f but the hook is disabled!"));
        this.consoleMessages.put("HOOK_END_SUCCESS", Arrays.asList("{0}&r &fSuccessfully performed &a{1} hooks&f!"));
        this.consoleMessages.put("HOOK_END_FAIL", Arrays.asList("{0}&r &fDid not find any plugins to hook into!"));
        this.consoleMessages.put("ERROR_SOUND", Arrays.asList("{0}&r &cError (Sound not found or supported in this server version). Recheck entry: &f{1}"));
        this.consoleMessages.put("ERROR_ITEM", Arrays.asList("{0}&r &cError (Item). Recheck entry: &f{1}"));
        this.consoleMessages.put("ERROR_POTIONEFFECT", Arrays.asList("{0}&r &cError (Heart Item - Potion Effect). Recheck entry: &f{1}"));
        this.consoleMessages.put("ERROR_MOBDAMAGEDB", Arrays.asList("{0}&r &cError (Mob Hearts). Recheck entry: &f{1}"));
        this.consoleMessages.put("ERROR_GENERALCAUSESDB", Arrays.asList("{0}&r &cError (Causes Hearts). Recheck entry: &f{1}"));
        // Uses slots {0} to {5}, so with fewer than six non-empty replacements the later slots
        // stay as literal text. These lines start with spaces instead of {0}&r.
        this.consoleMessages.put("UPDATE_AVAILABLE", Arrays.asList(" ", " {0} &7New update available!", " &7Current version: &c{1} &7with latest being &a{2}&7!", " ", " &eSpigotMC &f-> &7{3}", " &9Polymart &f-> &7{4}", " &bBuiltByBit &f-> &7{5}", " "));
        this.consoleMessages.put("UPDATE_UNAVAILABLE", Arrays.asList(" ", " {0} &7Running on latest &a{1}&7!", " "));
        // singletonList and Arrays.asList both give lists that cannot grow, so adding to an
        // entry's list through getConsoleMessages throws UnsupportedOperationException. Replace
        // the whole entry instead.
        this.consoleMessages.put("UPDATE_TIMEOUT", Collections.singletonList("{0}&r &cFailed to check for latest update, request timed out."));
        this.consoleMessages.put("FOLIA", Collections.singletonList("{0}&r &fDetected &dFolia&f. The plugin will now run different schedulers."));
    }

    /**
     * Sends every line stored under messageKey to the console, filling {0}, {1} and so on in order
     * from replacements. An unknown key makes get return null, and the for-each then throws a
     * NullPointerException that is not caught here.
     */
    public void sendConsoleMessage(String messageKey, String... replacements) {

        for (String message : this.consoleMessages.get(messageKey)) {

            // index resets for each line, so every line is filled from the first replacement
            // again. This lets multi-line entries reuse {0} on each of their lines.
            int index = 0;

            for (String replacement : replacements) {
                // An empty replacement stops substitution for the rest of this line. With ("P",
                // "", "X") only {0} is filled, and {1} and {2} stay literal. A null replacement
                // throws on isEmpty.
                if (replacement.isEmpty()) break;

                // With stripping on, slot 0 becomes the plain tag whatever the caller passed, so a
                // coloured prefix never reaches a stripped console.
                if (index == 0 && LifestealCore.getInstance().getNHandler().getCacheHandler().getStripConsole()) {
                    replacement = "[LifestealCore]";
                }

                // Slots are filled in order on the growing text. A replacement that itself
                // contains a later marker such as {1} is therefore filled again by the next pass.
                message = message.replace("{" + index + "}", replacement);
                // The &r reset is removed only inside this loop. With no replacements, or an empty
                // first one, it stays in the text when stripping runs.
                if (LifestealCore.getInstance().getNHandler().getCacheHandler().getStripConsole()) {
                    message = message.replace("&r", "");
                }
                index++;
            }
            // Example: HOOK_SUCCESS with ("P", "Foo") becomes "P&r &fHooked into &aFoo&f!" and is
            // coloured by IridiumColorAPI.process. With stripping on, it becomes "[LifestealCore]
            // &fHooked into &aFoo&f!" and then has its formatting codes stripped.
            Bukkit.getConsoleSender().sendMessage(LifestealCore.getInstance().getNHandler().getCacheHandler().getStripConsole() ? IridiumColorAPI.stripColorFormatting(message) : IridiumColorAPI.process(message));
        }

    }

    /**
     * Load text components
     * @param core Plugin instance
     */
    public void loadTextComponents(LifestealCore core) {
        /**
         * Menu: Every command text component
         */
        this.version = new TextComponent("  §c§l•§r §7/lifesteal version");
        // Commands without arguments use RUN_COMMAND, so a click runs them at once. The entries
        // that take arguments use SUGGEST_COMMAND, which only places the text in the chat box.
        this.version.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/lifesteal version"));
        // The hover text is built once here and reused on every menu send. Its § codes are
        // embedded directly and never pass through IridiumColorAPI.
        this.version.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal version] §7Run command...\n\n§7• Information: \n§fView information about the plugin build!").create())); // Add text to the hover component.

        this.reload = new TextComponent("  §c§l•§r §7/lifesteal reload");
        this.reload.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/lifesteal reload"));
        this.reload.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal reload] §7Run command...\n\n§7• Information: \n§fReload configuration files!").create())); // Add text to the hover component.

        this.license = new TextComponent("  §c§l•§r §7/lifesteal debuginfo");
        this.license.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/lifesteal debuginfo"));
        this.license.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal debuginfo] §7Run command...\n\n§7• Information: \n§fView information for when requesting support!").create())); // Add text to the hover component.

        this.set = new TextComponent("  §c§l•§r §7/lifesteal set [player] [amount] <-s>");
        // The suggested text ends with a space so the player can type the first argument straight
        // after it.
        this.set.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal set "));
        this.set.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal set] §7Suggest command...\n\n§7• Information: \n§fSet the amount of hearts for a player!").create())); // Add text to the hover component.

        this.setmax = new TextComponent("  §c§l•§r §7/lifesteal setmax [player] [amount] <-s>");
        this.setmax.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal setmax "));
        this.setmax.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal setmax] §7Suggest command...\n\n§7• Information: \n§fSet the max amount of hearts for a player!").create())); // Add text to the hover component.

        this.addmax = new TextComponent("  §c§l•§r §7/lifesteal addmax [player] [amount] <-s>");
        this.addmax.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal addmax "));
        this.addmax.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal addmax] §7Suggest command...\n\n§7• Information: \n§fIncrease the max hearts cap for a player!").create())); // Add text to the hover component.

        this.remmax = new TextComponent("  §c§l•§r §7/lifesteal remmax [player] [amount] <-s>");
        this.remmax.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal remmax "));
        this.remmax.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal remmax] §7Suggest command...\n\n§7• Information: \n§fDecrease the max hearts cap for a player!").create())); // Add text to the hover component.

        this.giveitem = new TextComponent("  §c§l•§r §7/lifesteal giveitem [player] [item] [amount] <-s>");
        this.giveitem.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal giveitem "));
        this.giveitem.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal giveitem] §7Suggest command...\n\n§7• Information: \n§fGive items to a player!").create())); // Add text to the hover component.

        this.add = new TextComponent("  §c§l•§r §7/lifesteal add [player] [amount] <-s>");
        this.add.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal add "));
        this.add.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal add] §7Suggest command...\n\n§7• Information: \n§fAdd hearts to a player!").create())); // Add text to the hover component.

        this.remove = new TextComponent("  §c§l•§r §7/lifesteal remove [player] [amount] <-s>");
        this.remove.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal remove "));
        this.remove.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal remove] §7Suggest command...\n\n§7• Information: \n§fRemove hearts from a player!").create())); // Add text to the hover component.

        this.eliminate = new TextComponent("  §c§l•§r §7/lifesteal eliminate [player] <-s>");
        this.eliminate.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal eliminate "));
        this.eliminate.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal eliminate] §7Suggest command...\n\n§7• Information: \n§fManually eliminate a player!").create())); // Add text to the hover component.

        this.revive = new TextComponent("  §c§l•§r §7/lifesteal revive [player] <-s>");
        this.revive.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal revive "));
        this.revive.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal revive] §7Suggest command...\n\n§7• Information: \n§fManually revive an eliminated player!").create())); // Add text to the hover component.

        this.status = new TextComponent("  §c§l•§r §7/lifesteal status [player]");
        this.status.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal status "));
        this.status.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal status] §7Suggest command...\n\n§7• Information: \n§fView a player's profile!").create())); // Add text to the hover component.

        this.togglerevives = new TextComponent("  §c§l•§r §7/lifesteal togglerevives [true/false]");
        this.togglerevives.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal togglerevives "));
        this.togglerevives.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal togglerevives] §7Suggest command...\n\n§7• Information: \n§fToggle revive beacon usage!").create())); // Add text to the hover component.

        this.manualkill = new TextComponent("  §c§l•§r §7/lifesteal manualkill [killer] [victim]");
        this.manualkill.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal manualkill "));
        this.manualkill.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal manualkill] §7Suggest command...\n\n§7• Information: \n§fManually trigger a player vs player kill!").create())); // Add text to the hover component.

        this.search = new TextComponent("  §c§l•§r §7/lifesteal search [keyword]");
        this.search.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/lifesteal search "));
        this.search.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f[/lifesteal search] §7Suggest command...\n\n§7• Information: \n§fExecute a search query!").create())); // Add text to the hover component.

        /**
         * Menu: Wiki Component
         */
        this.wiki_text = new TextComponent("  §6§l•§r §7Wiki");

        // The Docs and JavaDocs buttons open fixed addresses through OPEN_URL, and both console
        // menus print the same two addresses as plain text.
        this.wiki_buttondocs = new TextComponent(" §f[Docs]");
        this.wiki_buttondocs.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://docs.brightwell.example/premium/lsc/cmds/"));
        this.wiki_buttondocs.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§6§l• §7Go to §fDocs§7...").create())); // Add text to the hover component.

        this.wiki_buttonjavadocs = new TextComponent(" §c[JavaDocs]");
        this.wiki_buttonjavadocs.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://javadocs.brightwell.example/lsc/"));
        this.wiki_buttonjavadocs.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§6§l• §7Go to §cJavaDocs§7...").create())); // Add text to the hover component.

        // Extras render after the parent text in the order they are added, so Docs appears before
        // JavaDocs on the same line.
        this.wiki_text.addExtra(this.wiki_buttondocs);
        this.wiki_text.addExtra(this.wiki_buttonjavadocs);

        /**
         * Menu: Resource Pages Component
         */
        this.resourcepages_text = new TextComponent("  §a§l•§r §7Resource Page");

        this.resourcepages_buttonspigot = new TextComponent(" §e[SpigotMC]");
        // Store links are read from the update handler only here, so a later change to a link is
        // not reflected in the clickable menu until loadTextComponents runs again. The console
        // menus read the links fresh on each send.
        this.resourcepages_buttonspigot.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, core.getNHandler().getUpdateHandler().getDownloadLinkSpigot()));
        this.resourcepages_buttonspigot.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§l• §7Go to §eSpigotMC §7Resource Page...").create())); // Add text to the hover component.

        // Each store button is attached right after it is built, which fixes the button order on
        // the line.
        this.resourcepages_text.addExtra(this.resourcepages_buttonspigot);

        this.resourcepages_buttonpolymart = new TextComponent(" §9[Polymart]");
        this.resourcepages_buttonpolymart.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, core.getNHandler().getUpdateHandler().getDownloadLinkPolymart()));
        this.resourcepages_buttonpolymart.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§l• §7Go to §9Polymart §7Resource Page...").create())); // Add text to the hover component.

        this.resourcepages_text.addExtra(this.resourcepages_buttonpolymart);

        this.resourcepages_buttonbbb = new TextComponent(" §b[BuiltByBit]");
        this.resourcepages_buttonbbb.setClickEvent(new ClickEvent(ClickEvent.Action.OPEN_URL, core.getNHandler().getUpdateHandler().getDownloadLinkBBB()));
        this.resourcepages_buttonbbb.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a§l• §7Go to §bBuiltByBit §7Resource Page...").create())); // Add text to the hover component.

        this.resourcepages_text.addExtra(this.resourcepages_buttonbbb);
    }

    /**
     * Send main menu message to user
     * @param core Plugin instance
     * @param player Executioner
     */
    public void sendMenu(LifestealCore core, CommandSender player) {
        // Only Player senders receive the clickable components through spigot(). Every other
        // sender, such as the console, gets the same menu as plain lines in the else branch.
        if(player instanceof Player) {
            Player user = (Player) player;
            // The strikethrough dash line frames the menu at top and bottom.
            player.sendMessage("§8§m----------------------------------------+");

            // Check if outdated version, update message if necessary
            // (mended here and below: "Latest" shows the running version; the latest one is null when it could not be fetched)
            player.sendMessage(core.getNHandler().getUpdateHandler().getUpdateAvailable() ? IridiumColorAPI.process(" " + core.prefix + " &f- &7&oRunning on &c" + core.getNHandler().getUpdateHandler().getCurrentVersion() + " (Outdated) ❌") : IridiumColorAPI.process(" " + core.prefix + " &f- &7&oRunning on &a" + core.getDescription().getVersion() + " (Latest) ✔"));

            player.sendMessage("");

            player.sendMessage("  §f§nAvailable Commands:§r §7[] = Required, <> = Optional");

            player.sendMessage("");

            // The send order here defines the menu order. The console lists in both else branches
            // repeat it by hand, so a new command must be added in all three places and in
            // loadTextComponents.
            user.spigot().sendMessage(this.set);
            user.spigot().sendMessage(this.setmax);
            user.spigot().sendMessage(this.addmax);
            user.spigot().sendMessage(this.remmax);
            user.spigot().sendMessage(this.add);
            user.spigot().sendMessage(this.remove);
            user.spigot().sendMessage(this.eliminate);
            user.spigot().sendMessage(this.revive);
            user.spigot().sendMessage(this.status);
            user.spigot().sendMessage(this.giveitem);
            user.spigot().sendMessage(this.togglerevives);
            user.spigot().sendMessage(this.manualkill);
            user.spigot().sendMessage(this.search);
            user.spigot().sendMessage(this.reload);
            user.spigot().sendMessage(this.version); // Version/Debug Information command
            // license carries the debuginfo entry, so it closes the command list.
            user.spigot().sendMessage(this.license);

            player.sendMessage("");
            // wiki_text and resourcepages_text carry their buttons as extras, so one send shows
            // each whole line.
            user.spigot().sendMessage(this.wiki_text);
            user.spigot().sendMessage(this.resourcepages_text);
            player.sendMessage("");

            player.sendMessage("§8§m----------------------------------------+");
        } else {
            // Stripped consoles get the same menu without colour codes or clickable parts, with a
            // fixed tag standing in for core.prefix.
            if(core.getNHandler().getCacheHandler().getStripConsole()) {
                String tag = "[LifestealCore]";

                player.sendMessage("----------------------------------------+");

                // Check if outdated version, update message if necessary
                player.sendMessage(core.getNHandler().getUpdateHandler().getUpdateAvailable() ? IridiumColorAPI.stripColorFormatting(" " + tag + " - Running on " + core.getNHandler().getUpdateHandler().getCurrentVersion() + " (Outdated)") : IridiumColorAPI.stripColorFormatting(" " + tag + " - Running on " + core.getDescription().getVersion() + " (Latest)"));

                player.sendMessage("");

                player.sendMessage("  Available Commands: [] = Required, <> = Optional");

                player.sendMessage("");

                // A plain-text copy of the component list, in the same order.
                player.sendMessage("  • /lifesteal set [player] [amount] <-s>");
                player.sendMessage("  • /lifesteal setmax [player] [amount] <-s>");
                player.sendMessage("  • /lifesteal addmax [player] [amount] <-s>");
                player.sendMessage("  • /lifesteal remmax [player] [amount] <-s>");
                player.sendMessage("  • /lifesteal add [player] [amount] <-s>");
                player.sendMessage("  • /lifesteal remove [player] [amount] <-s>");
                player.sendMessage("  • /lifesteal eliminate [player] <-s>");
                player.sendMessage("  • /lifesteal revive [player] <-s>");
                player.sendMessage("  • /lifesteal status [player]");
                player.sendMessage("  • /lifesteal giveitem [player] [item] [amount] <-s>");
                player.sendMessage("  • /lifesteal togglerevives [true/false]");
                player.sendMessage("  • /lifesteal manualkill [killer] [victim]");
                player.sendMessage("  • /lifesteal search [keyword]");
                player.sendMessage("  • /lifesteal reload");
                player.sendMessage("  • /lifesteal version");
                player.sendMessage("  • /lifesteal debuginfo");

                player.sendMessage("");

                // Links are printed as text because a console cannot click them. The store links
                // are read from the update handler at send time.
                player.sendMessage("  • Docs // https://docs.brightwell.example/premium/lsc/cmds/, JavaDocs // https://javadocs.brightwell.example/lsc/");
                player.sendMessage("  • Visit Resource Page // " + core.getNHandler().getUpdateHandler().getDownloadLinkSpigot() + ", " + core.getNHandler().getUpdateHandler().getDownloadLinkPolymart() + ", " + core.getNHandler().getUpdateHandler().getDownloadLinkBBB());

                player.sendMessage("");
                player.sendMessage("----------------------------------------+");
            } else {
                // A non-stripped console keeps the § codes and the same line layout as the player
                // menu, but gets no click or hover.
                player.sendMessage("§8§m----------------------------------------+");

                // Check if outdated version, update message if necessary
                player.sendMessage(core.getNHandler().getUpdateHandler().getUpdateAvailable() ? IridiumColorAPI.process(" " + core.prefix + " &f- &7&oRunning on &c" + core.getNHandler().getUpdateHandler().getCurrentVersion() + " (Outdated)") : IridiumColorAPI.process(" " + core.prefix + " &f- &7&oRunning on &a" + core.getDescription().getVersion() + " (Latest)"));

                player.sendMessage("");

                player.sendMessage("  §f§nAvailable Commands:§r §7[] = Required, <> = Optional");

                player.sendMessage("");

                player.sendMessage("  §c§l•§r §7/lifesteal set [player] [amount] <-s>");
                player.sendMessage("  §c§l•§r §7/lifesteal setmax [player] [amount] <-s>");
                player.sendMessage("  §c§l•§r §7/lifesteal addmax [player] [amount] <-s>");
                player.sendMessage("  §c§l•§r §7/lifesteal remmax [player] [amount] <-s>");
                player.sendMessage("  §c§l•§r §7/lifesteal add [player] [amount] <-s>");
                player.sendMessage("  §c§l•§r §7/lifesteal remove [player] [amount] <-s>");
                player.sendMessage("  §c§l•§r §7/lifesteal eliminate [player] <-s>");
                player.sendMessage("  §c§l•§r §7/lifesteal revive [player] <-s>");
                player.sendMessage("  §c§l•§r §7/lifesteal status [player]");
                player.sendMessage("  §c§l•§r §7/lifesteal giveitem [player] [item] [amount] <-s>");
                player.sendMessage("  §c§l•§r §7/lifesteal togglerevives [true/false]");
                player.sendMessage("  §c§l•§r §7/lifesteal manualkill [killer] [victim]");
                player.sendMessage("  §c§l•§r §7/lifesteal search [keyword]");
                player.sendMessage("  §c§l•§r §7/lifesteal reload");
                player.sendMessage("  §c§l•§r §7/lifesteal version");
                player.sendMessage("  §c§l•§r §7/lifesteal debuginfo");

                player.sendMessage("");

                player.sendMessage("  §9§l•§r §7Docs §f// §9https://docs.brightwell.example/premium/lsc/cmds/§f, §cJavaDocs §f// §chttps://javadocs.brightwell.example/lsc/");
                player.sendMessage("  §d§l•§r §7Visit Resource Page §f// §e" + core.getNHandler().getUpdateHandler().getDownloadLinkSpigot() + "§f, §9" + core.getNHandler().getUpdateHandler().getDownloadLinkPolymart() + "§f, §b" + core.getNHandler().getUpdateHandler().getDownloadLinkBBB());

                player.sendMessage("");
                player.sendMessage("§8§m----------------------------------------+");
            }
        }
    }

    /**
     * Send a center message
     * @param message Message
     * @return Centered message
     */
    private String sendCenteredMessage(String message){
        // Returns the message padded on the left with spaces so it sits near the middle of the
        // chat line. It sends nothing itself. Null or empty input returns an empty string.
        if(message == null || message.equals("")) return "";
            int messagePxSize = 0;
            // previousCode records that the last character was §, so the next character is a
            // format code and adds no width.
            boolean previousCode = false;
            boolean isBold = false;

            for(char c : message.toCharArray()){
                if(c == '§'){
                    previousCode = true;
                    continue;
                }else if(previousCode){
                    previousCode = false;
                    // Any code other than l or L turns bold off. Bold lengths are therefore used
                    // only between §l and the next code, and a colour code after §l ends bold
                    // measuring.
                    isBold = c == 'l' || c == 'L';
                    continue;
                }else{
                    // DefaultFontInfo supplies each character's pixel width, with a separate width
                    // for bold.
                    DefaultFontInfo dFI = DefaultFontInfo.getDefaultFontInfo(c);
                    messagePxSize += isBold ? dFI.getBoldLength() : dFI.getLength();
                    // Adds one pixel per character for the gap between glyphs.
                    messagePxSize++;
                }
            }

            int halvedMessageSize = messagePxSize / 2;
            // toCompensate is how far the left edge must move so the text's midpoint lands at 154
            // pixels. A message wider than 308 pixels gives a negative value, and no padding is
            // added.
            int toCompensate = 154 - halvedMessageSize;
            int spaceLength = DefaultFontInfo.SPACE.getLength() + 1;
            int compensated = 0;
            StringBuilder sb = new StringBuilder();
            // Each space costs its width plus one gap, and spaces are added until the padding
            // reaches or passes toCompensate, so it can overshoot by up to one space. Example: a
            // 100-pixel message gives half 50 and toCompensate 104. If a space plus gap were 5
            // pixels, 21 spaces (105 pixels) would be added.
            while(compensated < toCompensate){
                sb.append(" ");
                compensated += spaceLength;
            }
            return sb.toString() + message;
    }

    /**
     * Send a message from the configuration file - standard
     * @param core Plugin instance
     * @param player Recipient
     * @param target Message key
     * @param replacements Other placeholders
     */
    public void sendMessage(LifestealCore core, CommandSender player, String target, String... replacements) {
        // Every part looks up target again with getMessageMap().get(target). For an unknown key,
        // get returns null and the first method call on it throws. The catch below then prints the
        // stack trace, so nothing is sent and the caller sees no exception.
        try {
            // The chat, action bar and title parts are checked independently, so one message key
            // can produce any mix of the three.
            if (core.getNHandler().getCacheHandler().getMessageMap().get(target).getChatMessageEnabled()) {
                // Send the chat messages
                for (String message : core.getNHandler().getCacheHandler().getMessageMap().get(target).getChatMessageContent()) {

                    int index = 0;

                    // Numbered slots are filled first and {PREFIX} afterwards, so a replacement
                    // containing {PREFIX} is expanded too. An empty replacement stops the filling
                    // for this line.
                    for (String replacement : replacements) {
                        if(replacement.isEmpty()) break;
                        message = message.replace("{" + index + "}", replacement);
                        index++;
                    }

                    String finalResult = message.replace("{PREFIX}", core.getNHandler().getCacheHandler().getEditablePrefix());

                    if (player instanceof Player) {
                        // For players, colour processing runs before PlaceholderAPI. Text inserted
                        // by placeholders therefore never goes through IridiumColorAPI.process on
                        // the chat path.
                        String newMessage = IridiumColorAPI.process(finalResult);

                        if (core.getNHandler().getHooksHandler().getPlaceholderAPIAvailable()) {
                            newMessage = MessageFeedbackPAPI.replacePlaceholders((Player) player, newMessage);
                        }

                        // Centering runs on the finished text, after colour and placeholder
                        // processing, so sendCenteredMessage sees the § codes it knows how to
                        // skip.
                        if (core.getNHandler().getCacheHandler().getMessageMap().get(target).getChatMessageCentered()) {
                            player.sendMessage(sendCenteredMessage(newMessage));
                        } else {
                            player.sendMessage(newMessage);
                        }
                    } else {
                        String newMessage;
                        // Console output never gets placeholder expansion. With stripping on,
                        // colour codes and &r resets are removed.
                        if (core.getNHandler().getCacheHandler().getStripConsole()) {
                            newMessage = IridiumColorAPI.stripColorFormatting(finalResult).replace("&r", "");
                        } else {
                            newMessage = IridiumColorAPI.process(finalResult);
                        }
                        player.sendMessage(newMessage);
                    }
                }
            }

            // The action bar and title go only to players, so a console sender gets only the chat
            // part.
            if (core.getNHandler().getCacheHandler().getMessageMap().get(target).getActionbarEnabled() && (player instanceof Player)) {
                Player target_player = (Player) player;
                String newString = core.getNHandler().getCacheHandler().getMessageMap().get(target).getActionbarContent();

                int index = 0;

                for (String replacement : replacements) {
                    if(replacement.isEmpty()) break;
                    newString = newString.replace("{" + index + "}", replacement);
                    index++;
                }

                String newFinal = newString.replace("{PREFIX}", core.getNHandler().getCacheHandler().getEditablePrefix());

                // Unlike the chat path, the text is processed again at send time after placeholder
                // expansion, so text inserted by placeholders is processed as well.
                String newMessage = IridiumColorAPI.process(newFinal);

                if (core.getNHandler().getHooksHandler().getPlaceholderAPIAvailable()) {
                    newMessage = MessageFeedbackPAPI.replacePlaceholders(target_player, newMessage);
                }

                // The duration is in seconds and is converted to ticks at 20 per second, so a
                // duration of 3 gives 60 ticks. Zero or a negative value uses the overload without
                // a duration.
                if (core.getNHandler().getCacheHandler().getMessageMap().get(target).getActionbarDuration() > 0) {
                    ActionBar.sendActionBar(core, target_player, IridiumColorAPI.process(newMessage), core.getNHandler().getCacheHandler().getMessageMap().get(target).getActionbarDuration() * 20L); // converting into ticks
                } else {
                    ActionBar.sendActionBar(core, target_player, IridiumColorAPI.process(newMessage));
                }
            }

            if ((core.getNHandler().getCacheHandler().getMessageMap().get(target).getTitleEnabled()) && (player instanceof Player)) {

                Player target_player = (Player) player;

                // The title and subtitle are filled separately from the same replacements, so {0}
                // means the same value in both.
                String newString = core.getNHandler().getCacheHandler().getMessageMap().get(target).getTitleContent();

                int index = 0;

                for (String replacement : replacements) {
                    if(replacement.isEmpty()) break;
                    newString = newString.replace("{" + index + "}", replacement);
                    index++;
                }

                String newFinal = newString.replace("{PREFIX}", core.getNHandler().getCacheHandler().getEditablePrefix());
                String newMessage = IridiumColorAPI.process(newFinal);
                if (core.getNHandler().getHooksHandler().getPlaceholderAPIAvailable()) {
                    newMessage = MessageFeedbackPAPI.replacePlaceholders(target_player, newMessage);
                }

                String newString_2 = core.getNHandler().getCacheHandler().getMessageMap().get(target).getSubtitleContent();

                int index_2 = 0;

                for (String replacement : replacements) {
                    if(replacement.isEmpty()) break;
                    newString_2 = newString_2.replace("{" + index_2 + "}", replacement);
                    index_2++;
                }

                String newFinal_2 = newString_2.replace("{PREFIX}", core.getNHandler().getCacheHandler().getEditablePrefix());
                String newMessage_2 = IridiumColorAPI.process(newFinal_2);
                if (core.getNHandler().getHooksHandler().getPlaceholderAPIAvailable()) {
                    newMessage_2 = MessageFeedbackPAPI.replacePlaceholders(target_player, newMessage_2);
                }
                // Both strings are processed once more here after placeholder expansion, as in the
                // action-bar path.
                target_player.sendTitle(IridiumColorAPI.process(newMessage), IridiumColorAPI.process(newMessage_2)); // Send title & subtitle message
            }
        } catch (Exception e) {
            // Any exception from lookup, formatting or sending ends the whole send and is only
            // printed. Parts already sent stay sent, and later parts are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Get the console messages
     * @return Console messages
     */
    public HashMap<String, List<String>> getConsoleMessages() {
        // Returns the map itself, not a copy, so changes made by callers are seen by
        // sendConsoleMessage.
        return consoleMessages;
    }
}
