package me.meldaren.pvpmanager;

import org.bukkit.entity.Player;

/** A hook that may let a hit through a protection. */
public interface ProtectionProvider {

	boolean bypassesProtection(Player attacker, Player target, ProtectionResult result);
}
