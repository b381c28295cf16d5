/*
 * Maps integer ids to cosmetic objects of any kind in one HashMap. The typed register overloads
 * each store the object under its own getId() through the plain register. The constructor stores
 * the two defaults before anything else, so a later register with id 0 or 700 replaces them.
 * Lookups by class give null when the id holds another kind. Kill message and shop keeper lookups
 * then fall back to their defaults, while kill effect lookups do not.
 */
package net.fenvolix.minigames.ingamecosmetics;

import java.util.HashMap;
import java.util.Map;

import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.BedDestroy;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.FireballTrail;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillEffect;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.KillMessage;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.ProjectileTrail;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.ShopKeeperSkin;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type.WoodType;
import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.util.KillType;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

/**
 * The in-game cosmetics a game knows, by id. The defaults are there from the start: kill message 0 and the
 * villager shop keeper 700; a game's manager registers its own on top.
 */
public class IngameCosmeticsManager {

    public static final int DEFAULT_KILL_MESSAGE = 0;
    public static final int DEFAULT_SHOP_KEEPER = 700;

    /**
     * All kinds share one id space. For example, a kill effect registered under 0 replaces the
     * default kill message, and getById(0, KillMessage.class) then gives null.
     */
    private final Map<Integer, Object> cosmetics = new HashMap<>();

    public IngameCosmeticsManager() {
        register(DEFAULT_KILL_MESSAGE, new KillMessage(DEFAULT_KILL_MESSAGE, "Default")
                .addMessages(KillType.PLAYER, "%s &7was killed by %s&7.")
                .addMessages(KillType.SHOT, "%s &7was shot by %s&7.")
                .addMessages(KillType.SUICIDE, "%s &7died.")
                .addMessages(KillType.BED, "%s &7was destroyed by %s&7!"));
        // ShopKeeperSkin is abstract, so the default skin is an anonymous subclass that only
        // spawns the plain villager.
        register(DEFAULT_SHOP_KEEPER, new ShopKeeperSkin() {
            @Override
            public int getId() {
                return DEFAULT_SHOP_KEEPER;
            }

            @Override
            public String getName() {
                return "Villager";
            }

            @Override
            public LivingEntity spawnShopKeeper(Location location) {
                return spawnDefaultShopKeeper(location);
            }
        });
    }

    /**
     * put replaces whatever was under the id without any check, whatever its kind.
     */
    public void register(int id, Object cosmetic) {
        cosmetics.put(id, cosmetic);
    }

    public void register(KillMessage message) {
        register(message.getId(), message);
    }

    public void register(KillEffect effect) {
        register(effect.getId(), effect);
    }

    public void register(ShopKeeperSkin skin) {
        register(skin.getId(), skin);
    }

    public void register(BedDestroy effect) {
        register(effect.getId(), effect);
    }

    public void register(ProjectileTrail trail) {
        register(trail.getId(), trail);
    }

    public void register(FireballTrail trail) {
        register(trail.getId(), trail);
    }

    public void register(WoodType wood) {
        register(wood.getId(), wood);
    }

    public Object getById(int id) {
        return cosmetics.get(id);
    }

    /** The cosmetic of the id if it is of the class, else null. */
    public <T> T getById(int id, Class<T> type) {
        Object cosmetic = cosmetics.get(id);
        // isInstance is false for null, so an unknown id and an id of another kind both give null.
        // For example, id 700 asked for as a KillMessage gives null.
        return type.isInstance(cosmetic) ? type.cast(cosmetic) : null;
    }

    public KillMessage getKillMessageById(int id) {
        KillMessage message = getById(id, KillMessage.class);
        // This fallback is itself null if id 0 has been re-registered with something that is not a
        // KillMessage.
        return message != null ? message : getById(DEFAULT_KILL_MESSAGE, KillMessage.class);
    }

    public ShopKeeperSkin getShopKeeperById(int id) {
        ShopKeeperSkin skin = getById(id, ShopKeeperSkin.class);
        // Same fallback rule with id 700; it gives null only if that id no longer holds a
        // ShopKeeperSkin.
        return skin != null ? skin : getById(DEFAULT_SHOP_KEEPER, ShopKeeperSkin.class);
    }

    public KillEffect getKillEffectById(int id) {
        // No fallback here, so an unknown id gives null and callers must check for it.
        return getById(id, KillEffect.class);
    }

    public Map<Integer, Object> getCosmetics() {
        // This is the live map, not a copy, so changes made through it bypass register and affect
        // every lookup.
        return cosmetics;
    }
}
