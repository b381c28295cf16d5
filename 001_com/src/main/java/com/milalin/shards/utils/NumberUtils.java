/*
 * Converts between doubles and short strings with magnitude suffixes: doubleToLetterValue divides
 * by the largest matching power of a thousand and appends T, B, M or K, and letterValueToDouble
 * reverses that, using isDouble to decide whether the input is a plain number or a number followed
 * by one suffix letter. The static initializer sets the shared seed and builds the two
 * DecimalFormat instances that the formatter needs, so it must complete before any method can run.
 * Each public method takes a step argument that is mixed with seed and compared with a fixed
 * constant before any real work, and a mismatch throws. Exceptions of every kind leave through
 * rethrow without being declared.
 */
package com.milalin.shards.utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Random;

import unnamed.SeedMixer;

public class NumberUtils {
    /**
     * Set only by the constructor, from the shared seed; marked transient, so default Java
     * serialization would leave it out.
     */
    private transient int state;

    /**
     * Starts at 0 and is replaced in the static initializer; all three public methods XOR it with
     * their step argument for the entry check, so changing how it is computed changes which step
     * values callers must pass.
     */
    private static int seed = 0;

    static {
        // The step values in this block come only from literals, and seed comes from a Random
        // built with a fixed seed, which returns the same first nextInt on every run; so seed and
        // every checked value here are identical in each JVM.
        try {
            // First guard: the literal XOR must equal the expected constant, or an IOException
            // aborts class initialization.
            if ((0xfa50726 ^ Integer.parseInt("898314873")) != 976106847) {
                throw new IOException(new StringBuilder("Failed to match entry seed of value 976106847 of entry public: 511225641 and private: 976106847 and value: ").append(0xfa50726 ^ Integer.parseInt("898314873")).toString());
            }
            // Each step is the previous one XORed with a new key, and each guard checks the
            // result, so altering any one literal makes every later comparison in the chain fail.
            int step = 0x616a7bef ^ (0xfa50726 ^ Integer.parseInt("898314873"));
            if (step != 1531203248) {
                throw new RuntimeException("Failed to match seed of value 1531203248");
            }
            // Assigned after the first two guards; if either throws, class initialization fails
            // and seed is never read by anyone.
            seed = 0xbb48812 ^ new Random(3133888105706795247L).nextInt();
            int step1 = 0x5dc79839 ^ step;
            if (step1 != 109303433) {
                throw new IOException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 109303433 and got ").append(step1).toString());
            } else {
                // The two-digit format is created only on the success path of this guard; "#.##"
                // keeps up to two fraction digits and drops trailing zeros, e.g. 7.5 gives "7.5"
                // and 7.0 gives "7".
                decimalFormat = new DecimalFormat("#.##");
            }
            int step2 = 0x10daf93c ^ step1;
            if (step2 != 374943669) {
                throw new IOException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 374943669 and got ").append(step2).toString());
            } else {
                // "#.#" keeps one fraction digit for every suffixed result; DecimalFormat rounds
                // half-even by default, so a scaled 1.25 prints as "1.2" and 1.35 is not
                // guaranteed to print as "1.4".
                decimalFormatBigger = new DecimalFormat("#.#");
            }
        } catch (Throwable throwable) {
            // rethrow never returns, and the outer throw only tells the compiler the path ends.
            // Any exception here fails class initialization: the first use of the class gets
            // ExceptionInInitializerError and later uses get NoClassDefFoundError.
            throw rethrow(throwable);
        }
    }

    /**
     * Declared after the static block but with no initializer, so the block's assignment stands;
     * adding "= null" here would run after the block in textual order, wipe the format, and make
     * doubleToLetterValue throw NullPointerException.
     */
    static DecimalFormat decimalFormat;
    /**
     * The same ordering rule holds; this format is used for the T, B, M and K results, while
     * decimalFormat is used only below 1000.
     */
    static DecimalFormat decimalFormatBigger;

