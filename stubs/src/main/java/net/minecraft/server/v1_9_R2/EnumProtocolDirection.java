// Stand-in for the 1.9.4 server internals (v1_9_R2, Spigot names): the direction of a connection.
package net.minecraft.server.v1_9_R2;

public enum EnumProtocolDirection { SERv1_9_R2BOUND, CLIENTBOUND }
