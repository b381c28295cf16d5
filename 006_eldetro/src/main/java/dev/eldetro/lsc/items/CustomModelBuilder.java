package dev.eldetro.lsc.items;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.config.CommentedConfiguration;
import com.cryptomorin.xseries.XEnchantment;
import dev.eldetro.maven.nbteditor.NBTEditor;
import dev.eldetro.niridiumcolorapi.IridiumColorAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CustomModelBuilder {

    /**
     * Builds an item with all of the provided arguments.
     * @param configuration is the configuration that the @param path will be read from
     * @param path is the path that will be followed in order to get the item settings
     * @param modelData is a single integer value to point towards resource pack models
     * @return ItemStack
     */
    public static ItemStack buildItem(LifestealCore instance, CommentedConfiguration configuration, String path, int modelData, String... objects) {
        ItemStack item = new ItemStack(Material.AIR);

        try {
            //  check if applied item is a skull
            if (configuration.getString(path + ".material").startsWith("CUSTOM_SKULL")) {
                item = NBTEditor.getHead("http://textures.minecraft.net/texture/" + configuration.getString(path + ".material").split("-")[1]);
            } else item = new ItemStack(Material.valueOf(configuration.getString(path + ".material")));
            //  initiate item meta and set item name
            final ItemMeta itemMeta = item.getItemMeta();
            itemMeta.setDisplayName(IridiumColorAPI.process(configuration.getString(path + ".name")));

            //  create new string list to add process items in
            List<String> processedLore = new ArrayList<>();

            //  process lore line by line
            for (String loreLine : configuration.getStringList(path + ".lore")) {
                processedLore.add(IridiumColorAPI.process(loreLine));
            }

            itemMeta.setLore(processedLore);

            if (configuration.getBoolean(path + ".glow")) {
                itemMeta.addEnchant(Objects.requireNonNull(XEnchantment.matchXEnchantment("DURABILITY").get().getEnchant()), 1, true);
                itemMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
            }

            itemMeta.setCustomModelData(modelData);

            for (String flag : configuration.getStringList(path + ".itemFlags")) itemMeta.addItemFlags(ItemFlag.valueOf(flag));

            item.setDurability((short) configuration.getInt(path + ".materialData"));

            item.setItemMeta(itemMeta);

        } catch (Exception e){
            LifestealCore.getInstance().getNHandler().getMessageFeedbackHandler().sendConsoleMessage("ERROR_ITEM", LifestealCore.getInstance().prefix, path);
            e.printStackTrace();
        }

        return item;
    }

}