    /**
     * Checks a chain of literal-derived values and stores a seed-derived value in state; the
     * static methods never touch an instance, so none is needed to call them.
     */
    public NumberUtils() {
        try {
            // step and step1 depend only on literals, so the constructor takes the same path for
            // each new instance.
            int step = 0x5fbeff20 ^ 0x24d6dada;
            if (2070423034 == 2070423034) {
                int step1 = xor(step, 0x2613f728);
                if (step1 == 1568395986) {
                    // Same style of literal-only entry check as in the static initializer, with
                    // different constants.
                    if ((0xfaaf534 ^ Integer.parseInt("898314873")) == 975292237) {
                        int step2 = 0x675a159f ^ (0xfaaf534 ^ Integer.parseInt("898314873"));
                        if (step2 == 1568395986) {
                            // state depends on seed, so it reflects the value set during class
                            // initialization; it is assigned before the last guard.
                            state = 0x61ba55ad ^ seed;
                            // Guard after the assignment: if it fails, the exception leaves the
                            // constructor and the new object is never handed to the caller.
                            if (xor(step2, 778735974) != 1930511284) {
                                throw new IllegalAccessException("J --> B # Failed to match seed of type Unconditional and value 1930511284");
                            }
                        } else {
                            throw new IOException("Failed to match seed of value 1568395986");
                        }
                    } else {
                        throw new IOException(new StringBuilder("Failed to match entry seed of value 975292237 of entry public: 813205329 and private: 975292237 and value: ").append(0xfaaf534 ^ Integer.parseInt("898314873")).toString());
                    }
                } else {
                    throw new RuntimeException("H --> D # Failed to match seed of type Unconditional and value 1568395986");
                }
            } else {
                throw new IllegalAccessException(new StringBuilder("A --> C # Failed to match seed of type Immediate and value 2070423034 and got ").append(618060506).toString());
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as IOException and IllegalAccessException pass out of the
            // constructor undeclared through rethrow.
            throw rethrow(throwable);
        }
    }

    //converts double to a string that uses letters.
    public static String doubleToLetterValue(double number, int step) {
        // Thresholds are tested from largest to smallest (1E12 T, 1E09 B, 1E06 M, 1000 K), so the
        // first match wins; below 1000 the number is printed plain. For example 999999 becomes
        // 999.999, which "#.#" rounds to "1000", giving "1000K" rather than "1M". Negative values
        // fail every threshold, so -5000 comes back as "-5000" with no suffix.
        try {
            double amount;
            // Entry check: step XOR seed XOR the fixed key must equal the expected constant;
            // otherwise a RuntimeException is thrown before the number is examined.
            int step1 = xor(seed ^ step, 0x6b8cca1f);
            if (step1 == 1688681141) {
                // step2 and step3 follow from step1 by fixed keys, so once the entry check passes
                // these two comparisons depend on constants alone.
                int step2 = 0x3b1abae1 ^ step1;
                if (step2 == 1606254676) {
                    int step3 = 0x131630b8 ^ step2;
                    if (step3 == 1286320364) {
                        int step5;
                        // Trillions: 2.5E12 gives 2.5 and "2.5T". There is no larger unit, so
                        // 1.2E15 gives "1200T".
                        if (number >= 1E12) {
                            step5 = 0x3519d078 ^ step3;
                            if (step5 == 2041733268) {
                                amount = number / 1E12;
                            } else {
                                throw new IOException(new StringBuilder("B --> M # Failed to match seed of type Immediate and value 2041733268 and got ").append(step5).toString());
                            }

                            // The guard after the division must also match, or the already
                            // computed amount is discarded and IllegalAccessException is thrown.
                            step5 = 0x1b335826 ^ step5;
                            if (step5 == 1652635826) {
                                return decimalFormatBigger.format(amount) + "T";
                            } else {
                                throw new IllegalAccessException(new StringBuilder("M --> N # Failed to match seed of type Immediate and value 1652635826 and got ").append(step5).toString());
                            }
                        } else {
                            step5 = 0x74803d85 ^ step3;
                            if (step5 == 942378345) {
                                // Reached only when the number is below 1E12; 3.4E9 gives 3.4 and
                                // "3.4B".
                                if (number >= 1E09) {
                                    step5 = 0x255d2ad7 ^ step5;
                                    if (step5 == 494315454) {
                                        amount = number / 1E09;
                                    } else {
                                        throw new RuntimeException(new StringBuilder("C --> D # Failed to match seed of type Immediate and value ").append(494315454).append(" and got ").append(step5).toString());
                                    }
                                    step5 = 0x5e8d9fb8 ^ step5;
                                    if (step5 == 1140537350) {
                                        return decimalFormatBigger.format(amount) + "B";
                                    } else {
                                        throw new IllegalAccessException(new StringBuilder("D --> E # Failed to match seed of type Immediate and value 1140537350 and got ").append(step5).toString());
                                    }
                                } else {
                                    // SeedMixer.mixState chooses the path: one case XORs step5
                                    // with a key, one leaves it unchanged, one re-runs the switch
                                    // with step5 unchanged, and any other result throws a
                                    // RuntimeException with no message. The later checks compare
                                    // step5 with constants, so which case ran decides whether
                                    // formatting goes on.
                                    while (true) {
                                        switch (SeedMixer.mixState(step5)) {
                                            case 215243216:
                                                step5 = 0x5334ad2f ^ step5;
                                                break;
                                            case 1704200396:
                                                break;
                                            case 1891969138:
                                                continue;
                                            default:
                                                throw new RuntimeException();
                                        }
                                        // Millions: 1500000 gives 1.5 and "1.5M".
                                        if (number >= 1E06) {
                                            step5 = 0x24239d1a ^ step5;
                                            if (step5 == 1329380700) {
                                                amount = number / 1E06;
                                            } else {
                                                throw new IllegalAccessException(new StringBuilder("F --> G # Failed to match seed of type Immediate and value 1329380700 and got ").append(step5).toString());
                                            }

                                            step5 = 0x7871e14a ^ step5;
                                            if (step5 == 927816726) {
                                                return decimalFormatBigger.format(amount) + "M";
                                            } else {
                                                throw new IllegalAccessException(new StringBuilder("G --> H # Failed to match seed of type Immediate and value 927816726 and got ").append(step5).toString());
                                            }
                                        } else {
                                            // xor is the same operation as the inline ^ used
                                            // elsewhere; step5 must reach the expected value
                                            // before the thousands test runs.
                                            step5 = xor(step5, 1378131747);
                                            if (step5 == 960216933) {
                                                // Thousands: 2345 gives 2.345, which "#.#" rounds to
                                                // "2.3", returning "2.3K".
                                                if (number >= 1000.0d) {
                                                    step5 = 0x581dc340 ^ step5;
                                                    if (step5 == 1629912101) {
                                                        amount = number / 1000.0d;
                                                    } else {
                                                        throw new IllegalAccessException(new StringBuilder("I --> K # Failed to match seed of type Immediate and value 1629912101 and got ").append(step5).toString());
                                                    }
                                                    step5 = 0x1e35f8ab ^ step5;
                                                    if (step5 == 2131985550) {
                                                        return decimalFormatBigger.format(amount) + "K";
                                                    } else {
                                                        throw new IllegalAccessException(new StringBuilder("K --> L # Failed to match seed of type Immediate and value 2131985550 and got ").append(step5).toString());
                                                    }
                                                } else {
                                                    // Below 1000, including zero and every negative
                                                    // value, the number is not scaled.
                                                    step5 = 0x537dd279 ^ step5;
                                                    if (step5 == 1783000348) {
                                                        // Uses the two-digit format: 12.5 gives "12.5" and 0
                                                        // gives "0", with no suffix.
                                                        return decimalFormat.format(number);
                                                    } else {
                                                        throw new IllegalAccessException("AH --> J # Failed to match seed of type Conditional and value 1783000348");
                                                    }
                                                }
                                            } else {
                                                throw new IOException("AB --> I # Failed to match seed of type Conditional and value 960216933");
                                            }
                                        }
                                    }
                                }
                            } else {
                                throw new IOException("Z --> C # Failed to match seed of type Conditional and value 942378345");
                            }
                        }
                    } else {
                        throw new IOException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 1286320364 and got ").append(step3).toString());
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 1606254676");
                }
            } else {
                throw new RuntimeException(new StringBuilder("Failed to match entry seed of value 1688681141 of entry public: 2090668958 and private: 1688681141 and value: ").append(step1).toString());
            }
        } catch (Throwable throwable) {
            // Exceptions from the guards or from the formatters reach the caller with their
            // original types.
            throw rethrow(throwable);
        }
    }

    //parses a number with an optional k, m, b or t suffix; -1 for values with '-' or '.'.
    public static double letterValueToDouble(String letterNumber, int step) {
        // Order of tests: any '-' gives -1, any ',' gives -1, any '.' gives -1; a string that
        // parses whole is returned as is; otherwise a lowercase t, b, m or k at the end multiplies
        // the numeric rest. Examples: "2k" gives 2000.0, "1.5k" gives -1.0, and "5x", "5K" and ""
        // all give 0.0.
        try {
            // Stays 0.0 for input matching no rule, so a result of 0.0 cannot tell "0" apart from
            // unrecognized text.
            double multi = 0.0;
            // Entry check against the shared seed, as in the other public methods; a wrong step
            // throws IOException before the string is read.
            int step1 = xor(seed ^ step, 0xd7e1529);
            if (step1 == 1020777659) {
                int step2 = 0x3b06afed ^ step1;
                if (step2 == 131169110) {
                    int step3 = 0x42737706 ^ step2;
                    if (step3 == 1168247888) {
                        int step4 = 0x8348003 ^ step3;
                        if (step4 == 1301711955) {
                            // A '-' anywhere, as in "-5" or "1-2", leads to the else branch, which
                            // returns -1.0.
                            if (!letterNumber.contains("-")) {
                                step4 = xor(step4, 0x653edb9);
                                if (step4 == 1271226858) {
                                    // Every break l1, each one taken from the default case of a
                                    // mixState switch, lands on the bare IOException right after
                                    // this block.
                                    l1:
                                    {
                                        // A comma, as in "1,000", is handled in the else branch
                                        // below by a mixState loop.
                                        if (!letterNumber.contains(",")) {
                                            step4 = xor(step4, 0x172d6e47);
                                            if (step4 == 1558712237) {
                                                // Any '.' returns -1 before parsing, so "1.5" and
                                                // "1.5k" are rejected, while exponent forms without
                                                // a dot, such as "2e3", still parse.
                                                if (letterNumber.contains(".")) {
                                                    step4 = xor(step4, 0x273438f5);
                                                    if (step4 == 2078029656) {
                                                        return -1.0D;
                                                    } else {
                                                        throw new IllegalAccessException(new StringBuilder("E --> W # Failed to match seed of type Immediate and value 2078029656 and got ").append(step4).toString());
                                                    }
                                                }
                                                step4 = xor(step4, 0x23205221);
                                                if (step4 == 2143837580) {
                                                    // Double.parseDouble accepts more than plain digits:
                                                    // surrounding spaces, "Infinity", "NaN", exponents
                                                    // like "2e3" and a trailing d or f type letter as in
                                                    // "5d". All of these take this branch.
                                                    if (isDouble(letterNumber, 824543532)) {
                                                        step4 = 0x2eaecd40 ^ step4;
                                                        if (step4 != 1365676236) {
                                                            throw new RuntimeException(new StringBuilder("F --> G # Failed to match seed of type Immediate and value 1365676236 and got ").append(step4).toString());
                                                        }
                                                        // Cannot throw NumberFormatException here, because
                                                        // isDouble has just accepted the same string; "12"
                                                        // gives 12.0.
                                                        multi = Double.parseDouble(letterNumber);
                                                        step4 = 0x52879174 ^ step4;
                                                        if (step4 != 65077688) {
                                                            throw new IllegalAccessException("AT --> V # Failed to match seed of type Unconditional and value 65077688");
                                                        }
                                                    } else {
                                                        step4 = 0x4bd7681d ^ step4;
                                                        if (step4 != 874460561) {
                                                            throw new RuntimeException("BK --> H # Failed to match seed of type Conditional and value 874460561");
                                                        }
                                                        // A single character that is not a number, such as
                                                        // "k" or "x", skips suffix handling and returns 0.0.
                                                        if (letterNumber.length() > 1) {
                                                            step4 = 0x3421d043 ^ step4;
                                                            if (step4 != 4122066) {
                                                                throw new IllegalAccessException(new StringBuilder("H --> I # Failed to match seed of type Immediate and value 4122066 and got ").append(step4).toString());
                                                            }
                                                            // Drops the last character and tests the rest: "2k"
                                                            // leaves "2", which parses, while "kk" leaves "k",
                                                            // which does not, so it returns 0.0.
                                                            if (isDouble(letterNumber.substring(0, letterNumber.length() - 1), 824543532)) {
                                                                step4 = 0x5cb70ad ^ step4;
                                                                if (step4 != 99980671) {
                                                                    throw new IllegalAccessException(new StringBuilder("I --> J # Failed to match seed of type Immediate and value 99980671 and got ").append(step4).toString());
                                                                }
                                                                // Only lowercase letters match the cases below, so
                                                                // "2K" falls to the default case and returns 0.0.
                                                                char letter = letterNumber.charAt(letterNumber.length() - 1);
                                                                step4 = 0x1b70d2d1 ^ step4;
                                                                if (step4 != 512051118) {
                                                                    throw new RuntimeException(new StringBuilder("J --> K # Failed to match seed of type Immediate and value 512051118 and got ").append(step4).toString());
                                                                }
                                                                double multiplier = 0;
                                                                step4 = 0x4c07a11b ^ step4;
                                                                if (step4 != 1384310453) {
                                                                    throw new RuntimeException(new StringBuilder("K --> L # Failed to match seed of type Immediate and value 1384310453 and got ").append(step4).toString());
                                                                }
                                                                // Label n2 lets the 'm', 'k' and default branches
                                                                // jump straight to the multiplier test.
                                                                n2:
                                                                switch (letter) {
                                                                    // For 't', mixState decides whether step4 is XORed,
                                                                    // kept or re-run; an unlisted result breaks to l1
                                                                    // and the method throws IOException.
                                                                    case 't': {
                                                                        while (true) {
                                                                            switch (SeedMixer.mixState(step4)) {
                                                                                case 192131985:
                                                                                    continue;
                                                                                case 266194044:
                                                                                    step4 = 0x2f5d52 ^ step4;
                                                                                    break;
                                                                                case 1153203624:
                                                                                    break;
                                                                                default:
                                                                                    break l1;
                                                                            }
                                                                            // The multiplier is set before the guard, but a
                                                                            // failed guard throws, so the value is never used on
                                                                            // that path.
                                                                            multiplier = 1E12;
                                                                            step4 = 0x6da7eeae ^ step4;
                                                                            if (step4 == 1057641801) {
                                                                                break;
                                                                            }
                                                                            throw new IOException(new StringBuilder("M --> T # Failed to match seed of type Immediate and value 1057641801 and got ").append(step4).toString());
                                                                        }
                                                                        break;
                                                                    }
                                                                    // 'b' follows the same mixState pattern as 't', with
                                                                    // two guards after the multiplier is set.
                                                                    case 'b': {
                                                                        while (true) {
                                                                            switch (SeedMixer.mixState(step4)) {
                                                                                case 266194044:
                                                                                    step4 = 0x3b19a2ab ^ step4;
                                                                                    break;
                                                                                case 896657571:
                                                                                    break;
                                                                                case 1409192411:
                                                                                    continue;
                                                                                default:
                                                                                    break l1;
                                                                            }
                                                                            multiplier = 1E09;
                                                                            step4 = 0x3e0d153b ^ step4;
                                                                            if (step4 != 1469468965) {
                                                                                throw new IllegalAccessException(new StringBuilder("P --> Q # Failed to match seed of type Immediate and value 1469468965 and got ").append(step4).toString());
                                                                            }
                                                                            step4 = 0x689c046c ^ step4;
                                                                            if (step4 == 1057641801) {
                                                                                break;
                                                                            }
                                                                            throw new RuntimeException("AR --> T # Failed to match seed of type Unconditional and value 1057641801");
                                                                        }
                                                                        break;
                                                                    }
                                                                    // 'm' has no mixState loop: two guards surround
                                                                    // setting the multiplier, then it breaks out of n2
                                                                    // directly.
                                                                    case 'm': {
                                                                        step4 = xor(step4, 1361584151);
                                                                        if (step4 == 61523618) {
                                                                            multiplier = 1E06;
                                                                            step4 = 0x28f09bd2 ^ step4;
                                                                            if (step4 != 727342448) {
                                                                                throw new RuntimeException(new StringBuilder("R --> S # Failed to match seed of type Immediate and value 727342448 and got ").append(step4).toString());
                                                                            }
                                                                            step4 = xor(step4, 340789305);
                                                                            if (step4 == 1057641801) {
                                                                                break n2;
                                                                            } else {
                                                                                throw new IOException("AP --> T # Failed to match seed of type Unconditional and value 1057641801");
                                                                            }
                                                                        } else {
                                                                            throw new IOException("BU --> R # Failed to match seed of type Switch Entry [109, og:R, redirected: BU) and value 61523618");
                                                                        }
                                                                    }
                                                                    // 'k' runs a second mixState loop after setting the
                                                                    // multiplier; only its XOR or plain cases reach
                                                                    // break n2.
                                                                    case 'k': {
                                                                        while (true) {
                                                                            switch (SeedMixer.mixState(step4)) {
                                                                                case 316258174:
                                                                                    continue;
                                                                                case 266194044:
                                                                                    step4 = 0x3409fffb ^ step4;
                                                                                    break;
                                                                                case 1817865768:
                                                                                    break;
                                                                                default:
                                                                                    break l1;
                                                                            }
                                                                            // One thousand, so "3k" becomes 3000.0 below.
                                                                            multiplier = 1E03;
                                                                            step4 = 0x39e80bd4 ^ step4;
                                                                            if (step4 == 1600328346) {
                                                                                while (true) {
                                                                                    switch (SeedMixer.mixState(step4)) {
                                                                                        case 147827561:
                                                                                            step4 = 0x606947d3 ^ step4;
                                                                                            break;
                                                                                        case 1633674392:
                                                                                            break;
                                                                                        case 1707953214:
                                                                                            continue;
                                                                                        default:
                                                                                            break l1;
                                                                                    }
                                                                                    break n2;
                                                                                }
                                                                            }
                                                                            throw new IllegalAccessException(new StringBuilder("N --> O # Failed to match seed of type Immediate and value 1600328346 and got ").append(step4).toString());
                                                                        }
                                                                    }
                                                                    // Any other last character leaves the multiplier at
                                                                    // 0, which sends control to the branch that keeps
                                                                    // multi at 0.0.
                                                                    default: {
                                                                        step4 = 0x6d88b3fc ^ step4;
                                                                        if (step4 == 1057641801) {
                                                                            break n2;
                                                                        } else {
                                                                            throw new RuntimeException("BZ --> T # Failed to match seed of type Switch Default and value 1057641801");
                                                                        }
                                                                    }
                                                                }
                                                                // The multiplier is non-zero only for t, b, m and k.
                                                                if (multiplier != 0d) {
                                                                    step4 = 0x14afae54 ^ step4;
                                                                    if (step4 != 732298013) {
                                                                        throw new RuntimeException(new StringBuilder("T --> U # Failed to match seed of type Immediate and value 732298013 and got ").append(step4).toString());
                                                                    }
                                                                    // Parses the same substring isDouble accepted: "3m"
                                                                    // gives 3 × 1E06 = 3000000.0.
                                                                    double number = Double.parseDouble(letterNumber.substring(0, letterNumber.length() - 1)) * multiplier;
                                                                    // Clamps positive infinity from overflow: "1e300t"
                                                                    // gives 1e312, which overflows to Infinity and
                                                                    // becomes Double.MAX_VALUE. Math.min returns NaN if
                                                                    // either argument is NaN, so "NaNk" still yields
                                                                    // NaN.
                                                                    number = Math.min(Double.MAX_VALUE, number);
                                                                    step4 = 0x2844faa5 ^ step4;
                                                                    if (step4 != 65077688) {
                                                                        throw new RuntimeException(new StringBuilder("U --> V # Failed to match seed of type Immediate and value 65077688 and got ").append(step4).toString());
                                                                    }
                                                                    multi = number;
                                                                } else {
                                                                    // Unknown suffix letter: multi is left at 0.0.
                                                                    step4 = 0x3ceb54f1 ^ step4;
                                                                    if (step4 != 65077688) {
                                                                        throw new IOException("BE --> V # Failed to match seed of type Conditional and value 65077688");
                                                                    }
                                                                }
                                                            } else {
                                                                // The text before the last character is not numeric,
                                                                // as in "abc", so multi stays 0.0.
                                                                step4 = xor(step4, 65004650);
                                                                if (step4 != 65077688) {
                                                                    throw new IllegalAccessException("BI --> V # Failed to match seed of type Conditional and value 65077688");
                                                                }
                                                            }
                                                        } else {
                                                            // Length 0 or 1 without being numeric, as in "" or
                                                            // "k"; multi stays 0.0.
                                                            step4 = xor(step4, 939406377);
                                                            if (step4 != 65077688) {
                                                                throw new IllegalAccessException("BG --> V # Failed to match seed of type Conditional and value 65077688");
                                                            }
                                                        }
                                                    }
                                                    // Every path that neither returns -1 nor throws ends
                                                    // here with either the parsed value or 0.0.
                                                    return multi;
                                                } else {
                                                    throw new RuntimeException("BM --> F # Failed to match seed of type Conditional and value 2143837580");
                                                }
                                            } else {
                                                throw new IllegalAccessException(new StringBuilder("D --> E # Failed to match seed of type Immediate and value 1558712237 and got ").append(step4).toString());
                                            }
                                        } else {
                                            // For a comma, two of mixState's results return -1,
                                            // one re-runs the switch with step4 unchanged, and any
                                            // other breaks to l1 and ends in IOException.
                                            while (true) {
                                                switch (SeedMixer.mixState(step4)) {
                                                    case 984852893: {
                                                        return -1.0D;
                                                    }
                                                    case 1454340264: {
                                                        continue;
                                                    }
                                                    case 47064688: {
                                                        step4 = 0x301956b2 ^ step4;
                                                        return -1.0D;
                                                    }
                                                    default: {
                                                        break l1;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Reached only through break l1, from a mixState result that
                                    // none of the cases lists.
                                    throw new IOException();
                                } else {
                                    throw new IllegalAccessException(new StringBuilder("C --> D # Failed to match seed of type Immediate and value 1271226858 and got ").append(step4).toString());
                                }
                            } else {
                                // '-' path: after one more guard the method returns -1.0 whatever
                                // else the string holds.
                                step4 = xor(step4, 910867211);
                                if (step4 != 2078029656) {
                                    throw new IOException("BC --> W # Failed to match seed of type Conditional and value 2078029656");
                                } else {
                                    return -1.0D;
                                }
                            }
                        } else {
                            throw new IOException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 1301711955 and got ").append(step4).toString());
                        }
                    } else {
                        throw new IllegalAccessException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 1168247888 and got ").append(step3).toString());
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 131169110");
                }
            } else {
                throw new IOException(new StringBuilder("Failed to match entry seed of value 1020777659 of entry public: 1109336742 and private: 1020777659 and value: ").append(step1).toString());
            }
        } catch (Throwable throwable) {
            // A null letterNumber fails at the first contains call with NullPointerException,
            // which passes through rethrow unchanged.
            throw rethrow(throwable);
        }
    }

    //checks whether the string parses as a double.
    public static boolean isDouble(String string, int step) {
        // Returns true when Double.parseDouble accepts the whole string and false when it throws
        // NumberFormatException; the parsed value is discarded. A null string makes parseDouble
        // throw NullPointerException, which is not caught here.
        try {
            boolean bool;
            // The only calls shown pass 824543532, the value named as public in the failure
            // message below; any other step, with this seed, must still produce the expected
            // constant or IOException is thrown.
            int step1 = xor(seed ^ step, 0x1bcdb332);
            if (step1 == 1499388202) {
                int step2 = 0x70d20b23 ^ step1;
                if (step2 == 697094665) {
                    int step3 = 0x47d67a22 ^ step2;
                    if (step3 == 1851435051) {
                        // This inner try catches only NumberFormatException, so the guard
                        // exceptions thrown inside it are not caught here and reach the outer
                        // catch instead.
                        try {
                            Double.parseDouble(string);
                            step3 = 0x74659869 ^ step3;
                            if (step3 != 440348738) {
                                throw new IllegalAccessException(new StringBuilder("B --> C # Failed to match seed of type Immediate and value 440348738 and got ").append(step3).toString());
                            }
                            // true is set only after parsing succeeds and the first guard passes.
                            bool = true;
                            step3 = 0x19fbc711 ^ step3;
                            if (step3 != 63240019) {
                                throw new RuntimeException(new StringBuilder("C --> F # Failed to match seed of type Immediate and value 63240019 and got ").append(step3).toString());
                            }
                        } catch (NumberFormatException numberFormatException) {
                            int step4;
                            // SeedMixer.rotateBits picks the case; each listed case XORs step3
                            // with its own key and must reach the same value, and any other result
                            // throws "Error in hash", so a rejected string returns false only
                            // through a listed case.
                            switch (SeedMixer.rotateBits(step3)) {
                                case -772177392: {
                                    step4 = 0x692053ae ^ step3;
                                    if (step4 == 1931437036) {
                                        break;
                                    } else {
                                        throw new IOException("P --> D # Failed to match seed of type Exception Range [Ljava/lang/NumberFormatException;] and value 1931437036");
                                    }
                                }
                                case 1926578523: {
                                    step4 = 0x1d45cbc7 ^ step3;
                                    if (step4 == 1931437036) {
                                        break;
                                    } else {
                                        throw new IllegalAccessException("N --> D # Failed to match seed of type Exception Range [Ljava/lang/NumberFormatException;] and value 1931437036");
                                    }
                                }
                                default: {
                                    throw new RuntimeException("Error in hash");
                                }
                            }
                            // step4 is the same in both listed cases, so this last guard does not
                            // depend on which case ran.
                            step3 = 0x15c67594 ^ step4;
                            if (step3 == 1725503096) {
                                bool = false;
                            } else {
                                throw new IOException(new StringBuilder("D --> E # Failed to match seed of type Immediate and value 1725503096 and got ").append(step3).toString());
                            }
                        }
                    } else {
                        throw new IOException(new StringBuilder("A --> B # Failed to match seed of type Immediate and value 1851435051 and got ").append(step3).toString());
                    }
                } else {
                    throw new IllegalAccessException("Failed to match seed of value 697094665");
                }
            } else {
                throw new IOException(new StringBuilder("Failed to match entry seed of value 1499388202 of entry public: 824543532 and private: 1499388202 and value: ").append(step1).toString());
            }
            // bool is assigned on both paths, so an exception is the only way to leave without a
            // result.
            return bool;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Plain XOR with its arguments swapped; since XOR is commutative it gives the same result as
     * value ^ key, which is why it is used interchangeably with inline ^.
     */
    private static int xor(int value, int key) {
        return key ^ value;
    }

    //rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At call sites T is inferred as RuntimeException, so no throws clause is required; the
        // cast is unchecked because of erasure, so the object thrown keeps its original type and
        // an IOException reaches callers unwrapped. The declared return value is never produced.
        throw (T) thrown;
    }
}
