package me.meldaren.pvpmanager;

import org.bukkit.entity.Player;

/** A hook whose plug-in disguises players; a player tagged in combat is undisguised. */
public interface DisguiseProvider {

	boolean isDisguised(Player player);

	void undisguise(Player player);
}
