/*
 * Keeps each player's shard count in a SQLite table named userdatas, one row per UUID, along with
 * the last known username. The constructor creates the SQLite holder and derives instanceSeed from
 * staticSeed. load must then run with a matching seed: it opens or creates storage.db, initializes
 * the connection and creates the table. After that, init looks up or inserts a row, get and
 * getFromName read single rows, getAllSorted returns a leaderboard, and save and saveOffline write
 * counts back in the background. unload stops the SQLite holder, and every query shares that one
 * sqlite field.
 */
package com.milalin.shards.database.impl;

import com.milalin.shards.ShardPlugin;
import com.milalin.shards.database.IDatabase;
import com.milalin.shards.database.Threads;
import com.milalin.shards.database.sqlite.SQLite;
import com.milalin.shards.object.OfflineUser;
import com.milalin.shards.object.User;

import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.bukkit.entity.Player;

import unnamed.SeedMixer;

// Each step derives the next seed from the current one and checks it against the expected
// value before going on; a mismatch throws.
public class SQLiteImpl implements IDatabase {

    /**
     * Created empty in the constructor and opened by load. Every statement below borrows its
     * connection from this holder, so no query works before load succeeds.
     */
    private SQLite sqlite;
    /**
     * Spliced as plain text into every SQL string below, so renaming it changes which table all
     * reads and writes use.
     */
    private static final String TABLE = "userdatas";
    /**
     * Filled once by the static initializer. Its value feeds the constructor's derivation of
     * instanceSeed.
     */
    private static int staticSeed = 0;
    /**
     * Set in the constructor as a constant XOR staticSeed. load XORs it with its own seed
     * argument, so the caller's seed must pair with this exact value. Being transient, it is left
     * out of Java serialization.
     */
    private transient int instanceSeed;

