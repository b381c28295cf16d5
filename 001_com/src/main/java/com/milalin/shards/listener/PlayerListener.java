/*
 * Bukkit event listener for a shard-reward plugin. It loads user data on join, and on quit it
 * leaves the shard region and unloads the user. On move it cancels a pending AFK teleport, and on
 * death it pays the killer shards. Every handler first recomputes a chain of XOR values from the
 * per-instance state field and compares each one with a fixed constant, throwing on any mismatch.
 * The constructor derives that state from the static seed and the key it is given, so handlers
 * depend on construction having completed. Each handler catches every Throwable and passes it to
 * rethrow, so errors leave the handler unchecked and unwrapped.
 */
package com.milalin.shards.listener;

import com.milalin.shards.ShardPlugin;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import unnamed.SeedMixer;

/**
 * Registered with Bukkit as a Listener. Its handlers share the plugin reference, the state value
 * and the lastKilled map, and they touch no other mutable state.
 */
public class PlayerListener implements Listener {
    /**
     * Owning plugin, used for config lookups, user loading and unloading, shard regions, the AFK
     * manager and payouts. It is assigned at the very end of the constructor's success path, so
     * every other constructor path throws before it is set.
     */
    private final ShardPlugin plugin;
    /**
     * Class-wide value computed once in the static initializer, then combined with the constructor
     * key's checks to produce each instance's state.
     */
    private static int seed;
    /**
     * Per-instance value that every handler and addKillNode XOR against their own constants before
     * doing any work. It is set only in the constructor, as the static seed XORed with a constant.
     * Being transient, it is left out of Java serialization.
     */
    private transient int state;

