// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): the direction of a connection (a: to the server, b: to the client).
package net.minecraft.network.protocol;

public enum EnumProtocolDirection { a, b }
