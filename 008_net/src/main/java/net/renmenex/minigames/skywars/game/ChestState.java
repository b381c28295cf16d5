package net.renmenex.minigames.skywars.game;

/**
 * How often the chests have been refilled in this game; the chest tables follow it.
 */
public enum ChestState {
    START,
    FILLED_ONCE,
    FILLED_TWICE
}
