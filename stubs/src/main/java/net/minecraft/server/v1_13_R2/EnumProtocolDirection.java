// Stand-in for the 1.13.2 server internals (v1_13_R2, Spigot names): the direction of a connection.
package net.minecraft.server.v1_13_R2;

public enum EnumProtocolDirection { SERv1_13_R2BOUND, CLIENTBOUND }
