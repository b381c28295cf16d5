// Stand-in for the 1.11.2 server internals (v1_11_R1, Spigot names): what hurts an entity (the attacking Bukkit entity, or none).
package net.minecraft.server.v1_11_R1;

public class DamageSource {
    private final org.bukkit.entity.Entity attacker;

    public DamageSource(org.bukkit.entity.Entity attacker) {
        this.attacker = attacker;
    }

    public org.bukkit.entity.Entity getAttacker() { return attacker; }
}
