package net.fenvolix.minigames.core.addons.halloween;

import java.time.LocalDate;
import java.time.Month;

import net.fenvolix.minigames.api.user.types.GameUser;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Utils;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/** The Halloween pumpkins found in games (in October); each kind is worth some coins to the one who hands it in. */
public enum SpookyPumpkin {
    COMMON("&aCommon Spooky Pumpkin", 1),
    EPIC("&5Epic Spooky Pumpkin", 3),
    UNIQUE("&6Unique Spooky Pumpkin", 5),
    CRAZY("&cCrazy Spooky Pumpkin", 10);

    private final String name;
    private final int coins;

    SpookyPumpkin(String name, int coins) {
        this.name = name;
        this.coins = coins;
    }

    public static boolean isHalloweenEnabled() {
        return LocalDate.now().getMonth() == Month.OCTOBER;
    }

    /** The kind whose item carries this display name, or null. */
    public static SpookyPumpkin fromName(String displayName) {
        if (displayName == null) return null;
        String stripped = Utils.strip(displayName);
        for (SpookyPumpkin pumpkin : values()) {
            if (Utils.strip(pumpkin.name).equals(stripped)) return pumpkin;
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public int getCoins() {
        return coins;
    }

    public ItemStack getDrop() {
        return new ItemBuilder(Material.PUMPKIN).setName(name).toItemStack();
    }

    /** Rewards the user for the pumpkins handed in. */
    public void addRewardUser(GameUser user, int amount) {
        user.addCoinsGame(coins * amount, false);
        user.msg("&6+" + (coins * amount) + " coins &7for " + amount + "x " + name);
    }
}
