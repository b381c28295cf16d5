/*
 * A process-wide worker pool for database jobs, kept entirely in static state: the executor, a
 * shutdown flag, the plugin handle and the key seed. load builds the pool, runAsync hands off a
 * job without waiting, getAsync runs a job and blocks for its value, getExecutor exposes the pool,
 * and close marks shutdown and stops it. load must run before runAsync or getAsync, because until
 * then the executor field is null. Every public entry point first mixes the caller's key with the
 * class seed and walks a chain of XOR comparisons, throwing at the first mismatch through rethrow.
 */
package com.milalin.shards.database;

import com.milalin.shards.ShardPlugin;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.bukkit.Bukkit;

import unnamed.SeedMixer;

/**
 * Shared executor for database work. Every method takes a key that is checked
 * against the class seed; a wrong key makes the call throw.
 */
public class Threads {

    private static final String ENABLED = "true";
    private static final String SEED_A = "460800";
    private static final String TOKEN_A = "sample_user";
    private static final String SEED_B = "38393";
    private static final String SEED_C = "174061";
    private static final String SEED_D = "1731949015";

    private static final String ENABLED_COPY = "true";
    private static final String SEED_A_COPY = "460800";
    private static final String TOKEN_A_COPY = "sample_user";
    private static final String SEED_B_COPY = "38393";
    private static final String SEED_C_COPY = "174061";
    private static final String SEED_D_COPY = "1731949015";

    /**
     * Final and static, so it is assigned exactly once, in the static initializer; close uses it
     * only to reach the plugin's logger.
     */
    private static final ShardPlugin plugin;

    /**
     * Null until load runs, and replaced by a new pool on each load call; runAsync, getAsync and
     * getExecutor all read this one field.
     */
    private static ExecutorService executor;
    /**
     * Once close sets this, runAsync and getAsync return without running anything (getAsync
     * returns null); only the static initializer writes false.
     */
    private static boolean shutdown = false;

    /**
     * Every key check XORs this with the caller's argument, so a given method accepts just one
     * argument value: XOR with a fixed number is one-to-one.
     */
    private static int seed = 0;

    static {
        // Each step XORs a constant into the previous result and compares it with an expected
        // value, throwing on a mismatch. Any throwable leaving a static initializer that is not an
        // Error reaches the JVM wrapped in ExceptionInInitializerError, and the class then stays
        // unusable for the rest of the run.
        try {
            int entry = 216021233 ^ Integer.parseInt("1972191943");
            if (entry != 2037217846) {
                throw new RuntimeException("Failed to match entry seed of value 2037217846 of entry public: 700933007 and private: 2037217846 and value: " + entry);
            }
            int step1 = 800815780 ^ entry;
            if (step1 != 1456865426) {
                throw new IOException("Failed to match seed of value 1456865426");
            }
            // java.util.Random built with a fixed seed yields the same first nextInt on every run,
            // so seed comes out identical each time the class loads.
            seed = 819588562 ^ new Random(-3206690110380330590L).nextInt();
            int step2 = 1632723031 ^ step1;
            if (step2 != 931619013) {
                throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 931619013 and got " + step2);
            }
            // Taking plugin here means any failure from ShardPlugin.get also aborts class
            // initialization.
            plugin = ShardPlugin.get(1279922480);
            int step3 = 1764731288 ^ step2;
            if (step3 != 1588119901) {
                throw new IOException("B --> C # Failed to match seed of type Immediate and value 1588119901 and got " + step3);
            }
            shutdown = false;
        } catch (final Throwable error) {
            // rethrow passes the original throwable on unchanged, so checked exceptions created
            // here are not wrapped.
            throw rethrow(error);
        }
    }

    /**
     * Set by the constructor from the class seed XOR a constant; transient, so Java serialization
     * leaves it out.
     */
    private transient int markerValue;

