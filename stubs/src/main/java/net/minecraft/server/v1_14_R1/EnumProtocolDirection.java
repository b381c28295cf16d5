// Stand-in for the 1.14.4 server internals (v1_14_R1, Spigot names): the direction of a connection.
package net.minecraft.server.v1_14_R1;

public enum EnumProtocolDirection { SERv1_14_R1BOUND, CLIENTBOUND }
