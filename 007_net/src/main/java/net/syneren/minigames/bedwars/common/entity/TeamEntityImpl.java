/*
 * Pairs a team mob's Bukkit entity with the BedWars team it fights for; both are set once in the
 * constructor and only read afterwards.
 */
package net.syneren.minigames.bedwars.common.entity;

import net.renmenex.minigames.bedwars.team.BedWarsTeam;

import org.bukkit.entity.Entity;

public class TeamEntityImpl implements TeamEntity {

    private final Entity entity;
    private final BedWarsTeam team;

    public TeamEntityImpl(Entity entity, BedWarsTeam team) {
        this.entity = entity;
        this.team = team;
    }

    @Override
    public Entity getEntity() {
        return entity;
    }

    public BedWarsTeam getTeam() {
        return team;
    }
}
