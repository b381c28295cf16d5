// Stand-in for the 1.8 server internals (v1_8_R3): the direction of a connection.
package net.minecraft.server.v1_8_R3;

public enum EnumProtocolDirection { SERVERBOUND, CLIENTBOUND }
