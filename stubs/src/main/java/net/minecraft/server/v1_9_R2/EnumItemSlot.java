// Stand-in for the 1.9.4 server internals (v1_9_R2, Spigot names): an entity's equipment slots.
package net.minecraft.server.v1_9_R2;

public enum EnumItemSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
