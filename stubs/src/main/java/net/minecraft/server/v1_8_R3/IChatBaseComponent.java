// Stand-in for the 1.8 server internals (v1_8_R3): a chat message (a disconnect's reason).
package net.minecraft.server.v1_8_R3;

public interface IChatBaseComponent {
}
