/*
 * Listens for Bukkit player quit, inventory close, click and drag events and keeps the
 * leaderboard's inGui map in step with who has its view open. Quit and close remove the player
 * from leaderboard.inGui. A click outside the player's own inventory by a tracked player is
 * cancelled and handed to leaderboard.onClick, and a drag by a tracked player is cancelled. Every
 * handler first derives a chain of values from the instance seed, which the constructor builds
 * from the static initSeed, and throws when any link differs from its expected constant. So class
 * initialization must succeed and the constructor must get the matching key before any handler can
 * run cleanly.
 */
package com.milalin.shards.leaderboard;

import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.PlayerInventory;

import unnamed.SeedMixer;

/**
 * Leaderboard Listener
 * Handles all of the interactivity with the leaderboard
 */
class LeaderboardClosure implements org.bukkit.event.Listener {
    /**
     * Shared with the handlers: all four read or update its inGui map, which records the players
     * that currently have the leaderboard open.
     */
    final Leaderboard leaderboard;
    /**
     * Set once in the static initializer and folded into each instance's seed by the constructor,
     * so if initialization fails the class cannot be used at all.
     */
    private static int initSeed;
    // Every handler verifies its chain of seed values against this one
    private transient int seed;
    static {
        // Two checks on constant expressions run before initSeed is set; a mismatch in either ends
        // class initialization with the thrown exception.
        try {
            if ((0x212502c1 ^ Integer.parseInt("2111911368")) != 1556363017) {
                throw new RuntimeException("Failed to match entry seed of value 1556363017 of entry public: 1079270798 and private: 1556363017 and value: "
                        + (0x212502c1 ^ Integer.parseInt("2111911368")));
            }
            if ((0x446015cc ^ (0x212502c1 ^ Integer.parseInt("2111911368"))) != 413409989) {
                throw new IOException("Failed to match seed of value 413409989");
            }
            // A Random built from a fixed seed yields the same first nextInt on every run, so
            // initSeed has the same value each time the class loads.
            initSeed = 0x6032bc35 ^ new Random(7701292370225360124L).nextInt();
        } catch (Throwable thrown) {
            // rethrow passes the original throwable on, checked ones included, which a static
            // initializer could not throw directly.
            throw rethrow(thrown);
        }
    }

