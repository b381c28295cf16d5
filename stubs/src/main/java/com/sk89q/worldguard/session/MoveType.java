// Stand-in for WorldGuard's MoveType: how a player got from one place to another.
package com.sk89q.worldguard.session;

public enum MoveType {
    RESPAWN, EMBARK, MOVE, TELEPORT, RIDE, OTHER_NON_CANCELLABLE, OTHER_CANCELLABLE
}
