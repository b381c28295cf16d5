// Stand-in for the 1.9.4 server internals (v1_9_R2, Spigot names): how a walking entity finds its way.
package net.minecraft.server.v1_9_R2;

public class PathfinderNormal {
}
