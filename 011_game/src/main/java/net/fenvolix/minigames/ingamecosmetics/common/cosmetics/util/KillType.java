package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.util;

/** What a kill message tells of: a bed broken, a player killed (hit or shot), or a death with no killer. */
public enum KillType {
    BED,
    PLAYER,
    SHOT,
    SUICIDE
}
