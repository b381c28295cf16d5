/*
 * Holds one result row as a map from column name to value, filled at construction from an array of
 * alternating keys and values. The constructor and each public method first run a chain of XOR
 * comparisons against fixed constants and throw as soon as one fails, so the map operation is
 * reached only when the whole chain matches. Each instance's seed is derived from the static seed
 * set in the static initializer, so that initializer must finish before any instance check can
 * pass. Every caught throwable goes through rethrow, so checked exceptions leave methods that
 * declare none.
 */
package com.milalin.shards.database.mysql.objects;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.SeedMixer;

public class EzqlRow {

    /**
     * Backing map, created in the constructor before any entry is added. Keys come from the even
     * positions of the constructor array and from later addValue calls, so a repeated key keeps
     * only its last value, as HashMap.put replaces.
     */
    private Map<String, Object> results;

    /**
     * Class-wide value, zero until the static initializer assigns it once. Every instanceSeed is
     * derived from it.
     */
    private static int staticSeed = 0;

    /**
     * Transient, so Java serialization does not write it. It is assigned in the constructor from
     * staticSeed, then XORed with the caller's seed in getValues, getValue and addValue, and used
     * alone in removeValue and toString.
     */
    private transient int instanceSeed;

    static {
        // Each check XORs a constant with a parsed decimal string and compares the result to a
        // fixed value. A mismatch throws, which makes class initialization fail and leaves every
        // later use of the class failing too.
        try {
            if ((0x7be9d201 ^ Integer.parseInt("1334236028")) != 879690109) {
                throw new IOException("Failed to match entry seed of value 879690109 of entry public: 300353518 and private: 879690109 and value: " + (0x7be9d201 ^ Integer.parseInt("1334236028")));
            }
            if ((0x1b5106a1 ^ (0x7be9d201 ^ Integer.parseInt("1334236028"))) != 792594396) {
                throw new IllegalAccessException("Failed to match seed of value 792594396");
            }
            // java.util.Random is deterministic for a given seed, so this first nextInt, and with
            // it staticSeed, is the same every time the class loads.
            staticSeed = 0x3667fe28 ^ new Random(-1880759449313372960L).nextInt();
        } catch (Throwable undeclared) {
            // Passes the original throwable on unchanged, so a failed check surfaces from class
            // initialization rather than being swallowed.
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds a row from alternating key/value entries; an odd-length array leaves the row empty.
     */
    public EzqlRow(Object[] fields, int seed) {
        // The seed argument must satisfy the entry check further down. Any other value throws
        // before instanceSeed or the map is set.
        try {
            String marker1 = "<-> Opaque protected <->";
            String marker2 = "<-> Opaque Unprotected <->";
            int opaqueSeed = 0x2f83862f ^ 0x14b3f6c0;
            if (993030383 == 993030383) {
                String marker3 = "<-> Opaque protected [INIT START] <->";
                String marker4 = "<-> Opaque protected <->";
                String marker5 = "N -> O : c-loc - uncond : 221139639";
                String marker6 = "<-> Opaque Unprotected <->";
                String marker7 = "<-> Opaque Unprotected [INIT END] <->";
                if (xor(opaqueSeed, 907944536) == 221139639) {
                    // Entry check: the caller's seed is XORed with a constant and a parsed string,
                    // and only the expected result lets construction go on.
                    if ((0x36e2907d ^ (Integer.parseInt("1334236028") ^ seed)) == 233437294) {
                        int stage1 = 0xc7aad9 ^ (0x36e2907d ^ (Integer.parseInt("1334236028") ^ seed));
                        if (stage1 == 221139639) {
                            // instanceSeed is assigned only here, after the entry check has
                            // passed. Every later method check depends on this value.
                            instanceSeed = 0x6e8f09f3 ^ staticSeed;
                            String marker8 = "<-> Opaque Unprotected [START] <->";
                            String marker9 = "O -> B : c-loc - uncond : 1801660884";
                            while (true) {
                                // The switch on SeedMixer.mixState(stage1) picks the path. One
                                // case changes stage1 and leaves the switch, another leaves the
                                // switch with stage1 unchanged, a third starts the loop again with
                                // no change, and any other result throws.
                                switch (SeedMixer.mixState(stage1)) {
                                    case 160025964:
                                        stage1 = 0x664d7b63 ^ stage1;
                                        break;
                                    case 1618245133:
                                        break;
                                    case 2038090498:
                                        continue;
                                    default:
                                        throw new IOException();
                                }
                                // Whichever case left the switch, stage2 must equal the constant
                                // here or the constructor throws.
                                int stage2 = 0x723d17eb ^ stage1;
                                if (stage2 == 425606719) {
                                    // The map is created before the odd-length test, so a row
                                    // built from an odd-length array still has an empty, non-null
                                    // map.
                                    results = new HashMap<>();
                                    int stage3 = 0x142bbb3f ^ stage2;
                                    if (stage3 == 225805568) {
                                        // An odd length stores nothing, not even the complete
                                        // leading pairs. For example, {"id", 5, "name"} gives an
                                        // empty row.
                                        if (fields.length % 2 != 0) {
                                            int stage4 = 0x3a7c24bc ^ stage3;
                                            if (stage4 == 923378108) {
                                                return;
                                            }
                                            throw new IllegalAccessException("D --> E # Failed to match seed of type Immediate and value 923378108 and got " + stage4);
                                        }
                                        int stage5 = xor(stage3, 1004780774);
                                        String marker10 = "D -> F : c-loc - cond : 915814886";
                                        if (stage5 == 915814886) {
                                            // The index starts at zero and steps by two, so each
                                            // pass reads the key at an even position and its value
                                            // at the next one.
                                            int index = 0;
                                            int loopSeed = 0x4473378c ^ stage5;
                                            if (loopSeed == 1927614058) {
                                                while (index < fields.length) {
                                                    // Each pass recomputes the stage values from
                                                    // loopSeed and checks them. All of them must come
                                                    // out the same on every pass, or the constructor
                                                    // throws midway with some pairs already stored.
                                                    int stage6 = 0x7b5b923a ^ loopSeed;
                                                    if (stage6 != 163486800) {
                                                        throw new IOException("G --> H # Failed to match seed of type Immediate and value 163486800 and got " + stage6);
                                                    }
                                                    int stage10;
                                                    // The length is known to be even here and index is
                                                    // always even, so index + 1 is always in bounds
                                                    // while the loop runs. The else path still has to
                                                    // produce the same stage10 so that loopSeed stays
                                                    // consistent.
                                                    if (fields.length > index + 1) {
                                                        int stage7 = 0x1e1ef94c ^ stage6;
                                                        if (stage7 != 396387612) {
                                                            throw new IllegalAccessException("H --> I # Failed to match seed of type Immediate and value 396387612 and got " + stage7);
                                                        }
                                                        // A non-String at an even position throws
                                                        // ClassCastException, which is rethrown as is. A
                                                        // null key passes the cast and is stored, since
                                                        // HashMap allows one null key.
                                                        String key = (String) fields[index];
                                                        int stage8 = 0x6d43dfde ^ stage7;
                                                        if (stage8 != 2061744834) {
                                                            throw new IOException("I --> J # Failed to match seed of type Immediate and value 2061744834 and got " + stage8);
                                                        }
                                                        Object value = fields[index + 1];
                                                        int stage9 = 0x33cf7ee7 ^ stage8;
                                                        if (stage9 != 1227670565) {
                                                            throw new IllegalAccessException("J --> K # Failed to match seed of type Immediate and value 1227670565 and got " + stage9);
                                                        }
                                                        // The fixed seed is the value addValue's failure
                                                        // message names as its public entry value. It
                                                        // combines with the instanceSeed set above, so a
                                                        // change to how staticSeed or instanceSeed is
                                                        // derived would make every non-empty construction
                                                        // fail here.
                                                        addValue(key, value, 2040211755);
                                                        stage10 = 0x118f9c7c ^ stage9;
                                                        if (stage10 != 1487099993) {
                                                            throw new IOException("K --> L # Failed to match seed of type Immediate and value 1487099993 and got " + stage10);
                                                        }
                                                    } else {
                                                        stage10 = xor(stage6, 1360905225);
                                                        String marker11 = "H -> L : c-loc - cond : 1487099993";
                                                        if (stage10 != 1487099993) {
                                                            throw new RuntimeException("AJ --> L # Failed to match seed of type Conditional and value 1487099993");
                                                        }
                                                    }
                                                    // Trace with {"id", 5, "name", "x"}: the pass at
                                                    // index 0 stores id→5, the pass at index 2 stores
                                                    // name→"x", then index becomes 4 and the loop ends.
                                                    index += 2;
                                                    String marker12 = "L -> G : c-loc - uncond : 1927614058";
                                                    // Resets loopSeed to the value the loop expects on
                                                    // entry. Any other result throws before the next
                                                    // pass.
                                                    loopSeed = xor(stage10, 709252659);
                                                    if (loopSeed != 1927614058) {
                                                        throw new RuntimeException("AB --> G # Failed to match seed of type Unconditional and value 1927614058");
                                                    }
                                                }
                                                // After the last pair, one more check must match
                                                // before the constructor returns normally.
                                                int exitSeed = 0x15e58157 ^ loopSeed;
                                                String marker13 = "G -> M : c-loc - cond : 1728089917";
                                                if (exitSeed == 1728089917) {
                                                    return;
                                                }
                                                throw new IOException("AN --> M # Failed to match seed of type Conditional and value 1728089917");
                                            }
                                            throw new IllegalAccessException("F --> G # Failed to match seed of type Immediate and value 1927614058 and got " + loopSeed);
                                        }
                                        throw new IllegalAccessException("AL --> F # Failed to match seed of type Conditional and value 915814886");
                                    }
                                    throw new IllegalAccessException("C --> D # Failed to match seed of type Immediate and value 225805568 and got " + stage3);
                                }
                                throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 425606719 and got " + stage2);
                            }
                        }
                        throw new IOException("Failed to match seed of value 221139639");
                    }
                    throw new IllegalAccessException("Failed to match entry seed of value 233437294 of entry public: 1955445615 and private: 233437294 and value: " + (0x36e2907d ^ (Integer.parseInt("1334236028") ^ seed)));
                }
                throw new IllegalAccessException("AD --> O # Failed to match seed of type Unconditional and value 221139639");
            }
            throw new IllegalAccessException("A --> N # Failed to match seed of type Immediate and value 993030383 and got " + 347338432);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the backing map itself as a raw Map, so changes made through it show up in this row.
     * The caller's seed must combine with instanceSeed to pass the entry check.
     */
    public Map getValues(int seed) {
        try {
            if ((0x220a1f00 ^ (instanceSeed ^ seed)) == 401406605) {
                int l1 = 0x3f88e4aa ^ (0x220a1f00 ^ (instanceSeed ^ seed));
                if (l1 == 677649959) {
                    int l2 = 0x25fd647a ^ l1;
                    if (l2 == 228162141) {
                        return results;
                    }
                    throw new IOException("A --> B # Failed to match seed of type Immediate and value 228162141 and got " + l2);
                }
                throw new RuntimeException("Failed to match seed of value 677649959");
            }
            throw new RuntimeException("Failed to match entry seed of value 401406605 of entry public: 1012417152 and private: 401406605 and value: " + (0x220a1f00 ^ (instanceSeed ^ seed)));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Looks the key up with HashMap.get, so it returns null both for an absent key and for a key
     * stored with a null value.
     */
    public Object getValue(String key, int seed) {
        try {
            if ((0x3eb3c229 ^ (instanceSeed ^ seed)) == 1174559259) {
                int l1 = 0x4769fc3a ^ (0x3eb3c229 ^ (instanceSeed ^ seed));
                if (l1 == 23832097) {
                    int l2 = 0x4c0d9886 ^ l1;
                    if (l2 == 1298546343) {
                        return results.get(key);
                    }
                    throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 1298546343 and got " + l2);
                }
                throw new IllegalAccessException("Failed to match seed of value 23832097");
            }
            throw new IllegalAccessException("Failed to match entry seed of value 1174559259 of entry public: 1896824639 and private: 1174559259 and value: " + (0x3eb3c229 ^ (instanceSeed ^ seed)));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Stores or replaces the value for the key, but only when the seed combined with instanceSeed
     * passes the entry check. The constructor calls this for every pair it reads.
     */
    public void addValue(String key, Object value, int seed) {
        try {
            if ((0x680231e9 ^ (instanceSeed ^ seed)) == 405258191) {
                int l1 = 0x76e707cf ^ (0x680231e9 ^ (instanceSeed ^ seed));
                if (l1 == 1858123776) {
                    int l2 = 0x2443fd8e ^ l1;
                    if (l2 == 1250117006) {
                        // The check after put can still throw. When it does, the entry has already
                        // been stored.
                        results.put(key, value);
                        int l3 = 0x344d5a34 ^ l2;
                        if (l3 == 2127437754) {
                            return;
                        }
                        throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 2127437754 and got " + l3);
                    }
                    throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 1250117006 and got " + l2);
                }
                throw new RuntimeException("Failed to match seed of value 1858123776");
            }
            throw new RuntimeException("Failed to match entry seed of value 405258191 of entry public: 2040211755 and private: 405258191 and value: " + (0x680231e9 ^ (instanceSeed ^ seed)));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Takes no seed, so whether the check passes depends only on the instanceSeed fixed at
     * construction. Removing an absent key leaves the map unchanged.
     */
    public void removeValue(String key) {
        try {
            if ((0x94042fd ^ instanceSeed) == 16705008) {
                int l1 = 0x2b1f8799 ^ (0x94042fd ^ instanceSeed);
                if (l1 == 736191081) {
                    int l2 = 0x63a348e3 ^ l1;
                    if (l2 == 1212295818) {
                        results.remove(key);
                        int l3 = 0x1ed1b562 ^ l2;
                        if (l3 == 1452515304) {
                            return;
                        }
                        throw new IOException("B --> C # Failed to match seed of type Immediate and value 1452515304 and got " + l3);
                    }
                    throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1212295818 and got " + l2);
                }
                throw new IllegalAccessException("Failed to match seed of value 736191081");
            }
            throw new RuntimeException("Failed to match entry seed of value 16705008 of entry public: 245691761 and private: 16705008 and value: " + (0x94042fd ^ instanceSeed));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Builds the text from the map's own toString. Like the other members, it throws instead of
     * returning when its check against instanceSeed fails.
     */
    @Override
    public String toString() {
        try {
            if ((0x4f219028 ^ instanceSeed) == 1184839461) {
                int l1 = 0x4a02f271 ^ (0x4f219028 ^ instanceSeed);
                if (l1 == 211666260) {
                    int l2 = 0x6de2ed84 ^ l1;
                    if (l2 == 1635723472) {
                        return "EzqlResultRow{" +
                                "results=" + results +
                                '}';
                    }
                    throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1635723472 and got " + l2);
                }
                throw new IOException("Failed to match seed of value 211666260");
            }
            throw new IOException("Failed to match entry seed of value 1184839461 of entry public: 1165720429 and private: 1184839461 and value: " + (0x4f219028 ^ instanceSeed));
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static int xor(int left, int right) {
        // Returns the same value as the ^ operator. It is used where a stage value is combined
        // through a method call rather than inline.
        return left ^ right;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at run time, so the original throwable
        // is thrown unchanged. The RuntimeException return type only lets callers write throw
        // rethrow(...), so the compiler treats that branch as ending.
        throw (T) thrown;
    }

}
