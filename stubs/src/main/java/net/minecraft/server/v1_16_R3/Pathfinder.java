// Stand-in for the 1.16.5 server internals (v1_16_R3, Spigot names): a path finder over a node evaluator (to a greatest number of nodes, from 1.14).
package net.minecraft.server.v1_16_R3;

public class Pathfinder {
    private final PathfinderNormal evaluator;
    private final int maxNodes;

    public Pathfinder(PathfinderNormal evaluator) {
        this(evaluator, 200);
    }

    public Pathfinder(PathfinderNormal evaluator, int maxNodes) {
        this.evaluator = evaluator;
        this.maxNodes = maxNodes;
    }
}
