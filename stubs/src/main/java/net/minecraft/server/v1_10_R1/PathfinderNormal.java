// Stand-in for the 1.10.2 server internals (v1_10_R1, Spigot names): how a walking entity finds its way.
package net.minecraft.server.v1_10_R1;

public class PathfinderNormal {
}
