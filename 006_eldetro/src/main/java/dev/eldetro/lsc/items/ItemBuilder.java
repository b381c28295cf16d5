package dev.eldetro.lsc.items;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.utils.inner.NDebug;
import dev.eldetro.maven.nbteditor.NBTEditor;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.RandomStringUtils;
import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemBuilder {

    /**
     * Builds an item with all of the provided arguments.
     * @return ItemStack
     */
    public static ItemStack buildItem(LifestealCore instance, String itemID, int amount, String lscItemType, String... boundToPlayer) {
        NDebug.print("Received request to build item " + itemID);
        ItemStack item = new ItemStack(Material.AIR);
        if(itemID.equalsIgnoreCase("NONE")) {
            NDebug.print("Stopping item builder due to NONE");
            return item;
        }

        try {

            if (lscItemType.equalsIgnoreCase("heart")) {

                // Fetch ItemStack blueprint from ItemCache
                ItemStack currentItem = instance.getNHandler().getCacheHandler().getHeartItemDatabase().get(itemID).getItemBlueprint();
                NDebug.print("blueprint variable in ItemBuilder - displayname is " + currentItem.getItemMeta().getDisplayName());

                // Make ItemStack actual based on blueprint
                item = currentItem.clone();

                // Refresh itemMeta
                ItemMeta itemMeta = item.getItemMeta();

                // set item name
                itemMeta.setDisplayName(IridiumColorAPI.process(currentItem.getItemMeta().getDisplayName()));

                // create & process lore
                List<String> processedLore = new ArrayList<>();
                if(currentItem.getItemMeta().hasLore()) {
                    //  process lore line by line
                    for (String loreLine : currentItem.getItemMeta().getLore()) {
                        processedLore.add(IridiumColorAPI.process(loreLine));
                    }
                    itemMeta.setLore(processedLore);
                }

                // process itemflags
                for (ItemFlag flag : currentItem.getItemMeta().getItemFlags()){
                    itemMeta.addItemFlags(flag);
                }

                // set build ItemStack's new ItemMeta
                item.setItemMeta(itemMeta);

                // set heart amount
                item.setAmount(amount);

                // set nbt tag to internal lsc heart identifier
                item = NBTEditor.set(item, itemID, NBTEditor.CUSTOM_DATA, "lsc.heart.tier");

            } else if (lscItemType.equalsIgnoreCase("effectheart")) {

                // Fetch ItemStack blueprint from ItemCache
                ItemStack currentItem = instance.getNHandler().getCacheHandler().getEffectHeartItemDatabase().get(itemID).getItemBlueprint();
                NDebug.print("ItemBuilder Blueprint Itemstack material: " + currentItem.getType().toString());

                // Make ItemStack actual based on blueprint
                item = currentItem.clone();

                // Refresh itemMeta
                ItemMeta itemMeta = item.getItemMeta();

                // set item name
                itemMeta.setDisplayName(IridiumColorAPI.process(currentItem.getItemMeta().getDisplayName()));

                // create & process lore
                List<String> processedLore = new ArrayList<>();
                if(currentItem.getItemMeta().hasLore()) {
                    //  process lore line by line
                    for (String loreLine : currentItem.getItemMeta().getLore()) {
                        processedLore.add(IridiumColorAPI.process(loreLine));
                    }
                    itemMeta.setLore(processedLore);
                }

                // process itemflags
                for (ItemFlag flag : currentItem.getItemMeta().getItemFlags()){
                    itemMeta.addItemFlags(flag);
                }

                // set build ItemStack's new ItemMeta
                item.setItemMeta(itemMeta);

                // set heart amount
                item.setAmount(amount);

                // set nbt tag to internal lsc effectheart identifier
                item = NBTEditor.set(item, itemID, NBTEditor.CUSTOM_DATA, "lsc.effectheart.tier");

            } else if (lscItemType.equalsIgnoreCase("beacon")) {

                // Fetch ItemStack blueprint from ItemCache
                ItemStack currentItem = instance.getNHandler().getCacheHandler().getBeaconItemDatabase().get(itemID).getItemBlueprint();

                // Make ItemStack actual based on blueprint
                item = currentItem.clone();

                // Refresh itemMeta
                ItemMeta itemMeta = item.getItemMeta();

                // set item name
                // Replace {PLAYER} with boundToPlayer String
                itemMeta.setDisplayName(IridiumColorAPI.process(currentItem.getItemMeta().getDisplayName().replace("{PLAYER}", boundToPlayer[0])));

                // create & process lore
                List<String> processedLore = new ArrayList<>();
                if(currentItem.getItemMeta().hasLore()) {
                    //  process lore line by line
                    for (String loreLine : currentItem.getItemMeta().getLore()) {
                        processedLore.add(IridiumColorAPI.process(loreLine.replace("{PLAYER}", boundToPlayer[0] )));
                    }
                    itemMeta.setLore(processedLore);
                }

                // process itemflags
                for (ItemFlag flag : currentItem.getItemMeta().getItemFlags()){
                    itemMeta.addItemFlags(flag);
                }

                // set build ItemStack's new ItemMeta
                item.setItemMeta(itemMeta);

                // set item amount
                item.setAmount(amount);

                // set nbt tag to internal lsc beacon identifier BEFORE custom id
                item = NBTEditor.set(item, itemID, NBTEditor.CUSTOM_DATA, "lsc.beacon.tier");

                // recipe items are neither bound nor given an id
                if (!boundToPlayer[2].equalsIgnoreCase("recipe")) {
                    // set lsc.beacon.bound nbt tag
                    item = NBTEditor.set(item, boundToPlayer[1], NBTEditor.CUSTOM_DATA, "lsc.beacon.bound");

                }

                if (!boundToPlayer[2].equalsIgnoreCase("recipe")) {
                    // give the beacon a random id
                    item = NBTEditor.set(item, RandomStringUtils.randomAlphanumeric(32).toUpperCase(), NBTEditor.CUSTOM_DATA, "lsc.beacon.id");

                }

            }

        } catch (Exception e){
            NDebug.print("ENDED UP IN ITEMBUILDER EXCEPTION");
            e.printStackTrace();
        }

        return item;
    }

}
