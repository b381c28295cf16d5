/*
 * Handles any non-physical click with an effect heart item. It checks the world, permission, a
 * per-tier cooldown and the player's heart balance, then fires a cancellable
 * EffectHeartConsumeEvent. If nothing cancels it, the handler applies the item's potion effects,
 * uses up one item, removes the item's heart cost and gives feedback. The vanilla interaction is
 * cancelled as soon as the item is recognised, so a refusal after that still blocks normal use.
 * Cooldown state lives in the task handler's map: this listener reads it, stores the duration and
 * then passes the key to addToEffectHeartCooldown.
 */
package dev.eldetro.lsc.listeners;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.api.EffectHeartConsumeEvent;
import dev.eldetro.lsc.data.PotionEffectProfile;
import dev.eldetro.lsc.items.EffectHeartItem;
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
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class EffectHeartConsume implements Listener {

    /**
     * Plugin instance that gives the click handler access to the API, caches, feedback handlers
     * and task handler.
     */
    private LifestealCore main;

    public EffectHeartConsume(LifestealCore main) {
        this.main = main;
    }

    Boolean debug = false;

    @EventHandler
    public void onEffectHeartClick(PlayerInteractEvent event) {
        /*

        Checks if:
         - Item is an effect heart item or not
         - Location player is in is set as an override world or not

         */

        if (event.getAction() == Action.PHYSICAL) {
            // Pressure plates and other physical triggers never count as a use.
            return;
        }
        if (event.getItem() == null) {
            return;
        }
        if (event.getItem().getType() == Material.AIR) {
            return;
        }
        ItemStack item = event.getItem();
        if (!main.getAPI().isEffectHeartItem(item)) {
            return;
        }
        // Cancelled before the world, permission and cooldown checks, so a recognised item never
        // performs its vanilla action even when consumption is refused below.
        event.setCancelled(true);
        Player player = event.getPlayer();
        // In an override world the handler stops silently, with no message or sound, and the
        // interaction stays cancelled.
        if (main.getNHandler().getCacheHandler().getOverrideWorlds().contains(player.getWorld().getName()))
        {
            return;
        }
        UUID targetUUID = player.getUniqueId();

        if (!player.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.USER_CONSUME_EFFECTHEART)))
        {
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player,
                    "EVENT_CONSUME_EFFECTHEART_NOPERMISSION",
                    "");
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player,
                    "EVENT_CONSUME_EFFECTHEART_NOPERMISSION");
            return;
        }
        // The cooldown key is the UUID string with the tier appended, so each player has a
        // separate cooldown per tier and can still consume another tier while one tier is cooling
        // down.
        String cooldownTuple = targetUUID.toString() + main.getAPI().getEffectHeartItemTier(item);

        // While the key is present, the stored value is formatted as the remaining time for the
        // message.
        if (main.getTaskHandler().getEffectHeartCooldownTime().containsKey(cooldownTuple)) {
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player,
                    "EVENT_CONSUME_EFFECTHEART_COOLDOWN",
                    (main.getNUtils().convertSecondsToFormattedString(
                            main.getTaskHandler().getEffectHeartCooldownTime().get(cooldownTuple))));
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player,
                    "EVENT_CONSUME_EFFECTHEART_COOLDOWN");
            return;
        }

        Integer effectHeartCost = main.getAPI().getEffectHeartItemHeartCost(item);
        // The cost must be strictly below the current hearts: with 4 hearts a cost of 3 passes and
        // a cost of 4 is refused, so consuming cannot bring the player to zero.
        if (effectHeartCost >= main.getAPI().getPlayerHearts(targetUUID)) {

            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player,
                    "EVENT_CONSUME_EFFECTHEART_NOHEARTS",
                    effectHeartCost.toString(),
                    Integer.toString(main.getAPI().getPlayerHearts(targetUUID)));
            main.getNHandler().getSoundFeedbackHandler().playSound(main, player,
                    "EVENT_CONSUME_EFFECTHEART_NOHEARTS");
            return;
        }

        String effectHeartItemTier = main.getAPI().getEffectHeartItemTier(item);
        List<PotionEffectProfile> potionEffectProfileList = main.getAPI().getEffectHeartItemPotionEffects(item);
        Integer cooldownTime = main.getAPI().getEffectHeartItemCooldown(item);
        EffectHeartConsumeEvent eventm = new EffectHeartConsumeEvent(player, effectHeartItemTier);
        // Other plugins can cancel the consumption here, and nothing has been taken from the
        // player yet.
        Bukkit.getPluginManager().callEvent(eventm);
        if (eventm.isCancelled())
        {
            return;
        }
        // All effects are built before any is applied, so a bad profile ends the handler with no
        // effect applied, no item used and no hearts removed.
        List<PotionEffect> potionEffects = new ArrayList<>();
        for (PotionEffectProfile profile : potionEffectProfileList) {
            try {
                // The profile duration is multiplied by 20 to turn seconds into server ticks, so
                // 30 becomes 600; strength is passed as the amplifier.
                potionEffects.add(new PotionEffect(profile.getEffect(), profile.getDuration() * 20, profile.getStrength()));
            } catch (Exception exception) {
                Bukkit.getLogger().warning("Invalid potion effect in effect heart tier " + effectHeartItemTier + ": " + exception.getMessage());
                return;
            }
        }
        for (PotionEffect potionEffect : potionEffects) {
            player.addPotionEffect(potionEffect);
        }
        // With off-hand support the main hand is checked first, so if both hands hold an effect
        // heart only the main-hand one is handled.
        if (main.getNHandler().getCacheHandler().getOffHandAvailable())
        {
            if(HandChecker.hasEffectHeartInMain(player))
            {
                HandChecker.decreaseItemInMain(player);
            }
            else
            {
                if(HandChecker.hasEffectHeartInOff(player))
                {
                    HandChecker.decreaseItemInOff(player);
                }
            }
        }
        else {
            // Without off-hand support the event's own stack is shrunk in place, and when it is
            // the last item the hand is emptied instead.
            if (item.getAmount() > 1) {
                item.setAmount(item.getAmount() - 1);
            } else {
                ((Player) event.getPlayer())
                        .setItemInHand(null);
            }
        }
        // Hearts are removed only after the item has been used.
        main.getAPI().removePlayerHearts(targetUUID, effectHeartCost, false);
        String particleEffects = main.getAPI().getEffectHeartItemParticleEffects(item);
        int particleEffectsAmount = main.getAPI().getEffectHeartItemParticleEffectsAmount(item);
        // One spawn call per configured amount, each for a single particle; an amount of zero or
        // less spawns none.
        for (int i = 0; i < particleEffectsAmount; i++) {
            ParticleSpawnUtils.spawnParticles(player, particleEffects, 1);
        }
        // The display name comes from the cached item database entry for this tier, cast to
        // EffectHeartItem.
        main.getNHandler().getMessageFeedbackHandler().sendMessage(main, player,
                "EVENT_CONSUME_EFFECTHEART_SUCCESS",
                ((EffectHeartItem) main.getNHandler().getCacheHandler().getEffectHeartItemDatabase().get(effectHeartItemTier)).getTypeName());
        main.getNHandler().getSoundFeedbackHandler().playSound(main, player,
                "EVENT_CONSUME_EFFECTHEART_SUCCESS");
        // Players with the bypass permission get no cooldown entry; everyone else has the item's
        // duration stored under the same tier key that was checked earlier.
        if (!player.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.USER_CDBYPASS_EFFECTHEARTS))) {
            main.getTaskHandler().getEffectHeartCooldownTime().put(cooldownTuple, cooldownTime);
            main.getTaskHandler().addToEffectHeartCooldown(cooldownTuple);
        }
        // A log line is written only when both the global logger switch and the effect-heart
        // consume switch are on.
        if(main.getNHandler().getCacheHandler().getLoggerEnabled())
        {
            if(main.getNHandler().getCacheHandler().getLogEffectHeartConsume()) {
                LSCLogger.logUsage(main, LSCLogger.getCurrentTimeLogFormat(main) + " [EFFECT HEART CONSUME] (Consumer:{1},Tier:{2})"
                        .replace("{2}", effectHeartItemTier).replace("{1}", player.getUniqueId().toString()));
            }
        }
    }
}
