/*
 * Reads, tests and writes string values in the persistent data container of Bukkit item stacks.
 * Each public method first XORs its int token with the class-wide SEED and checks the result
 * through a chain of fixed constant comparisons before it touches the item. SEED is computed once
 * in the static initializer, so every method depends on that block having succeeded, and a token
 * that does not match makes the method throw instead of returning. getKey builds on hasKey,
 * passing its own token, so an absent key yields null before any lookup. Every exception raised
 * inside passes out unchanged through rethrow, including checked ones the signatures do not
 * declare.
 */
package com.milalin.shards.utils;

import java.io.IOException;
import java.util.Random;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;

import unnamed.SeedMixer;

/**
 * Holds static helpers plus a constructor that sets the instance field state; none of the static
 * methods reads state.
 */
public class PersistentUtils {

    /**
     * Shared by all three public methods, which XOR it with the caller's token, so which token
     * each method accepts follows from this value; it is assigned only in the static block.
     */
    private static int SEED;
    private static final String FLAG = "true";
    private static final String SIZE_A = "46" + "08" + "00";
    private static final String NAME_A = "sampleuser";
    private static final String ID_A = "3" + "8393";
    private static final String COUNT_A = "17" + "4061";
    private static final String TIME_A = "17" + "319" + "49015";
    private static final String FLAG1 = "true";
    private static final String SIZE_B = "460800";
    private static final String NAME_B = "sampleuser";
    private static final String ID_B = "38393";
    private static final String COUNT_B = "174061";
    private static final String TIME_B = "1731949015";

    /**
     * transient keeps it out of default Java serialization; the constructor derives it from SEED.
     */
    private transient int state;

    static {
        // Both checks compare expressions built only from constants, so they give the same outcome
        // on every run, and if either fails, class initialization throws and the class cannot be
        // used.
        try {
            if ((0x7a6a2810 ^ Integer.parseInt("920643612")) != 1286979596) {
                throw new IOException("Failed to match entry seed of value 1286979596 of entry public: 538418553 and private: 1286979596 and value: "
                        + (0x7a6a2810 ^ Integer.parseInt("920643612")));
            }
            if ((0x4ad60533 ^ (0x7a6a2810 ^ Integer.parseInt("920643612"))) != 107201855) {
                throw new RuntimeException("Failed to match seed of value 107201855");
            }
            // A Random built with a fixed seed returns the same first nextInt every time, so SEED
            // has the same value on each load of the class.
            SEED = 0x1f6dff18 ^ new Random(-2900148715138300961L).nextInt();
        } catch (Throwable thrown) {
            // A non-Error thrown from a static initializer reaches the JVM as an
            // ExceptionInInitializerError, and later uses of the class then fail as well.
            throw rethrow(thrown);
        }
    }

