// Stand-in for the 1.11.2 server internals (v1_11_R1, Spigot names): the direction of a connection.
package net.minecraft.server.v1_11_R1;

public enum EnumProtocolDirection { SERv1_11_R1BOUND, CLIENTBOUND }
