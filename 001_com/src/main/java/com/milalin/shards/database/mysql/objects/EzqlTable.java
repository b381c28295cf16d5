/*
 * Represents one named table, holding its column list and owning database, and passes row inserts,
 * reads, updates and removals on to the query object that the database returns for it. Every
 * method first runs a chain of XOR steps on the per-instance entrySeed, and sometimes on a
 * caller-supplied seed, checking the running value against an expected constant at each step and
 * throwing on any mismatch. The static initializer must succeed before anything else, because it
 * sets baseSeed; the constructor derives entrySeed from baseSeed, and each instance method checks
 * entrySeed. Every exception passes through rethrow, so checked types such as IOException escape
 * from methods that do not declare them.
 */
package com.milalin.shards.database.mysql.objects;

import com.milalin.shards.database.mysql.exception.EzqlColumnOrderException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Instances are created only through the protected constructor, which requires one exact seed.
 * Public methods that take a seed accept only the one value that makes their first check pass, so
 * internal callers pass fixed constants matched to each target method.
 */
public class EzqlTable {
    /**
     * Table name as given to the constructor; returned by getName without any change.
     */
    private String name;
    /**
     * Owning database; each row operation asks it for a query object with getEzqlQuery and hands
     * this table to that object.
     */
    private EzqlDatabase database;
    /**
     * Columns in constructor order, copied from the constructor's array into a fresh ArrayList, so
     * later changes to that array are not seen here.
     */
    private List<EzqlColumn> columns;
    /**
     * Stays zero until the static initializer assigns it; the constructor and the getColumn filter
     * both depend on its final value.
     */
    private static int baseSeed = 0;
    static {
        // Each check compares a value computed at class load with an expected constant. Any
        // mismatch throws, and rethrow passes the exception on unchanged, which the JVM wraps in
        // an ExceptionInInitializerError, so the class cannot be used afterwards.
        try {
            var entrySeed = 0x55ffd96d^Integer.parseInt("276469009");

            if(1166363772 != entrySeed) {
                throw new RuntimeException("Failed to match entry seed of value 1166363772 of entry public: 472227994 and private: 1166363772 and value: " + entrySeed);
            }

            if(637606330 == (0x638455c6^entrySeed)) {
                // The Random is built with a fixed seed, so nextInt yields the same number on
                // every run, and baseSeed is therefore the same on every run.
                baseSeed = 0x3e0f449b^new Random(-2469596274998595385L).nextInt();
            }
            else {
                throw new IOException("Failed to match seed of value 637606330");
            }
        }
        catch (Throwable throwable) {
            // A Throwable that is not an Error and leaves a static initializer is wrapped by the
            // JVM, so callers see ExceptionInInitializerError rather than the original type.
            throw rethrow(throwable);
        }
    }
    // Every entry point checks its seed argument against this value before doing its work
    private transient int entrySeed;
    protected EzqlTable(String name, EzqlDatabase database, EzqlColumn[] columns, int seed) {
        try {
            String opaqueProtected = "<-> Opaque protected <->";
            String opaqueUnprotected = "<-> Opaque Unprotected <->";
            var t = 0x2d758927^0x1f891b45;

            if(855413346 != 855413346) {
                throw new RuntimeException("A --> H # Failed to match seed of type Immediate and value 855413346 and got " + 529079109);
            }

            String opaqueProtected2 = "<-> Opaque protected [INIT START] <->";
            opaqueProtected = "<-> Opaque protected <->";
            String unconditional = "H -> I : c-loc - uncond : 841070168";

            if(841070168 != (0xdd243a^t)) {
                throw new IllegalAccessException("R --> I # Failed to match seed of type Unconditional and value 841070168");
            }

            // Overwrites the parameter, so from here on seed holds the derived value, not what the
            // caller passed.
            seed = 0x3edb3e31^(Integer.parseInt("276469009")^seed);

            if(1847013437 != seed) {
                throw new RuntimeException("Failed to match entry seed of value 1847013437 of entry public: 1085709085 and private: 1847013437 and value: " + seed);
            }

            // Resets t from the derived seed, so the chain that follows depends on the caller's
            // argument and not only on constants.
            t = 0x5c368665^seed;
            if(841070168 != t) {
                throw new RuntimeException("Failed to match seed of value 841070168");
            }

            // Sets entrySeed before any field below, and every instance method checks this value,
            // either on its own or combined with a caller seed.
            entrySeed = 0x6640ec5e^baseSeed;

            String opaqueProtected3 = "<-> Opaque Unprotected [START] <->";
            unconditional = "I -> B : c-loc - uncond : 60245296";
            String opaqueProtected4 = "<-> Opaque Unprotected [END] <->";
            // Uses the xor helper in place of an inline ^; the result must still equal the
            // constant on the next line.
            t = xor(t, 834073448);
            if(60245296 == t) {
                t = 0x13ba51a5^t;
                if(271389845 == t) {
                    this.columns = new ArrayList<>();
                    t = 0x66fb149c^t;
                    if(1993736201 == t) {
                        this.name = name;
                        t = 0x59456e69^t;
                        if(798191200 == t) {
                            this.database = database;
                            t = 0x19df0cb^t;
                            if(772710059 == t) {
                                // Arrays.asList on a null array throws NullPointerException, which
                                // the catch below rethrows, so columns must be non-null.
                                this.columns.addAll(Arrays.asList(columns));
                                t = 0x57fbb82e^t;
                                if(2046109317 == t) {
                                    return;
                                } else {
                                    throw new IllegalAccessException("F --> G # Failed to match seed of type Immediate and value 2046109317 and got " + t);
                                }
                            } else {
                                throw new RuntimeException("E --> F # Failed to match seed of type Immediate and value 772710059 and got " + t);
                            }
                        } else {
                            throw new IOException("D --> E # Failed to match seed of type Immediate and value 798191200 and got " + t);
                        }
                    } else {
                        throw new IllegalAccessException("C --> D # Failed to match seed of type Immediate and value 1993736201 and got " + t);
                    }
                } else {
                    throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 271389845 and got " + t);
                }
            } else {
                throw new IOException("T --> B # Failed to match seed of type Unconditional and value 60245296");
            }
        } catch (Throwable throwable) {
            // Every failed check above and any runtime failure leaves through here with its
            // original type.
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the internal list itself, not a copy, so a caller that adds or removes columns
     * changes what pushRow counts and what getColumnsName reports. The caller's seed is XORed with
     * entrySeed, and only one value passes the first check.
     */
    public List getColumns(int seed) {
        try {
            var t = 0x19544823^(entrySeed^seed);
            if(14110352 != t) {
                throw new RuntimeException("Failed to match entry seed of value 14110352 of entry public: 2001191463 and private: 14110352 and value: " + t);
            } else {
                t = 0x6c08f637^t;
                if(1826601127 == t) {
                    t = 0x507a80^t;
                    if(1821360679 == t) {
                        return columns;
                    } else {
                        throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1821360679 and got " + t);
                    }
                } else {
                    throw new RuntimeException("Failed to match seed of value 1826601127");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Takes no seed, so only entrySeed is checked on entry. The filter lambda then checks baseSeed
     * again for every column it visits.
     */
    public EzqlColumn getColumn(String columnName) {
        try {
            int t = 0x2e3b96cb^entrySeed;
            if(1090474591 != t) {
                throw new RuntimeException("Failed to match entry seed of value 1090474591 of entry public: 1129822531 and private: 1090474591 and value: " + t);
            } else {
                t = 0x4b4457a0^t;
                if(196806143 == t) {
                    t = 0x6e135d6f^t;
                    if(1705531536 == t) {
                        // Names are matched with equalsIgnoreCase, so "ID" finds a column named
                        // "id". The method returns null when no column matches or the list is
                        // empty. If two names differ only in case, findAny does not specify which
                        // one is returned.
                        return columns.stream().filter(column -> {
                            try {
                                int check = 0x7d1f5101^baseSeed;
                                if(1973123531 != check) {
                                    throw new RuntimeException("Failed to match entry seed of value 1973123531 of entry public: 1217623743 and private: 1973123531 and value: " + check);
                                } else {
                                    check = 0x3a6fcdea^check;
                                    if(1341436961 == check) {
                                        check = 0x5dcdbe41^check;
                                        if(305728096 == check) {
                                            return column.getName().equalsIgnoreCase(columnName);
                                        } else {
                                            throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 305728096 and got " + check);
                                        }
                                    } else {
                                        throw new IllegalAccessException("Failed to match seed of value 1341436961");
                                    }
                                }
                            } catch (Throwable throwable) {
                                // An exception inside the lambda passes through rethrow and out of
                                // the stream pipeline, then through the outer catch.
                                throw rethrow(throwable);
                            }
                        }).findAny().orElse(null);
                    } else {
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 1705531536 and got " + t);
                    }
                } else {
                    throw new IOException("Failed to match seed of value 196806143");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Returns the stored name only when the caller's seed, combined with entrySeed, leads through
     * all three checks.
     */
    public String getName(int seed) {
        try {
            int t = 0x11d619b3^(entrySeed^seed);
            if(639046917 != t) {
                throw new RuntimeException("Failed to match entry seed of value 639046917 of entry public: 1493551138 and private: 639046917 and value: " + t);
            } else {
                t = 0x2d1c304c^t;
                if(185279817 == t) {
                    t = 0x354793b^t;
                    if(140467314 == t) {
                        return name;
                    } else {
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 140467314 and got " + t);
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 185279817");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Rejects a row whose length differs from the current column count, for example a three-value
     * row on a four-column table, by throwing EzqlColumnOrderException with both counts. Otherwise
     * it hands the row to the query object's addRow along with this table. A null row fails at
     * row.length with NullPointerException.
     */
    public void pushRow(Object[] row, int seed) {
        try {
            int t = 0x51fd7756^(entrySeed^seed);
            if(1924922449 != t) {
                throw new IllegalAccessException("Failed to match entry seed of value 1924922449 of entry public: 1300385683 and private: 1924922449 and value: " + t);
            } else {
                t = 0xe45e774^t;
                if(2097027877 == t) {
                    t = 0x2e256b88^t;
                    if(1390112941 == t) {
                        if(row.length != columns.size()) {
                            // On the length-mismatch branch, this XOR check runs before the
                            // column-order exception is thrown.
                            t = 0x7a04273b^t;
                            if(685725590 != t) {
                                throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 685725590 and got " + t);
                            } else {
                                throw new EzqlColumnOrderException(row.length, columns.size(), 517473087);
                            }
                        }
                        // Runs only when the lengths match, since the branch above always throws.
                        t = 0x6ad8755e^t;

                        String conditional = "B -> D : c-loc - cond : 939722227";

                        if(939722227 != t) {
                            throw new IOException("K --> D # Failed to match seed of type Conditional and value 939722227");
                        } else {
                            // The constants passed to getEzqlQuery and addRow are the values those
                            // methods expect; changing one breaks their entry checks.
                            database.getEzqlQuery(1111386769).addRow(this, row, 1648056983);
                            t = 0x68a629d6^t;
                            if(1353002021 == t) {
                                return;
                            } else {
                                throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 1353002021 and got " + t);
                            }
                        }
                    } else {
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 1390112941 and got " + t);
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 2097027877");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The column set is passed to the query object unchanged; choosing columns and handling null
     * or unknown names happens there.
     */
    public LinkedList<EzqlRow> getAllRows(Set<String> columns) {
        try {
            int t = 0x2d92bc9e^entrySeed;
            if(1129740298 != t) {
                throw new IOException("Failed to match entry seed of value 1129740298 of entry public: 1617077425 and private: 1129740298 and value: " + t);
            } else {
                t = 0x1817d368^t;
                if(1531030370 == t) {
                    t = 0x6db92a33^t;
                    if(922255697 == t) {
                        return database.getEzqlQuery(1111386769).getAllRows(this, columns, 1432875641);
                    } else {
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 922255697 and got " + t);
                    }
                } else {
                    throw new RuntimeException("Failed to match seed of value 1531030370");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Requests every column by building the full name set through getColumnsName; 787552361 is the
     * seed that passes that method's entry check.
     */
    public LinkedList<EzqlRow> getAllRows() {
        try {
            int t = 0x5ba1d6c6^entrySeed;
            if(895816274 != t) {
                throw new RuntimeException("Failed to match entry seed of value 895816274 of entry public: 489679443 and private: 895816274 and value: " + t);
            } else {
                t = 0x551b541d^t;
                if(1618888271 == t) {
                    t = 0x4eae6d7b^t;
                    if(785394484 == t) {
                        return database.getEzqlQuery(1111386769).getAllRows(this, getColumnsName(787552361), 1432875641);
                    } else {
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 785394484 and got " + t);
                    }
                } else {
                    throw new RuntimeException("Failed to match seed of value 1618888271");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Collects column names into a Set through Collectors.toSet, so duplicate names collapse to
     * one entry and column order is not kept.
     */
    public Set getColumnsName(int seed) {
        try {
            int t = 0x31e9912f^(entrySeed^seed);
            if(1910263250 != t) {
                throw new RuntimeException("Failed to match entry seed of value 1910263250 of entry public: 787552361 and private: 1910263250 and value: " + t);
            } else {
                t = 0x1cc5fdbb^t;
                if(1830400105 == t) {
                    t = 0x3de6c6f4^t;
                    if(1358919325 == t) {
                        return columns.stream().map(EzqlColumn::getName).collect(Collectors.toSet());
                    } else {
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 1358919325 and got " + t);
                    }
                } else {
                    throw new RuntimeException("Failed to match seed of value 1830400105");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Shortcut that looks up rows by key and value with all columns selected, calling the
     * four-argument getRows with the seed that passes its check.
     */
    public List<EzqlRow> getRows(String key, String value) {
        try {
            int t = 0x6bc0e86d^entrySeed;
            if(84159737 != t) {
                throw new IllegalAccessException("Failed to match entry seed of value 84159737 of entry public: 41931218 and private: 84159737 and value: " + t);
            } else {
                t = 0x2a20a7b1^t;
                if(790924104 == t) {
                    t = 0x3a79be79^t;
                    if(358430001 == t) {
                        return getRows(key, value, getColumnsName(787552361), 2055043071);
                    } else {
                        throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 358430001 and got " + t);
                    }
                } else {
                    throw new RuntimeException("Failed to match seed of value 790924104");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Same as the four-argument getSingleRow with every column selected; the caller's seed is
     * checked first, then a fixed seed is passed on.
     */
    public EzqlRow getSingleRow(String key, String value, int seed) {
        try {
            int t = 0x2593cc7b^(entrySeed^seed);
            if(1266703746 != t) {
                throw new IOException("Failed to match entry seed of value 1266703746 of entry public: 14112109 and private: 1266703746 and value: " + t);
            } else {
                t = 0x1f65487e^t;
                if(1424299516 == t) {
                    t = 0x7cf8b321^t;
                    if(673031901 == t) {
                        return getSingleRow(key, value, getColumnsName(787552361), 1352175924);
                    } else {
                        throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 673031901 and got " + t);
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 1424299516");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Passes the key, value and column set straight to the query object's getRows; how matching
     * works is decided there.
     */
    public List getRows(String key, String value, Set columns, int seed) {
        try {
            int t = 0x4d59ea35^(entrySeed^seed);
            if(1507875166 != t) {
                throw new RuntimeException("Failed to match entry seed of value 1507875166 of entry public: 2055043071 and private: 1507875166 and value: " + t);
            } else {
                t = 0x44e88672^t;
                if(487120684 == t) {
                    t = 0x93704ea^t;
                    if(339729350 == t) {
                        return database.getEzqlQuery(1111386769).getRows(this, key, value, columns, 1461988564);
                    } else {
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 339729350 and got " + t);
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 487120684");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Passes on to the query object's getSingleRow, which decides which row is returned when
     * several match.
     */
    public EzqlRow getSingleRow(String key, String value, Set columns, int seed) {
        try {
            int t = 0x50ae8134^(entrySeed^seed);
            if(1861407892 != t) {
                throw new RuntimeException("Failed to match entry seed of value 1861407892 of entry public: 1352175924 and private: 1861407892 and value: " + t);
            } else {
                t = 0x70c6a323^t;
                if(506754999 == t) {
                    t = 0x7db7924e^t;
                    if(1669588473 == t) {
                        return database.getEzqlQuery(1111386769).getSingleRow(this, key, value, columns, 1226409710);
                    } else {
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 1669588473 and got " + t);
                    }
                } else {
                    throw new IOException("Failed to match seed of value 506754999");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The row is chosen by matching column against value, but only columnKey is fetched and read
     * back. For example, getSingleValue("name", "id", "7") reads the name column of the row whose
     * id is 7.
     */
    public Object getSingleValue(String columnKey, String column, String value) {
        try {
            int t = 0x1ba38ff8^entrySeed;
            if(1969703788 != t) {
                throw new IOException("Failed to match entry seed of value 1969703788 of entry public: 590388648 and private: 1969703788 and value: " + t);
            } else {
                t = 0x2dc7ded4^t;
                if(1486919096 == t) {
                    t = 0x5e90f4f4^t;
                    if(103833932 == t) {
                        // Set.of rejects a null element with NullPointerException, so columnKey
                        // must be non-null.
                        EzqlRow row = getSingleRow(column, value, Set.of(columnKey), 1352175924);
                        t = 0x5c2c99a0^t;
                        if(1511848172 == t) {
                            return row.getValue(columnKey, 1896824639);
                        } else {
                            throw new IOException("B --> C # Failed to match seed of type Immediate and value 1511848172 and got " + t);
                        }
                    } else {
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 103833932 and got " + t);
                    }
                } else {
                    throw new IOException("Failed to match seed of value 1486919096");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Hands the column and value to the query object's remove; which rows match and how value is
     * compared is decided there. The call returns nothing.
     */
    public void removeRows(String column, Object value) {
        try {
            int t = 0x13479353^entrySeed;
            if(2105759687 != t) {
                throw new IllegalAccessException("Failed to match entry seed of value 2105759687 of entry public: 497327444 and private: 2105759687 and value: " + t);
            } else {
                t = 0x172d460^t;
                if(2096202663 == t) {
                    t = 0x57e1ba2f^t;
                    if(722483592 == t) {
                        database.getEzqlQuery(1111386769).remove(this, column, value, 1911749881);
                        t = 0x4d67e491^t;
                        if(1719131417 == t) {
                            return;
                        } else {
                            throw new IOException("B --> C # Failed to match seed of type Immediate and value 1719131417 and got " + t);
                        }
                    } else {
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 722483592 and got " + t);
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 2096202663");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The value, update and row arguments go to the query object's update in that order, after the
     * caller's seed passes the check.
     */
    public void updateRow(String value, String update, EzqlRow row, int seed) {
        try {
            int t = 0x3fbb9f0d^(entrySeed^seed);
            if(825717193 != t) {
                throw new IllegalAccessException("Failed to match entry seed of value 825717193 of entry public: 1615342160 and private: 825717193 and value: " + t);
            } else {
                t = 0x477fb00d^t;
                if(1984479684 == t) {
                    t = 0x79b5523c^t;
                    if(268276728 == t) {
                        database.getEzqlQuery(1111386769).update(this, value, update, row, 1781667222);
                        t = 0x41e90378^t;
                        if(1309970560 == t) {
                            return;
                        } else {
                            throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 1309970560 and got " + t);
                        }
                    } else {
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 268276728 and got " + t);
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 1984479684");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Protected accessor for the owning database, with the same entrySeed checks as the public
     * methods.
     */
    protected EzqlDatabase getDatabase() {
        try {
            int t = 0x7078d29f^entrySeed;
            if(515642891 != t) {
                throw new IllegalAccessException("Failed to match entry seed of value 515642891 of entry public: 1154730385 and private: 515642891 and value: " + t);
            } else {
                t = 0x4fbf3897^t;
                if(1359163036 == t) {
                    t = 0x2893fef6^t;
                    if(2039533674 == t) {
                        return database;
                    } else {
                        throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 2039533674 and got " + t);
                    }
                } else {
                    throw new RuntimeException("Failed to match seed of value 1359163036");
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Plain XOR of two ints, used by the constructor's check chain.
     */
    private static int xor(int left, int right) {
        return left ^ right;
    }

    // Rethrows any throwable unchanged, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
