/*
 * Turns a click with a heart item into extra hearts. It checks the world, a heart threshold,
 * permission, max hearts and cooldown, then fires a cancellable HeartConsumeEvent. If nothing
 * cancels it, the handler uses up one item, adds the event's heart amount and gives particles, a
 * message, a sound, a per-player cooldown and an optional log line. A separate drop handler marks
 * a player for two ticks so that an interact event arriving alongside an item drop is ignored. The
 * drop list is the only state held here; cooldowns live in the task handler's UUID-keyed map.
 */
package dev.eldetro.lsc.listeners;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.api.HeartConsumeEvent;
import dev.eldetro.lsc.items.HeartItem;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.lsc.utils.inner.HandChecker;
import dev.eldetro.lsc.utils.inner.LSCLogger;
import dev.eldetro.lsc.utils.inner.ParticleSpawnUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class HeartConsume implements Listener {

    private LifestealCore main;

    public HeartConsume(LifestealCore main) {
        this.main = main;
    }

    /**
     * UUIDs of players who dropped an item within the last two ticks; a player who drops twice
     * appears twice, and each scheduled task removes one occurrence.
     */
    List<UUID> dropItemOnTick = new ArrayList<>();

    @EventHandler
    public void PlayerDropItemEvent(PlayerDropItemEvent event) {
        UUID uuid = event.getPlayer().getUniqueId();
        dropItemOnTick.add(uuid);
        // Only this delayed task clears the mark, and its 2L delay is measured in ticks.
        LifestealCore.getScheduler().runTaskLater(() -> {
            dropItemOnTick.remove(uuid);
        }, 2L);
    }

    Boolean debug = false;

    @EventHandler
    public void onHeartClick(PlayerInteractEvent event) {
        /*

        Checks if:
         - Item is a heart item or not
         - Location player is in is set as an override world or not

         */

        if (event.getAction() == Action.PHYSICAL) {
            return;
        }
        // Checked before anything else, so an interaction reported right next to a drop does not
        // consume a heart.
        if (dropItemOnTick.contains(event.getPlayer().getUniqueId())) {
            return;
        }
        if (event.getItem() == null) {
            return;
        }
        if (event.getItem().getType() == Material.AIR) {
            return;
        }
        ItemStack item = event.getItem();
        if (!main.getAPI().isHeartItem(item)) {
            return;
        }
        // Cancelled before any check, so a recognised heart never performs its vanilla action even
        // when consumption is refused.
        event.setCancelled(true);
        Player player = event.getPlayer();
        if (main.getNHandler().getCacheHandler().getOverrideWorlds().contains(player.getWorld().getName()))
        {
            return;
        }
        UUID targetUUID = player.getUniqueId();

        /*

        Checks if:
         - Player's hearts are >= heart value limit respectively
         - Player has this.main.getPermHandler().getPermMap().get(LSCPerm.USER_CONSUME_HEART) permission or not
         - Player is at maxHealth or not
         - Player is on cooldown for hearts or not

         */

        if (main.getNHandler().getCacheHandler().getHeartItemThreshold() > 0 && main.getAPI().getPlayerHearts(targetUUID) >= main.getNHandler().getCacheHandler().getHeartItemThreshold()) {
            // Reached only when the threshold is positive and the current hearts are at or above
            // it: with a threshold of 20, 19 hearts passes and 20 lands here.
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player,
                    "EVENT_CONSUME_HEART_OVER_THRESHOLD",
                    Integer.toString(main.getAPI().getPlayerHearts(targetUUID)),
                    Integer.toString(main.getNHandler().getCacheHandler().getHeartItemThreshold()));
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player,
                    "EVENT_CONSUME_HEART_OVER_THRESHOLD");
            return;
        }
        if (!player.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.USER_CONSUME_HEART))) {
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player,
                    "EVENT_CONSUME_HEART_NOPERMISSION",
                    "");
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player,
                    "EVENT_CONSUME_HEART_NOPERMISSION");
            return;
        }
        // Only exact equality with the player's maximum is refused here.
        if ((main.getAPI().getPlayerHearts(targetUUID) == main.getAPI().getPlayerMaxHearts(targetUUID))) {
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player,
                    "EVENT_CONSUME_HEART_MAXHEARTS",
                    "");
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player,
                    "EVENT_CONSUME_HEART_MAXHEARTS");
            return;
        }
        // Heart cooldowns are keyed by UUID alone, so one cooldown covers every heart tier, unlike
        // effect hearts, which are keyed per tier.
        if (main.getTaskHandler().getHeartCooldownTime().containsKey(targetUUID)) {
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player,
                    "EVENT_CONSUME_HEART_COOLDOWN",
                    (main.getNUtils().convertSecondsToFormattedString(
                            main.getTaskHandler().getHeartCooldownTime().get(targetUUID))));
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player,
                    "EVENT_CONSUME_HEART_COOLDOWN");
            return;
        }

        String heartItemTier = main.getAPI().getHeartItemTier(item);
        Integer heartItemValue = main.getAPI().getHeartItemValue(item);
        Integer cooldownTime = main.getAPI().getHeartItemCooldown(item);
        HeartConsumeEvent eventm = new HeartConsumeEvent(player, heartItemTier, heartItemValue);
        // Listeners can cancel the consumption or change the heart amount, and nothing has been
        // taken from the player yet.
        Bukkit.getPluginManager().callEvent(eventm);
        if (eventm.isCancelled())
        {
            return;
        }
        // From here on, the event's amount rather than the item's value is what gets added, shown
        // and logged.
        heartItemValue = eventm.getHearts();
        if (main.getNHandler().getCacheHandler().getOffHandAvailable()) {

            // The main hand is checked first, so if both hands hold a heart only the main-hand one
            // is handled.
            if (HandChecker.hasHeartInMain(player)) {

                HandChecker.decreaseItemInMain(player);

            } else {

                if (HandChecker.hasHeartInOff(player)) {

                    HandChecker.decreaseItemInOff(player);
                }
            }
        } else {

            // Without off-hand support the event's stack is shrunk in place, and when it is the
            // last item the hand is emptied instead.
            if (item.getAmount() > 1) {

                item.setAmount(item.getAmount() - 1);
            } else {

                ((Player) event.getPlayer()).setItemInHand(null);
            }
        }

        // Read before adding, so the log can show the stored change next to the requested amount.
        int beforeConsumptionHearts = main.getAPI().getPlayerHearts(targetUUID);
        main.getAPI().addPlayerHearts(targetUUID, heartItemValue);
        String particleEffects = main.getAPI().getHeartItemParticleEffects(item);
        int particleEffectsAmount = main.getAPI().getHeartItemParticleEffectsAmount(item);
        // One spawn call per configured amount, each for a single particle; zero or less spawns
        // none.
        for (int i = 0; i < particleEffectsAmount; i++) {

            ParticleSpawnUtils.spawnParticles(player, particleEffects, 1);
        }
        // The message gets the tier's display name from the cached item database and the amount
        // actually applied.
        main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player,
                "EVENT_CONSUME_HEART_SUCCESS",
                ((HeartItem) main.getNHandler().getCacheHandler().getHeartItemDatabase().get(heartItemTier)).getTypeName(), Integer.toString(heartItemValue));
        main.getNHandler().getSoundFeedbackHandler().playSound(main, player,
                "EVENT_CONSUME_HEART_SUCCESS");
        // Bypass holders get no cooldown entry; everyone else has the item's duration stored under
        // their UUID.
        if (!player.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.USER_CDBYPASS_HEARTS))) {

            main.getTaskHandler().getHeartCooldownTime().put(targetUUID, cooldownTime);
            main.getTaskHandler().addToHeartCooldown(targetUUID);
        }
        // Read after addPlayerHearts, so NewHearts reflects what was actually stored.
        int afterConsumptionHearts = main.getAPI().getPlayerHearts(targetUUID);
        if (
                main.getNHandler().getCacheHandler().getLoggerEnabled())
        {
            // A log line is written only when both the global logger switch and the heart consume
            // switch are on.
            if (main.getNHandler().getCacheHandler().getLogHeartConsume()) {

                LSCLogger.logUsage(main, LSCLogger.getCurrentTimeLogFormat(main) + " [HEART CONSUME] (Consumer:{1},Hearts:{2},PreviousHearts:{3},NewHearts:{4},Tier:{5})"
                        .replace("{5}", heartItemTier).replace("{4}", Integer.toString(afterConsumptionHearts))
                        .replace("{3}", Integer.toString(beforeConsumptionHearts)).replace("{2}", String.valueOf(heartItemValue))
                        .replace("{1}", player.getUniqueId().toString()));
            }
        }
    }
}
