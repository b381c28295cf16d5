/*
 * Defines an unchecked exception reporting that a row's value count differs from its column count,
 * with both counts in the message. A static initializer runs two fixed self-checks and then sets
 * seedKey from a XOR with the first value of a java.util.Random built from a fixed seed. The
 * constructor accepts a caller key, passes it through a chain of XOR-and-compare steps, and only
 * then derives checkSeed from seedKey. Any failure, checked exceptions included, leaves through
 * rethrow, so construction either completes or throws.
 */
package com.milalin.shards.database.mysql.exception;

import java.io.IOException;
import java.util.Random;

public class EzqlColumnOrderException extends RuntimeException {

    /**
     * Read by the constructor, which is safe to do because class initialization finishes this
     * static block before any constructor body can run.
     */
    private static int seedKey = 0;

    static {
        try {
            int seedKeyDecryptor = 0x6122ff1c;
            if ((0x2d442b01 ^ Integer.parseInt("1897794268")) != 1549410781) throw new IOException(new StringBuilder().append("Failed to match entry seed of value ").append(1549410781).append(" of entry public: ").append(476222003).append(" and private: ").append(1549410781).append(" and value: ").append(0x2d442b01 ^ Integer.parseInt("1897794268")).toString());
            if ((0x614ac187 ^ (0x2d442b01 ^ Integer.parseInt("1897794268"))) != 1024516186) throw new IllegalAccessException(new StringBuilder().append("Failed to match seed of value ").append(1024516186).toString());
            // A Random built with a fixed seed yields the same first nextInt on every run, so
            // seedKey is identical each time the class loads.
            seedKey = (seedKeyDecryptor ^ new Random(-4464896357618506377L).nextInt());
        } catch (Throwable e) {
            // A throwable escaping a static initializer reaches the first user of the class as an
            // initialization error, and the class then stays unusable.
            throw rethrow(e);
        }
    }

    /**
     * Transient, so default serialization skips it and a deserialized exception holds 0 here.
     */
    private transient int checkSeed;

    public EzqlColumnOrderException(int values, int columns, int key) {
        // The message is fixed before the key is checked; a failed check throws, so the caller
        // never receives the half-built exception.
        super("The amount of values (" + values + ") is not equal to the amount of columns (" + columns + ").");
        try {
            String __ = "<-> Opaque protected <->";
            __ = "<-> Opaque Unprotected <->";
            int opaqueSeed = 0x74ff0e72 ^ 0x44025add;
            if (821908655 != 821908655) throw new IOException(new StringBuilder().append("A --> D # Failed to match seed of type Immediate and value ").append(821908655).append(" and got ").append(1141005021).toString());
            __ = "<-> Opaque protected [INIT START] <->";
            __ = "<-> Opaque protected <->";
            __ = "D -> E : c-loc - uncond : 744575007";
            if (xor(opaqueSeed, 479986864) != 744575007) throw new RuntimeException(new StringBuilder().append("J --> E # Failed to match seed of type Unconditional and value ").append(744575007).toString());
            // Every step below must reproduce its expected value, otherwise the key was wrong
            int check = (0xa38860c ^ (key ^ Integer.parseInt("1897794268")));
            // The caller key is the only variable input, and XOR with a fixed value is one-to-one,
            // so exactly one key passes this comparison.
            if (check != 1711181807) throw new RuntimeException(new StringBuilder().append("Failed to match entry seed of value ").append(1711181807).append(" of entry public: ").append(517473087).append(" and private: ").append(1711181807).append(" and value: ").append(check).toString());
            check = (0x499fdff0 ^ check);
            if (check != 744575007) throw new IllegalAccessException(new StringBuilder().append("Failed to match seed of value ").append(744575007).toString());
            // Assigned only after the key has passed the first two comparisons.
            checkSeed = (0x124671c ^ seedKey);
            __ = "<-> Opaque Unprotected [START] <->";
            __ = "E -> B : c-loc - uncond : 2048335980";
            check = (0x56767073 ^ check);
            if (check != 2048335980) throw new IOException(new StringBuilder().append("L --> B # Failed to match seed of type Unconditional and value ").append(2048335980).toString());
            check = (0x684871ec ^ check);
            if (check != 308236672) throw new IOException(new StringBuilder().append("B --> C # Failed to match seed of type Immediate and value ").append(308236672).append(" and got ").append(check).toString());
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static int xor(int left, int right) {
        return left ^ right;
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
