/*
 * Runs MySQL statements through connections taken from an EzqlDatabase, turning result rows into
 * EzqlRow objects keyed by column name, and creates, fills, updates and deletes from tables
 * described by EzqlTable. Every public method takes an int key and checks it against fixed values
 * before it touches the database; for the query methods the key is XORed with the per-instance
 * instanceSeed. instanceSeed comes from staticSeed, which only the static initializer sets, so
 * class loading must succeed and the constructor must accept its key before any query method can
 * pass its own check. Each query opens its own connection, quotes column names with backticks,
 * binds values as parameters and closes its resources before it returns. Every exception, checked
 * or not, leaves through rethrow unchanged.
 */
package com.milalin.shards.database.mysql.objects;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.SeedMixer;

/**
 * This is an object that runs queries against your MySQL databases.
 * The object starts off with a {@link EzqlDatabase} target.
 *
 * @see EzqlDatabase
 * @see EzqlTable
 */
public class EzqlQuery {

    /**
     * Source of connections for every query method; assigned only in the constructor, after all of
     * its seed checks pass, and read through getConnection once per call.
     */
    private EzqlDatabase database;
    /**
     * Shared by all instances and written once, by the static initializer; the constructor reads
     * it, so instanceSeed depends on class initialization having finished.
     */
    private static int staticSeed = 0;
    // Mixed with the caller's seed before the entry check.
    private transient int instanceSeed;

    static {
        // Checks the entry seeds, then derives the class-wide seed once at class load.
        try {
            // The static checks chain on one value: each step XORs in a constant and compares the
            // result with the next expected number, so changing any constant makes that check and
            // all later ones fail.
            int value = 0x452c363 ^ Integer.parseInt("280220112");
            if (value != 350294707) {
                throw new IOException("Failed to match entry seed of value 350294707 of entry public: 1970835694 and private: 350294707 and value: " + value);
            }
            // Continues the chain from the value checked just above, so this check passes only if
            // the previous one did.
            value ^= 0xa7712c1;
            if (value != 513146994) {
                throw new IllegalAccessException("Failed to match seed of value 513146994");
            }
            // The fixed Random seed makes nextInt, and so staticSeed, the same on every run.
            staticSeed = 0xc514cb69 ^ new Random(-3422884775563188850L).nextInt();
        } catch (Throwable t) {
            // A static initializer cannot declare checked exceptions, so the IOException or
            // IllegalAccessException goes out through rethrow; any such failure makes
            // initialization of the class fail, and the class cannot then be used.
            throw rethrow(t);
        }
    }

