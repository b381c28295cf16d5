/*
 * Converts one quick-buy choice to and from a JSON object that holds only the shop id and item id,
 * for example {"shop":3,"item":5}. Reading resolves both ids back to live Shop and ShopItem
 * objects.
 */
package net.syneren.minigames.bedwars.core.shop.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.syneren.minigames.bedwars.core.shop.Shop;
import net.syneren.minigames.bedwars.core.shop.ShopItem;

public class QuickBuyTypeAdapter implements JsonSerializer<QuickBuyItemPair>,
        JsonDeserializer<QuickBuyItemPair> {

    @Override
    public QuickBuyItemPair deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        // Anything other than a JSON object, or an id pair that no longer resolves to a shop or an
        // item, yields null instead of throwing.
        if (!(element instanceof JsonObject)) return null;

        JsonObject object = element.getAsJsonObject();

        Shop shop = Shop.getFromId(object.get("shop").getAsInt());
        if (shop == null) return null;

        ShopItem item = shop.getItemById(object.get("item").getAsInt());
        if (item == null) return null;

        return new QuickBuyItemPair(shop, item);
    }

    @Override
    public JsonElement serialize(QuickBuyItemPair pair, Type type, JsonSerializationContext context) {
        Shop shop = pair.getShop();
        // A pair missing either half is written as JSON null rather than as a partial object.
        if (shop == null) return JsonNull.INSTANCE;

        ShopItem item = pair.getItem();
        if (item == null) return JsonNull.INSTANCE;

        JsonObject object = new JsonObject();
        object.addProperty("shop", shop.getId());
        object.addProperty("item", item.getId());

        return object;
    }
}
