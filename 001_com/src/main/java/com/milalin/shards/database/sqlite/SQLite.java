/*
 * Holds one JDBC connection to an SQLite database file and hands it out, reopening it whenever it
 * is missing or closed. Each instance gets a seed from a static shared seed, and each public
 * method takes an int code that is combined with that seed. The result runs through a chain of
 * XOR-and-compare checks that must all pass, or the method throws. init stores the path and opens
 * the connection, stop closes it, and getConnection reopens it through init with a fixed code.
 * Failures, checked or not, leave every method through sneakyThrow without being declared.
 */
package com.milalin.shards.database.sqlite;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Random;

import unnamed.SeedMixer;

public class SQLite {
            /**
             * Opened by init and null until then; each later init replaces it.
             */
            private Connection connection;
            /**
             * File path appended to the jdbc:sqlite: URL, kept so getConnection can reopen the
             * same database through init.
             */
            private String path;

            public SQLite() {
                        try {
                                    // The loop feeds the starting value through SeedMixer.mixState
                                    // and switches on the result: two listed values leave the
                                    // loop, and any unlisted value throws IllegalAccessException.
                                    int i = 0x38c8ec1c ^ 0xd2339b7;
                                    while (true) {
                                                switch (SeedMixer.mixState(i)) {
                                                            case 142137360:
                                                            case 2077360516:
                                                                        break;
                                                            case 1189216233:
                                                                        continue;
                                                            default:
                                                                        throw new IllegalAccessException();
                                                }
                                                break;
                                    }
                                    // Each check in this class XORs a constant into a running
                                    // value and compares it with an expected value; a mismatch
                                    // throws, and the exception type differs from check to check.
                                    int check = 0x27eaff05 ^ Integer.parseInt("499857480");
                                    if (check != 975292237)
                                                throw new RuntimeException("Failed to match entry seed of value 975292237 of entry public: 813205329 and private: 975292237 and value: " + (check));
                                    check = 0x4d98c450 ^ check;
                                    if (check != 2008613661)
                                                throw new IOException("Failed to match seed of value 2008613661");
                                    // The instance seed is derived from the static sharedSeed,
                                    // which the static initializer has already set before any
                                    // constructor runs; the codes later passed to init, stop and
                                    // getConnection are checked against this seed.
                                    seed = 0x70e4d01c ^ sharedSeed;
                                    if ((0x3efcf1f7 ^ check) != 1229320938)
                                                throw new IllegalAccessException("H --> B # " + "Failed to match seed of type Unconditional and value 1229320938");
                        } catch (Throwable t) {
                                    // Any failure, including the checked exceptions thrown above,
                                    // leaves the constructor undeclared through sneakyThrow.
                                    throw sneakyThrow(t);
                        }
            }

            /**
             * Static initializers run in textual order, so this zero is assigned first and then
             * overwritten by the static block below.
             */
            private static int sharedSeed = 0;

            static {
                        try {
                                    if ((0x40e0e53 ^ Integer.parseInt("499857480")) != 432354843)
                                                throw new RuntimeException("Failed to match entry seed of value 432354843 of entry public: 1755937157 and private: 432354843 and value: " + (0x40e0e53 ^ Integer.parseInt("499857480")));
                                    if ((0x2523b0fd ^ (0x40e0e53 ^ Integer.parseInt("499857480"))) != 1021740774)
                                                throw new IllegalAccessException("Failed to match seed of value 1021740774");
                                    // Random built with a fixed seed returns the same first
                                    // nextInt on every run, so sharedSeed, and every instance seed
                                    // derived from it, is the same each time the class loads.
                                    sharedSeed = 0xe209a685 ^ new Random(4767830576246962320L).nextInt();
                        } catch (Throwable t) {
                                    throw sneakyThrow(t);
                        }
            }

            // Per-instance key; callers must pass a code that matches it
            private transient int seed;

