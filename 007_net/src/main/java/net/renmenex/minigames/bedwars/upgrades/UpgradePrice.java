/*
 * Holds an unchangeable pair: a currency and the amount of it an upgrade costs.
 */
package net.renmenex.minigames.bedwars.upgrades;

import net.syneren.minigames.bedwars.core.shop.Currency;

public class UpgradePrice {

    private final Currency currency;
    private final int amount;

    public UpgradePrice(Currency currency, int amount) {
        this.currency = currency;
        this.amount = amount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public int getAmount() {
        return amount;
    }
}
