package me.meldaren.pvpmanager;

/** Why a hit between two players is not allowed; a ProtectionProvider may let it through. */
public enum ProtectionResult {
	/** The attacker or the target stands where a region hook allows no PvP. */
	REGION
}