            /**
             * Checks the code, stores the path, loads the SQLite driver and opens a connection; a
             * driver or connection failure is wrapped in a RuntimeException.
             */
            public void init(String path, int code) {
                        try {
                                    // XORing seed with code means that, for a given instance, only
                                    // one code value passes this entry check; any other code
                                    // throws RuntimeException before the path is touched.
                                    int i = 0x76d13631 ^ (this.seed ^ code);
                                    if (i != 322239614)
                                                throw new RuntimeException("Failed to match entry seed of value 322239614 of entry public: 1658090478 and private: 322239614 and value: " + (i));
                                    i = 0x2caa2fb2 ^ i;
                                    if (i != 1067373516)
                                                throw new IllegalAccessException("Failed to match seed of value 1067373516");
                                    i = 0x406cbbad ^ i;
                                    if (i != 2146592865)
                                                throw new IllegalAccessException("A --> B # " + "Failed to match seed of type Immediate and value 2146592865 and got " + (i));
                                    // The path is stored before the driver loads, so even if
                                    // opening fails below, a later getConnection retries with this
                                    // path.
                                    this.path = path;
                                    i = 0x4705a98c ^ i;
                                    if (i != 955761133)
                                                throw new RuntimeException("B --> C # " + "Failed to match seed of type Immediate and value 955761133 and got " + (i));

                                    try {
                                                // Loading the org.sqlite.JDBC class makes sure the
                                                // driver is registered with DriverManager before the
                                                // URL is resolved.
                                                Class.forName("org.sqlite.JDBC");
                                                i = 0x33374608 ^ i;
                                                if (i != 197167077)
                                                            throw new RuntimeException("C --> D # " + "Failed to match seed of type Immediate and value 197167077 and got " + (i));
                                                // Any connection held from an earlier call is
                                                // replaced here without being closed.
                                                connection = DriverManager.getConnection("jdbc:sqlite:" + path);
                                                i = 0x15f6d2f4 ^ i;
                                                if (i != 506877201)
                                                            throw new IOException("D --> E # " + "Failed to match seed of type Immediate and value 506877201 and got " + (i));
                                    } catch (Exception e) {
                                                // On failure, the running value, passed through
                                                // SeedMixer.rotateBits, selects one of two branches,
                                                // and both must end on the same value. After one
                                                // more check, the caught exception is wrapped in a
                                                // RuntimeException, so callers see a
                                                // RuntimeException whose cause is the original
                                                // failure.
                                                int i2 = switch (SeedMixer.rotateBits(i)) {
                                                            case -943845527 -> {
                                                                        int value = 1095619381 ^ i;
                                                                        if (value != 2042237656)
                                                                                    throw new RuntimeException("U --> G # " + "Failed to match seed of type Exception Range [Ljava/sql/SQLException;, Ljava/lang/ClassNotFoundException;] and value 2042237656");
                                                                        yield value;
                                                            }
                                                            case 1577336616 -> {
                                                                        int value = 0x727a953d ^ i;
                                                                        if (value != 2042237656)
                                                                                    throw new IllegalAccessException("W --> G # " + "Failed to match seed of type Exception Range [Ljava/sql/SQLException;, Ljava/lang/ClassNotFoundException;] and value 2042237656");
                                                                        yield value;
                                                            }
                                                            default -> throw new IllegalAccessException("Error in hash");
                                                };
                                                i2 = 0x69e6ff0 ^ i2;
                                                if (i2 != 2133097768)
                                                            throw new IllegalAccessException("G --> H # " + "Failed to match seed of type Immediate and value 2133097768 and got " + (i2));
                                                // This catch also takes the RuntimeExceptions thrown
                                                // by the checks inside the try, and they are wrapped
                                                // the same way.
                                                throw new RuntimeException(e);
                                    }

                                    // After a successful open, two mixed values end the method by
                                    // return and any unlisted value throws.
                                    while (true) {
                                                switch (SeedMixer.mixState(i)) {
                                                            case 176773862:
                                                            case 2073960471:
                                                                        return;
                                                            case 1775622404:
                                                                        continue;
                                                            default:
                                                                        throw new IllegalAccessException();
                                                }
                                    }
                        } catch (Throwable t) {
                                    throw sneakyThrow(t);
                        }
            }

