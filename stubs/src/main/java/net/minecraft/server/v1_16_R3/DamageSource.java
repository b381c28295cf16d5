// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): what hurts an entity (the attacking Bukkit entity, or none).
package net.minecraft.server.v1_16_R3;

public class DamageSource {
    private final org.bukkit.entity.Entity attacker;

    public DamageSource(org.bukkit.entity.Entity attacker) {
        this.attacker = attacker;
    }

    public org.bukkit.entity.Entity getAttacker() { return attacker; }
}
