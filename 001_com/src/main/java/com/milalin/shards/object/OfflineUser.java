/*
 * Holds one user's UUID, last username and shard count, with methods to add, take, set and read
 * shards. Each constructor and method first runs a chain of XOR comparisons against constants and
 * throws on any mismatch. The static initializer computes a class-wide seed, and the constructor
 * copies it into the per-instance state. Most accessors take an int key that is XORed with that
 * state, so they only pass their checks when given the matching key. addShard and addShards route
 * their updates through setShards with a fixed key, while takeShard writes the field directly.
 */
package com.milalin.shards.object;

import java.io.IOException;
import java.util.Random;
import java.util.UUID;

public class OfflineUser {
    // Build watermark values, stored twice.
    private static final String WATERMARK_FLAG = "true";
    private static final String WATERMARK_NONCE = "460800";
    private static final String WATERMARK_USER = "sampleuser";
    private static final String WATERMARK_USER_ID = "38393";
    private static final String WATERMARK_RESOURCE_ID = "174061";
    private static final String WATERMARK_TIME = "1731949015";
    private static final String WATERMARK_FLAG_COPY = "true";
    private static final String WATERMARK_NONCE_COPY = "460800";
    private static final String WATERMARK_USER_COPY = "sampleuser";
    private static final String WATERMARK_USER_ID_COPY = "38393";
    private static final String WATERMARK_RESOURCE_ID_COPY = "174061";
    private static final String WATERMARK_TIME_COPY = "1731949015";
    /**
     * Assigned once in the constructor, and only after the key check has passed; it is returned
     * unchanged by getUuid.
     */
    private final UUID uuid;
    private final String lastUsername;
    /**
     * The only mutable field: setShards overwrites it, and takeShard subtracts from it.
     */
    private long shards;

    /**
     * Assigned once in the static block. Every method parameter named seed shadows this field, so
     * inside those methods "seed" means the caller's key.
     */
    private static int seed = 0;

    // Derived from the class seed in the constructor; every accessor checks it together with its key argument.
    private transient int state;

