// Stand-in server: damage, death and respawn as a server deals them, with their events.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public final class Fights {
    private Fights() {
    }

    /** The damage event (none for an invulnerable victim); unless cancelled the victim's health falls, and at none it dies. */
    public static void damage(Entity source, LivingEntity victim, double amount) {
        if (victim.isDead() || victim.getHealth() <= 0 || victim.isInvulnerable()) return;
        // a player with the server internals behind it takes the hurt through them first (they may refuse it)
        if (victim instanceof org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer
                && !((org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer) victim).getHandle().hurt(new net.minecraft.world.damagesource.DamageSource(source), (float) amount)) return;
        if (victim instanceof Hurts && !((Hurts) victim).takesHurt(source, amount)) return;
        EntityDamageEvent event = source == null ? new EntityDamageEvent(victim, EntityDamageEvent.DamageCause.CUSTOM, amount)
                : new EntityDamageByEntityEvent(source, victim, EntityDamageEvent.DamageCause.ENTITY_ATTACK, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        victim.setLastDamageCause(event);
        if (source instanceof Player) victim.setKiller((Player) source);
        if (victim instanceof Player) {
            for (int slot = 36; slot < 40; slot++) wear((Player) victim, slot, Math.max(1, (int) (event.getFinalDamage() / 4)));
        }
        double health = Math.max(0, victim.getHealth() - event.getFinalDamage());
        victim.setHealth(health);
        if (health <= 0 && !(victim instanceof Player)) dieEntity(victim);
    }

    /** Wear as a server deals it: the item in the player's slot loses durability, and breaks when none is left. */
    public static void wear(Player player, int slot, int amount) {
        // Wear here ignores the unbreakable flag and Unbreaking and fires no
        // PlayerItemDamageEvent, unlike a server, where unbreakable items never wear and the event
        // may cancel or change the loss.
        ItemStack item = player.getInventory().getItem(slot);
        if (item == null || item.getType().getMaxDurability() <= 0) return;
        item.setDurability((short) (item.getDurability() + amount));
        if (item.getDurability() >= item.getType().getMaxDurability()) player.getInventory().setItem(slot, null);
    }

    private static void dieEntity(LivingEntity entity) {
        // A mob dies here with no drops and no experience, unlike a server, which fills both from
        // the mob's loot and experience before calling the event.
        EntityDeathEvent event = new EntityDeathEvent(entity, new ArrayList<>(), 0);
        Bukkit.getPluginManager().callEvent(event);
        Bukkit.getServer().print("[world " + entity.getWorld().getName() + "] " + entity.getName() + " #" + entity.getEntityId() + " died");
        entity.remove();
        for (ItemStack drop : event.getDrops()) entity.getWorld().dropItemNaturally(entity.getLocation(), drop);
    }

    /** A player's death: the death event, the death message, the drops. */
    public static void die(Player player, Player killer) {
        List<ItemStack> drops = new ArrayList<>();
        for (ItemStack item : player.getInventory().getContents()) {
            if (item != null) drops.add(item);
        }
        String message = killer != null ? player.getName() + " was slain by " + killer.getName() : player.getName() + " died";
        PlayerDeathEvent event = new PlayerDeathEvent(player, drops, Math.min(100, player.getLevel() * 7), message);
        Bukkit.getPluginManager().callEvent(event);
        player.setDead(true);
        if (event.getDeathMessage() != null && !event.getDeathMessage().isEmpty()) Bukkit.getServer().print("[broadcast] " + event.getDeathMessage());
        if (!event.getKeepInventory()) {
            player.getInventory().clear();
            for (ItemStack drop : event.getDrops()) player.getWorld().dropItemNaturally(player.getLocation(), drop);
        }
        if (!event.getKeepLevel()) {
            player.setLevel(event.getNewLevel());
            player.setExp(event.getNewExp());
            player.setTotalExperience(event.getNewTotalExp());
        }
    }

    public static void respawn(Player player) {
        boolean bed = player.getBedSpawnLocation() != null;
        PlayerRespawnEvent event = new PlayerRespawnEvent(player, bed ? player.getBedSpawnLocation() : Bukkit.getWorlds().get(0).getSpawnLocation(), bed);
        Bukkit.getPluginManager().callEvent(event);
        player.setDead(false);
        player.setKiller(null);
        player.setHealth(player.getMaxHealth());
        player.setFoodLevel(20);
        player.moveTo(event.getRespawnLocation());
    }
}
