// Stand-in for the Bukkit API's FireworkMeta: a firework rocket's bursts and power (standin.ItemMetaImpl implements it).
package org.bukkit.inventory.meta;

import java.util.List;

import org.bukkit.FireworkEffect;

public interface FireworkMeta extends ItemMeta {
    void addEffect(FireworkEffect effect);

    List<FireworkEffect> getEffects();

    int getEffectsSize();

    void clearEffects();

    int getPower();

    void setPower(int power);
}