    static {
        // Compares constant expressions, so it either passes or fails the same way on every load.
        // A failure propagates out of class initialization, which the JVM reports as an
        // ExceptionInInitializerError, so the class cannot be used.
        try {
            if ((0x14dc9ebd ^ Integer.parseInt("825441785")) != 636461892) {
                throw new IllegalAccessException("Failed to match entry seed of value 636461892 of entry public: 1099299646 and private: 636461892 and value: "
                        + (0x14dc9ebd ^ Integer.parseInt("825441785")));
            }
            if ((0x3717ed19 ^ (0x14dc9ebd ^ Integer.parseInt("825441785"))) != 318262877) {
                throw new IllegalAccessException("Failed to match seed of value 318262877");
            }
            // A Random built from a fixed seed returns the same first nextInt on every run, so the
            // class seed, and the state derived from it, is deterministic.
            seed = 0xc07acdec ^ new Random(1510233293927751184L).nextInt();
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked or not, leaves callers without
     * being declared. Declaring a return type lets call sites write "throw rethrow(ex)", which
     * tells the compiler the path ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static int xor(int left, int right) {
        return left ^ right;
    }

    /**
     * The key must satisfy the entry check below, or the constructor throws and no object is
     * created. The field assignments are spread between the checks, so a failure partway leaves
     * nothing half-built that is visible to callers.
     */
    public OfflineUser(UUID uuid, long shards, String lastUsername, int key) {
        try {
            int check1 = 0x7df265ae ^ 0x825fef3;
            // Compares a literal with itself, so it never throws.
            if (1977064285 != 1977064285) {
                throw new IllegalAccessException("A --> G # Failed to match seed of type Immediate and value 1977064285 and got " + 136707827);
            }
            if (xor(check1, 1281989957) != 968754712) {
                throw new IllegalAccessException("R --> H # Failed to match seed of type Unconditional and value 968754712");
            }
            // This is the only check that depends on the caller's key. The checks after it are
            // derived from its result and fixed constants.
            if ((0x6a450f7d ^ (Integer.parseInt("825441785") ^ key)) != 1794539663) {
                throw new IllegalAccessException("Failed to match entry seed of value 1794539663 of entry public: 830517771 and private: 1794539663 and value: "
                        + (0x6a450f7d ^ (Integer.parseInt("825441785") ^ key)));
            }
            int check2 = 0x53488697 ^ (0x6a450f7d ^ (Integer.parseInt("825441785") ^ key));
            if (check2 != 968754712) {
                throw new RuntimeException("Failed to match seed of value 968754712");
            }
            // Set after the key check, so state exists only for instances whose key passed. Every
            // other method checks this value.
            state = 0x12b7b5b ^ seed;
            int check3 = xor(check2, 680912009);
            if (check3 != 288088721) {
                throw new IllegalAccessException("P --> B # Failed to match seed of type Unconditional and value 288088721");
            }
            int check4 = 0x561d7d64 ^ check3;
            if (check4 != 1194762229) {
                throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 1194762229 and got " + check4);
            }
            this.uuid = uuid;
            int check5 = 0x35168b98 ^ check4;
            if (check5 != 1914705005) {
                throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 1914705005 and got " + check5);
            }
            this.lastUsername = lastUsername;
            int check6 = 0x47f1b83b ^ check5;
            if (check6 != 902933590) {
                throw new IOException("D --> E # Failed to match seed of type Immediate and value 902933590 and got " + check6);
            }
            this.shards = shards;
            int check7 = 0x6d4ddc42 ^ check6;
            if (check7 != 1486647316) {
                throw new RuntimeException("E --> F # Failed to match seed of type Immediate and value 1486647316 and got " + check7);
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Checks only the state, with no caller key, then delegates to setShards. That call must pass
     * setShards' own check with the fixed key 857844767. Adding 1 to Long.MAX_VALUE wraps to
     * Long.MIN_VALUE under Java long arithmetic.
     */
    public void addShard() {
        try {
            if ((0x459edcbb ^ state) != 1498769270) {
                throw new RuntimeException("Failed to match entry seed of value 1498769270 of entry public: 105432919 and private: 1498769270 and value: "
                        + (0x459edcbb ^ state));
            }
            int check1 = 0x6d0fb7c9 ^ (0x459edcbb ^ state);
            if (check1 != 878366911) {
                throw new IOException("Failed to match seed of value 878366911");
            }
            int check2 = 0x3dcfb666 ^ check1;
            if (check2 != 160786137) {
                throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 160786137 and got " + check2);
            }
            // Routing the update through setShards rather than writing the field means the
            // setter's check also runs.
            setShards(shards + 1L, 857844767);
            // Runs after the update, so a failure here would throw with shards already changed.
            int check3 = 0x198ad3ed ^ check2;
            if (check3 != 270513460) {
                throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 270513460 and got " + check3);
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * The key parameter is XORed with state, as in the getters. addShard is neither bounds-checked
     * nor sign-checked, so a negative value lowers the count.
     */
    public void addShards(long addShard, int seed) {
        try {
            if ((0x7754d0d7 ^ (state ^ seed)) != 2043492355) {
                throw new RuntimeException("Failed to match entry seed of value 2043492355 of entry public: 307385113 and private: 2043492355 and value: "
                        + (0x7754d0d7 ^ (state ^ seed)));
            }
            int check1 = 0x4acdb6e2 ^ (0x7754d0d7 ^ (state ^ seed));
            if (check1 != 855674593) {
                throw new IllegalAccessException("Failed to match seed of value 855674593");
            }
            int check2 = 0x190c1c51 ^ check1;
            if (check2 != 705467056) {
                throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 705467056 and got " + check2);
            }
            // The same fixed key as addShard, so both adders depend on one setShards check.
            setShards(shards + addShard, 857844767);
            int check3 = 0x400920ea ^ check2;
            if (check3 != 1778758234) {
                throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 1778758234 and got " + check3);
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * The parameter shadows the field; "this.shards" below is the stored count and "shards" is the
     * amount taken. Only the state is checked, with no caller key.
     */
    public void takeShard(long shards) {
        try {
            if ((0x705d64b6 ^ state) != 1821826939) {
                throw new RuntimeException("Failed to match entry seed of value 1821826939 of entry public: 1096147116 and private: 1821826939 and value: "
                        + (0x705d64b6 ^ state));
            }
            int check1 = 0x20d3e156 ^ (0x705d64b6 ^ state);
            if (check1 != 1279606317) {
                throw new RuntimeException("Failed to match seed of value 1279606317");
            }
            int check2 = 0xafbb7cf ^ check1;
            if (check2 != 1186892258) {
                throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 1186892258 and got " + check2);
            }
            // Subtracts directly, without going through setShards, and with no lower bound, so the
            // count can become negative.
            this.shards -= shards;
            // Evaluated after the subtraction, so a throw here leaves the count already reduced.
            int check3 = 0x5e9dc4ba ^ check2;
            if (check3 != 404966744) {
                throw new IOException("B --> C # Failed to match seed of type Immediate and value 404966744 and got " + check3);
            }
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * A read is allowed only when the key combined with state gives the expected entry value. On
     * any mismatch, an exception propagates instead of a return.
     */
    public UUID getUuid(int seed) {
        try {
            if ((0x2db5813d ^ (state ^ seed)) != 216496436) {
                throw new IllegalAccessException("Failed to match entry seed of value 216496436 of entry public: 1033454532 and private: 216496436 and value: "
                        + (0x2db5813d ^ (state ^ seed)));
            }
            int check1 = 0xb93a318 ^ (0x2db5813d ^ (state ^ seed));
            if (check1 != 125098540) {
                throw new RuntimeException("Failed to match seed of value 125098540");
            }
            int check2 = 0x6c22f24 ^ check1;
            if (check2 != 28767496) {
                throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 28767496 and got " + check2);
            }
            return uuid;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Has the same key rule as getUuid, but its own constants, so each getter needs its own key
     * value.
     */
    public String getLastUsername(int seed) {
        try {
            if ((0x488591c7 ^ (state ^ seed)) != 936742753) {
                throw new IllegalAccessException("Failed to match entry seed of value 936742753 of entry public: 1671144811 and private: 936742753 and value: "
                        + (0x488591c7 ^ (state ^ seed)));
            }
            int check1 = 0x267a75a4 ^ (0x488591c7 ^ (state ^ seed));
            if (check1 != 296745669) {
                throw new IllegalAccessException("Failed to match seed of value 296745669");
            }
            int check2 = 0x52d3118f ^ check1;
            if (check2 != 1132260170) {
                throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1132260170 and got " + check2);
            }
            return lastUsername;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Has the same key-gated read as the other getters. The returned count reflects any earlier
     * adds, takes or sets.
     */
    public long getShards(int seed) {
        try {
            if ((0x5f00436e ^ (state ^ seed)) != 1598784234) {
                throw new IllegalAccessException("Failed to match entry seed of value 1598784234 of entry public: 478181961 and private: 1598784234 and value: "
                        + (0x5f00436e ^ (state ^ seed)));
            }
            int check1 = 0x4348eee9 ^ (0x5f00436e ^ (state ^ seed));
            if (check1 != 469986307) {
                throw new IllegalAccessException("Failed to match seed of value 469986307");
            }
            int check2 = 0x605ad12d ^ check1;
            if (check2 != 2086255918) {
                throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 2086255918 and got " + check2);
            }
            return shards;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    /**
     * Replaces the count outright rather than adjusting it. addShard and addShards both call this
     * with the fixed key 857844767, so their success depends on this entry check.
     */
    public void setShards(long shards, int seed) {
        try {
            if ((0x7068adf1 ^ (state ^ seed)) != 1602402851) {
                throw new IllegalAccessException("Failed to match entry seed of value 1602402851 of entry public: 857844767 and private: 1602402851 and value: "
                        + (0x7068adf1 ^ (state ^ seed)));
            }
            int check1 = 0x67c56d33 ^ (0x7068adf1 ^ (state ^ seed));
            if (check1 != 944232208) {
                throw new RuntimeException("Failed to match seed of value 944232208");
            }
            int check2 = 0x121bc3f9 ^ check1;
            if (check2 != 710677737) {
                throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 710677737 and got " + check2);
            }
            // The write happens only after both checks pass, so a rejected key leaves the count
            // unchanged.
            this.shards = shards;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }
}
