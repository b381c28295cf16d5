// Stand-in for the server internals of 1.20.2 and later (Spigot names): a client's settings; a() the defaults.
package net.minecraft.server.level;

public class ClientInformation {

    public static ClientInformation a() { return new ClientInformation(); }
}
