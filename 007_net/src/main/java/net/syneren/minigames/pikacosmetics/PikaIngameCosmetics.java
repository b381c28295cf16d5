/*
 * Registers this server's in-game cosmetics with the inherited manager. All registration happens
 * in the constructor, so the cosmetics are known as soon as an instance exists. It registers
 * fifteen cosmetics: eleven kill effects (five of them seasonal), one kill message, one bed
 * destroy effect, one shop keeper skin and one wood type.
 */
package net.syneren.minigames.pikacosmetics;

import net.syneren.minigames.pikacosmetics.beddestroy.seasonal.easter.BunniesDestroyEffect;
import net.syneren.minigames.pikacosmetics.killeffects.ExplosionKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.LaughingKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.LightningKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.LoveKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.RipSignKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.SquidLauncherKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.seasonal.easter.EasterEggKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.seasonal.guild.BloodKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.seasonal.guild.MelonBannerKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.seasonal.guild.SwordKillEffect;
import net.syneren.minigames.pikacosmetics.killeffects.seasonal.halloween.GhostKillEffect;
import net.syneren.minigames.pikacosmetics.killmessages.StatisticKillMessage;
import net.syneren.minigames.pikacosmetics.shopkeeper.VillagerShopKeeperSkin;
import net.syneren.minigames.pikacosmetics.woodtype.OakWoodType;
import net.fenvolix.minigames.ingamecosmetics.IngameCosmeticsManager;

/**
 * The cosmetics of this server: its kill effects, kill message, bed destroy effect, shop keeper and wood.
 */
public class PikaIngameCosmetics extends IngameCosmeticsManager {

    /**
     * Each cosmetic is known by its getId value, such as 401 for Bunnies, 700 for the villager
     * keeper and 901 for oak wood; a player's stored cosmetics JSON refers to these ids.
     */
    public PikaIngameCosmetics() {
        register(new ExplosionKillEffect());
        register(new LaughingKillEffect());
        register(new LightningKillEffect());
        register(new LoveKillEffect());
        register(new RipSignKillEffect());
        register(new SquidLauncherKillEffect());
        // Seasonal effects are registered together with the plain ones; nothing here limits them
        // to a date.
        register(new EasterEggKillEffect());
        register(new BloodKillEffect());
        register(new MelonBannerKillEffect());
        register(new SwordKillEffect());
        register(new GhostKillEffect());
        register(new StatisticKillMessage());
        register(new BunniesDestroyEffect());
        register(new VillagerShopKeeperSkin());
        register(new OakWoodType());
    }
}
