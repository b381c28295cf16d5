// Stand-in for the 1.9.4 server internals (v1_9_R2, Spigot names): a path finder over a node evaluator (to a greatest number of nodes, from 1.14).
package net.minecraft.server.v1_9_R2;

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
