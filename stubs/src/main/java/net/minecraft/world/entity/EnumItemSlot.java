// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): an entity's equipment slots.
package net.minecraft.world.entity;

public enum EnumItemSlot { MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD }
