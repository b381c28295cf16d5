// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): the direction of a connection.
package net.minecraft.server.v1_16_R3;

public enum EnumProtocolDirection { SERv1_16_R3BOUND, CLIENTBOUND }
