/*
 * Converts a player's full quick-buy layout, a map from mode name to slot-indexed QuickBuyItemPair
 * entries, to and from one JSON object. Each mode becomes a key whose value is an array of {shop,
 * item, slot} objects; reading turns that array back into a slot map, resolving ids through
 * Shop.getFromId and getItemById. The slot travels inside each element, so array order carries no
 * meaning.
 */
package net.syneren.minigames.bedwars.core.shop.gson.pika;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;
import net.syneren.minigames.bedwars.core.shop.gson.QuickBuyItemPair;
import net.fenvolix.minigames.util.logging.Logger;

public class QuickBuyAdapter implements JsonDeserializer<Map<String, Map<Integer, QuickBuyItemPair>>>,
        JsonSerializer<Map<String, Map<Integer, QuickBuyItemPair>>> {

    @Override
    public JsonElement serialize(Map<String, Map<Integer, QuickBuyItemPair>> map, Type type,
                                 JsonSerializationContext jsonSerializationContext) {
        JsonObject shop = new JsonObject();

        for (Map.Entry<String, Map<Integer, QuickBuyItemPair>> entry : map.entrySet()) {
            String gameType = entry.getKey();
            Map<Integer, QuickBuyItemPair> buy = entry.getValue();

            // A mode with a null slot map is left out entirely rather than written as an empty
            // array.
            if (buy != null) {
                JsonArray shopItems = new JsonArray();

                for (Map.Entry<Integer, QuickBuyItemPair> pair : buy.entrySet()) {
                    JsonObject object = new JsonObject();

                    object.addProperty("shop", pair.getValue().getShop().getId());
                    object.addProperty("item", pair.getValue().getItem().getId());
                    object.addProperty("slot", pair.getKey());

                    shopItems.add(object);
                }

                shop.add(gameType, shopItems);
            }
        }

        return shop;
    }

    @Override
    public Map<String, Map<Integer, QuickBuyItemPair>> deserialize(JsonElement jsonElement, Type type,
                                                                   JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {

        Map<String, Map<Integer, QuickBuyItemPair>> quickbuys = new HashMap<>();

        if (jsonElement.isJsonObject()) {
            JsonObject object = jsonElement.getAsJsonObject();

            // Only the normal and op keys are read, so any other mode in the JSON is dropped; both
            // keys are always present in the result, empty when the JSON lacks them, while
            // non-object input returns an empty map.
            for (String mode : new String[]{"normal", "op"}) {
                quickbuys.putIfAbsent(mode, new HashMap<>());

                if (object.get(mode) != null) {
                    JsonArray shopItems = object.get(mode).getAsJsonArray();

                    for (JsonElement e : shopItems) {
                        // Preset to -1 so the log line shows which ids were read before a failure;
                        // a missing or non-numeric field, or any exception while resolving the
                        // ids, is caught, logged with the raw element and skipped so the rest of
                        // the array still loads.
                        int shopId = -1;
                        int itemId = -1;

                        try {
                            JsonObject shopitem = e.getAsJsonObject();
                            shopId = shopitem.get("shop").getAsInt();
                            itemId = shopitem.get("item").getAsInt();

                            Shop shop = Shop.getFromId(shopId);
                            ShopItem item = shop.getItemById(itemId);
                            // An unknown item id is skipped silently, without logging and before
                            // the slot is read.
                            if (item == null) continue;
                            int slot = shopitem.get("slot").getAsInt();

                            QuickBuyItemPair pair = new QuickBuyItemPair(shop, item);

                            // A repeated slot number overwrites the earlier entry, so the last
                            // matching element in the array wins.
                            quickbuys.get(mode).put(slot, pair);
                        } catch (Exception ex) {
                            Logger.log("Could not load shop item for " + mode + " mode. shopId: " + shopId + ", itemId: " + itemId);
                            Logger.log(e.toString());
                        }
                    }
                }
            }
        }

        return quickbuys;
    }
}
