// Stand-in for the 1.14.4 server internals (v1_14_R1, Spigot names): how a walking entity finds its way.
package net.minecraft.server.v1_14_R1;

public class PathfinderNormal {
}