            /**
             * Precondition: init must have opened a connection first, since close is called on the
             * field directly. A SQLException from close is wrapped in RuntimeException after its
             * own checks.
             */
            public void stop(int code) {
                        try {
                                    // Same entry scheme as init: only the one code that matches
                                    // this instance's seed gets past the first comparison.
                                    int i = 0x2e6e13d4 ^ (this.seed ^ code);
                                    if (i != 396378311)
                                                throw new IOException("Failed to match entry seed of value 396378311 of entry public: 1056959154 and private: 396378311 and value: " + (i));
                                    i = 0x75d74b09 ^ i;
                                    if (i != 1651968974)
                                                throw new IOException("Failed to match seed of value 1651968974");
                                    i = 0x16add5be ^ i;
                                    if (i != 1960500848)
                                                throw new IllegalAccessException("A --> B # " + "Failed to match seed of type Immediate and value 1960500848 and got " + (i));

                                    try {
                                                connection.close();
                                                i = 0x34d6a7e0 ^ i;
                                                if (i != 1074559376)
                                                            throw new RuntimeException("B --> E # " + "Failed to match seed of type Immediate and value 1074559376 and got " + (i));
                                    } catch (SQLException e) {
                                                // Only one mixed value is accepted in the failure
                                                // path; any other throws before the SQLException is
                                                // wrapped and rethrown.
                                                int i2 = switch (SeedMixer.rotateBits(i)) {
                                                            case -1495862397 -> 1724613826 ^ i;
                                                            default -> throw new RuntimeException("Error in hash");
                                                };
                                                if (i2 != 303127218)
                                                            throw new IOException("O --> C # " + "Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 303127218");
                                                i2 = 0x8e23f0b ^ i2;
                                                if (i2 != 452158905)
                                                            throw new RuntimeException("C --> D # " + "Failed to match seed of type Immediate and value 452158905 and got " + (i2));
                                                throw new RuntimeException(e);
                                    }

                                    // A final unconditional check runs once the close has
                                    // succeeded; it passes only if the running value came through
                                    // the success path.
                                    if ((6080374 ^ i) != 1079033574)
                                                throw new IllegalAccessException("L --> F # " + "Failed to match seed of type Unconditional and value 1079033574");
                        } catch (Throwable t) {
                                    throw sneakyThrow(t);
                        }
            }

