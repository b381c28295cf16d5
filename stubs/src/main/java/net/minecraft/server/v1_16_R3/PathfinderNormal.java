// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): how a walking entity finds its way.
package net.minecraft.server.v1_16_R3;

public class PathfinderNormal {
}
