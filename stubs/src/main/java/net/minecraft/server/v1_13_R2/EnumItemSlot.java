// Stand-in for the 1.13.2 server internals (v1_13_R2, Spigot names): an entity's equipment slots.
package net.minecraft.server.v1_13_R2;

public enum EnumItemSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