    /**
     * The parseInt argument is the entry key. It must satisfy 0x3d13df71 ^ 280220112 ^ parseInt ==
     * 875993247, or the constructor throws the IOException below and no instance is returned.
     */
    public EzqlQuery(EzqlDatabase database, int parseInt) {
        try {
            String publicNumberValue = "<-> Opaque protected <->";
            String privateNumberValue = "<-> Opaque Unprotected <->";
            int value = (0x503943d6 ^ 0x7cf82349);
            if (750870687 == 750870687) {
                String numberStart = "<-> Opaque protected [INIT START] <->";
                String numberValue = "<-> Opaque protected <->";
                String transitionE = "E -> F : c-loc - uncond : 1432208705";
                // Continues only when xor returns 1432208705 for value. Any other
                // result throws a RuntimeException.
                if (xor(value, 2040309214) == 1432208705) {
                    // The fixed string is parsed again on every construction, and the caller's key
                    // is folded in by XOR, so only one key value reaches the expected result.
                    int seedValue = 0x3d13df71 ^ (Integer.parseInt("280220112") ^ parseInt);
                    if (seedValue == 875993247) {
                        // The next expected value is 1432208705, the same number the earlier check
                        // at the xor call compared against, so the seed path rejoins that value
                        // here.
                        seedValue = (0x616b5dde ^ seedValue);
                        if (seedValue == 1432208705) {
                            // Depends on staticSeed, which the static block sets at class load,
                            // before any constructor runs.
                            instanceSeed = 0x7ae453e6 ^ staticSeed;
                            String unprotectedStart = "<-> Opaque Unprotected [START] <->";
                            String transitionF = "F -> B : c-loc - uncond : 426633997";
                            String unknownImportanceK = "<-> Opaque Unprotected [END] <->";
                            // The loop repeats only through the continue case; the other cases
                            // fall through to the nextSeed check, which either returns or throws.
                            // So the loop leaves only by return or by an exception.
                            while (true) {
                                // SeedMixer.mixState picks the branch from the current seedValue.
                                // One case XORs a constant into it and one leaves it as is. The
                                // continue case runs the switch again on the same seedValue, and
                                // any other result throws.
                                switch (SeedMixer.mixState(seedValue)) {
                                    case 90569584:
                                        seedValue = (0x4c302e4c ^ seedValue);
                                        break;
                                    case 1195042336:
                                        continue;
                                    case 1994590561:
                                        break;
                                    default:
                                        throw new RuntimeException();
                                }
                                // Both branches of the switch that fall through must leave
                                // seedValue such that this XOR gives 167732975; otherwise the
                                // IOException below is thrown before the database field is set.
                                int nextSeed = 0x10928de2 ^ seedValue;
                                if (nextSeed == 167732975) {
                                    // The field is written here, between the last two checks, so
                                    // the instance keeps a database only when the whole seed chain
                                    // has passed.
                                    this.database = database;
                                    // Returning here is the constructor's only normal exit; every
                                    // other path ends in a throw.
                                    int finalSeed = 0x31900d3 ^ nextSeed;
                                    if (finalSeed == 182871612) {
                                        return;
                                    }
                                    throw new IllegalAccessException("C --> D # Failed to match seed of type Immediate and value 182871612 and got " + finalSeed);
                                }
                                throw new IOException("B --> C # Failed to match seed of type Immediate and value 167732975 and got " + nextSeed);
                            }
                        }
                        throw new RuntimeException("Failed to match seed of value 1432208705");
                    }
                    throw new IOException("Failed to match entry seed of value 875993247 of entry public: 429299262 and private: 875993247 and value: " + seedValue);
                }
                throw new RuntimeException("L --> F # Failed to match seed of type Unconditional and value 1432208705");
            }
            throw new IOException("A --> E # Failed to match seed of type Immediate and value 750870687 and got " + 2096636745);
        } catch (Throwable t) {
            // Sends the checked exceptions from the seed checks out of the constructor unchanged,
            // even though it declares none.
            throw rethrow(t);
        }
    }

