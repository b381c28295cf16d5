/*
 * Wraps one MySQL database: it holds the login credentials, a settings object that builds a
 * HikariCP configuration, a HikariDataSource pool that is created on demand, a query helper, and a
 * map of tables by name. Both constructors fill the same fields. connect turns the settings and
 * credentials into a pool. getConnection creates the pool on first use and then borrows from it.
 * disconnect closes the pool and clears the field, so the next getConnection builds a new one.
 * addTable records a table in the map and asks the query helper to create it, and getTable reads
 * from that map. Every constructor and public or protected method first checks a value derived
 * from instanceSeed, and from the caller's key where one is taken, against a fixed number, checks
 * again after each step, and rethrows any failure unchanged through sneakyThrow.
 */
package com.milalin.shards.database.mysql.objects;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import com.milalin.shards.database.mysql.settings.CustomHikariSettings;
import com.milalin.shards.database.mysql.settings.DefaultHikariSettings;
import com.milalin.shards.database.mysql.settings.EzqlCredentials;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.SeedMixer;

/**
 * A class that represents an MySQL database
 */
public class EzqlDatabase {
    /**
     * Login data kept from the constructor. It is read only when connect passes it to
     * getHikariConfig.
     */
    private EzqlCredentials credentials;
    /**
     * Query helper built by each constructor with this database as its owner. addTable uses it to
     * create tables, and getEzqlQuery hands it out.
     */
    private EzqlQuery ezqlQuery;
    /**
     * Source of the pool configuration. connect asks it for a fresh HikariConfig each time it
     * runs.
     */
    private CustomHikariSettings customHikariSettings;
    /**
     * Null until connect runs, and null again after disconnect. getConnection tests it to decide
     * whether to connect before borrowing.
     */
    private HikariDataSource hikariDataSource;
    /**
     * Tables keyed by name, filled only by addTable. As a HashMap it holds one table per name and
     * is not synchronized.
     */
    private Map<String, EzqlTable> tables;