            /**
             * Returns the stored connection, first reopening it through init with the stored path
             * when it is null or closed, so callers can keep asking for a connection after stop.
             */
            public Connection getConnection(int code) {
                        try {
                                    // The entry check must pass before the connection is touched;
                                    // a wrong code throws IllegalAccessException through
                                    // sneakyThrow.
                                    int i = 0x1a6d691f ^ (this.seed ^ code);
                                    if (i != 7499838)
                                                throw new IllegalAccessException("Failed to match entry seed of value 7499838 of entry public: 489595008 and private: 7499838 and value: " + (i));
                                    i = 0xa7c028c ^ i;
                                    if (i != 168719026)
                                                throw new IllegalAccessException("Failed to match seed of value 168719026");
                                    i = 0x2dd13c24 ^ i;
                                    if (i != 668946070)
                                                throw new IOException("A --> B # " + "Failed to match seed of type Immediate and value 668946070 and got " + (i));

                                    try {
                                                // A missing or closed connection is reopened from the stored path
                                                if (connection == null) {
                                                            // The null branch and the closed branch both bring
                                                            // the running value to 203255794 before init and to
                                                            // 103347068 after it, and so does the open branch.
                                                            // The check before the return therefore passes
                                                            // whichever branch ran.
                                                            i = 734142820 ^ i;
                                                            if (i != 203255794)
                                                                        throw new RuntimeException("U --> D # " + "Failed to match seed of type Conditional and value 203255794");
                                                            // Reopening calls init with a fixed code, which
                                                            // passes init's entry check only if it pairs with
                                                            // this instance's seed; a mismatch there surfaces as
                                                            // a RuntimeException from init.
                                                            init(this.path, 1658090478);
                                                            i = 0xa359c8e ^ i;
                                                            if (i != 103347068)
                                                                        throw new IOException("D --> E # " + "Failed to match seed of type Immediate and value 103347068 and got " + (i));
                                                } else {
                                                            i = 0x49f5da0b ^ i;
                                                            if (i != 1848284317)
                                                                        throw new IOException("B --> C # " + "Failed to match seed of type Immediate and value 1848284317 and got " + (i));
                                                            // isClosed can throw SQLException, which the catch
                                                            // below handles.
                                                            if (!connection.isClosed()) {
                                                                        i = 0x680267e1 ^ i;
                                                                        if (i != 103347068)
                                                                                    throw new RuntimeException("S --> E # " + "Failed to match seed of type Conditional and value 103347068");
                                                            } else {
                                                                        i = 0x6237fb6f ^ i;
                                                                        if (i != 203255794)
                                                                                    throw new IllegalAccessException("C --> D # " + "Failed to match seed of type Immediate and value 203255794 and got " + (i));
                                                                        // Same reopen as the null branch: a closed
                                                                        // connection is replaced by a fresh one from the
                                                                        // stored path, and the old object is dropped.
                                                                        init(this.path, 1658090478);
                                                                        i = 0xa359c8e ^ i;
                                                                        if (i != 103347068)
                                                                                    throw new IOException("D --> E # " + "Failed to match seed of type Immediate and value 103347068 and got " + (i));
                                                            }
                                                }
                                                // Last check before the shared connection is
                                                // returned; the returned object stays owned by this
                                                // instance and is replaced or closed by later init
                                                // and stop calls.
                                                if ((0x664ae858 ^ i) != 1617042212)
                                                            throw new RuntimeException("Q --> H # " + "Failed to match seed of type Unconditional and value 1617042212");
                                                return connection;

                                    } catch (SQLException e2) {
                                                // The three accepted branches correspond to
                                                // different running values at the point of failure,
                                                // and each must produce the same value before the
                                                // remaining checks.
                                                int i2 = switch (SeedMixer.rotateBits(i)) {
                                                            case 1056601265 -> {
                                                                        int value = 1207058347 ^ i;
                                                                        if (value != 1613590845)
                                                                                    throw new IOException("X --> F # " + "Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 1613590845");
                                                                        yield value;
                                                            }
                                                            case 1626046352 -> {
                                                                        int value = 1815092943 ^ i;
                                                                        if (value != 1613590845)
                                                                                    throw new IOException("AB --> F # " + "Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 1613590845");
                                                                        yield value;
                                                            }
                                                            case 1901372651 -> {
                                                                        int value = 0xe07e5a0 ^ i;
                                                                        if (value != 1613590845)
                                                                                    throw new IllegalAccessException("Z --> F # " + "Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 1613590845");
                                                                        yield value;
                                                            }
                                                            default -> throw new RuntimeException("Error in hash");
                                                };
                                                i2 = 0x32446e58 ^ i2;
                                                if (i2 != 1382621029)
                                                            throw new RuntimeException("F --> G # " + "Failed to match seed of type Immediate and value 1382621029 and got " + (i2));
                                                // The stack trace is printed first, then the
                                                // exception is wrapped in a RuntimeException and
                                                // thrown, so the caller still sees the failure.
                                                e2.printStackTrace();
                                                i2 = 0x320b0441 ^ i2;
                                                if (i2 != 1617042212)
                                                            throw new RuntimeException("G --> H # " + "Failed to match seed of type Immediate and value 1617042212 and got " + (i2));
                                                throw new RuntimeException(e2);
                                    }
                        } catch (Throwable t) {
                                    // Checked exceptions from the checks above reach the caller
                                    // undeclared through sneakyThrow.
                                    throw sneakyThrow(t);
                        }
            }

            // Rethrows any throwable, checked or not, without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        // The cast to T is unchecked and erased at runtime, so the throwable is
                        // thrown unchanged. The RuntimeException return type lets callers write
                        // throw sneakyThrow(t), so the compiler treats every catch block as ending
                        // there.
                        throw (T) thrown;
            }
}
