package net.syneren.minigames.bedwars.common.entity;

import org.bukkit.entity.Entity;

/**
 * A mob that fights for a team (golem, silverfish), kept in the entity's metadata under TEAM_ENTITY_META_DATA.
 */
public interface TeamEntity {

    String TEAM_ENTITY_META_DATA = "team-entity";

    Entity getEntity();
}
