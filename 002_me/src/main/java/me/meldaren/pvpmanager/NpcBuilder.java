package me.meldaren.pvpmanager;

/** Holds an NpcDefinition's values while they are changed (NpcDefinition.copyData). */
public final class NpcBuilder {

	public String name;
	public NpcProfile profile;

	public NpcBuilder(final NpcDefinition definition) {
		this.name = definition.name;
		this.profile = definition.data;
	}
}
