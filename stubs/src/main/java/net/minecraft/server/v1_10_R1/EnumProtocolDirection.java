// Stand-in for the 1.10.2 server internals (v1_10_R1, Spigot names): the direction of a connection.
package net.minecraft.server.v1_10_R1;

public enum EnumProtocolDirection { SERv1_10_R1BOUND, CLIENTBOUND }
