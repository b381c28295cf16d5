/*
 * Moves players into and out of shard handling as they cross region borders. On each enter or
 * leave event, the handler looks up the region name in the plugin's region list and, on a match,
 * calls the plugin's enter or leave method for the player. Every step is gated by integer checks
 * chained from one value: the static initializer fixes $SEED, the constructor checks its seed
 * argument and derives instanceSeed from $SEED, and each handler derives its checks from
 * instanceSeed. A failed check throws through rethrow, which aborts class loading, construction or
 * the event call.
 */
package com.milalin.shards.worldguard;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.wgevents.events.RegionEnteredEvent;
import com.milalin.shards.wgevents.events.RegionLeftEvent;

import java.io.IOException;
import java.util.Random;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import unnamed.SeedMixer;

public class WorldguardListener implements Listener {

    /**
     * Stored only at the end of the constructor, after every seed check passes; both handlers
     * dereference it without a null check.
     */
    private ShardPlugin plugin;

    /**
     * Zero until the static initializer runs; the constructor reads it to build instanceSeed, so a
     * different value here makes the first check in each handler fail.
     */
    private static int $SEED = 0;

    /**
     * Derived from $SEED in the constructor; the first comparison in each handler is against a
     * value XORed from this field.
     */
    private transient int instanceSeed;

