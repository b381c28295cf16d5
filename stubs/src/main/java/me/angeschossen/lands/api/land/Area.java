// Stand-in for the Lands API's Area: a claimed area of a land.
package me.angeschossen.lands.api.land;

public class Area {
    private final String land;

    public Area(String land) { this.land = land; }

    public String getLandName() { return land; }
}
