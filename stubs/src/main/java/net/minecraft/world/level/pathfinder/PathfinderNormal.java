// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): how a walking entity finds its way.
package net.minecraft.world.level.pathfinder;

public class PathfinderNormal {
}