    /**
     * Constructor for the database, using the default Hikari settings
     *
     * @param credentials the database data
     * @param key         the seed key checked before the fields are set
     */
    public EzqlDatabase(EzqlCredentials credentials, int key) {
        // Each step below XORs the running stage value with a constant and compares the result to
        // an expected number before the next field is assigned. A mismatch throws at that point,
        // and the exception leaves the constructor through sneakyThrow.
        try {
            String note = "<-> Opaque protected <->";
            String note1 = "<-> Opaque Unprotected <->";
            int start = 0x56143c ^ 0x792cdc1b;
            if (2038089767 == 2038089767) {
                String note2 = "<-> Opaque protected [INIT START] <->";
                String note3 = "<-> Opaque protected <->";
                String note4 = "H -> I : c-loc - uncond : 1446914980";
                if (xor(start, 793043843) == 1446914980) {
                    // The caller's key is XORed with fixed operands and compared to one number.
                    // XOR with fixed operands maps each input to a distinct output, so exactly one
                    // key passes. Any other key throws below before any field is set.
                    if ((0x15274834 ^ (Integer.parseInt("313793893") ^ key)) == 895927249) {
                        int stage = 0x6358e875 ^ (0x15274834 ^ (Integer.parseInt("313793893") ^ key));
                        if (stage == 1446914980) {
                            // instanceSeed is assigned before any other field. Every later method
                            // mixes it into its own entry check, so it must be in place first.
                            instanceSeed = 0x1183c5b0 ^ staticSeed;
                            String note5 = "<-> Opaque Unprotected [START] <->";
                            String note6 = "I -> B : c-loc - uncond : 1335213881";
                            // The switch on SeedMixer.mixState decides how stage changes before
                            // the checks that follow. The first case alters stage, the second
                            // leaves it as is, the third repeats the switch, and any unlisted
                            // result throws IllegalAccessException.
                            while (true) {
                                switch (SeedMixer.mixState(stage)) {
                                    case 119022259:
                                        stage = 0x19ab949d ^ stage;
                                        break;
                                    case 394743711:
                                        break;
                                    case 2128316508:
                                        continue;
                                    default:
                                        throw new IllegalAccessException();
                                }
                                int stage1 = 0x5c33c68b ^ stage;
                                if (stage1 == 329677234) {
                                    // The helper receives this object while credentials, tables
                                    // and settings are still null, because they are assigned only
                                    // in the steps that follow.
                                    ezqlQuery = new EzqlQuery(this, 429299262);
                                    int stage2 = 0xc53951c ^ stage1;
                                    if (stage2 == 536210606) {
                                        // Each database starts with its own empty table map.
                                        tables = new HashMap<>();
                                        int stage3 = 0x2a47424e ^ stage2;
                                        if (stage3 == 900902624) {
                                            // The reference is stored as given. Later changes to
                                            // the same credentials object are seen when connect
                                            // runs.
                                            this.credentials = credentials;
                                            int stage4 = 0x71bf6431 ^ stage3;
                                            if (stage4 == 1141754577) {
                                                // The default settings are used only when none are
                                                // given. connect builds the Hikari
                                                // configuration from them together with the
                                                // credentials.
                                                customHikariSettings = new DefaultHikariSettings();
                                                int stage5 = 0x50e0c29f ^ stage4;
                                                if (stage5 == 351078478) {
                                                    return;
                                                }
                                                throw new IllegalAccessException(new StringBuilder("F --> G # Failed to match seed of type Immediate and value 351078478 and got ")
                                                        .append(stage5).toString());
                                            }
                                            throw new RuntimeException(new StringBuilder("E --> F # Failed to match seed of type Immediate and value 1141754577 and got ")
                                                    .append(stage4).toString());
                                        }
                                        throw new IOException(new StringBuilder("D --> E # Failed to match seed of type Immediate and value 900902624 and got ")
                                                .append(stage3).toString());
                                    }
                                    throw new IllegalAccessException(new StringBuilder("C --> D # Failed to match seed of type Immediate and value 536210606 and got ")
                                            .append(stage2).toString());
                                }
                                throw new IOException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 329677234 and got ")
                                        .append(stage1).toString());
                            }
                        }
                        throw new IOException("Failed to match seed of value 1446914980");
                    }
                    throw new RuntimeException(new StringBuilder("Failed to match entry seed of value 895927249 of entry public: 854955648 and private: 895927249 and value: ")
                            .append(0x15274834 ^ (Integer.parseInt("313793893") ^ key)).toString());
                }
                throw new RuntimeException("R --> I # Failed to match seed of type Unconditional and value 1446914980");
            }
            throw new IllegalAccessException(new StringBuilder("A --> H # Failed to match seed of type Immediate and value 2038089767 and got ")
                    .append(2032983067).toString());
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Writing it as a throw lets the compiler treat
            // this branch as ending, while checked exceptions such as IOException still leave the
            // constructor undeclared and unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Constructor for the database
     *
     * @param credentials          the database data
     * @param customHikariSettings the settings used to build the Hikari configuration
     */
    public EzqlDatabase(EzqlCredentials credentials, CustomHikariSettings customHikariSettings) {
        // Follows the same sequence of field assignments as the constructor that takes a key. Here
        // the entry check uses only constants, so the caller supplies no key, and the settings
        // object is taken from the argument instead of being created.
        try {
            String note = "<-> Opaque protected <->";
            String note1 = "<-> Opaque Unprotected <->";
            int start = 0x7578c672 ^ 0x7e758d61;
            if (185420563 == 185420563) {
                String note2 = "<-> Opaque protected [INIT START] <->";
                String note3 = "<-> Opaque protected <->";
                String note4 = "H -> I : c-loc - uncond : 605595567";
                String note5 = "<-> Opaque Unprotected <->";
                String note6 = "<-> Opaque Unprotected [INIT END] <->";
                if (xor(start, 789966012) == 605595567) {
                    if ((0x4447e7d4 ^ Integer.parseInt("313793893")) == 1458830001) {
                        int stage = 0x72eb5d1e ^ (0x4447e7d4 ^ Integer.parseInt("313793893"));
                        if (stage == 605595567) {
                            instanceSeed = 0x1183c5b0 ^ staticSeed;
                            String note7 = "<-> Opaque Unprotected [START] <->";
                            String note8 = "I -> B : c-loc - uncond : 574236829";
                            // Instead of the mixer loop used by the other constructor, stage is
                            // passed once through the xor helper and the result is checked before
                            // the fields are set.
                            int mixed = xor(stage, 102928178);
                            if (mixed == 574236829) {
                                int stage1 = 0x25b28cc7 ^ mixed;
                                if (stage1 == 126395482) {
                                    // As in the other constructor, the query helper is built
                                    // before the remaining fields, so at that moment it sees a
                                    // database with null credentials, settings and tables.
                                    ezqlQuery = new EzqlQuery(this, 429299262);
                                    int stage2 = 0x14cab9a3 ^ stage1;
                                    if (stage2 == 323100153) {
                                        tables = new HashMap<>();
                                        int stage3 = 0x2a4045b5 ^ stage2;
                                        if (stage3 == 956454988) {
                                            this.credentials = credentials;
                                            int stage4 = 0x1cc19563 ^ stage3;
                                            if (stage4 == 633589039) {
                                                // The settings are stored as given. A null value is
                                                // only noticed later, when connect calls
                                                // it.
                                                this.customHikariSettings = customHikariSettings;
                                                int stage5 = 0xbbc5ec8 ^ stage4;
                                                if (stage5 == 780112871) {
                                                    return;
                                                }
                                                throw new RuntimeException(new StringBuilder("F --> G # Failed to match seed of type Immediate and value 780112871 and got ")
                                                        .append(stage5).toString());
                                            }
                                            throw new IllegalAccessException(new StringBuilder("E --> F # Failed to match seed of type Immediate and value 633589039 and got ")
                                                    .append(stage4).toString());
                                        }
                                        throw new IllegalAccessException(new StringBuilder("D --> E # Failed to match seed of type Immediate and value 956454988 and got ")
                                                .append(stage3).toString());
                                    }
                                    throw new RuntimeException(new StringBuilder("C --> D # Failed to match seed of type Immediate and value 323100153 and got ")
                                            .append(stage2).toString());
                                }
                                throw new IOException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 126395482 and got ")
                                        .append(stage1).toString());
                            }
                            throw new IllegalAccessException("R --> B # Failed to match seed of type Unconditional and value 574236829");
                        }
                        throw new RuntimeException("Failed to match seed of value 605595567");
                    }
                    throw new IllegalAccessException(new StringBuilder("Failed to match entry seed of value 1458830001 of entry public: 801237861 and private: 1458830001 and value: ")
                            .append(0x4447e7d4 ^ Integer.parseInt("313793893")).toString());
                }
                throw new IOException("T --> I # Failed to match seed of type Unconditional and value 605595567");
            }
            throw new RuntimeException(new StringBuilder("A --> H # Failed to match seed of type Immediate and value 185420563 and got ")
                    .append(2121633121).toString());
        } catch (Throwable thrown) {
            // Whatever was thrown above, checked or unchecked, reaches the caller of the
            // constructor as the same object.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gets the connection that the EzqlDatabase is using, connecting first if needed
     *
     * @return the connection that the EzqlDatabase is using, or null if it could not be obtained
     */
    public Connection getConnection(int key) throws SQLException {
        // The result is either a pooled connection or null. An SQLException from connect or from
        // the borrow is printed and turned into null. Any other failure, including a failed key
        // check, escapes through sneakyThrow.
        try {
            if ((0x6fa1b44a ^ (instanceSeed ^ key)) == 1524874957) {
                int stage = 0x2d854744 ^ (0x6fa1b44a ^ (instanceSeed ^ key));
                if (stage == 2003237257) {
                    int flow = 0x72d12b1f ^ stage;
                    if (flow == 95933078) {
                        SQLException error;
                        // Leaving hasSource means a pool already existed. Leaving ready means
                        // connect has just run. Leaving failed carries the caught SQLException to
                        // the handler after these blocks. Leaving seedMismatch leads to the throw
                        // after it.
                        failed: {
                            ready: {
                                hasSource: {
                                    seedMismatch: {
                                        try {
                                            // keeps the SQLException handler valid for this range
                                            if (false) {
                                                // This statement never runs.
                                                throw (SQLException) null;
                                            }
                                            // A pool that already exists is reused. Only the first
                                            // call, or any call while no pool exists, goes through
                                            // connect.
                                            if (hikariDataSource != null) {
                                                break hasSource;
                                            }
                                            // flow is updated after each step and checked, so only
                                            // the expected path reaches connect and the borrow.
                                            flow = 0x44db8538 ^ flow;
                                            if (flow != 1097619374) {
                                                break seedMismatch;
                                            }
                                            // The key passed here must match the entry check in
                                            // connect. Any SQLException that escapes
                                            // from it is caught below and ends in a null return,
                                            // the same as a failed borrow.
                                            connect(1417002696);
                                            flow = 0x6944acaf ^ flow;
                                            if (flow == 673774337) {
                                                break ready;
                                            }
                                        } catch (SQLException caught) {
                                            error = caught;
                                            break failed;
                                        }
                                        throw new RuntimeException(new StringBuilder("C --> D # Failed to match seed of type Immediate and value 673774337 and got ")
                                                .append(flow).toString());
                                    }
                                    throw new RuntimeException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 1097619374 and got ")
                                            .append(flow).toString());
                                }
                                // Reached only when a pool already existed. flow is adjusted by
                                // the mixer result before the borrow. An unlisted result throws
                                // IOException, which the SQLException handlers do not catch, so it
                                // escapes through sneakyThrow.
                                while (true) {
                                    switch (SeedMixer.mixState(flow)) {
                                        case 89936091:
                                            flow = 0x2d9f2997 ^ flow;
                                            break;
                                        case 247332950:
                                            break;
                                        case 2082705812:
                                            continue;
                                        default:
                                            throw new IOException();
                                    }
                                    break;
                                }
                            }
                            try {
                                // With HikariCP, this call waits for a free connection up to the
                                // pool's timeout and throws SQLException if none becomes
                                // available. The caller owns the returned connection and must
                                // close it to give it back to the pool.
                                Connection connection = hikariDataSource.getConnection();
                                // flow is checked after the borrow as well. A mismatch throws
                                // IllegalAccessException even though a connection was obtained.
                                flow = 0x349c4923 ^ flow;
                                if (flow == 481604130) {
                                    return connection;
                                }
                            } catch (SQLException caught) {
                                error = caught;
                                break failed;
                            }
                            throw new IllegalAccessException(new StringBuilder("D --> E # Failed to match seed of type Immediate and value 481604130 and got ")
                                    .append(flow).toString());
                        }
                        // flow holds different values depending on whether the SQLException came
                        // from connect or from the borrow. So the handler switches on
                        // SeedMixer.rotateBits(flow), and each accepted case recomputes
                        // handlerSeed and requires it to reach the same number. An unlisted result
                        // throws.
                        int handlerSeed;
                        switch (SeedMixer.rotateBits(flow)) {
                            case 191020402:
                                handlerSeed = xor(flow, 705948437);
                                if (handlerSeed == 1803533499) {
                                    break;
                                }
                                throw new IOException("X --> F # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 1803533499");
                            case 767464624:
                                handlerSeed = xor(flow, 1858629165);
                                if (handlerSeed == 1803533499) {
                                    break;
                                }
                                throw new IllegalAccessException("V --> F # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 1803533499");
                            case 1095227401:
                                handlerSeed = 0x435747ba ^ flow;
                                if (handlerSeed == 1803533499) {
                                    break;
                                }
                                throw new IllegalAccessException("Z --> F # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 1803533499");
                            default:
                                throw new RuntimeException("Error in hash");
                        }
                        // error is definitely assigned here, because the failed block can only be
                        // left through one of the two catch clauses, and both set it.
                        SQLException exception = error;
                        int stage1 = 0x2f8353c3 ^ handlerSeed;
                        if (stage1 == 1157427064) {
                            // The stack trace goes to standard error. The caller sees only null,
                            // so every caller must check the result before using it.
                            exception.printStackTrace();
                            int stage2 = 0x22c5bf80 ^ stage1;
                            if (stage2 == 1715032312) {
                                return null;
                            }
                            throw new RuntimeException(new StringBuilder("G --> H # Failed to match seed of type Immediate and value 1715032312 and got ")
                                    .append(stage2).toString());
                        }
                        throw new IllegalAccessException(new StringBuilder("F --> G # Failed to match seed of type Immediate and value 1157427064 and got ")
                                .append(stage1).toString());
                    }
                    throw new IllegalAccessException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 95933078 and got ")
                            .append(flow).toString());
                }
                throw new IllegalAccessException("Failed to match seed of value 2003237257");
            }
            throw new IllegalAccessException(new StringBuilder("Failed to match entry seed of value 1524874957 of entry public: 1206124559 and private: 1524874957 and value: ")
                    .append(0x6fa1b44a ^ (instanceSeed ^ key)).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Connects to the MySQL server
     */
    public void connect(int key) {
        // connect does not look at hikariDataSource first. getConnection makes that check before
        // calling it, and other callers must do the same if they want to reuse a pool.
        try {
            if ((0x4891dbfc ^ (instanceSeed ^ key)) == 1849847740) {
                int stage = 0x23dde5e4 ^ (0x4891dbfc ^ (instanceSeed ^ key));
                if (stage == 1302301272) {
                    int stage1 = 0x43eb4251 ^ stage;
                    if (stage1 == 242534409) {
                        // The settings object gets the stored credentials and a fixed key, and
                        // returns the configuration the pool is built from.
                        HikariConfig config = customHikariSettings.getHikariConfig(credentials, 1323694624);
                        int stage2 = 0x10cf61f6 ^ stage1;
                        if (stage2 == 515615231) {
                            // The pool is only stored after the configuration has been built, so a
                            // failure in getHikariConfig leaves the field as it was.
                            hikariDataSource = new HikariDataSource(config);
                            // This check runs after the pool is assigned. A mismatch here throws
                            // while the new pool stays stored in the field.
                            int stage3 = 0x3963611 ^ stage2;
                            if (stage3 == 489529326) {
                                return;
                            }
                            // When connect is called from getConnection, only an SQLException
                            // becomes a null return there. Exceptions such as this one reach
                            // getConnection's caller instead.
                            throw new IllegalAccessException(new StringBuilder("C --> D # Failed to match seed of type Immediate and value 489529326 and got ")
                                    .append(stage3).toString());
                        }
                        throw new IOException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 515615231 and got ")
                                .append(stage2).toString());
                    }
                    throw new RuntimeException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 242534409 and got ")
                            .append(stage1).toString());
                }
                throw new IOException("Failed to match seed of value 1302301272");
            }
            throw new IOException(new StringBuilder("Failed to match entry seed of value 1849847740 of entry public: 1417002696 and private: 1849847740 and value: ")
                    .append(0x4891dbfc ^ (instanceSeed ^ key)).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Disconnects from the MySQL server
     */
    public void disconnect(int key) {
        // The entry check mixes instanceSeed with the caller's key, in the same way as connect and
        // getConnection.
        try {
            if ((0x6251507b ^ (instanceSeed ^ key)) == 1912936460) {
                int stage = 0x198e1a02 ^ (0x6251507b ^ (instanceSeed ^ key));
                if (stage == 1804272142) {
                    int stage1 = 0xd1a0f67 ^ stage;
                    if (stage1 == 1720782185) {
                        // If no pool was ever created, there is nothing to close. After close, the
                        // field is cleared, so getConnection will reconnect.
                        if (hikariDataSource != null) {
                            // Closing the pool shuts down the connections it holds. The field is
                            // cleared right after, which marks the database as not connected for
                            // getConnection.
                            hikariDataSource.close();
                            hikariDataSource = null;
                        }
                        // This check runs whether or not a pool existed, so calling disconnect
                        // twice behaves the same as calling it once.
                        int stage2 = 0x1994cc2f ^ stage1;
                        if (stage2 == 2131083590) {
                            return;
                        }
                        throw new RuntimeException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 2131083590 and got ")
                                .append(stage2).toString());
                    }
                    throw new IllegalAccessException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 1720782185 and got ")
                            .append(stage1).toString());
                }
                throw new IllegalAccessException("Failed to match seed of value 1804272142");
            }
            throw new RuntimeException(new StringBuilder("Failed to match entry seed of value 1912936460 of entry public: 1660044031 and private: 1912936460 and value: ")
                    .append(0x6251507b ^ (instanceSeed ^ key)).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gets the table behind a name
     *
     * @param tableName the name of the table
     * @return the table (or null if not found)
     */
    public EzqlTable getTable(String tableName) {
        // Unlike the other accessors, the entry check here depends only on instanceSeed, so the
        // method takes no key.
        try {
            if ((0x13ed9ef9 ^ instanceSeed) == 1632343153) {
                int stage = 0x1cf74ae2 ^ (0x13ed9ef9 ^ instanceSeed);
                if (stage == 2109529747) {
                    int stage1 = 0x3be90705 ^ stage;
                    if (stage1 == 1180031382) {
                        // HashMap.get returns null for a name that was never added. It also
                        // accepts a null name and then returns the table stored under null, if one
                        // was added.
                        return tables.get(tableName);
                    }
                    throw new IOException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 1180031382 and got ")
                            .append(stage1).toString());
                }
                throw new IOException("Failed to match seed of value 2109529747");
            }
            throw new RuntimeException(new StringBuilder("Failed to match entry seed of value 1632343153 of entry public: 341723015 and private: 1632343153 and value: ")
                    .append(0x13ed9ef9 ^ instanceSeed).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Adds a table to the MySQL database and creates it through the query object
     *
     * @param tableName   the name of the table
     * @param ezqlColumns the ezql columns of the table used to create the objects
     * @return the added table
     */
    public EzqlTable addTable(String tableName, EzqlColumn[] ezqlColumns, int key) {
        try {
            if ((0x143547c ^ (instanceSeed ^ key)) == 1613645755) {
                int stage = 0x78271542 ^ (0x143547c ^ (instanceSeed ^ key));
                if (stage == 403264249) {
                    int stage1 = 0x31bbf62 ^ stage;
                    if (stage1 == 454225307) {
                        // The table is built with this database as its owner, the given columns
                        // and a fixed key. The columns array is passed on as given.
                        EzqlTable ezqlTable = new EzqlTable(tableName, this, ezqlColumns, 1085709085);
                        int stage2 = 0x269062d8 ^ stage1;
                        if (stage2 == 1031966531) {
                            // put replaces any table already stored under the same name, so a
                            // second addTable with that name hides the first one from getTable.
                            tables.put(tableName, ezqlTable);
                            int stage3 = 0x3a1de1b6 ^ stage2;
                            if (stage3 == 127889141) {
                                // The table is registered before it is created in the database. If
                                // createTable throws, getTable still returns the table
                                // even though it was never created.
                                ezqlQuery.createTable(ezqlTable, 710855605);
                                int stage4 = 0x2a0988c2 ^ stage3;
                                if (stage4 == 764864055) {
                                    // The returned object is the same instance that is stored in
                                    // the map.
                                    return ezqlTable;
                                }
                                throw new IOException(new StringBuilder("D --> E # Failed to match seed of type Immediate and value 764864055 and got ")
                                        .append(stage4).toString());
                            }
                            throw new RuntimeException(new StringBuilder("C --> D # Failed to match seed of type Immediate and value 127889141 and got ")
                                    .append(stage3).toString());
                        }
                        throw new IOException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 1031966531 and got ")
                                .append(stage2).toString());
                    }
                    throw new RuntimeException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 454225307 and got ")
                            .append(stage1).toString());
                }
                throw new IOException("Failed to match seed of value 403264249");
            }
            throw new IOException(new StringBuilder("Failed to match entry seed of value 1613645755 of entry public: 332077391 and private: 1613645755 and value: ")
                    .append(0x143547c ^ (instanceSeed ^ key)).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Gets the Ezql query object
     *
     * @return the Ezql methods that you can use to query data
     */
    protected EzqlQuery getEzqlQuery(int key) {
        // Protected, so only subclasses and classes in the same package can reach the query
        // helper. The caller still needs the matching key.
        try {
            if ((0x6e6181d3 ^ (instanceSeed ^ key)) == 1593434570) {
                int stage = 0x12429040 ^ (0x6e6181d3 ^ (instanceSeed ^ key));
                if (stage == 1287352714) {
                    int stage1 = 0x25c06be2 ^ stage;
                    if (stage1 == 1769675368) {
                        // The shared helper is returned itself, so callers act on the same object
                        // that addTable uses.
                        return ezqlQuery;
                    }
                    throw new RuntimeException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 1769675368 and got ")
                            .append(stage1).toString());
                }
                throw new IllegalAccessException("Failed to match seed of value 1287352714");
            }
            throw new IllegalAccessException(new StringBuilder("Failed to match entry seed of value 1593434570 of entry public: 1111386769 and private: 1593434570 and value: ")
                    .append(0x6e6181d3 ^ (instanceSeed ^ key)).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Seeds that every method's integer key is checked against
    private static int staticSeed = 0;
    /**
     * Each constructor sets this from staticSeed before anything else, and every method's entry
     * check XORs it in.
     */
    private transient int instanceSeed;

    static {
        // The static initializer runs once when the class is loaded. A RuntimeException thrown
        // here surfaces as ExceptionInInitializerError, and the class then cannot be used.
        if ((0x508f9b60 ^ Integer.parseInt("313793893")) != 1111197189) {
            throw new RuntimeException(new StringBuilder("Failed to match entry seed of value 1111197189 of entry public: 1056057246 and private: 1111197189 and value: ")
                    .append(0x508f9b60 ^ Integer.parseInt("313793893")).toString());
        }
        if ((0x615fab3c ^ (0x508f9b60 ^ Integer.parseInt("313793893"))) != 593767737) {
            throw new RuntimeException("Failed to match seed of value 593767737");
        }
        // java.util.Random with a fixed seed returns the same first nextInt in every JVM. So
        // staticSeed, and through it every instanceSeed, is identical on each run, which is what
        // lets the fixed numbers in the entry checks match.
        staticSeed = 0xaa627880 ^ new Random(-3736184784369880636L).nextInt();
    }

    /**
     * The operand order has no effect, since XOR is commutative. The helper is used where a step
     * combines two values through a call rather than with an inline operator.
     */
    private static int xor(int x, int y) {
        return y ^ x;
    }

    // Rethrows any throwable without wrapping it, bypassing checked exception rules
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
