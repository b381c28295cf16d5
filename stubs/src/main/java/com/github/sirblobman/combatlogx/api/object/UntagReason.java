// Stand-in for CombatLogX's UntagReason: why a player leaves combat.
package com.github.sirblobman.combatlogx.api.object;

public enum UntagReason { EXPIRE, KILLED, SELF_DEATH, ENEMY_DEATH, QUIT, KICK }