    /**
     * This can be used to get a single row from a table.
     * The row can be determined based from a specific column
     * and value to match by.
     *
     * @param table       you are aiming for.
     * @param column      you are targeting to detect the row by.
     * @param value       you are searching for in the column
     * @param columnGiven are the columns copied into the row.
     * @param seed        the caller's seed, checked on entry.
     * @return a row object based on the search criteria.
     */
    public EzqlRow getSingleRow(final EzqlTable table, final String column, final Object value, final Set columnGiven, final int seed) {
        // Any Throwable thrown below ends up at the outer handler and goes to rethrow. This
        // covers failed seed checks, a null columnGiven, a non-String column name and a null
        // table.
        try {
            // seedChange is the one state word for the whole method. Each step XORs in a fixed
            // constant and compares the result with the next expected value. Adding, removing or
            // reordering a step makes every later check fail. The caller's seed must satisfy
            // instanceSeed ^ seed == 0x63fc1d10 ^ 1246143361.
            int seedChange = 0x63fc1d10 ^ (instanceSeed ^ seed);
            // A wrong caller seed stops the method here, before any row object or connection
            // exists.
            if (seedChange != 1246143361) {
                throw new IllegalAccessException("Failed to match entry seed of value 1246143361 of entry public: 1226409710 and private: 1246143361 and value: " + seedChange);
            }
            // Each following step XORs a fixed constant into the running value left by the
            // previous step, so these checks fail only when the seed chain itself has been
            // altered.
            seedChange ^= 0x48e19e04;
            if (seedChange != 44514693) {
                throw new IllegalAccessException("Failed to match seed of value 44514693");
            }
            seedChange ^= 0x6e27fd7d;
            if (seedChange != 1820377336) {
                throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 1820377336 and got " + seedChange);
            }
            // The row is created empty before the connection is opened.
            final EzqlRow row = new EzqlRow(new Object[0], 1955445615);
            seedChange ^= 0x4eec9888;
            if (seedChange != 577525872) {
                throw new IOException("B --> C # Failed to match seed of type Immediate and value 577525872 and got " + seedChange);
            }
            // The three resources start as null so the finally block can close only those that
            // were actually opened, for example when getConnection itself fails.
            Connection connection = null;
            PreparedStatement statement = null;
            ResultSet resultSet = null;
            try {
                // connect to the database.
                connection = database.getConnection(1206124559);
                seedChange ^= 0x40737123;
                if (seedChange != 1646209363) {
                    throw new IOException("C --> D # Failed to match seed of type Immediate and value 1646209363 and got " + seedChange);
                }
                seedChange ^= 0x2e1bff87;
                if (seedChange != 1275385556) {
                    throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 1275385556 and got " + seedChange);
                }
                // Backticks inside the column name are doubled so it stays one identifier.
                final String query = "SELECT * FROM " + table.getName(1493551138)
                        + " WHERE `" + String.valueOf(column).replace("`", "``") + "`= ?";
                seedChange ^= 0x5488cf2;
                if (seedChange != 1229740582) {
                    throw new RuntimeException("E --> F # Failed to match seed of type Immediate and value 1229740582 and got " + seedChange);
                }
                // The statement holds a single placeholder, for the searched value; the table name
                // and the quoted column are already part of the text.
                statement = connection.prepareStatement(query);
                seedChange ^= 0x30095cb2;
                if (seedChange != 2034566804) {
                    throw new IOException("F --> G # Failed to match seed of type Immediate and value 2034566804 and got " + seedChange);
                }
                // Binding the value as parameter 1 keeps it out of the SQL text, so quotes or
                // other characters in it don't change the statement.
                statement.setObject(1, value);
                seedChange ^= 0x6ef793c6;
                if (seedChange != 397579602) {
                    throw new RuntimeException("G --> H # Failed to match seed of type Immediate and value 397579602 and got " + seedChange);
                }
                resultSet = statement.executeQuery();
                seedChange ^= 0x7cb0ea89;
                if (seedChange != 1795325915) {
                    throw new IllegalAccessException("H --> I # Failed to match seed of type Immediate and value 1795325915 and got " + seedChange);
                }

                // Only the first matching row is read; any further matches are ignored, and the
                // rows come in whatever order the database returns them.
                if (resultSet.next()) {
                    seedChange ^= 0x4eb2ee89;
                    if (seedChange != 632328530) {
                        throw new IOException("I --> J # Failed to match seed of type Immediate and value 632328530 and got " + seedChange);
                    }
                    // Values are added in the iteration order of columnGiven, one per name.
                    // Elements must be Strings, or the cast below throws ClassCastException.
                    final Iterator iterator = columnGiven.iterator();
                    seedChange ^= 0x1f023784;
                    if (seedChange != 984786646) {
                        throw new IOException("J --> K # Failed to match seed of type Immediate and value 984786646 and got " + seedChange);
                    }
                    // Every pass keeps one invariant: the seed is 984786646 on entry (K), goes
                    // through P and Q, and both branches end at 1596933811. The XOR with
                    // 1704845413 then brings it back to 984786646, so this check sees the same
                    // value on each iteration.
                    while (iterator.hasNext()) {
                        seedChange ^= 0x7d80cd79;
                        if (seedChange != 1194486703) {
                            throw new IllegalAccessException("K --> P # Failed to match seed of type Immediate and value 1194486703 and got " + seedChange);
                        }
                        final String name = (String) iterator.next();
                        seedChange ^= 0x33b84343;
                        if (seedChange != 1955211500) {
                            throw new IllegalAccessException("P --> Q # Failed to match seed of type Immediate and value 1955211500 and got " + seedChange);
                        }
                        // For the searched column the row takes the value the caller passed, so
                        // getObject is not called for that name.
                        if (name.equals(column)) {
                            // The searched column takes the searched value.
                            while (true) {
                                // mixState chooses how the seed moves before the value is added.
                                // One case XORs a constant, one leaves it and one re-runs the
                                // switch. Either path must then reach 1596933811 after the next
                                // XOR, the same value the other branch ends with, so both branches
                                // meet again.
                                switch (SeedMixer.mixState(seedChange)) {
                                    case 30137283:
                                        seedChange ^= 0x6e1ef0a4;
                                        break;
                                    case 963869523:
                                        break;
                                    case 1362304042:
                                        continue;
                                    default:
                                        throw new IOException();
                                }
                                // The value is added under the column name the caller searched by,
                                // exactly as given.
                                row.addValue(name, value, 2040211755);
                                seedChange ^= 0x45bb9efb;
                                if (seedChange == 1596933811) {
                                    break;
                                }
                                throw new RuntimeException("R --> V # Failed to match seed of type Immediate and value 1596933811 and got " + seedChange);
                            }
                        } else {
                            // Columns other than the searched one are read from the current result
                            // row by label.
                            seedChange ^= 0x2b4aeaa0;
                            if (seedChange != 1606468172) {
                                throw new IOException("Q --> S # Failed to match seed of type Immediate and value 1606468172 and got " + seedChange);
                            }
                            // An unknown column name makes getObject throw SQLException. That
                            // leads into the catch below, which rethrows it.
                            final Object object = resultSet.getObject(name);
                            seedChange ^= 0x1defde4d;
                            if (seedChange != 1110383617) {
                                throw new RuntimeException("S --> T # Failed to match seed of type Immediate and value 1110383617 and got " + seedChange);
                            }
                            row.addValue(name, object, 2040211755);
                            seedChange ^= 0x44156a8c;
                            if (seedChange != 104494733) {
                                throw new RuntimeException("T --> U # Failed to match seed of type Immediate and value 104494733 and got " + seedChange);
                            }
                            seedChange ^= 0x5915303e;
                            if (seedChange != 1596933811) {
                                throw new IOException("AY --> V # Failed to match seed of type Unconditional and value 1596933811");
                            }
                        }
                        // xor is the same operation as ^; here it returns the seed to the
                        // loop-entry value 984786646 for the next column.
                        seedChange = xor(seedChange, 1704845413);
                        if (seedChange != 984786646) {
                            throw new IOException("BA --> K # Failed to match seed of type Unconditional and value 984786646");
                        }
                    }
                    // If columnGiven is empty, the loop body never runs and the seed is still
                    // 984786646 from the J to K step, so this check passes the same way and an
                    // empty row is returned.
                    seedChange ^= 0x65c639b6;
                    if (seedChange != 1601478496) {
                        throw new IllegalAccessException("BG --> L # Failed to match seed of type Conditional and value 1601478496");
                    }
                } else {
                    // No matching row: the seed is moved on by the dispatcher hash.
                    noRow:
                    while (true) {
                        switch (SeedMixer.mixState(seedChange)) {
                            case 257211578:
                                seedChange ^= 0x3476e0bb;
                                break noRow;
                            case 891853152:
                                break noRow;
                            case 1609220995:
                                continue;
                            default:
                                throw new IOException();
                        }
                    }
                }
                // Close and disconnect the database.
                statement.close();
                // These three checks run after each close call, so a close that throws skips them
                // and goes to the SQLException handler instead.
                seedChange ^= 0x4e382708;
                if (seedChange != 290240616) {
                    throw new RuntimeException("L --> M # Failed to match seed of type Immediate and value 290240616 and got " + seedChange);
                }
                resultSet.close();
                seedChange ^= 0x16f91c36;
                if (seedChange != 129344606) {
                    throw new IOException("M --> N # Failed to match seed of type Immediate and value 129344606 and got " + seedChange);
                }
                connection.close();
                seedChange ^= 0x126ee48e;
                if (seedChange != 366690512) {
                    throw new IllegalAccessException("N --> O # Failed to match seed of type Immediate and value 366690512 and got " + seedChange);
                }
            } catch (SQLException e) {
                // Seed transition into the error path, picked by the exception-range hash.
                switch (SeedMixer.rotateBits(seedChange)) {
                    case -1973042368:
                        seedChange ^= 0x10c3d735;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IllegalAccessException("CU --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case -1538177181:
                        seedChange ^= 0x750547b1;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IllegalAccessException("CG --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case -1114330480:
                        seedChange = xor(seedChange, 373160463);
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new RuntimeException("BW --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case -903334749:
                        seedChange = xor(seedChange, 2026531273);
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IOException("BU --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case -727268800:
                        seedChange ^= 0x1b1bb715;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new RuntimeException("CO --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case -711641423:
                        seedChange ^= 0x3b3dc98b;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IllegalAccessException("CC --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case -109431398:
                        seedChange = xor(seedChange, 1587554798);
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IllegalAccessException("CQ --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case -73073918:
                        seedChange = xor(seedChange, 1593569341);
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new RuntimeException("CS --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case -33156510:
                        seedChange ^= 0x5e4fad11;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IOException("CI --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 284773019:
                        seedChange ^= 0x6390460e;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IllegalAccessException("BO --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 293134346:
                        seedChange ^= 0x43a0735c;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new RuntimeException("CK --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 325239681:
                        seedChange ^= 0x23e3372d;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new RuntimeException("BM --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 763660945:
                        seedChange = xor(seedChange, 608173583);
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new RuntimeException("CA --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 835957864:
                        seedChange ^= 0x7b519d0;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new RuntimeException("CM --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 965959034:
                        seedChange = xor(seedChange, 1186792690);
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new RuntimeException("CE --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 1034756848:
                        seedChange ^= 0x63acb03;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IOException("CW --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 1247990066:
                        seedChange ^= 0x48c3357b;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IllegalAccessException("BS --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 1477705435:
                        seedChange = xor(seedChange, 1787629702);
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IllegalAccessException("BY --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    case 1613149858:
                        seedChange ^= 0x4d8bb989;
                        if (seedChange == 26177373) {
                            break;
                        }
                        throw new IOException("BQ --> W # Failed to match seed of type Exception Range [Ljava/sql/SQLException;] and value 26177373");
                    default:
                        throw new IOException("Error in hash");
                }

                // From the shared value 26177373 the error path takes two more fixed steps, to
                // 1140787634 and then to 1165361396.
                seedChange ^= 0x427066ef;
                if (seedChange != 1140787634) {
                    throw new IOException("W --> X # Failed to match seed of type Immediate and value 1140787634 and got " + seedChange);
                }
                // The SQLException is printed, then rethrown below.
                e.printStackTrace();

                seedChange ^= 0x6890946;
                if (seedChange != 1165361396) {
                    throw new IllegalAccessException("X --> Y # Failed to match seed of type Immediate and value 1165361396 and got " + seedChange);
                }
                // The error goes on to the caller, so it is not taken for a missing row.
                throw rethrow(e);
            } finally {
                // Runs on both paths and closes in the reverse of the opening order. The null
                // checks cover a failure that happened before a resource was opened.
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
                if (connection != null) {
                    connection.close();
                }
            }
            // Return the `EzqlRow`.
            if ((0x50ad4024 ^ seedChange) == 1165361396) {
                return row;
            }
            throw new IOException("AW --> Y # Failed to match seed of type Unconditional and value 1165361396");
        } catch (Throwable undeclared) {
            // Checked exceptions thrown by the seed checks (IOException, IllegalAccessException)
            // are not declared on this method. They leave through rethrow instead.
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns one EzqlRow per row of the whole table, holding only the columns named in set. An
     * empty table gives an empty list, and an empty set gives rows with no values. The int
     * argument is the caller's key.
     */
    public LinkedList getAllRows(EzqlTable table, Set set, int i) {
        try {
            // The caller's key has to match this instance's seed before any work is done
            if ((0x70d90bb5 ^ (instanceSeed ^ i)) != 1159578035) {
                throw new IOException("Failed to match entry seed of value 1159578035 of entry public: 1432875641 and private: 1159578035 and value: "
                        + (0x70d90bb5 ^ (instanceSeed ^ i)));
            }
            // A LinkedList keeps the rows in the order the result set delivers them.
            final LinkedList<EzqlRow> rows = new LinkedList<>();
            // Try-with-resources closes the result set, statement and connection in reverse order,
            // whether the loop ends normally or throws.
            try (final Connection connection = this.database.getConnection(1206124559);
                 final PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table.getName(1493551138));
                 final ResultSet result = statement.executeQuery()) {
                while (result.next()) {
                    // A fresh row for every result row, built with the same empty array and fixed
                    // argument as in getSingleRow.
                    final EzqlRow row = new EzqlRow(new Object[0], 1955445615);
                    // Only the requested columns are copied into the row
                    for (Object column : set) {
                        // Every element of the set must be a String column name. Anything else
                        // throws ClassCastException, which the outer catch hands to rethrow.
                        final String name = (String) column;
                        // getObject looks the column up by label; a name the table does not have
                        // raises SQLException, which the catch below passes on.
                        final Object value = result.getObject(name);
                        row.addValue(name, value, 2040211755);
                    }
                    rows.add(row);
                }
            } catch (SQLException exception) {
                // A SQL failure is passed on to the caller.
                throw rethrow(exception);
            }
            // Reached only when every row was read without error; a failure partway through throws
            // instead of returning the rows read so far.
            return rows;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds and runs one CREATE TABLE IF NOT EXISTS statement from the table's column list. If a
     * table with that name already exists, the statement does not change it. The int argument is
     * the caller's key.
     */
    public void createTable(EzqlTable table, int i) {
        try {
            if ((0x2b6f41d3 ^ (instanceSeed ^ i)) != 1637003801) {
                throw new IOException("Failed to match entry seed of value 1637003801 of entry public: 710855605 and private: 1637003801 and value: "
                        + (0x2b6f41d3 ^ (instanceSeed ^ i)));
            }
            // One column definition per column, in the table's order; the primary columns form the key.
            final StringBuilder definition = new StringBuilder();
            final StringBuilder primary = new StringBuilder();
            for (Object object : table.getColumns(2001191463)) {
                final EzqlColumn column = (EzqlColumn) object;
                // Backticks inside a column name are doubled, so a name containing one stays a
                // single quoted identifier.
                final String name = "`" + column.getName().replace("`", "``") + "`";
                final int length = column.getLength(145479641);
                if (definition.length() > 0) {
                    definition.append(", ");
                }
                // The SQL type is the name() of the value getDataType returns, written as is.
                definition.append(name).append(' ').append(column.getDataType(1329252884).name());
                // A length of zero or less adds no parentheses, so the type is written bare.
                if (length > 0) {
                    definition.append('(').append(length).append(')');
                }
                if (column.isPrimary(122287156)) {
                    // More than one primary column gives a composite key, in the order the columns
                    // were listed.
                    primary.append(primary.length() > 0 ? ", " : "").append(name);
                }
            }
            // With no primary columns the key clause is left out entirely.
            if (primary.length() > 0) {
                definition.append(", PRIMARY KEY (").append(primary).append(')');
            }
            try (final Connection connection = this.database.getConnection(1206124559);
                 final PreparedStatement statement = connection.prepareStatement("CREATE TABLE IF NOT EXISTS "
                         + table.getName(1493551138) + " (" + definition + ")")) {
                statement.executeUpdate();
            } catch (SQLException exception) {
                throw rethrow(exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Inserts one row. Placeholders are built one per column of the table, in getColumns order,
     * and values[k] is bound to the k-th column, so the array is expected to hold one entry per
     * column in that order. The int argument is the caller's key.
     */
    public void addRow(EzqlTable table, Object[] values, int i) {
        try {
            if ((0x5e0a97c4 ^ (instanceSeed ^ i)) != 1553134892) {
                throw new IOException("Failed to match entry seed of value 1553134892 of entry public: 1648056983 and private: 1553134892 and value: "
                        + (0x5e0a97c4 ^ (instanceSeed ^ i)));
            }
            // The values come in the order of the table's columns and are bound as parameters.
            final StringBuilder names = new StringBuilder();
            final StringBuilder marks = new StringBuilder();
            for (Object object : table.getColumns(2001191463)) {
                // Example: columns a and b produce INSERT INTO <table> (`a`, `b`) VALUES (?, ?),
                // and values {1, "x"} are bound as 1 to a and "x" to b.
                names.append(names.length() > 0 ? ", " : "").append('`').append(((EzqlColumn) object).getName().replace("`", "``")).append('`');
                marks.append(marks.length() > 0 ? ", " : "").append('?');
            }
            try (final Connection connection = this.database.getConnection(1206124559);
                 final PreparedStatement statement = connection.prepareStatement("INSERT INTO "
                         + table.getName(1493551138) + " (" + names + ") VALUES (" + marks + ")")) {
                // JDBC parameter indexes start at 1, hence index + 1.
                for (int index = 0; index < values.length; index++) {
                    statement.setObject(index + 1, values[index]);
                }
                statement.executeUpdate();
            } catch (SQLException exception) {
                throw rethrow(exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Like getSingleRow, but returns every matching row, and every name in set, the searched
     * column included, is read from the result rather than taken from the argument. No match gives
     * an empty list.
     */
    public List getRows(EzqlTable table, String column, String value, Set set, int i) {
        try {
            if ((0x1d73a2e9 ^ (instanceSeed ^ i)) != 720680514) {
                throw new IOException("Failed to match entry seed of value 720680514 of entry public: 1461988564 and private: 720680514 and value: "
                        + (0x1d73a2e9 ^ (instanceSeed ^ i)));
            }
            // Rows are added in result order; the result set has its own try so it is closed
            // before the statement and connection.
            final List<EzqlRow> rows = new LinkedList<>();
            try (final Connection connection = this.database.getConnection(1206124559);
                 final PreparedStatement statement = connection.prepareStatement("SELECT * FROM " + table.getName(1493551138)
                         + " WHERE `" + String.valueOf(column).replace("`", "``") + "`= ?")) {
                statement.setObject(1, value);
                try (final ResultSet result = statement.executeQuery()) {
                    while (result.next()) {
                        final EzqlRow row = new EzqlRow(new Object[0], 1955445615);
                        for (Object name : set) {
                            // Each set element is cast to String for both the key and the lookup;
                            // a non-String element throws ClassCastException, which the outer
                            // catch passes on.
                            row.addValue((String) name, result.getObject((String) name), 2040211755);
                        }
                        rows.add(row);
                    }
                }
            } catch (SQLException exception) {
                throw rethrow(exception);
            }
            return rows;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Deletes every row whose column equals value; when nothing matches, nothing is deleted and no
     * error is raised. The int argument is the caller's key.
     */
    public void remove(EzqlTable table, String column, Object value, int i) {
        try {
            if ((0x640c5b18 ^ (instanceSeed ^ i)) != 1969069982) {
                throw new IOException("Failed to match entry seed of value 1969069982 of entry public: 1911749881 and private: 1969069982 and value: "
                        + (0x640c5b18 ^ (instanceSeed ^ i)));
            }
            try (final Connection connection = this.database.getConnection(1206124559);
                 final PreparedStatement statement = connection.prepareStatement("DELETE FROM " + table.getName(1493551138)
                         + " WHERE `" + String.valueOf(column).replace("`", "``") + "`= ?")) {
                statement.setObject(1, value);
                statement.executeUpdate();
            } catch (SQLException exception) {
                throw rethrow(exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Sets every column held in row on all rows whose column equals value. The int argument is the
     * caller's key.
     */
    public void update(EzqlTable table, String column, String value, EzqlRow row, int i) {
        try {
            if ((0x3a95e7f2 ^ (instanceSeed ^ i)) != 805620251) {
                throw new IOException("Failed to match entry seed of value 805620251 of entry public: 1781667222 and private: 805620251 and value: "
                        + (0x3a95e7f2 ^ (instanceSeed ^ i)));
            }
            // Sets every column the row holds on the rows whose column matches the value.
            final List<Map.Entry> entries = new ArrayList<>(row.getValues(1012417152).entrySet());
            final StringBuilder assignments = new StringBuilder();
            for (Map.Entry entry : entries) {
                assignments.append(assignments.length() > 0 ? ", " : "").append('`').append(String.valueOf(entry.getKey()).replace("`", "``")).append("`= ?");
            }
            try (final Connection connection = this.database.getConnection(1206124559);
                 final PreparedStatement statement = connection.prepareStatement("UPDATE " + table.getName(1493551138)
                         + " SET " + assignments + " WHERE `" + String.valueOf(column).replace("`", "``") + "`= ?")) {
                // Parameters 1 to entries.size() take the new column values in list order.
                for (int index = 0; index < entries.size(); index++) {
                    statement.setObject(index + 1, entries.get(index).getValue());
                }
                // The WHERE placeholder comes after all the SET placeholders, so its index is
                // entries.size() + 1.
                statement.setObject(entries.size() + 1, value);
                statement.executeUpdate();
            } catch (SQLException exception) {
                throw rethrow(exception);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Plain bitwise XOR, identical to the ^ operator; the seed chains use either form.
     */
    private static int xor(int left, int right) {
        return left ^ right;
    }

    // Rethrows any throwable unchanged, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged.
        // The RuntimeException return type lets callers write throw rethrow(t), so the compiler
        // sees every such path end.
        throw (T) thrown;
    }
}