    static {
        // The two checks below combine fixed constants and must match their expected values before
        // staticSeed is set. Any failure is rethrown unchanged, which makes class initialization
        // fail.
        try {
            if ((0x72f84f10 ^ Integer.parseInt("227098070")) != 2138141382) {
                throw new RuntimeException(new StringBuilder("Failed to match entry seed of value 2138141382 of entry public: 2081984744 and private: 2138141382 and value: ")
                        .append(0x72f84f10 ^ Integer.parseInt("227098070")).toString());
            }
            if ((0x4552b9a5 ^ (0x72f84f10 ^ Integer.parseInt("227098070"))) != 975424355) {
                throw new IOException("Failed to match seed of value 975424355");
            }
            // A java.util.Random built with a fixed seed returns the same first nextInt on every
            // run, so staticSeed is identical each time the class loads.
            staticSeed = 0x927dd754 ^ new Random(-8083926545544667091L).nextInt();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs a chain of XOR checks on fixed constants, sets instanceSeed, then creates the SQLite
     * holder. A failing check throws out of the constructor without creating sqlite.
     */
    public SQLiteImpl() {
        try {
            String protectedMarker = "<-> Opaque protected <->";
            String unprotectedMarker = "<-> Opaque Unprotected <->";
            int key = 0x5a334763 ^ 0x62d8e614;
            if (954966391 == 954966391) {
                String initMarker = "<-> Opaque protected [INIT START] <->";
                String protectedMarkerAgain = "<-> Opaque protected <->";
                String transition = "D -> E : c-loc - uncond : 579375885";
                if (xor(key, 442708602) == 579375885) {
                    if ((0x37a8fa9b ^ Integer.parseInt("227098070")) == 975292237) {
                        int state = 0x18a95440 ^ (0x37a8fa9b ^ Integer.parseInt("227098070"));
                        if (state == 579375885) {
                            // instanceSeed has to be assigned here, before the constructor
                            // returns, because load checks it against its seed argument on entry.
                            instanceSeed = 0x42fb19d5 ^ staticSeed;
                            String startMarker = "<-> Opaque Unprotected [START] <->";
                            String nextTransition = "E -> B : c-loc - uncond : 645875632";
                            int mixed = xor(state, 83350717);
                            if (mixed == 645875632) {
                                int next = 0x51b43183 ^ mixed;
                                if (next == 2009822771) {
                                    // Only the holder object exists at this point. The database
                                    // file and connection are opened later by load through
                                    // sqlite.init.
                                    sqlite = new SQLite();
                                    return;
                                }
                                throw new RuntimeException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 2009822771 and got ")
                                        .append(next).toString());
                            }
                            throw new RuntimeException("J --> B # Failed to match seed of type Unconditional and value 645875632");
                        }
                        throw new IllegalAccessException("Failed to match seed of value 579375885");
                    }
                    throw new IOException(new StringBuilder("Failed to match entry seed of value 975292237 of entry public: 813205329 and private: 975292237 and value: ")
                            .append(0x37a8fa9b ^ Integer.parseInt("227098070")).toString());
                }
                throw new IOException("L --> E # Failed to match seed of type Unconditional and value 579375885");
            }
            throw new IllegalAccessException(new StringBuilder("A --> D # Failed to match seed of type Immediate and value 954966391 and got ")
                    .append(1658381844).toString());
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException or IllegalAccessException from the checks
            // escape undeclared, through rethrow.
            throw rethrow(thrown);
        }
    }

    @Override
    public void load(ShardPlugin plugin, int seed) {
        try {
            if ((0x572b620b ^ (instanceSeed ^ seed)) == 9622477) {
                int step = 0x1bc4808e ^ (0x572b620b ^ (instanceSeed ^ seed));
                if (step == 458642243) {
                    int state = 0x33a97c13 ^ step;
                    if (state == 687812432) {
                        // The nested labeled blocks act as jumps, and each break resumes just
                        // after the named block. Breaking opened reaches the final throw. Breaking
                        // failed reaches the error handler. Breaking ready reaches table setup.
                        // Breaking exists reaches the existing-file step. Breaking created reaches
                        // the post-creation step. Breaking missing or creation reaches their
                        // mismatch throws.
                        opened: {
                            Exception failure;
                            failed: {
                                File file;
                                ready: {
                                    exists: {
                                        missing: {
                                            created: {
                                                creation: {
                                                    IOException createError;
                                                    try {
                                                        // The database lives as storage.db inside the
                                                        // plugin's data folder.
                                                        file = new File(plugin.getDataFolder(), "storage.db");
                                                        state = 0x37278b09 ^ state;
                                                        if (state != 534291545) {
                                                            break opened;
                                                        }
                                                        // An existing file skips creation. Both routes then
                                                        // XOR state with different constants so that they
                                                        // reach ready holding the same checkpoint value.
                                                        if (file.exists()) {
                                                            break exists;
                                                        }
                                                        state = 0x7363f6d9 ^ state;
                                                        if (state != 1824215680) {
                                                            break missing;
                                                        }
                                                        try {
                                                            // The boolean result is ignored, so a file that
                                                            // already exists by this point simply continues. An
                                                            // IOException is kept in createError and handled by
                                                            // the switch below.
                                                            file.createNewFile();
                                                            state = 0x476e63ba ^ state;
                                                            if (state != 735392058) {
                                                                break creation;
                                                            }
                                                            String checkpoint = "E -> F : c-loc - uncond : 262057377";
                                                            break created;
                                                        } catch (IOException ex) {
                                                            createError = ex;
                                                        }
                                                    } catch (Exception ex) {
                                                        failure = ex;
                                                        break failed;
                                                    }
                                                    // Reached only when file creation threw. The single
                                                    // known state wraps the IOException in a
                                                    // RuntimeException, which is caught at once and
                                                    // routed to the shared handler as failure.
                                                    switch (SeedMixer.rotateBits(state)) {
                                                        case 1708823555:
                                                            state = 0x73974c80 ^ state;
                                                            if (state == 522984960) {
                                                                try {
                                                                    IOException cause = createError;
                                                                    state = 0x32459c9f ^ state;
                                                                    if (state == 761889439) {
                                                                        throw new RuntimeException(cause);
                                                                    }
                                                                } catch (Exception ex) {
                                                                    failure = ex;
                                                                    break failed;
                                                                }
                                                                throw new RuntimeException(new StringBuilder("I --> J # Failed to match seed of type Immediate and value 761889439 and got ")
                                                                        .append(state).toString());
                                                            }
                                                            throw new RuntimeException("AF --> I # Failed to match seed of type Exception Range [Ljava/io/IOException;] and value 522984960");
                                                        default:
                                                            throw new IllegalAccessException("Error in hash");
                                                    }
                                                }
                                                throw new RuntimeException(new StringBuilder("D --> E # Failed to match seed of type Immediate and value 735392058 and got ")
                                                        .append(state).toString());
                                            }
                                            state = 0x244b9c9b ^ state;
                                            if (state == 262057377) {
                                                break ready;
                                            }
                                            throw new IOException("AA --> F # Failed to match seed of type Unconditional and value 262057377");
                                        }
                                        throw new RuntimeException(new StringBuilder("C --> D # Failed to match seed of type Immediate and value 1824215680 and got ")
                                                .append(state).toString());
                                    }
                                    state = 0x104609f8 ^ state;
                                    String checkpoint = "C -> F : c-loc - cond : 262057377";
                                    if (state != 262057377) {
                                        throw new IllegalAccessException("AC --> F # Failed to match seed of type Conditional and value 262057377");
                                    }
                                }
                                initialized: {
                                    tableCreated: {
                                        try {
                                            // init must run before createTable, because the table
                                            // is created through the connection that init opens.
                                            sqlite.init(file.getPath(), 1658090478);
                                            state = 0x696dc8eb ^ state;
                                            if (state != 1727227210) {
                                                break initialized;
                                            }
                                            // The SQL uses CREATE TABLE IF NOT EXISTS, so loading
                                            // again over an existing database leaves its rows
                                            // untouched.
                                            createTable(334646691);
                                            state = 0x44c616d1 ^ state;
                                            if (state != 573928347) {
                                                break tableCreated;
                                            }
                                        } catch (Exception ex) {
                                            failure = ex;
                                            break failed;
                                        }
                                        String checkpoint = "H -> M : c-loc - uncond : 1121392084";
                                        // Success path: the final XOR must produce the same end
                                        // value that the error path also reaches before it
                                        // returns.
                                        if ((0x60e2664f ^ state) == 1121392084) {
                                            return;
                                        }
                                        throw new IllegalAccessException("Y --> M # Failed to match seed of type Unconditional and value 1121392084");
                                    }
                                    throw new IllegalAccessException(new StringBuilder("G --> H # Failed to match seed of type Immediate and value 573928347 and got ")
                                            .append(state).toString());
                                }
                                throw new IllegalAccessException(new StringBuilder("F --> G # Failed to match seed of type Immediate and value 1727227210 and got ")
                                        .append(state).toString());
                            }
                            // Any failure while opening the storage is reported and loading stops.
                            int handlerState;
                            // state at this point depends on which step failed. Each case undoes
                            // that step's XORs to reach one common handlerState, and an unknown
                            // state throws instead of reporting.
                            switch (SeedMixer.rotateBits(state)) {
                                case -111087616:
                                    handlerState = 0x7a30f9 ^ state;
                                    if (handlerState == 525741817) {
                                        break;
                                    }
                                    throw new RuntimeException("AR --> K # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 525741817");
                                case -20634936:
                                    handlerState = xor(state, 9341600);
                                    if (handlerState == 525741817) {
                                        break;
                                    }
                                    throw new IllegalAccessException("AL --> K # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 525741817");
                                case 932915795:
                                    handlerState = 0x79a54bb3 ^ state;
                                    if (handlerState == 525741817) {
                                        break;
                                    }
                                    throw new RuntimeException("AX --> K # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 525741817");
                                case 1207532161:
                                    handlerState = xor(state, 933822889);
                                    if (handlerState == 525741817) {
                                        break;
                                    }
                                    throw new RuntimeException("AJ --> K # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 525741817");
                                case 1588169169:
                                    handlerState = 0x34831fc3 ^ state;
                                    if (handlerState == 525741817) {
                                        break;
                                    }
                                    throw new IOException("AP --> K # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 525741817");
                                case 1708823555:
                                    handlerState = xor(state, 1944943737);
                                    if (handlerState == 525741817) {
                                        break;
                                    }
                                    throw new RuntimeException("AN --> K # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 525741817");
                                case 1800148217:
                                    handlerState = 0x323fac66 ^ state;
                                    if (handlerState == 525741817) {
                                        break;
                                    }
                                    throw new IOException("AT --> K # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 525741817");
                                case 2096459016:
                                    handlerState = 0x10c88358 ^ state;
                                    if (handlerState == 525741817) {
                                        break;
                                    }
                                    throw new IOException("AV --> K # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 525741817");
                                default:
                                    throw new IllegalAccessException("Error in hash");
                            }
                            Exception error = failure;
                            int reportState = 0x2a5a077c ^ handlerState;
                            if (reportState != 889989509) {
                                throw new IllegalAccessException(new StringBuilder("K --> L # Failed to match seed of type Immediate and value 889989509 and got ")
                                        .append(reportState).toString());
                            }
                            // The failure is only printed, and load returns normally. The caller
                            // is therefore not told that the storage could not be opened.
                            error.printStackTrace();
                            int doneState = 0x77db3c51 ^ reportState;
                            if (doneState != 1121392084) {
                                throw new IllegalAccessException(new StringBuilder("L --> M # Failed to match seed of type Immediate and value 1121392084 and got ")
                                        .append(doneState).toString());
                            }
                            return;
                        }
                        throw new IllegalAccessException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 534291545 and got ")
                                .append(state).toString());
                    }
                    throw new IOException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 687812432 and got ")
                            .append(state).toString());
                }
                throw new IllegalAccessException("Failed to match seed of value 458642243");
            }
            throw new IllegalAccessException(new StringBuilder("Failed to match entry seed of value 9622477 of entry public: 1943449127 and private: 9622477 and value: ")
                    .append(0x572b620b ^ (instanceSeed ^ seed)).toString());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Columns: uuid as a 36-character primary key, last_username, and shards as BIGINT. SQL errors
     * propagate to load, which routes them to its handler.
     */
    private void createTable(int seed) throws SQLException {
        try (PreparedStatement statement = sqlite.getConnection(489595008).prepareStatement(
                "CREATE TABLE IF NOT EXISTS " + TABLE + " (uuid VARCHAR(36) PRIMARY KEY, last_username VARCHAR(36), shards BIGINT)")) {
            statement.executeUpdate();
        }
    }

    @Override
    public void unload() {
        // Closes down the SQLite holder. Later queries depend on whatever state stop leaves
        // behind.
        sqlite.stop(1056959154);
    }

    @Override
    public User init(Player player, int seed) {
        // The lookup and possible insert run through Threads.getAsync, and its result is cast to
        // User. An existing row keeps its stored shard count, while the stored username is not
        // refreshed here; save refreshes it.
        return (User) Threads.getAsync(() -> {
            OfflineUser stored = get(player.getUniqueId(), seed);
            if (stored != null) {
                return new User(player, stored.getShards(478181961), 2024824689);
            }
            // No stored row yet: create one with zero shards
            try (PreparedStatement statement = sqlite.getConnection(489595008).prepareStatement(
                    "INSERT INTO " + TABLE + " (uuid, last_username, shards) VALUES (?, ?, ?)")) {
                statement.setString(1, player.getUniqueId().toString());
                statement.setString(2, player.getName());
                statement.setLong(3, 0L);
                statement.executeUpdate();
            } catch (SQLException e) {
                throw new RuntimeException(e);
            }
            return new User(player, 0L, 2024824689);
        }, 1112227207);
    }

    @Override
    public OfflineUser get(UUID uuid, int seed) {
        // Looks up by the UUID's string form, which is the table's primary key, so at most one row
        // can match.
        return selectOne("uuid", uuid.toString());
    }

    @Override
    public OfflineUser getFromName(String name, int seed) {
        // last_username is not unique, so when several rows share a name, whichever row SQLite
        // returns first is used.
        return selectOne("last_username", name);
    }

    // The first row whose column holds the value, or null
    private OfflineUser selectOne(String column, String value) {
        try (PreparedStatement statement = sqlite.getConnection(489595008).prepareStatement(
                "SELECT * FROM " + TABLE + " WHERE " + column + " = ?")) {
            statement.setString(1, value);
            try (ResultSet result = statement.executeQuery()) {
                if (result.next()) {
                    return new OfflineUser(UUID.fromString(result.getString("uuid")), result.getLong("shards"),
                            result.getString("last_username"), 830517771);
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        return null;
    }

    @Override
    public CompletableFuture getAllSorted(int maxUsers, int seed) {
        return CompletableFuture.supplyAsync(() -> {
            LinkedList<OfflineUser> users = new LinkedList<>();
            try (PreparedStatement statement = sqlite.getConnection(489595008).prepareStatement(
                    "SELECT * FROM " + TABLE + " ORDER BY shards DESC LIMIT ?")) {
                statement.setInt(1, maxUsers);
                try (ResultSet result = statement.executeQuery()) {
                    while (result.next()) {
                        users.add(new OfflineUser(UUID.fromString(result.getString("uuid")), result.getLong("shards"),
                                result.getString("last_username"), 830517771));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return users;
        }, Threads.getExecutor(131304666));
    }

    @Override
    public void save(User user, int seed) {
        // Takes the current name from the online player, so the stored last_username follows
        // renames. The write runs asynchronously, and this method returns before it finishes.
        Threads.runAsync(() -> update(user.getUuid(1033454532),
                user.getPlayer(1571566012).getName(), user.getShards(478181961)), 792397195);
    }

    @Override
    public void saveOffline(OfflineUser user, int seed) {
        // Reuses the username already held by the offline record, so only the shard count is
        // really changed.
        Threads.runAsync(() -> update(user.getUuid(1033454532),
                user.getLastUsername(1671144811), user.getShards(478181961)), 792397195);
    }

    /**
     * Runs an UPDATE only. If no row has this uuid, nothing is written and no row is added, so
     * rows must first be created by init. Errors are printed and not thrown.
     */
    private void update(UUID uuid, String name, long shards) {
        try (PreparedStatement statement = sqlite.getConnection(489595008).prepareStatement(
                "UPDATE " + TABLE + " SET last_username = ?, shards = ? WHERE uuid = ?")) {
            statement.setString(1, name);
            statement.setLong(2, shards);
            statement.setString(3, uuid.toString());
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private static int xor(int left, int right) {
        return left ^ right;
    }

    // Rethrows any throwable unchanged, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