    static {
        // Runs once when the class loads. If either constant comparison fails, an IOException is
        // thrown and rethrown unchecked, which makes class initialization fail.
        try {
            do {
                if ((0x7fbdf75c ^ Integer.parseInt("1684619525")) == 466925145) {
                    if ((0x2ac3d814 ^ (0x7fbdf75c ^ Integer.parseInt("1684619525"))) == 823619149) {
                        // A Random built with a fixed seed yields the same first nextInt on every
                        // run, so seed is deterministic. It is that value XORed with a mask.
                        seed = new Random(-756182388583915609L).nextInt() ^ 0xa780ee6f;
                        break;
                    } else throw new IOException("Failed to match seed of value " + 823619149);
                } else
                    throw new IOException("Failed to match entry seed of value " + 466925145 + " of entry public: " + 417157659 + " and private: " + 466925145 + " and value: " + (0x7fbdf75c ^ Integer.parseInt("1684619525")));
            } while (false);
        } catch (Throwable thrown) {
            // Sends any failure out of the static block unchecked, since a static initializer
            // cannot declare checked exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Maps each killer's UUID to the UUID of the last player they were rewarded for killing. It is
     * created in the constructor and written only after a payout has been approved in onDeath.
     * Each killer has at most one entry, and a later reward overwrites it.
     */
    private HashMap<UUID, UUID> lastKilled;


    /**
     * Listener for when a player joins the server.
     *
     * @param event The event object for when a player joins the server.
     */
    @EventHandler
    public void onJoin(final PlayerJoinEvent event) {
        // The nested switches form a straight-line chain: each level XORs the previous value with
        // a new constant and continues only on one expected case, and any other value throws a
        // descriptive exception.
        try {
            do {
                if ((0x4a87a6f2 ^ state) == 157530450) {
                    switch (0x42426939 ^ (0x4a87a6f2 ^ state)) {
                        case 1260507243:
                            switch (0x76155940 ^ (0x42426939 ^ (0x4a87a6f2 ^ state))) {
                                case 1026853163:
                                    // The joining player is read only after the first two checks
                                    // have matched.
                                    final Player player = event.getPlayer();
                                    switch (0x72219b8d ^ (0x76155940 ^ (0x42426939 ^ (0x4a87a6f2 ^ state)))) {
                                        case 1326781094:
                                            // Loads the player's user data through the plugin,
                                            // passing a fixed int as the second argument as the
                                            // plugin's method expects. A final check follows, but
                                            // it runs after the load and cannot undo it.
                                            plugin.loadUser(player, 1871584367);
                                            break;
                                        default:
                                            throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value " + 1326781094 + " and got " + (0x72219b8d ^ (0x76155940 ^ (0x42426939 ^ (0x4a87a6f2 ^ state)))));
                                    }
                                    switch (0x405dc804 ^ (0x72219b8d ^ (0x76155940 ^ (0x42426939 ^ (0x4a87a6f2 ^ state))))) {
                                        case 256432802: {
                                            break;
                                        }
                                        default:
                                            throw new IOException("C --> D # Failed to match seed of type Immediate and value " + 256432802 + " and got " + (0x405dc804 ^ (0x72219b8d ^ (0x76155940 ^ (0x42426939 ^ (0x4a87a6f2 ^ state))))));
                                    }
                                    break;
                                default:
                                    throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value " + 1026853163 + " and got " + (0x76155940 ^ (0x42426939 ^ (0x4a87a6f2 ^ state))));
                            }
                            break;
                        default:
                            throw new IOException("Failed to match seed of value " + 1260507243);
                    }
                    break;
                } else
                    throw new IOException("Failed to match entry seed of value " + 157530450 + " of entry public: " + 508537094 + " and private: " + 157530450 + " and value: " + (0x4a87a6f2 ^ state));
            } while (false);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Listener for when a player quits the server.
     *
     * @param event The event object for when a player quits the server.
     */
    @EventHandler
    public void onQuit(final PlayerQuitEvent event) {
        // Same layered XOR checks as onJoin, with two plugin calls placed between them.
        try {
            do {
                if ((0x5c7a2c20 ^ state) == 530461568) {
                    switch (0x7cb7697a ^ (0x5c7a2c20 ^ state)) {
                        case 1663654650:
                            switch (0xf79b36 ^ (0x7cb7697a ^ (0x5c7a2c20 ^ state))) {
                                case 1675542988:
                                    final Player player = event.getPlayer();
                                    switch (0x5f8802ff ^ (0xf79b36 ^ (0x7cb7697a ^ (0x5c7a2c20 ^ state)))) {
                                        case 1012319027:
                                            // Runs before unloadUser, so the player's user data is
                                            // still loaded while they are removed from the shard
                                            // region.
                                            this.plugin.leaveShardRegion(player, 911101093);
                                            switch (0x71ad4c8c ^ (0x5f8802ff ^ (0xf79b36 ^ (0x7cb7697a ^ (0x5c7a2c20 ^ state))))) {
                                                case 1308331967:
                                                    // Unloads the user only after the region has been
                                                    // left. A failed check between the two calls would
                                                    // leave the player out of the region but still
                                                    // loaded.
                                                    this.plugin.unloadUser(player, 76010048);
                                                    switch (0x5cb930a9 ^ (0x71ad4c8c ^ (0x5f8802ff ^ (0xf79b36 ^ (0x7cb7697a ^ (0x5c7a2c20 ^ state)))))) {
                                                        case 289586966:
                                                            break;
                                                        default:
                                                            throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value " + 289586966 + " and got " + (0x5cb930a9 ^ (0x71ad4c8c ^ (0x5f8802ff ^ (0xf79b36 ^ (0x7cb7697a ^ (0x5c7a2c20 ^ state)))))));
                                                    }
                                                    break;
                                                default:
                                                    throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value " + 1308331967 + " and got " + (0x71ad4c8c ^ (0x5f8802ff ^ (0xf79b36 ^ (0x7cb7697a ^ (0x5c7a2c20 ^ state))))));
                                            }
                                            break;
                                        default:
                                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value " + 1012319027 + " and got " + (0x5f8802ff ^ (0xf79b36 ^ (0x7cb7697a ^ (0x5c7a2c20 ^ state)))));
                                    }
                                    break;
                                default:
                                    throw new IOException("A --> B # Failed to match seed of type Immediate and value " + 1675542988 + " and got " + (0xf79b36 ^ (0x7cb7697a ^ (0x5c7a2c20 ^ state))));
                            }
                            break;
                        default:
                            throw new IOException("Failed to match seed of value " + 1663654650);
                    }
                    break;
                } else
                    throw new IOException("Failed to match entry seed of value " + 530461568 + " of entry public: " + 2050247193 + " and private: " + 530461568 + " and value: " + (0x5c7a2c20 ^ state));
            } while (false);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /************************************
     * This event listener checks if a player has moved significantly.
     * If so, it cancels the player's pending AFK teleport.
     *************************************/
    @EventHandler
    public void onPlayerMove(final PlayerMoveEvent event) {
        // Fires on every player movement, so any work past the checks happens very often.
        try {
            do {
                if ((0x5f54251 ^ state) == 1175543281) {
                    switch (0x32a54b5a ^ (0x5f54251 ^ state)) {
                        case 1957959339:
                            switch (0x5e08dc91 ^ (0x32a54b5a ^ (0x5f54251 ^ state))) {
                                case 717015610:
                                    final Player player = event.getPlayer();
                                    switch (0x3188b552 ^ (0x5e08dc91 ^ (0x32a54b5a ^ (0x5f54251 ^ state)))) {
                                        case 456425320:
                                            // The AFK manager decides whether the movement counts
                                            // as significant. When it does not, the method returns
                                            // without cancelling anything.
                                            if (!this.plugin.getAfkManager().hasMovedSignificantly(player, 1496080115)) {
                                                while (true) {
                                                    // SeedMixer.mixState decides what happens to the
                                                    // value: two of its cases return, one spins the loop
                                                    // again, and any other result throws
                                                    // IllegalAccessException.
                                                    switch (SeedMixer.mixState(0x3188b552 ^ (0x5e08dc91 ^ (0x32a54b5a ^ (0x5f54251 ^ state))))) {
                                                        case 79015405:
                                                            return;
                                                        case 321172144:
                                                            continue;
                                                        case 363292153:
                                                            return;
                                                        default:
                                                            throw new IllegalAccessException();
                                                    }
                                                }
                                            } else {
                                                switch (0x46f3189b ^ (0x3188b552 ^ (0x5e08dc91 ^ (0x32a54b5a ^ (0x5f54251 ^ state))))) {
                                                    case 1573349363: {
                                                        // Significant movement cancels the player's pending
                                                        // AFK teleport. The check after the call cannot stop
                                                        // a cancellation that has already happened.
                                                        this.plugin.getAfkManager().cancelAFKTeleport(player, 741418490);
                                                        switch (0x72ee9092 ^ (0x46f3189b ^ (0x3188b552 ^ (0x5e08dc91 ^ (0x32a54b5a ^ (0x5f54251 ^ state)))))) {
                                                            case 791279457: {
                                                                break;
                                                            }
                                                            default:
                                                                throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value " + 791279457 + " and got " + (0x72ee9092 ^ (0x46f3189b ^ (0x3188b552 ^ (0x5e08dc91 ^ (0x32a54b5a ^ (0x5f54251 ^ state)))))));
                                                        }
                                                        break;
                                                    }
                                                    default:
                                                        throw new IOException("C --> D # Failed to match seed of type Immediate and value " + 1573349363 + " and got " + (0x46f3189b ^ (0x3188b552 ^ (0x5e08dc91 ^ (0x32a54b5a ^ (0x5f54251 ^ state))))));
                                                }
                                            }
                                            break;
                                        default:
                                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value " + 456425320 + " and got " + (0x3188b552 ^ (0x5e08dc91 ^ (0x32a54b5a ^ (0x5f54251 ^ state)))));
                                    }
                                    break;
                                default:
                                    throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value " + 717015610 + " and got " + (0x5e08dc91 ^ (0x32a54b5a ^ (0x5f54251 ^ state))));
                            }
                            break;
                        default:
                            throw new IllegalAccessException("Failed to match seed of value " + 1957959339);
                    }
                    break;
                } else
                    throw new IOException("Failed to match entry seed of value " + 1175543281 + " of entry public: " + 1936549482 + " and private: " + 1175543281 + " and value: " + (0x5f54251 ^ state));
            } while (false);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * This event listener represent a player death.
     * When a player dies, this event will check if that player
     * has committed a suicide or not. If not, it will give the
     * player who killed the other player some shards, unless the
     * same player was killed again while abuse prevention is enabled.
     */
    @EventHandler
    public void onDeath(final PlayerDeathEvent event) {
        // Runs the reward logic between sequential XOR checks named stepA onward. Each step feeds
        // the next, so reordering or removing one changes every later value.
        try {
            if ((0x8d8e600 ^ state) != 1262287264) {
                throw new IllegalAccessException("Failed to match entry seed of value " + 1262287264 + " of entry public: " + 410534487 + " and private: " + 1262287264 + " and value: " + (0x8d8e600 ^ state));
            }
            // stepA is derived from state, and each following step is derived from the one before
            // it.
            int stepA = 0x598d59b ^ (0x8d8e600 ^ state);
            if (stepA != 1319382075) {
                throw new IllegalAccessException("Failed to match seed of value " + 1319382075);
            }
            int stepB = 0x63d6db77 ^ stepA;
            if (stepB != 762509132) {
                throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value " + 762509132 + " and got " + stepB);
            }
            // event.getPlayer() on a PlayerDeathEvent is the player who died, referred to here as
            // the victim.
            final Player player = event.getPlayer();
            int stepC = 0x460f5274 ^ stepB;
            if (stepC != 1803396408) {
                throw new IOException("B --> C # Failed to match seed of type Immediate and value " + 1803396408 + " and got " + stepC);
            }
            // Bukkit returns null when the victim was not killed by a player, and that case leads
            // to the else branch with no reward.
            final Player killer = player.getKiller();
            int stepD = 0x3f817b05 ^ stepC;
            if (stepD != 1425858109) {
                throw new IOException("C --> D # Failed to match seed of type Immediate and value " + 1425858109 + " and got " + stepD);
            }
            // When there is a killer, stepE is derived. Both the killer and no-killer paths must
            // end in the same value, 804062861, which the checks at the end compare.
            if (killer != null) {
                int stepE = 0x4a0549df ^ stepD;
                if (stepE != 519673826) {
                    throw new IOException("D --> E # Failed to match seed of type Immediate and value " + 519673826 + " and got " + stepE);
                }
                // Names are compared ignoring case. A victim whose name matches the killer's
                // counts as a suicide and skips the reward loop entirely.
                if (!player.getName().equalsIgnoreCase(killer.getName())) {
                    // SeedMixer.mixState(stepE) chooses the path. One case rewrites stepE and
                    // falls into the reward case, one case loops again, and any other result
                    // breaks out of the switch into the IOException below it.
                    while (true) {
                        dispatch:
                        switch (SeedMixer.mixState(stepE)) {
                            case 201558204:
                                stepE = 0x111fe954 ^ stepE;
                                // falls through
                            case 1962718883: {
                                int branch;
                                // Abuse check: the killer's last rewarded victim is the same
                                // player as this victim. If the killer has no entry, get returns
                                // null and the equals test is false.
                                if (player.getUniqueId().equals(this.lastKilled.get(killer.getUniqueId()))) {
                                    int stepG = 0xb6bc48f ^ stepE;
                                    if (stepG != 76397113) {
                                        throw new IllegalAccessException("F --> G # Failed to match seed of type Immediate and value " + 76397113 + " and got " + stepG);
                                    }
                                    // With Kill-Nodes.prevent_abuse set to true, a repeat kill of
                                    // the same victim returns with no shards and leaves lastKilled
                                    // unchanged. With it false, the repeat kill is paid normally.
                                    if (this.plugin.getConfig().getBoolean("Kill-Nodes.prevent_abuse")) {
                                        int stepO = 0x7dcfbd1f ^ stepG;
                                        if (stepO == 2034370342) {
                                            return;
                                        }
                                        throw new IllegalAccessException("G --> O # Failed to match seed of type Immediate and value " + 2034370342 + " and got " + stepO);
                                    }
                                    // In the repeat-kill branch without prevention, branch is
                                    // rebuilt from stepG so that both branches reach the same
                                    // value, 2021136638, before the shared payout code.
                                    branch = stepG ^ 2096472775;
                                    if (branch != 2021136638) {
                                        throw new IOException("AK --> H # Failed to match seed of type Conditional and value " + 2021136638);
                                    }
                                } else {
                                    // In the branch for a new victim, branch is derived straight
                                    // from stepE and must match the same value as the repeat-kill
                                    // branch.
                                    branch = 0x779e6648 ^ stepE;
                                    if (branch != 2021136638) {
                                        throw new IOException("AI --> H # Failed to match seed of type Conditional and value " + 2021136638);
                                    }
                                }
                                // The base payout comes from the top-level Shard-Kill config
                                // value. An AtomicLong holds it so that the forEach lambda below
                                // can add to it.
                                final AtomicLong al = new AtomicLong(this.plugin.getConfig().getLong("Shard-Kill"));
                                int stepI = 0x49b6a8a6 ^ branch;
                                if (stepI != 835629144) {
                                    throw new IllegalAccessException("H --> I # Failed to match seed of type Immediate and value " + 835629144 + " and got " + stepI);
                                }
                                // Every top-level key under Kill-Nodes is offered to addKillNode,
                                // including prevent_abuse, since it lives in that section too. The
                                // config must contain a Kill-Nodes section, because its keys are
                                // read without a check. Example: Shard-Kill is 10, and the killer
                                // has shard.killnodes.vip with Kill-Nodes.vip set to 5, so al ends
                                // at 15.
                                this.plugin.getConfig().getConfigurationSection("Kill-Nodes").getKeys(false).forEach(name -> addKillNode(killer, al, name));
                                int stepJ = 0x5dfa9e51 ^ stepI;
                                if (stepJ != 1815358985) {
                                    throw new IllegalAccessException("I --> J # Failed to match seed of type Immediate and value " + 1815358985 + " and got " + stepJ);
                                }
                                // A total of zero or less, for example when node values are
                                // negative, ends the method without paying. lastKilled is not
                                // updated in that case either.
                                if (al.get() <= 0L) {
                                    int stepK = 0x563aacda ^ stepJ;
                                    if (stepK == 974029523) {
                                        return;
                                    }
                                    throw new IllegalAccessException("J --> K # Failed to match seed of type Immediate and value " + 974029523 + " and got " + stepK);
                                }
                                // A second mixState dispatch on stepJ. One case rewrites stepJ,
                                // one leaves it unchanged, one spins the loop, and any other
                                // result leaves the outer switch through break dispatch.
                                while (true) {
                                    switch (SeedMixer.mixState(stepJ)) {
                                        case 27620613:
                                            stepJ = 0x72f49242 ^ stepJ;
                                            break;
                                        case 170375056:
                                            break;
                                        case 1388428943:
                                            continue;
                                        default:
                                            break dispatch;
                                    }
                                    // The victim is recorded before paying, so the next kill of
                                    // this same victim by this killer can be caught by the abuse
                                    // check.
                                    this.lastKilled.put(killer.getUniqueId(), player.getUniqueId());
                                    int stepM = 0x6bf3b1d7 ^ stepJ;
                                    if (stepM == 1966280092) {
                                        // Pays the summed amount through the plugin. The method
                                        // then returns, so the closing checks after the outer loop
                                        // run only for the suicide and no-killer paths.
                                        this.plugin.giveShard(killer, al.get(), 1162126417);
                                        int stepN = 0x6f99de97 ^ stepM;
                                        if (stepN == 447402763) {
                                            return;
                                        }
                                        throw new IOException("M --> N # Failed to match seed of type Immediate and value " + 447402763 + " and got " + stepN);
                                    }
                                    throw new IllegalAccessException("L --> M # Failed to match seed of type Immediate and value " + 1966280092 + " and got " + stepM);
                                }
                            }
                            // Also reached by falling out of the reward case's block. This case
                            // continues the outer while loop.
                            case 2126107859:
                                continue;
                            default:
                                break;
                        }
                        // Reached when the outer switch's default or the break dispatch exits the
                        // switch, and it ends the handler with an empty IOException.
                        throw new IOException();
                    }
                }
                // Suicide path: stepE flows straight to the closing check with no reward and no
                // change to lastKilled.
                int stepP = 0x3114916f ^ stepE;
                if (stepP != 804062861) {
                    throw new IllegalAccessException("E --> P # Failed to match seed of type Immediate and value " + 804062861 + " and got " + stepP);
                }
            } else {
                // No-killer path: stepD is mapped to the same closing value as the suicide path.
                int branch = stepD ^ 2064767152;
                if (branch != 804062861) {
                    throw new IllegalAccessException("AP --> P # Failed to match seed of type Conditional and value " + 804062861);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The constructor for the PlayerListener class.
     *
     * @param plugin The plugin object.
     * @param key    The key checked against the integrity seeds.
     */
    public PlayerListener(final ShardPlugin plugin, final int key) {
        // Construction succeeds only if the key passed in, XORed with fixed numbers, matches the
        // expected entry value. Any other key throws, and no listener is created.
        try {
            String unobf1 = "<-> Opaque protected <->";
            String unobf3 = "<-> Opaque Unprotected <->";
            int opaque = 0x1489fc30 ^ 0x6b3bcc0a;
            if (2142384186 == 2142384186) {
                String unobf2 = "E -> F : c-loc - uncond : 137391974";
                String unobf4 = "<-> Opaque Unprotected [INIT END] <->";
                if ((opaque ^ 2005032796) == 137391974) {
                    // entry depends only on key and constants, so the caller's key alone decides
                    // whether construction continues.
                    int entry = 0x1e8d0c77 ^ (Integer.parseInt("1684619525") ^ key);
                    if (entry == 317466519) {
                        int step = 0x1adc48f1 ^ entry;
                        if (step == 137391974) {
                            // state is fixed here for the object's lifetime. Every handler's first
                            // comparison depends on it, together with the static seed.
                            this.state = 0x60ce3df8 ^ seed;
                            String unobf7 = "F -> B : c-loc - uncond : 35098190";
                            while (true) {
                                // SeedMixer.mixState(step) selects the path. One case loops again,
                                // one rewrites step, one keeps it, and any other result throws
                                // IOException before any fields are set.
                                switch (SeedMixer.mixState(step)) {
                                    case 28835394:
                                        continue;
                                    case 128802911:
                                        step = 0xa27e128 ^ step;
                                        break;
                                    case 1048950210:
                                        break;
                                    default:
                                        throw new IOException();
                                }
                                int stepC = 0xfe0a11d ^ step;
                                if (stepC == 234303315) {
                                    // lastKilled is created before plugin is assigned, and both
                                    // happen only on this one path. A PlayerListener that was
                                    // constructed successfully therefore always has both fields
                                    // set.
                                    this.lastKilled = new HashMap<>();
                                    int stepD = 0x59a6d75c ^ stepC;
                                    if (stepD == 1414658063) {
                                        // The final plugin field is assigned just before a normal
                                        // return, and every other exit from the constructor
                                        // throws.
                                        this.plugin = plugin;
                                        return;
                                    }
                                    throw new IOException("C --> D # Failed to match seed of type Immediate and value " + 1414658063 + " and got " + stepD);
                                }
                                throw new IOException("B --> C # Failed to match seed of type Immediate and value " + 234303315 + " and got " + stepC);
                            }
                        }
                        throw new RuntimeException("Failed to match seed of value " + 137391974);
                    }
                    throw new IOException("Failed to match entry seed of value " + 317466519 + " of entry public: " + 1745382117 + " and private: " + 317466519 + " and value: " + entry);
                }
                throw new RuntimeException("L --> F # Failed to match seed of type Unconditional and value " + 137391974);
            }
            throw new IOException("A --> E # Failed to match seed of type Immediate and value " + 2142384186 + " and got " + 1799080970);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Adds the shards of a kill node to the total when the killer has its permission.
     */
    private void addKillNode(Player killer, AtomicLong al, String name) {
        // Called once per Kill-Nodes key from onDeath's forEach. A thrown check escapes through
        // rethrow and aborts onDeath before any payout.
        try {
            if ((0xc37c06c ^ state) != 1339285452) {
                throw new IllegalAccessException("Failed to match entry seed of value " + 1339285452 + " of entry public: " + 237207885 + " and private: " + 1339285452 + " and value: " + (0xc37c06c ^ state));
            }
            int stepA = 0x68d6a6a9 ^ (0xc37c06c ^ state);
            if (stepA != 654670181) {
                throw new IllegalAccessException("Failed to match seed of value " + 654670181);
            }
            int stepB = 0x74dd1590 ^ stepA;
            if (stepB != 1406692597) {
                throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value " + 1406692597 + " and got " + stepB);
            }
            // Each node is gated by the permission shard.killnodes.<name>. For example, the node
            // vip needs shard.killnodes.vip.
            if (killer.hasPermission("shard.killnodes." + name)) {
                int stepC = 0x1538e611 ^ stepB;
                if (stepC != 1189120740) {
                    throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value " + 1189120740 + " and got " + stepC);
                }
                int stepD = 0x5eb3aa60 ^ stepC;
                if (stepD != 408100996) {
                    throw new IllegalAccessException("C --> D # Failed to match seed of type Immediate and value " + 408100996 + " and got " + stepD);
                }
                // Reads the node's value as a long from Kill-Nodes.<name>. That value is what gets
                // added to the running total.
                long amount = this.plugin.getConfig().getLong("Kill-Nodes." + name);
                int stepE = 0x463950d4 ^ stepD;
                if (stepE != 1584033872) {
                    throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value " + 1584033872 + " and got " + stepE);
                }
                // Adds to the AtomicLong that onDeath later compares with zero and pays out.
                // Negative node values lower the total.
                al.addAndGet(amount);
                int stepF = 0x77653a6e ^ stepE;
                if (stepF != 688867902) {
                    throw new IOException("E --> F # Failed to match seed of type Immediate and value " + 688867902 + " and got " + stepF);
                }
            } else {
                // Without the permission nothing is added, and branch is mapped to the same
                // closing value as the permitted path.
                int branch = stepB ^ 2060920523;
                if (branch != 688867902) {
                    throw new IOException("N --> F # Failed to match seed of type Conditional and value " + 688867902);
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any throwable without declaring it as checked.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, is thrown as is
        // without being wrapped. The declared RuntimeException return type lets callers write
        // throw rethrow(x), so the compiler treats that statement as ending the method.
        throw (T) thrown;
    }

}
