// Stand-in for the 1.20.1 server internals (v1_20_R1, Spigot names): a path finder over a node evaluator, to a greatest number of nodes.
package net.minecraft.world.level.pathfinder;

public class Pathfinder {
    private final PathfinderNormal evaluator;
    private final int maxNodes;

    public Pathfinder(PathfinderNormal evaluator, int maxNodes) {
        this.evaluator = evaluator;
        this.maxNodes = maxNodes;
    }
}