    public PersistentUtils(){
        try {
            String protectedMarker = "<-> Opaque protected <->";
            String unprotectedMarker = "<-> Opaque Unprotected <->";
            int stage = 0x6ae33280 ^ 0x56471fd4;
            if (1017392468 == 1017392468) {
                String initStartMarker = "<-> Opaque protected [INIT START] <->";
                String protectedMarker2 = "<-> Opaque protected <->";
                String edgeMarker = "C -> D : c-loc - uncond : 1996670896";
                String unprotectedMarker2 = "<-> Opaque Unprotected <->";
                String initEndMarker = "<-> Opaque Unprotected [INIT END] <->";
                // The loop repeats while SeedMixer.mixState(stage) returns 1795311169, moves on
                // for 92154742 or 1985618607, and throws for any other value.
                while (true) {
                    // the external dispatcher decides which branch of the state machine runs
                    switch (SeedMixer.mixState(stage)) {
                        case 92154742:
                            {
                                int unusedStage = 0x4ba6eae4 ^ stage;
                                break;
                            }
                        case 1795311169:
                            continue;
                        case 1985618607:
                            break;
                        default:
                            throw new RuntimeException();
                    }
                    // After the switch, only constant comparisons decide the path; when they hold,
                    // state is set and the constructor returns, and the throws below are reached
                    // only if one of them fails.
                    if ((0xcfe2f51 ^ Integer.parseInt("920643612")) == 975292237) {
                        int next = 0x4d2300fd ^ (0xcfe2f51 ^ Integer.parseInt("920643612"));
                        if (next == 1996670896) {
                            // state depends on SEED, which is valid here because the static block
                            // must have completed before any instance can be built.
                            state = 0x3853f992 ^ SEED;
                            String startMarker = "<-> Opaque Unprotected [START] <->";
                            String returnMarker = "D -> B : c-loc - uncond : 257051530";
                            if ((0x78508c3a ^ next) == 257051530) {
                                return;
                            }
                            throw new RuntimeException("L --> B # Failed to match seed of type Unconditional and value 257051530");
                        }
                        throw new IOException("Failed to match seed of value 1996670896");
                    }
                    throw new RuntimeException("Failed to match entry seed of value 975292237 of entry public: 813205329 and private: 975292237 and value: "
                            + (0xcfe2f51 ^ Integer.parseInt("920643612")));
                }
            }
            throw new IllegalAccessException("A --> C # Failed to match seed of type Immediate and value 1017392468 and got " + 1447501780);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // flag_a is a caller token checked against SEED; a wrong token throws
    public static boolean hasKey(ItemStack item, NamespacedKey key, int flag_a){
        // Returns true only when the item is not AIR, has item meta, and its container holds key
        // with the STRING type, so a key stored under another type gives false. Each XOR step on
        // flag_a must land on its expected constant, otherwise one of the throws below fires
        // before the item is read.
        try {
            if ((0x1dba2fc3 ^ (SEED ^ flag_a)) == 2096827382) {
                int stage1 = 0x9fee18 ^ (0x1dba2fc3 ^ (SEED ^ flag_a));
                if (stage1 == 2086987246) {
                    int stage2 = 0x276e1d11 ^ stage1;
                    if (stage2 == 1527445759) {
                        // AIR is tested first and returns false without reading meta.
                        if (item.getType() == Material.AIR) {
                            int exitStage = 0xe03ca02 ^ stage2;
                            if (exitStage == 1426666237) {
                                return false;
                            }
                            throw new IllegalAccessException("B --> H # Failed to match seed of type Immediate and value 1426666237 and got " + exitStage);
                        }
                        while (true) {
                            // Case 6625636 changes stage2, and later steps derive exitStage and
                            // stage3 from it; case 1852519857 leaves stage2 as it is, and
                            // 1835434679 asks mixState again.
                            switch (SeedMixer.mixState(stage2)) {
                                case 6625636:
                                    stage2 = 0x3ed34da3 ^ stage2;
                                    break;
                                case 1835434679:
                                    continue;
                                case 1852519857:
                                    break;
                                default:
                                    throw new IOException();
                            }
                            // An item with no meta is reported as lacking the key, so getItemMeta
                            // further down runs only when meta exists.
                            if (!item.hasItemMeta()) {
                                int exitStage = 0x6b46baac ^ stage2;
                                if (exitStage == 245305328) {
                                    return false;
                                }
                                throw new IOException("C --> G # Failed to match seed of type Immediate and value 245305328 and got " + exitStage);
                            }
                            // xor is the same operation as ^ elsewhere; stage3 must equal
                            // 1703793740 to reach the container.
                            int stage3 = xor(stage2, 5529872);
                            String edgeMarker = "C -> D : c-loc - cond : 1703793740";
                            if (stage3 == 1703793740) {
                                ItemMeta meta = item.getItemMeta();
                                int stage4 = 0x5c325d57 ^ stage3;
                                if (stage4 == 968853787) {
                                    PersistentDataContainer container = meta.getPersistentDataContainer();
                                    int stage5 = 0x310ae3a3 ^ stage4;
                                    if (stage5 == 146107064) {
                                        // has with PersistentDataType.STRING requires both that
                                        // the key is present and that the stored type matches.
                                        return container.has(key, PersistentDataType.STRING);
                                    }
                                    throw new RuntimeException("E --> F # Failed to match seed of type Immediate and value 146107064 and got " + stage5);
                                }
                                throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 968853787 and got " + stage4);
                            }
                            throw new RuntimeException("P --> D # Failed to match seed of type Conditional and value 1703793740");
                        }
                    }
                    throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1527445759 and got " + stage2);
                }
                throw new IllegalAccessException("Failed to match seed of value 2086987246");
            }
            throw new RuntimeException("Failed to match entry seed of value 2096827382 of entry public: 859072501 and private: 2096827382 and value: "
                    + (0x1dba2fc3 ^ (SEED ^ flag_a)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static String getKey(ItemStack item, NamespacedKey key, int flag_a){
        // Returns the STRING stored under key, or null when hasKey reports it absent. hasKey is
        // called with the fixed token 859072501, and hasKey accepts a token only through SEED, so
        // a change to SEED would also have to change that argument.
        try {
            if ((0x1fad150d ^ (SEED ^ flag_a)) == 551411664) {
                int stage1 = 0x7689ede5 ^ (0x1fad150d ^ (SEED ^ flag_a));
                if (stage1 == 1448358453) {
                    int stage2 = 0x4c7a1825 ^ stage1;
                    if (stage2 == 439233040) {
                        // The hasKey call already covers AIR, missing meta and a wrong stored
                        // type, so the lookup below runs only on an item whose container holds a
                        // STRING under key.
                        if (!hasKey(item, key, 859072501)) {
                            int exitStage = 0x24ce2fa9 ^ stage2;
                            if (exitStage == 1054868921) {
                                return null;
                            }
                            throw new IOException("B --> C # Failed to match seed of type Immediate and value 1054868921 and got " + exitStage);
                        }
                        while (true) {
                            // Case 45706065 changes stage2, and stage3 below is derived from it;
                            // case 1515375113 leaves stage2 unchanged, and 1824726848 calls
                            // mixState again with the same value.
                            switch (SeedMixer.mixState(stage2)) {
                                case 45706065:
                                    stage2 = 0x1ea76da0 ^ stage2;
                                    break;
                                case 1515375113:
                                    break;
                                case 1824726848:
                                    continue;
                                default:
                                    throw new IOException();
                            }
                            ItemMeta meta = item.getItemMeta();
                            int stage3 = 0x648d813a ^ stage2;
                            if (stage3 == 1610925706) {
                                PersistentDataContainer container = meta.getPersistentDataContainer();
                                int stage4 = 0x59cc8c39 ^ stage3;
                                if (stage4 == 969427635) {
                                    // Because hasKey already confirmed a STRING value under key,
                                    // this get returns that stored string.
                                    String result = container.get(key, PersistentDataType.STRING);
                                    return result;
                                }
                                throw new IOException("E --> F # Failed to match seed of type Immediate and value 969427635 and got " + stage4);
                            }
                            throw new IllegalAccessException("D --> E # Failed to match seed of type Immediate and value 1610925706 and got " + stage3);
                        }
                    }
                    throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 439233040 and got " + stage2);
                }
                throw new IllegalAccessException("Failed to match seed of value 1448358453");
            }
            throw new RuntimeException("Failed to match entry seed of value 551411664 of entry public: 1829079325 and private: 551411664 and value: "
                    + (0x1fad150d ^ (SEED ^ flag_a)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void setKey(ItemStack item, NamespacedKey key, String value, int flag_a){
        // Writes value under key as a STRING, replacing any earlier value, then puts the changed
        // meta back on the item. It does not call hasKey, so the token check here is the only gate
        // before the item is changed.
        try {
            if ((0x193fa93b ^ (SEED ^ flag_a)) == 935318380) {
                int stage1 = 0x7fb87b78 ^ (0x193fa93b ^ (SEED ^ flag_a));
                if (stage1 == 1208461332) {
                    int stage2 = 0x60c0edf4 ^ stage1;
                    if (stage2 == 684148192) {
                        ItemMeta meta = item.getItemMeta();
                        int stage3 = 0x725a70ec ^ stage2;
                        if (stage3 == 1520252172) {
                            PersistentDataContainer container = meta.getPersistentDataContainer();
                            int stage4 = 0x3519dec2 ^ stage3;
                            if (stage4 == 1870982094) {
                                // This changes only the meta object obtained above, not the item
                                // yet.
                                container.set(key, PersistentDataType.STRING, value);
                                int stage5 = 0x6e9d4c1c ^ stage4;
                                if (stage5 == 18458578) {
                                    // getItemMeta hands back a copy, so without this setItemMeta
                                    // call the write would never reach the item stack.
                                    item.setItemMeta(meta);
                                    int stage6 = 0x50268db3 ^ stage5;
                                    if (stage6 == 1363094113) {
                                        return;
                                    }
                                    throw new IOException("E --> F # Failed to match seed of type Immediate and value 1363094113 and got " + stage6);
                                }
                                throw new IllegalAccessException("D --> E # Failed to match seed of type Immediate and value 18458578 and got " + stage5);
                            }
                            throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 1870982094 and got " + stage4);
                        }
                        throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 1520252172 and got " + stage3);
                    }
                    throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 684148192 and got " + stage2);
                }
                throw new IOException("Failed to match seed of value 1208461332");
            }
            throw new IOException("Failed to match entry seed of value 935318380 of entry public: 2096445847 and private: 935318380 and value: "
                    + (0x193fa93b ^ (SEED ^ flag_a)));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static int xor(int left, int right){
        return (left ^ right);
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable be thrown without a throws clause; generics
        // are erased at run time, so the original Throwable is thrown as is, and the declared
        // RuntimeException return is never produced, which lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
