// Stand-in for the 1.15.2 server internals (v1_15_R1, Spigot names): what hurts an entity (the attacking Bukkit entity, or none).
package net.minecraft.server.v1_15_R1;

public class DamageSource {
    private final org.bukkit.entity.Entity attacker;

    public DamageSource(org.bukkit.entity.Entity attacker) {
        this.attacker = attacker;
    }

    public org.bukkit.entity.Entity getAttacker() { return attacker; }
}
