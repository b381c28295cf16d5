// Stand-in for the 1.15.2 server internals (v1_15_R1, Spigot names): the direction of a connection.
package net.minecraft.server.v1_15_R1;

public enum EnumProtocolDirection { SERv1_15_R1BOUND, CLIENTBOUND }
