/*
 * Fills a 27-slot inventory titled "Rumble Box" at random slots and opens it for a player. Each
 * box gets one or two items drawn from a loot list built fresh per call, plus an arrow stack when
 * the bow is drawn. With even odds it also gets one Game Changer head taken from the modifiers
 * list kept on the instance. Every slot is picked by getFreeSlot, which probes random slots until
 * it hits an empty one.
 */
package net.renmenex.minigames.skywars.mode.rumble;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import net.fenvolix.minigames.util.ItemBuilder;
import net.renmenex.minigames.skywars.core.users.SkyUser;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class RumbleBox {
    /**
     * Static, so every RumbleBox instance draws from the same generator.
     */
    private final static Random random = new Random();

    /**
     * Six Game Changer heads; this list lives on the instance, so removals in openCrate carry over
     * to later boxes opened through the same RumbleBox.
     */
    private final List<ItemStack> modifiers = new ArrayList<>(Arrays.asList(
            new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3).setName("&d&lGame Changer: &eDouble Health").addLoreLines("&7&oSpice up your game!","","&7Everybody will get &cDouble Health","&7when activated.")
                    .setSkullOwnerNMS("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGI5MmNiNDMzMzNhYTYyMWM3MGVlZjRlYmYyOTliYTQxMmI0NDZmZTEyZTM0MWNjYzU4MmYzMTkyMTg5In19fQ==")
                    .toItemStack(),
            new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3).setName("&d&lGame Changer: &eHalf Health").addLoreLines("&7&oSpice up your game!","","&7Everybody will get &cHalf Health","&7when activated.")
                    .setSkullOwnerNMS("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGI5MmNiNDMzMzNhYTYyMWM3MGVlZjRlYmYyOTliYTQxMmI0NDZmZTEyZTM0MWNjYzU4MmYzMTkyMTg5In19fQ==")
                    .toItemStack(),
            new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3).setName("&d&lGame Changer: &eTitan Mode").addLoreLines("&7&oSpice up your game!","","&7Everybody will get &cTitan Chestplate &7(Protection X)","&7when activated.")
                    .setSkullOwnerNMS("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGI5MmNiNDMzMzNhYTYyMWM3MGVlZjRlYmYyOTliYTQxMmI0NDZmZTEyZTM0MWNjYzU4MmYzMTkyMTg5In19fQ==")
                    .toItemStack(),
            new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3).setName("&d&lGame Changer: &eDouble Jump").addLoreLines("&7&oSpice up your game!","","&7Everybody will be able to &aDouble Jump","&7when activated.")
                    .setSkullOwnerNMS("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGI5MmNiNDMzMzNhYTYyMWM3MGVlZjRlYmYyOTliYTQxMmI0NDZmZTEyZTM0MWNjYzU4MmYzMTkyMTg5In19fQ==")
                    .toItemStack(),
            new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3).setName("&d&lGame Changer: &eBig Bang").addLoreLines("&7&oSpice up your game!","","&7Everybody will get &610 Boom Balls","&7when activated.")
                    .setSkullOwnerNMS("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGI5MmNiNDMzMzNhYTYyMWM3MGVlZjRlYmYyOTliYTQxMmI0NDZmZTEyZTM0MWNjYzU4MmYzMTkyMTg5In19fQ==")
                    .toItemStack(),
            new ItemBuilder(Material.SKULL_ITEM, 1, (byte) 3).setName("&d&lGame Changer: &eScary SkyWars").addLoreLines("&7&oSpice up your game!","","&7Everybody will get &dBlindness &7for 12 seconds","&7when activated.")
                    .setSkullOwnerNMS("eyJ0ZXh0dXJlcyI6eyJTS0lOIjp7InVybCI6Imh0dHA6Ly90ZXh0dXJlcy5taW5lY3JhZnQubmV0L3RleHR1cmUvNGI5MmNiNDMzMzNhYTYyMWM3MGVlZjRlYmYyOTliYTQxMmI0NDZmZTEyZTM0MWNjYzU4MmYzMTkyMTg5In19fQ==")
                    .toItemStack()
    ));


    public void openCrate(SkyUser user) {
        // Built anew on each call, so stack sizes and enchant levels are rolled again each time.
        // Ender pearls get 2 + nextInt(4), giving 2 to 5, and golden apples 2 to 4. Sharpness is 4
        // unless both coin flips come up false, which gives 3 with chance 1/4.
        List<ItemStack> items = new ArrayList<>(Arrays.asList(
                new ItemBuilder(Material.ENDER_PEARL, 2+random.nextInt(4)).toItemStack(),
                new ItemBuilder(Material.GOLDEN_APPLE, 2+random.nextInt(3)).toItemStack(),
                new ItemBuilder(Material.GOLDEN_APPLE, 1,(byte)1).toItemStack(),
                new ItemBuilder(Material.POTION, 1).setPotionEffect(new PotionEffect(PotionEffectType.SPEED,1800,1)).createPotion(true).toItemStack(),
                new ItemBuilder(Material.POTION, 1).setPotionEffect(new PotionEffect(PotionEffectType.HARM,20,1)).setAmount(3).createPotion(true).toItemStack(),
                new ItemBuilder(Material.DIAMOND_SWORD).addEnchant(Enchantment.DAMAGE_ALL, random.nextBoolean() ? 4 : random.nextBoolean() ? 4 : 3).toItemStack(),
                new ItemBuilder(Material.DIAMOND_CHESTPLATE).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 4).toItemStack(),
                new ItemBuilder(Material.DIAMOND_LEGGINGS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 4).toItemStack(),
                new ItemBuilder(Material.STICK).addEnchant(Enchantment.KNOCKBACK,5).toItemStack(),
                new ItemBuilder(Material.DIAMOND_BOOTS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 1).setName("&dSpeedy Boots").toItemStack(),
                new ItemBuilder(Material.DIAMOND_BOOTS).addEnchant(Enchantment.PROTECTION_ENVIRONMENTAL, 2).setName("&bBouncy Boots").toItemStack(),
                new ItemBuilder(Material.SNOW_BALL).addEnchantGlow(Enchantment.DURABILITY, 1).setName("&6Boom Ball").addLoreLines("&7&oSpawns a Pikachu that goes BOOM!").setAmount(3).toItemStack(),
                new ItemBuilder(Material.BOW).addEnchantGlow(Enchantment.LUCK, 1).setName("&cExplosive Bow").addEnchant(Enchantment.ARROW_DAMAGE,1).addLoreLine("&7Shoot out arrows that explode!").toItemStack()
        ));
        // A box uses at most four slots (one head, two items, one arrow stack), so random probing
        // finds an empty slot quickly.
        Inventory inventory = Bukkit.createInventory(null, 27,"Rumble Box");
        // One or two loot draws.
        int amount = random.nextInt(2)+1;
        // Half of the boxes get a Game Changer.
        if(random.nextBoolean()) {
            int r = random.nextInt(this.modifiers.size());
            // Within this block the name random means the drawn ItemStack; getFreeSlot still reads
            // the static Random field.
            ItemStack random = this.modifiers.get(r);
            inventory.setItem(getFreeSlot(inventory),random);
            // Only picks below size minus 2 are removed, so the current last two entries stay for
            // good. With all six present, indices 0 to 3 are used up once each, while Big Bang and
            // Scary SkyWars can repeat. Once just those two remain, r is 0 or 1, nothing is
            // removed, and the list never empties.
            if(r < this.modifiers.size() - 2) {
                this.modifiers.remove(random);
            }
        }

        // Each draw removes its item by index, so one box never holds the same loot entry twice.
        for (int i = 0; i<amount; i++) {
            int r = random.nextInt(items.size());
            inventory.setItem(getFreeSlot(inventory), items.get(r));
            // Drawing the Explosive Bow adds 4 to 15 arrows (nextInt(12)+4) in another free slot.
            if(items.get(r).getType()== Material.BOW)
                inventory.setItem(getFreeSlot(inventory), new ItemStack(Material.ARROW, random.nextInt(12)+4));
            // Removal must come after the bow check, since r points at the drawn item only until
            // it is removed.
            items.remove(r);
        }

        user.openInventory(inventory);
    }


    /**
     * Picks uniformly random slots until one is empty; there is no attempt limit, so on a full
     * inventory it keeps looping.
     */
    private int getFreeSlot(Inventory inventory) {
        int slot = -1;

        while (slot == -1) {
            final int s = random.nextInt(inventory.getSize());
            if (inventory.getItem(s) == null)
                slot = s;
        }
        return slot;
    }

}