    /**
     * key is mixed with constants and compared against an expected value; a wrong key throws
     * IllegalAccessException, rethrown unchecked, so construction succeeds only with the expected
     * key.
     */
    LeaderboardClosure(Leaderboard leaderboard, int key) {
        try {
            int state = 0x7b112b93 ^ 0x3ef3c0a0;
            if (1172499251 == 1172499251) {
                // Assigned before the loop, so the final field is already set on the only path
                // that returns.
                this.leaderboard = leaderboard;
                while (true) {
                    // The mixed state picks the branch: two results leave the switch and go on to
                    // the key check, one goes round the loop again, and any other result throws.
                    switch (SeedMixer.mixState(state)) {
                        case 124248656:
                            break;
                        case 1010051081:
                            break;
                        case 1470612362:
                            continue;
                        default:
                            throw new RuntimeException();
                    }
                    int entry = 0xd8ebab1 ^ (Integer.parseInt("2111911368") ^ key);
                    if (entry != 1433804980) {
                        throw new IllegalAccessException("Failed to match entry seed of value 1433804980 of entry public: 622440397 and private: 1433804980 and value: " + entry);
                    }
                    int seedInput = 0x1ca4b22f ^ entry;
                    if (seedInput != 1238536859) {
                        throw new IllegalAccessException("Failed to match seed of value 1238536859");
                    }
                    // Every handler's first check XORs this seed with its own constant, so the
                    // value fixed here decides whether those checks pass.
                    seed = 0x70aeba71 ^ initSeed;
                    // The constructor returns only when this last comparison holds; otherwise
                    // construction fails with an exception.
                    if (xor(seedInput, 855200758) == 2066465133) {
                        return;
                    }
                    throw new IllegalAccessException("L --> B # Failed to match seed of type Unconditional and value 2066465133");
                }
            }
            throw new IllegalAccessException("A --> C # Failed to match seed of type Immediate and value 1172499251 and got " + 1056161952);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Removes the quitting player from inGui so a player who leaves keeps no entry; the steps
     * around the removal are seed checks that throw on mismatch.
     */
    @EventHandler
    public void onQuit(PlayerQuitEvent quitEvent) {
        try {
            // Each step XORs the previous value with a constant and compares the result to an
            // expected one; this first step ties the chain to the instance seed.
            int seedInput = 0x38c3cef2 ^ seed;
            if (seedInput != 134825212) {
                throw new RuntimeException("Failed to match entry seed of value 134825212 of entry public: 575143127 and private: 134825212 and value: " + seedInput);
            }
            int stepA = 0x68c30bf0 ^ seedInput;
            if (stepA != 1623871244) {
                throw new RuntimeException("Failed to match seed of value 1623871244");
            }
            int stepB = 0x6c9a5efc ^ stepA;
            if (stepB != 206574064) {
                throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 206574064 and got " + stepB);
            }
            Player player = quitEvent.getPlayer();
            int stepC = 0x3fa4bcf8 ^ stepB;
            if (stepC != 871673096) {
                throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 871673096 and got " + stepC);
            }
            leaderboard.inGui.remove(player);
            int stepD = 0x7c024d11 ^ stepC;
            if (stepD != 1341579289) {
                throw new IOException("C --> D # Failed to match seed of type Immediate and value 1341579289 and got " + stepD);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Looks the player up through Bukkit by UUID, then removes them from inGui, so closing any
     * inventory, not only the leaderboard, clears the entry.
     */
    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        try {
            int seedInput = 0x78922797 ^ seed;
            if (seedInput != 1213771161) {
                throw new IOException("Failed to match entry seed of value 1213771161 of entry public: 1636525862 and private: 1213771161 and value: " + seedInput);
            }
            int stepA = 0x1b4bb952 ^ seedInput;
            if (stepA != 1393759435) {
                throw new IllegalAccessException("Failed to match seed of value 1393759435");
            }
            int stepB = 0x12ae2509 ^ stepA;
            if (stepB != 1102918082) {
                throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1102918082 and got " + stepB);
            }
            Player player = Bukkit.getPlayer(event.getPlayer().getUniqueId());
            int stepC = 0xa64bd5d ^ stepB;
            if (stepC != 1272548511) {
                throw new IOException("B --> C # Failed to match seed of type Immediate and value 1272548511 and got " + stepC);
            }
            leaderboard.inGui.remove(player);
            int stepD = 0x104e234 ^ stepC;
            if (stepD != 1256025771) {
                throw new IOException("C --> D # Failed to match seed of type Immediate and value 1256025771 and got " + stepD);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Decides in order: leave the event alone for a player-inventory view, for a click in the
     * player's own inventory or for an untracked player; otherwise cancel it and pass it on.
     */
    @EventHandler
    public void onClick(InventoryClickEvent clickEvent) {
        try {
            int seedInput = 0x3c2a5342 ^ seed;
            if (seedInput != 216062284) {
                throw new RuntimeException("Failed to match entry seed of value 216062284 of entry public: 270339738 and private: 216062284 and value: " + seedInput);
            }
            int stepA = 0x7c69f568 ^ seedInput;
            if (stepA != 1888037924) {
                throw new IOException("Failed to match seed of value 1888037924");
            }
            int stepB = 0x2681ddbe ^ stepA;
            if (stepB != 1443426714) {
                throw new IOException("A --> B # Failed to match seed of type Immediate and value 1443426714 and got " + stepB);
            }
            Player player = (Player) clickEvent.getWhoClicked();
            int stepC = 0xdbacaf4 ^ stepB;
            if (stepC != 1538407278) {
                throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 1538407278 and got " + stepC);
            }
            // getInventory gives the view's top inventory; when that is a player inventory the
            // handler returns without changing the event, and the mixed state only decides between
            // returning, looping again or throwing.
            if (clickEvent.getInventory() instanceof PlayerInventory) {
                while (true) {
                    switch (SeedMixer.mixState(stepC)) {
                        case 27854999:
                            return;
                        case 319206121:
                            return;
                        case 504643090:
                            continue;
                        default:
                            throw new RuntimeException();
                    }
                }
            }
            int stepD = 0x53a63856 ^ stepC;
            if (stepD != 135529272) {
                throw new IOException("C --> D # Failed to match seed of type Immediate and value 135529272 and got " + stepD);
            }
            // A click in the bottom, player-owned half of the view is not cancelled. A click
            // outside any inventory gives null, which fails instanceof and goes on to the inGui
            // check.
            if (clickEvent.getClickedInventory() instanceof PlayerInventory) {
                int stepE = 0x793a1517 ^ stepD;
                if (stepE != 1898845743) {
                    throw new IllegalAccessException("D --> J # Failed to match seed of type Immediate and value 1898845743 and got " + stepE);
                }
                return;
            }
            int stepE = 0x3541e904 ^ stepD;
            if (stepE != 1029040700) {
                throw new IOException("V --> E # Failed to match seed of type Conditional and value 1029040700");
            }
            // Players not in inGui get no cancellation, so clicks in inventories other than the
            // leaderboard's behave normally.
            if (!leaderboard.inGui.containsKey(player)) {
                int stepF = 0x15747c55 ^ stepE;
                if (stepF == 673289833) {
                    return;
                }
                throw new IllegalAccessException("E --> I # Failed to match seed of type Immediate and value 673289833 and got " + stepF);
            }
            int stepF = xor(stepE, 1786531845);
            if (stepF != 1462352441) {
                throw new IOException("T --> F # Failed to match seed of type Conditional and value 1462352441");
            }
            // Cancelled before leaderboard.onClick runs, so the event stays cancelled even if that
            // call throws.
            clickEvent.setCancelled(true);
            int stepG = 0x5d5cb45 ^ stepF;
            if (stepG != 1392275836) {
                throw new RuntimeException("F --> G # Failed to match seed of type Immediate and value 1392275836 and got " + stepG);
            }
            // The whole event is handed over together with a fixed int argument.
            leaderboard.onClick(clickEvent, 1362685505);
            int stepH = 0x65e9695b ^ stepG;
            if (stepH == 924129319) return;
            throw new RuntimeException("G --> H # Failed to match seed of type Immediate and value 924129319 and got " + stepH);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Drags by tracked players are cancelled whichever slots they cover, because a drag can spread
     * items over both halves of the view; drags by other players pass through.
     */
    @EventHandler
    public void onDrag(InventoryDragEvent event) {
        try {
            int seedInput = 0xc4c36ee ^ seed;
            if (seedInput != 1015463136) {
                throw new IllegalAccessException("Failed to match entry seed of value 1015463136 of entry public: 930733671 and private: 1015463136 and value: " + seedInput);
            }
            int stepA = 0x3bb215a ^ seedInput;
            if (stepA != 1061002682) {
                throw new IllegalAccessException("Failed to match seed of value 1061002682");
            }
            int stepB = 0x589457d9 ^ stepA;
            if (stepB != 1739180643) {
                throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1739180643 and got " + stepB);
            }
            Player player = (Player) event.getWhoClicked();
            int stepC = 0x38b0e4be ^ stepB;
            if (stepC != 1595485917) {
                throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 1595485917 and got " + stepC);
            }
            if (leaderboard.inGui.containsKey(player)) {
                int stepD = 0x32673536 ^ stepC;
                if (stepD != 1836981227) {
                    throw new IllegalAccessException("C --> D # Failed to match seed of type Immediate and value 1836981227 and got " + stepD);
                }
                event.setCancelled(true);
                int stepE = 0x390b20e4 ^ stepD;
                if (stepE != 1416968975) {
                    throw new IOException("D --> E # Failed to match seed of type Immediate and value 1416968975 and got " + stepE);
                }
            } else {
                // This branch reaches the same final value as the tracked branch, so both paths
                // end the chain at the same point.
                int stepD = 0xb6c15d2 ^ stepC;
                if (stepD != 1416968975) {
                    throw new IllegalAccessException("L --> E # Failed to match seed of type Conditional and value 1416968975");
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a ^ i; some steps use this call in place of an inline XOR.
     */
    private static int xor(int i, int a) {
        return a ^ i;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged; the
        // RuntimeException return type lets callers write throw rethrow(...) to end a path.
        throw (T) thrown;
    }
}
