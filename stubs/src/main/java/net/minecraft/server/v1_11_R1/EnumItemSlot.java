// Stand-in for the 1.11.2 server internals (v1_11_R1, Spigot names): an entity's equipment slots.
package net.minecraft.server.v1_11_R1;

public enum EnumItemSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