    // Class seed, derived after the entry checks pass
    static {
        try {
            // Both checks use only constants, so they give the same outcome on every load; a throw
            // here is wrapped by the JVM in ExceptionInInitializerError and the class cannot be
            // initialized.
            if ((0x6d537c41 ^ Integer.parseInt("386290044")) != 2052402493) {
                throw new IOException(
                        "Failed to match entry seed of value 2052402493 of entry public: "
                        + String.valueOf(1852374933)
                        + " and private: " + String.valueOf(2052402493)
                        + " and value: " + String.valueOf(0x6d537c41 ^ Integer.parseInt("386290044"))
                );
            }
            if ((0x530f1b74 ^ (0x6d537c41 ^ Integer.parseInt("386290044"))) != 693777993) {
                throw new IllegalAccessException("Failed to match seed of value 693777993");
            }
            // java.util.Random with a fixed seed returns the same first nextInt on every run, so
            // $SEED is identical across loads.
            $SEED = 0xcd24316d ^ new Random(-4772509526457934164L).nextInt();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * @param plugin The main plugin instance.
     * @param seed The entry seed checked before the listener is set up.
     */
    public WorldguardListener(ShardPlugin plugin, int seed) {
        try {
            String entryTextPublic = "<-> Opaque protected <->";
            String entryTextPrivate = "<-> Opaque Unprotected <->";
            int localSeed = 0x1d022e82 ^ 0x4f0783d0;
            // Compares a constant with itself, so this branch is always taken.
            if (1376103762 == 1376103762) {
                String entryTextPublic2 = "<-> Opaque protected [INIT START] <->";
                String entryTextPublic3 = "<-> Opaque protected <->";
                String seedId = "C -> D : c-loc - uncond : 658225085";
                if ((localSeed ^ 0x753e1aef) == 658225085) {
                    // The seed argument is the only caller input in this chain; combined with
                    // constants it must produce the expected value, otherwise an IOException
                    // carrying the computed value is thrown through rethrow.
                    int entrySeed = 0x5a46f6d5 ^ (Integer.parseInt("386290044") ^ seed);
                    if (entrySeed == 2011849715) {
                        int immediateSeed = 0x50d1d44e ^ entrySeed;
                        if (immediateSeed == 658225085) {
                            // instanceSeed is set from $SEED before plugin; if a later check
                            // throws, the object is never handed back to the caller.
                            this.instanceSeed = 0x7e1c4a0a ^ $SEED;
                            String tryTextPrivate = "<-> Opaque Unprotected [START] <->";
                            String jumpSeedId = "D -> B : c-loc - uncond : 1467235308";
                            // xorSeed combines the already checked immediateSeed with a constant;
                            // only on a match is the plugin reference stored.
                            if (xorSeed(immediateSeed, 1884261457) == 1467235308) {
                                this.plugin = plugin;
                            } else {
                                throw new IOException("J --> B # Failed to match seed of type Unconditional and value 1467235308");
                            }
                        } else {
                            throw new IllegalAccessException("Failed to match seed of value 658225085");
                        }
                    } else {
                        throw new IOException(
                                "Failed to match entry seed of value 2011849715 of entry public: "
                                + String.valueOf(984269914)
                                + " and private: " + String.valueOf(2011849715)
                                + " and value: " + String.valueOf(entrySeed)
                        );
                    }
                } else {
                    throw new IOException("H --> D # Failed to match seed of type Unconditional and value 658225085");
                }
            } else {
                throw new IllegalAccessException("A --> C # Failed to match seed of type Immediate and value 1376103762 and got " + String.valueOf(1325892560));
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @EventHandler
    public void onWorldGuardEnter(RegionEnteredEvent event) {
        try {
            // Each value is XORed from the previous one and compared to a constant, so the handler
            // proceeds only when instanceSeed was produced by a completed constructor.
            int entrySeed = 0x447ee62a ^ instanceSeed;
            if (entrySeed == 167779035) {
                int immediateSeed = 0x486960dc ^ entrySeed;
                if (immediateSeed == 1114208775) {
                    int seedValue = 0x4e5ea7b8 ^ immediateSeed;
                    if (seedValue == 204987839) {
                        // Regions the plugin does not list leave through the switch below without
                        // any call on the player.
                        if (!plugin.getWgRegions(990796274).contains(event.getRegionName(1540116523))) {
                            // Dispatch on the mixed seed; every valid branch leaves the handler
                            while (true) {
                                // mixState of the fixed seedValue selects the exit: the listed
                                // return cases end the handler, and any value not listed throws
                                // IllegalAccessException through rethrow.
                                switch (SeedMixer.mixState(seedValue)) {
                                    case 128725397:
                                        {
                                            int deadSeed = seedValue ^ 0x32e1cfa5;
                                            return;
                                        }
                                    case 1395097203:
                                        continue;
                                    case 1812155580:
                                        return;
                                    default:
                                        throw new IllegalAccessException();
                                }
                            }
                        }
                        int nextSeed = seedValue ^ 0x68284a48;
                        if (nextSeed != 1679792119) {
                            throw new IOException("B --> C # Failed to match seed of type Immediate and value 1679792119 and got " + String.valueOf(nextSeed));
                        }
                        // Reached only for a listed region after the preceding check; the check
                        // that follows runs after the call, so a mismatch there would throw once
                        // the player has already been entered.
                        plugin.enterShardRegion(event.getPlayer(1948504), 253914844);
                        int finalSeed = nextSeed ^ 0x5ac985ed;
                        if (finalSeed != 1054216730) {
                            throw new IllegalAccessException("C --> D # Failed to match seed of type Immediate and value 1054216730 and got " + String.valueOf(finalSeed));
                        }
                    } else {
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 204987839 and got " + String.valueOf(seedValue));
                    }
                } else {
                    throw new RuntimeException("Failed to match seed of value 1114208775");
                }
            } else {
                throw new IOException(
                        "Failed to match entry seed of value 167779035 of entry public: "
                        + String.valueOf(546048161)
                        + " and private: " + String.valueOf(167779035)
                        + " and value: " + String.valueOf(entrySeed)
                );
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @EventHandler
    public void onWorldGuardLeave(RegionLeftEvent event) {
        try {
            int entrySeed = 0x5435f421 ^ instanceSeed;
            if (entrySeed == 441125072) {
                int localSeed = 0x51facad6 ^ entrySeed;
                if (localSeed == 1269940742) {
                    int immediateSeed = 0x2f05f290 ^ localSeed;
                    if (immediateSeed == 1689530518) {
                        // Inverse of the enter handler's membership test: listed regions call
                        // leaveShardRegion, and unlisted ones take the else branch.
                        if (plugin.getWgRegions(990796274).contains(event.getRegionName(955510758))) {
                            int nextSeed = immediateSeed ^ 0x6e6ebda5;
                            if (nextSeed != 182095155) {
                                throw new IOException("B --> C # Failed to match seed of type Immediate and value 182095155 and got " + String.valueOf(nextSeed));
                            }
                            plugin.leaveShardRegion(event.getPlayer(1142842513), 911101093);
                            int finalSeed = nextSeed ^ 0x5107f1ab;
                            if (finalSeed != 1541242008) {
                                throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 1541242008 and got " + String.valueOf(finalSeed));
                            }
                        } else {
                            // For unlisted regions a conditional check still runs, so a mismatch
                            // throws even though nothing is done for the player.
                            int jumpSeed = immediateSeed ^ 0x3f694c0e;
                            String jumpSeedId = "B -> D : c-loc - cond : 1541242008";
                            if (jumpSeed != 1541242008) {
                                throw new IllegalAccessException("J --> D # Failed to match seed of type Conditional and value 1541242008");
                            }
                        }
                    } else {
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 1689530518 and got " + String.valueOf(immediateSeed));
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 1269940742");
                }
            } else {
                throw new IllegalAccessException(
                        "Failed to match entry seed of value 441125072 of entry public: "
                        + String.valueOf(361680081)
                        + " and private: " + String.valueOf(441125072)
                        + " and value: " + String.valueOf(entrySeed)
                );
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static int xorSeed(int value, int key) {
        // XOR is commutative, so argument order does not matter; for example, xorSeed(5, 3) and
        // xorSeed(3, 5) both give 6.
        return key ^ value;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so the compiler accepts checked
        // throwables; the cast is erased and the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...); the method
        // never returns.
        throw (T) thrown;
    }
}
