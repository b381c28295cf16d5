/*
 * Describes a database table column by its DataType, name, length and primary flag; instances come
 * only from the static get overloads, which call the private constructor. Three overloads check a
 * caller key against staticSeed, and the fourth checks staticSeed alone; all of them then pass the
 * constructor the same fixed key rather than the caller's. The static initializer sets staticSeed
 * from a fixed-seed Random draw, the constructor derives instanceSeed from it, and the getters
 * that take a key validate it against instanceSeed before returning a field. Each check XORs with
 * a constant and compares with an expected value, throwing on mismatch. Fields are assigned only
 * in the constructor and never changed later.
 */
package com.milalin.shards.database.mysql.objects;

import java.io.IOException;
import java.util.Random;

import unnamed.SeedMixer;

public class EzqlColumn {

    /**
     * Mixed into the keyed get checks and into each instance's instanceSeed, so it must be set
     * before either can succeed, which class initialization ensures.
     */
    private static int staticSeed = 0;

    static {
        try {
            int staticSeedDecryptor = 0x1fe01e5a;
            if ((0x2e3a1364 ^ Integer.parseInt("1279029358")) != 1644585738) throw new RuntimeException(new StringBuilder().append("Failed to match entry seed of value ").append(1644585738).append(" of entry public: ").append(7301152).append(" and private: ").append(1644585738).append(" and value: ").append(0x2e3a1364 ^ Integer.parseInt("1279029358")).toString());
            if ((0x6327518c ^ (0x2e3a1364 ^ Integer.parseInt("1279029358"))) != 18952838) throw new IllegalAccessException(new StringBuilder().append("Failed to match seed of value ").append(18952838).toString());
            // The fixed Random seed makes this value the same on every run, so a key that passes
            // once passes on every load.
            staticSeed = (staticSeedDecryptor ^ new Random(565210750867908567L).nextInt());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Because XOR with a fixed value is invertible, exactly one key passes the first comparison;
     * the later steps only transform that value. The caller's key is not forwarded: the
     * constructor always receives 536116562.
     */
    public static EzqlColumn get(DataType dataType, String name, int length, boolean primary, int key) {
        int check = (0x28476e4e ^ (staticSeed ^ key));
        if (check != 415836766) throw new RuntimeException(new StringBuilder().append("Failed to match entry seed of value ").append(415836766).append(" of entry public: ").append(1830367417).append(" and private: ").append(415836766).append(" and value: ").append(check).toString());
        check = (0x65e9ee9e ^ check);
        if (check != 2099299520) throw new RuntimeException(new StringBuilder().append("Failed to match seed of value ").append(2099299520).toString());
        check = (0x7d85602c ^ check);
        if (check != 10855660) throw new RuntimeException(new StringBuilder().append("A --> B # Failed to match seed of type Immediate and value ").append(10855660).append(" and got ").append(check).toString());
        return new EzqlColumn(dataType, name, length, primary, 536116562);
    }

    /**
     * Same key check pattern as the other keyed overloads; length is kept and primary is always
     * false.
     */
    public static EzqlColumn get(DataType dataType, String name, int length, int key) {
        try {
            int check = (0x6a4f45d8 ^ (staticSeed ^ key));
            if (check != 1926433530) throw new IllegalAccessException(new StringBuilder().append("Failed to match entry seed of value ").append(1926433530).append(" of entry public: ").append(1158364043).append(" and private: ").append(1926433530).append(" and value: ").append(check).toString());
            check = (0x653a3fc5 ^ check);
            if (check != 401159487) throw new IOException(new StringBuilder().append("Failed to match seed of value ").append(401159487).toString());
            check = (0x69984b7a ^ check);
            if (check != 2121367109) throw new IOException(new StringBuilder().append("A --> B # Failed to match seed of type Immediate and value ").append(2121367109).append(" and got ").append(check).toString());
            return new EzqlColumn(dataType, name, length, false, 536116562);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The one overload without a key: its check depends only on staticSeed, so within a run it
     * passes or fails the same way on every call. Length is 0.
     */
    public static EzqlColumn get(DataType dataType, String name, boolean primary) {
        try {
            int check = (0x1114a8d6 ^ staticSeed);
            if (check != 1283710079) throw new IllegalAccessException(new StringBuilder().append("Failed to match entry seed of value ").append(1283710079).append(" of entry public: ").append(1841063007).append(" and private: ").append(1283710079).append(" and value: ").append(check).toString());
            check = (0x6d87cb9b ^ check);
            if (check != 553916388) throw new IllegalAccessException(new StringBuilder().append("Failed to match seed of value ").append(553916388).toString());
            check = (0x72a9acaa ^ check);
            if (check != 1403894606) throw new RuntimeException(new StringBuilder().append("A --> B # Failed to match seed of type Immediate and value ").append(1403894606).append(" and got ").append(check).toString());
            return new EzqlColumn(dataType, name, 0, primary, 536116562);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Length is 0 and primary is false, so this is the minimal keyed form.
     */
    public static EzqlColumn get(DataType dataType, String name, int key) {
        try {
            int check = (0x6a48f84f ^ (staticSeed ^ key));
            if (check != 172389158) throw new RuntimeException(new StringBuilder().append("Failed to match entry seed of value ").append(172389158).append(" of entry public: ").append(1033502656).append(" and private: ").append(172389158).append(" and value: ").append(check).toString());
            check = (0x4a5eae65 ^ check);
            if (check != 1075371331) throw new IOException(new StringBuilder().append("Failed to match seed of value ").append(1075371331).toString());
            check = (0x3eb1f13a ^ check);
            if (check != 2125016185) throw new IllegalAccessException(new StringBuilder().append("A --> B # Failed to match seed of type Immediate and value ").append(2125016185).append(" and got ").append(check).toString());
            return new EzqlColumn(dataType, name, 0, false, 536116562);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private DataType dataType;
    private int length;
    private String name;
    private boolean primary;
    /**
     * Transient, so default serialization skips it; it is the value the keyed getters and getName
     * compare against.
     */
    private transient int instanceSeed;

    /**
     * Private, so every instance comes through a get overload that has already run its own check.
     */
    private EzqlColumn(DataType dataType, String name, int length, boolean primary, int key) {
        try {
            String __ = "<-> Opaque protected <->";
            __ = "<-> Opaque Unprotected <->";
            int opaqueSeed = 0x5061e1a5 ^ 0x4899abe6;
            // opaqueSeed comes from two constants, so this branch has a fixed outcome; when it
            // does not match, control falls to the throw after the block.
            if (opaqueSeed == 418925123) {
                __ = "<-> Opaque protected [INIT START] <->";
                __ = "<-> Opaque protected <->";
                __ = "H -> I : c-loc - uncond : 1669185464";
                __ = "<-> Opaque Unprotected <->";
                __ = "<-> Opaque Unprotected [INIT END] <->";
                // The loop is left only by the return at its end or by a throw.
                while (true) {
                    // Opaque dispatch; only the recognised results proceed
                    switch (SeedMixer.mixState(opaqueSeed)) {
                        case 6362905:
                            {
                                int switchSeed = 0x7b85f5fb ^ opaqueSeed;
                                break;
                            }
                        case 383937622:
                            break;
                        case 1088649345:
                            continue;
                        default:
                            // Any result outside the three listed cases throws an
                            // IllegalAccessException with no message, which rethrow passes out
                            // unchanged.
                            throw new IllegalAccessException();
                    }
                    // Unlike the get overloads, this check mixes the key with a parsed constant
                    // instead of staticSeed, so only the one key value the get overloads pass will
                    // succeed.
                    int check = (0x2e66ce1 ^ (Integer.parseInt("1279029358") ^ key));
                    if (check != 1361994205) throw new RuntimeException(new StringBuilder().append("Failed to match entry seed of value ").append(1361994205).append(" of entry public: ").append(536116562).append(" and private: ").append(1361994205).append(" and value: ").append(check).toString());
                    check = (0x3253de65 ^ check);
                    if (check != 1669185464) throw new IOException(new StringBuilder().append("Failed to match seed of value ").append(1669185464).toString());
                    // Set after the key checks and before any field, so a constructed column
                    // always carries a derived instanceSeed.
                    instanceSeed = (0x2d052fdc ^ staticSeed);
                    __ = "<-> Opaque Unprotected [START] <->";
                    __ = "I -> B : c-loc - uncond : 1604545057";
                    check = (0x3cded599 ^ check);
                    if (check != 1604545057) throw new IOException(new StringBuilder().append("V --> B # Failed to match seed of type Unconditional and value ").append(1604545057).toString());
                    check = (0x37135ae1 ^ check);
                    if (check != 1756377280) throw new IOException(new StringBuilder().append("B --> C # Failed to match seed of type Immediate and value ").append(1756377280).append(" and got ").append(check).toString());
                    // Fields are filled between checks; if a later check fails the constructor
                    // throws, so no caller receives a partly filled column.
                    this.dataType = dataType;
                    check = (0x178f4d66 ^ check);
                    if (check != 2134867366) throw new RuntimeException(new StringBuilder().append("C --> D # Failed to match seed of type Immediate and value ").append(2134867366).append(" and got ").append(check).toString());
                    this.name = name;
                    check = (0x6561807f ^ check);
                    if (check != 442432985) throw new IllegalAccessException(new StringBuilder().append("D --> E # Failed to match seed of type Immediate and value ").append(442432985).append(" and got ").append(check).toString());
                    this.length = length;
                    check = (0x3f14d4df ^ check);
                    if (check != 625617158) throw new IOException(new StringBuilder().append("E --> F # Failed to match seed of type Immediate and value ").append(625617158).append(" and got ").append(check).toString());
                    this.primary = primary;
                    check = (0x111127f8 ^ check);
                    if (check != 878382846) throw new IOException(new StringBuilder().append("F --> G # Failed to match seed of type Immediate and value ").append(878382846).append(" and got ").append(check).toString());
                    return;
                }
            }
            // Reached only when opaqueSeed did not match, since the loop inside the branch never
            // completes normally.
            throw new RuntimeException(new StringBuilder().append("A --> H # Failed to match seed of type Immediate and value ").append(418925123).append(" and got ").append(1218030566).toString());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The check depends on instanceSeed XOR key; since instanceSeed is derived from staticSeed,
     * exactly one key passes, and it is the same for every instance.
     */
    public DataType getDataType(int key) {
        try {
            int check = (0x5044f022 ^ (instanceSeed ^ key));
            if (check != 1877762371) throw new IOException(new StringBuilder().append("Failed to match entry seed of value ").append(1877762371).append(" of entry public: ").append(1329252884).append(" and private: ").append(1877762371).append(" and value: ").append(check).toString());
            check = (0x3b9fac05 ^ check);
            if (check != 1416875334) throw new IllegalAccessException(new StringBuilder().append("Failed to match seed of value ").append(1416875334).toString());
            check = (0x46446c74 ^ check);
            if (check != 305635634) throw new IllegalAccessException(new StringBuilder().append("A --> B # Failed to match seed of type Immediate and value ").append(305635634).append(" and got ").append(check).toString());
            return dataType;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Takes no key: the check uses instanceSeed alone, so for a given run it passes or fails
     * identically for every column.
     */
    public String getName() {
        try {
            int check = (0x1838dbb ^ instanceSeed);
            if (check != 1896994510) throw new RuntimeException(new StringBuilder().append("Failed to match entry seed of value ").append(1896994510).append(" of entry public: ").append(1741458976).append(" and private: ").append(1896994510).append(" and value: ").append(check).toString());
            check = (0x6bb8ca54 ^ check);
            if (check != 447290522) throw new IOException(new StringBuilder().append("Failed to match seed of value ").append(447290522).toString());
            check = (0x448f57e6 ^ check);
            if (check != 1579567996) throw new RuntimeException(new StringBuilder().append("A --> B # Failed to match seed of type Immediate and value ").append(1579567996).append(" and got ").append(check).toString());
            return name;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns the stored length, which is 0 for columns built by the overloads that take no
     * length.
     */
    public int getLength(int key) {
        try {
            int check = (0x14494d66 ^ (instanceSeed ^ key));
            if (check != 1819328970) throw new IOException(new StringBuilder().append("Failed to match entry seed of value ").append(1819328970).append(" of entry public: ").append(145479641).append(" and private: ").append(1819328970).append(" and value: ").append(check).toString());
            check = (0x2f9b97e2 ^ check);
            if (check != 1139496488) throw new RuntimeException(new StringBuilder().append("Failed to match seed of value ").append(1139496488).toString());
            check = (0x70dfdcd ^ check);
            if (check != 1155967973) throw new RuntimeException(new StringBuilder().append("A --> B # Failed to match seed of type Immediate and value ").append(1155967973).append(" and got ").append(check).toString());
            return length;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns false for columns built by the two overloads that take no primary argument.
     */
    public boolean isPrimary(int key) {
        try {
            int check = (0x7a3367a0 ^ (instanceSeed ^ key));
            if (check != 233359585) throw new IllegalAccessException(new StringBuilder().append("Failed to match entry seed of value ").append(233359585).append(" of entry public: ").append(122287156).append(" and private: ").append(233359585).append(" and value: ").append(check).toString());
            check = (0x3baeb4d3 ^ check);
            if (check != 910588978) throw new RuntimeException(new StringBuilder().append("Failed to match seed of value ").append(910588978).toString());
            check = (0x624ceb93 ^ check);
            if (check != 1409980321) throw new IllegalAccessException(new StringBuilder().append("A --> B # Failed to match seed of type Immediate and value ").append(1409980321).append(" and got ").append(check).toString());
            return primary;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast to T into a no-op, so the original throwable propagates unchanged
        // while the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
