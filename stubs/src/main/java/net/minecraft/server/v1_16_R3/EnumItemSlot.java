// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): an entity's equipment slots.
package net.minecraft.server.v1_16_R3;

public enum EnumItemSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
