// Stand-in for the 1.12.2 server internals (v1_12_R1, Spigot names): the direction of a connection.
package net.minecraft.server.v1_12_R1;

public enum EnumProtocolDirection { SERv1_12_R1BOUND, CLIENTBOUND }