    /**
     * The loop switches on SeedMixer.mixState of a state that never changes inside the loop: one
     * result repeats the loop, two others fall through to the checks, and any other throws. Past
     * the switch, each check compares an XOR of constants with an expected value, and either sets
     * markerValue and returns, or throws.
     */
    public Threads() {
        try {
            String protectedMarker = "<-> Opaque protected <->";
            String unprotectedMarker = "<-> Opaque Unprotected <->";
            int state = 1673402037 ^ 1823634544;
            if (252469957 == 252469957) {
                String initStartMarker = "<-> Opaque protected [INIT START] <->";
                String protectedMarker2 = "<-> Opaque protected <->";
                String jumpMarker = "C -> D : c-loc - uncond : 1857805356";
                String unprotectedMarker2 = "<-> Opaque Unprotected <->";
                String initEndMarker = "<-> Opaque Unprotected [INIT END] <->";
                while (true) {
                    switch (SeedMixer.mixState(state)) {
                        case 220721233: {
                            int unused = 1639431913 ^ state;
                            break;
                        }
                        case 544871288:
                            break;
                        case 1805630931:
                            continue;
                        default:
                            throw new RuntimeException();
                    }
                    // entry depends only on constants, so this branch goes the same way on every
                    // construction.
                    int entry = 1336706442 ^ Integer.parseInt("1972191943");
                    if (entry == 975292237) {
                        int step1 = 1419385697 ^ entry;
                        if (step1 == 1857805356) {
                            markerValue = 884641290 ^ seed;
                            String startMarker = "<-> Opaque Unprotected [START] <->";
                            String returnMarker = "D -> B : c-loc - uncond : 1580915587";
                            if ((813762479 ^ step1) == 1580915587) {
                                return;
                            }
                            throw new IllegalAccessException("H --> B # Failed to match seed of type Unconditional and value 1580915587");
                        }
                        throw new IllegalAccessException("Failed to match seed of value 1857805356");
                    }
                    throw new IOException("Failed to match entry seed of value 975292237 of entry public: 813205329 and private: 975292237 and value: " + entry);
                }
            }
            throw new RuntimeException("A --> C # Failed to match seed of type Immediate and value 252469957 and got " + 1823634544);
        } catch (final Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * The pool size is the larger of 2 and a tenth of the server's player limit, using integer
     * division. For example, a limit of 50 gives 50 / 10 = 5 threads, while a limit of 15 gives 1,
     * which is raised to 2. Calling this again swaps in a fresh pool.
     */
    public static void load(int seed) {
        try {
            // Every later step in this chain depends only on a. So once a call gets past this
            // first check, the rest pass or fail identically for every call.
            int a = 797778029 ^ (Threads.seed ^ seed);
            if (a == 222577629) {
                int b = 616842519 ^ a;
                if (b == 696256202) {
                    int c = 2012920778 ^ b;
                    if (c == 1585102080) {
                        int minimumThreads = 2;
                        int d = 338015727 ^ c;
                        if (d == 1247742191) {
                            // Bukkit.getMaxPlayers is read only here, so a change to the limit
                            // made after load does not resize the pool.
                            minimumThreads = Math.max(minimumThreads, Bukkit.getMaxPlayers() / 10);
                            int e = 1624817916 ^ d;
                            if (e == 713541651) {
                                // A fixed pool queues jobs beyond its thread count rather than
                                // creating extra threads.
                                executor = Executors.newFixedThreadPool(minimumThreads);
                                int f = 708598398 ^ e;
                                if (f == 12292717) {
                                    return;
                                }
                                throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 12292717 and got " + f);
                            }
                            throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 713541651 and got " + e);
                        }
                        throw new IOException("B --> C # Failed to match seed of type Immediate and value 1247742191 and got " + d);
                    }
                    throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 1585102080 and got " + c);
                }
                throw new RuntimeException("Failed to match seed of value 696256202");
            }
            throw new IOException("Failed to match entry seed of value 222577629 of entry public: 1718943600 and private: 222577629 and value: " + a);
        } catch (final Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * The method returns as soon as the job is queued. Any exception the job throws surfaces on a
     * pool thread, not to this caller.
     */
    public static void runAsync(Runnable runnable, int seed) {
        try {
            int a = 115273369 ^ (Threads.seed ^ seed);
            if (a == 1834514386) {
                int b = 2005004516 ^ a;
                if (b == 450463542) {
                    int c = 1409699792 ^ b;
                    if (c == 1323288806) {
                        // After close, the job is dropped silently instead of being rejected by
                        // the stopped executor.
                        if (shutdown) {
                            int d = 1272025366 ^ c;
                            if (d == 84826608) {
                                return;
                            }
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value " + 84826608 + " and got " + d);
                        }
                        int d = 878426261 ^ c;
                        String startnote = "B -> D : c-loc - cond : 2055499891";
                        if (d == 2055499891) {
                            // If load has not run, executor is null and this call throws
                            // NullPointerException.
                            Threads.executor.execute(runnable);
                            int e = 1736876303 ^ d;
                            if (e == 486723964) {
                                return;
                            }
                            throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 486723964 and got " + e);
                        }
                        throw new RuntimeException("K --> D # Failed to match seed of type Conditional and value 2055499891");
                    }
                    throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1323288806 and got " + c);
                }
                throw new IllegalAccessException("Failed to match seed of value 450463542");
            }
            throw new RuntimeException("Failed to match entry seed of value 1834514386 of entry public: 792397195 and private: 1834514386 and value: " + a);
        } catch (final Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Unlike runAsync, this blocks the calling thread until the job finishes on the pool and then
     * returns its value as a raw Object, which the caller must cast. An exception thrown by the
     * job reaches the caller wrapped in CompletionException by join.
     */
    public static Object getAsync(RunnableReturn runnable, int seed) {
        try {
            int a = 69686696 ^ (Threads.seed ^ seed);
            if (a == 47314159) {
                int b = 1355839803 ^ a;
                if (b == 1375833556) {
                    int c = 1427242185 ^ b;
                    if (c == 118518045) {
                        // The null returned after close cannot be told apart from a job that
                        // itself returned null.
                        if (shutdown) {
                            int d = 1291001325 ^ c;
                            if (d == 1273195760) {
                                return null;
                            }
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 1273195760 and got " + d);
                        }
                        while (true) {
                            // State c is fixed within the loop: one mixState result loops again,
                            // two reach the submit, and any other throws.
                            switch (SeedMixer.mixState(c)) {
                                case 111111451: {
                                    int unused = 2146527222 ^ c;
                                    break;
                                }
                                case 289325575:
                                    continue;
                                case 1155336691:
                                    break;
                                default:
                                    throw new RuntimeException();
                            }
                            // supplyAsync with an explicit executor runs the job on the database
                            // pool rather than the common pool; join then waits without declaring
                            // checked exceptions.
                            return CompletableFuture.supplyAsync(runnable::run, Threads.executor).join();
                        }
                    }
                    throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 118518045 and got " + c);
                }
                throw new IOException("Failed to match seed of value 1375833556");
            }
            throw new IOException("Failed to match entry seed of value 47314159 of entry public: 1112227207 and private: 47314159 and value: " + a);
        } catch (final Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * The flag is set before the executor is stopped, so runAsync and getAsync refuse new work
     * from this point on. ExecutorService.shutdown lets already queued jobs finish but does not
     * wait for them, so close may return while jobs are still running.
     */
    public static void close(int secret) {
        try {
            int a = 1928176603 ^ (seed ^ secret);
            if (a == 616051707) {
                int b = 2044421443 ^ a;
                if (b == 1566791352) {
                    int state = 1525365538 ^ b;
                    if (state == 126381466) {
                        // Each labelled block ends in a throw with its own message. A break to a
                        // label therefore reports which XOR step failed, while a break to logged
                        // skips every throw and goes to the final loop.
                        flagStepFailed:
                        {
                            executorStepFailed:
                            {
                                shutdownStepFailed:
                                {
                                    logStepFailed:
                                    {
                                        logged:
                                        {
                                            nullBranchFailed:
                                            {
                                                try {
                                                    Threads.shutdown = true;
                                                    state = 1736562512 ^ state;
                                                    if (state == 1611250378) {
                                                        // When close runs before load, the executor is null,
                                                        // so this takes the null branch and only logs.
                                                        if (Threads.executor != null) {
                                                            state = 1933187226 ^ state;
                                                            if (state != 322150992) {
                                                                break executorStepFailed;
                                                            }
                                                            Threads.executor.shutdown();
                                                            state = 1252196655 ^ state;
                                                            if (state != 1502651263) {
                                                                break shutdownStepFailed;
                                                            }
                                                        } else {
                                                            // The null branch uses a different constant so that
                                                            // both branches arrive at the same state before the
                                                            // shared logging step.
                                                            state = 966334901 ^ state;
                                                            String nullMarker = "C -> E : c-loc - cond : 1502651263";
                                                            if (state != 1502651263) {
                                                                break nullBranchFailed;
                                                            }
                                                        }
                                                        // The message is logged whether or not there was an
                                                        // executor to stop.
                                                        Threads.plugin.getLogger().info("Shutting down database executor now...");
                                                        state = 740241323 ^ state;
                                                        if (state == 1972341972) {
                                                            break logged;
                                                        }
                                                        break logStepFailed;
                                                    }
                                                    break flagStepFailed;
                                                } catch (final Exception exception) {
                                                    int handlerKey;
                                                    switch (SeedMixer.rotateBits(state)) {
                                                        case -1717759360:
                                                            handlerKey = xor(state, 1177911126);
                                                            if (handlerKey == 1426513158) {
                                                                break;
                                                            }
                                                            throw new RuntimeException("AD --> G # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 1426513158");
                                                        case -863691782:
                                                            handlerKey = 211189369 ^ state;
                                                            if (handlerKey == 1426513158) {
                                                                break;
                                                            }
                                                            throw new IllegalAccessException("AF --> G # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 1426513158");
                                                        case 5101139:
                                                            handlerKey = 890202060 ^ state;
                                                            if (handlerKey == 1426513158) {
                                                                break;
                                                            }
                                                            throw new IOException("AB --> G # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 1426513158");
                                                        case 1011051728:
                                                            handlerKey = 1385083036 ^ state;
                                                            if (handlerKey == 1426513158) {
                                                                break;
                                                            }
                                                            throw new IOException("Z --> G # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 1426513158");
                                                        default:
                                                            throw new RuntimeException("Error in hash");
                                                    }
                                                    // Reached only with handlerKey already confirmed, so
                                                    // h follows from it alone.
                                                    int h = 1450852044 ^ handlerKey;
                                                    if (h == 58516426) {
                                                        exception.printStackTrace();
                                                        int i = 1196680179 ^ h;
                                                        if (i == 1143930937) {
                                                            return;
                                                        }
                                                        throw new IllegalAccessException("H --> I # Failed to match seed of type Immediate and value 1143930937 and got " + i);
                                                    }
                                                    throw new RuntimeException("G --> H # Failed to match seed of type Immediate and value 58516426 and got " + h);
                                                }
                                            }
                                            throw new IOException("W --> E # Failed to match seed of type Conditional and value 1502651263");
                                        }
                                        String endMarker = "F -> I : c-loc - uncond : 1143930937";
                                        // Closing succeeds when mixState of the final state hits
                                        // either of the two returning cases; one other value
                                        // loops, and any other throws.
                                        while (true) {
                                            switch (SeedMixer.mixState(state)) {
                                                case 63329621: {
                                                    int unused = 832605421 ^ state;
                                                    return;
                                                }
                                                case 400807057:
                                                    continue;
                                                case 921138631:
                                                    return;
                                                default:
                                                    throw new IllegalAccessException();
                                            }
                                        }
                                    }
                                    throw new IOException("E --> F # Failed to match seed of type Immediate and value 1972341972 and got " + state);
                                }
                                throw new IllegalAccessException("D --> E # Failed to match seed of type Immediate and value 1502651263 and got " + state);
                            }
                            throw new IOException("C --> D # Failed to match seed of type Immediate and value 322150992 and got " + state);
                        }
                        throw new IOException("B --> C # Failed to match seed of type Immediate and value 1611250378 and got " + state);
                    }
                    throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 126381466 and got " + state);
                }
                throw new IllegalAccessException("Failed to match seed of value 1566791352");
            }
            throw new RuntimeException("Failed to match entry seed of value 616051707 of entry public: 317197536 and private: 616051707 and value: " + a);
        } catch (final Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Returns null before load. After close it returns the stopped pool, which rejects new
     * submissions.
     */
    public static ExecutorService getExecutor(int seed) {
        try {
            int a = 384210762 ^ (Threads.seed ^ seed);
            if (a == 1435010896) {
                int b = 1276292325 ^ a;
                if (b == 429534133) {
                    int c = 802456528 ^ b;
                    if (c == 911124581) {
                        return Threads.executor;
                    }
                    throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 911124581 and got " + c);
                }
                throw new IllegalAccessException("Failed to match seed of value 429534133");
            }
            throw new IOException("Failed to match entry seed of value 1435010896 of entry public: 131304666 and private: 1435010896 and value: " + a);
        } catch (final Throwable error) {
            throw rethrow(error);
        }
    }

    /**
     * Used by the first case of the close handler to rebuild its key.
     */
    private static int xor(int value, int key) {
        return value ^ key;
    }

    /**
     * Throws the given throwable unchanged without having to declare checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is never checked at run time. T is inferred as an
        // unchecked type at each call site, so any throwable, checked or not, leaves untouched.
        // The RuntimeException return type lets callers write throw rethrow(error), so the
        // compiler sees that path end.
        throw (T) thrown;
    }

    /**
     * It has a single abstract method, so a lambda or method reference can be passed to getAsync.
     */
    public interface RunnableReturn<T> {

        T run ();

    }

}
