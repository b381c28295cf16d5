// Stand-in for the 1.13.2 server internals (v1_13_R2, Spigot names): how a walking entity finds its way.
package net.minecraft.server.v1_13_R2;

public class PathfinderNormal {
}
