/*
 * Offers a fixed list of multipliers for how long game events last and lets the host pick one from
 * a three-row menu. The ordered map pairs each multiplier with a glass pane data value. onClick
 * walks the map to place one pane per entry, makes the current choice glow, and registers a click
 * handler that stores the chosen multiplier and announces it. getValueDisplay turns the stored
 * multiplier into the percentage shown in the broadcast and on the settings icon.
 */
package net.syneren.minigames.bedwars.common.settings;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fenvolix.minigames.api.game.privategame.PrivateGameSetting;
import net.fenvolix.minigames.api.user.types.core.User;
import net.fenvolix.minigames.core.MinigameCore;
import net.fenvolix.minigames.core.ServerType;
import net.fenvolix.minigames.core.utils.menu.fenvolix.FenvolixMenu;
import net.fenvolix.minigames.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.inventory.ClickType;

public class EventsDurationSetting extends PrivateGameSetting<Double> {

    /**
     * LinkedHashMap keeps insertion order, so the panes are laid out in the order they are put,
     * from 0.25 up to 3.0; each Integer is the stained glass pane data value.
     */
    private final LinkedHashMap<Double, Integer> eventDuration;

    public EventsDurationSetting() {
        super("events-duration");
        this.eventDuration = new LinkedHashMap<>();
        this.eventDuration.put(0.25, 2);
        this.eventDuration.put(0.5, 11);
        this.eventDuration.put(0.75, 3);
        this.eventDuration.put(1.0, 9);
        this.eventDuration.put(1.25, 13);
        this.eventDuration.put(1.5, 5);
        this.eventDuration.put(1.75, 4);
        this.eventDuration.put(2.0, 1);
        this.eventDuration.put(3.0, 14);
    }

    @Override
    public void onClick(User user, ClickType clickType) {
        FenvolixMenu menu = new FenvolixMenu("Select events duration", 3);

        // The nine entries starting at slot 9 fill slots 9 to 17; slot++ is evaluated as each
        // handler is registered, so each pane gets its own slot.
        int slot = 9;
        for(Map.Entry<Double, Integer> entry : eventDuration.entrySet()) {
            ItemBuilder itemBuilder = new ItemBuilder(Material.STAINED_GLASS_PANE, 1, entry.getValue().byteValue());
            // The cast truncates the multiplier times 100: 0.25 becomes 25% and 1.75 becomes 175%.
            itemBuilder.setName("&e&lSet to " + ((int) (entry.getKey() * 100)) +"%");
            itemBuilder.addLoreLines(
                    "",
                    MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lClick here&a to select a modifier" : "&a► Click to select this modifier"
                    );

            // The default of 1.0 is one of the keys, so one pane glows even before any choice is
            // made.
            if(this.getValue().equals(entry.getKey())) {
                itemBuilder.addEnchantGlow(Enchantment.LUCK, 1);
            }

            menu.addMenuClick(itemBuilder.toItemStack(), type -> {
                // Double.equals compares by value, so clicking the pane that is already selected
                // does nothing and sends no duplicate broadcast.
                if(this.getValue().equals(entry.getKey())) {return;}
                this.setValue(entry.getKey());

                // Sends the settings command as the user's chat before the sound and the
                // broadcast.
                user.chat("/pg settings");
                user.playSound(Sound.ORB_PICKUP);
                MinigameCore.getGameEngine().broadcast("Events duration&7 has been set to &f"
                        + this.getValueDisplay() + "&7.");
            }, slot++);

        }

        menu.openMenu(user);
    }

    @Override
    public Double getDefaultValue() {
        return 1.0;
    }

    @Override
    public String getValueDisplay() {
        return ((int) (getValue() * 100)) +"%";
    }

    @Override
    public ItemBuilder getIcon() {
        return new ItemBuilder(Material.WATCH)
                .setName(MinigameCore.getServerType().getMainColor() + "&lSelect Events Duration")
                .addLoreLines(
                        "",
                        "&7Modify duration of all",
                        "&7game events.",
                        "",
                        " " + (MinigameCore.getServerType() == ServerType.FENVOLIX ? "&8▪" : "&b◆") + " &7Current modifier: &e" + getValueDisplay(),
                        "",
                        MinigameCore.getServerType() == ServerType.FENVOLIX ? "&a&lClick here&a to select a modifier" : "&a► Click to select this modifier"
                );
    }
}
