package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type;

import org.bukkit.Location;

/** What is shown where a player broke a bed. */
public abstract class BedDestroy {

    public abstract int getId();

    public abstract String getName();

    public abstract void run(Location bed);
}
