package me.meldaren.pvpmanager;

/**
 * Plain holder. The builder constructor copies references, so the NpcProfile is shared with the
 * builder, not duplicated.
 */
public final class NpcDefinition {
    public String name;
    public NpcProfile data;

    public NpcDefinition() {
    }

    /**
     * Creates a new NpcDefinition using the builder's values.
     * To get a builder holding this definition's values, use copyData.
     * @param builder the builder to copy the values from
     */
    public NpcDefinition(final NpcBuilder builder) {
        this.name = builder.name;
        this.data = builder.profile;
    }

    public NpcBuilder copyData() {
        return new NpcBuilder(this);
    }

}
