/*
 * Builds Bukkit item stacks through chained setters: the class is itself an ItemStack, and each
 * setter edits the stack or its ItemMeta and then returns this. Meta setters read, modify and
 * write back in that order: they take the meta with getItemMeta, change it, and store it with
 * setItemMeta, because changes to the fetched meta only reach the stack once stored. Around every
 * real step, an int seed is XORed with constants and compared to an expected value, and any
 * mismatch throws. The first check in each instance method combines the per-instance guard, which
 * the constructors derive from the static guardSeed, with a per-method constant. In setters that
 * take a payload int, that payload is folded in as well, so a different payload makes the call
 * throw before it changes anything. Every exception, including those from Bukkit calls, leaves
 * through rethrow with its type unchanged.
 */
package com.milalin.shards.utils;

import com.destroystokyo.paper.profile.PlayerProfile;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.LeatherArmorMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerTextures;

import unnamed.SeedMixer;

/**
 * Because the builder object is the stack itself, the result of a chain can be passed anywhere an
 * ItemStack is expected without a separate conversion step.
 */
public class ItemBuilder extends ItemStack {
    
    // Every member walks a chain of seeds derived from these values; any mismatch aborts with an exception.
    private static int guardSeed = 0;
    
    /**
     * Set by every constructor to 0x595A3F16 ^ guardSeed. guardSeed comes only from constants and
     * a Random with a constant seed, so every instance ends up holding the same guard value. Each
     * instance method XORs guard with its own constant, plus the payload argument where there is
     * one, as its first check. The field is transient, so default Java serialization leaves it
     * out.
     */
    private transient int guard;
    
    static {
        // Runs once when the class loads and assigns guardSeed only if both constant checks match.
        // A throwable escaping a static initializer is reported by the JVM as
        // ExceptionInInitializerError, and the class cannot be used afterwards.
        try {
            if ((0x6F08EEF4 ^ Integer.parseInt("847320070")) != 1569323762) {
                throw new RuntimeException("Failed to match entry seed of value 1569323762 of entry public: 200350826 and private: 1569323762 and value: " + (0x6F08EEF4 ^ Integer.parseInt("847320070")));
            } else {
                if ((0xF1EA738 ^ (0x6F08EEF4 ^ Integer.parseInt("847320070"))) != 1385651658) {
                    throw new IOException("Failed to match seed of value 1385651658");
                } else {
                    // java.util.Random is specified to produce the same sequence for the same seed
                    // on every JVM. This nextInt therefore returns the same number on each run,
                    // which makes guardSeed, and every guard derived from it, a constant at run
                    // time.
                    guardSeed = 0x14C4370A ^ new Random(-7158308867510996805L).nextInt();
                }
            }
        } catch (Throwable thrown) {
            // rethrow is declared to return RuntimeException only so that it can be written after
            // throw. The compiler then treats this path as ending, while the caught throwable
            // itself is what actually propagates.
            throw rethrow(thrown);
        }
    }
    
    /**
     * Creates a stack of the given material via ItemStack(Material), which gives an amount of 1,
     * then runs the seed chain. If any check after super throws, the constructor fails, so the
     * caller never receives the half-built object.
     */
    public ItemBuilder(final Material material) {
        
        // super must come first in a Java constructor, so the stack exists before any check runs.
        // A failed check can only abort construction, not prevent the ItemStack part from being
        // made.
        super(material);
        
        try {
            
            // This first value and the two branches below depend only on literals, so they give
            // the same result on every run and on every call of this constructor.
            int seed = 0x4422EF94 ^ 0x6C046C0F;
            
            if (seed != 673612699) {
                
                throw new IOException("A --> D # Failed to match seed of type Immediate and value 673612699 and got 1812229135");
                
            } else if ((0x185146A ^ seed) != 698587121) {
                
                throw new IllegalAccessException("L --> E # Failed to match seed of type Unconditional and value 698587121");
                
            } else if ((0x3757CA62 ^ Integer.parseInt("847320070")) != 97967716) {
                
                throw new RuntimeException("Failed to match entry seed of value 97967716 of entry public: 1482012294 and private: 97967716 and value: " + (0x3757CA62 ^ Integer.parseInt("847320070")));
                
            } else {
                
                seed = 0x2C754995 ^ (0x3757CA62 ^ Integer.parseInt("847320070"));
                
                if (seed != 698587121) {
                    
                    throw new IOException("Failed to match seed of value 698587121");
                    
                } else {
                    
                    // guard is assigned only after the entry checks pass. All three constructors
                    // use this same expression, so an instance's guard does not depend on which
                    // constructor built it.
                    guard = 0x595A3F16 ^ guardSeed;
                    
                    // mix is plain XOR, so mix(seed, key) gives the same result as key ^ seed.
                    // This step is interchangeable with the inline XOR steps elsewhere in the
                    // class.
                    seed = mix(seed, 1164705456);
                    
                    if (seed != 1825073473) {
                        throw new IOException("J --> B # Failed to match seed of type Unconditional and value 1825073473");
                    } else {
                        seed = 0x517286B6 ^ seed;
                        if (seed != 1035661303) {
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 1035661303 and got " + seed);
                        }
                    }
                    
                }
                
            }
            
        } catch (Throwable thrown) {
            // Catches everything thrown in the body, including the checked IOException and
            // IllegalAccessException raised by the checks, and rethrows it with its type
            // unchanged. Nothing is wrapped.
            throw rethrow(thrown);
        }
    
    }
    
    /**
     * Builds a stack of exactly one item using the three-argument ItemStack constructor, with
     * damage stored as the stack's durability value, then runs a seed chain that ends in a state
     * loop.
     */
    public ItemBuilder(final Material material, final short damage) {
        
        super(material, 1, damage);
        
        try {
            
            // As in the first constructor, this seed and the next two branches depend only on
            // constants and on parsing the same decimal literal.
            int seed = 0x45551480 ^ 0x1E17D480;
            
            if (seed != 1531101184) {
                
                throw new RuntimeException("A --> D # Failed to match seed of type Immediate and value 1531101184 and got 504878208");
                
            } else if (mix(seed, 1015710886) != 1741178022) {
                
                throw new IOException("J --> E # Failed to match seed of type Unconditional and value 1741178022");
                
            } else if ((0x5A02B367 ^ Integer.parseInt("847320070")) != 1753458529) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 1753458529 of entry public: 2045379530 and private: 1753458529 and value: " + (0x5A02B367 ^ Integer.parseInt("847320070")));
                
            } else {
                
                seed = 0xF4BE3C7 ^ (0x5A02B367 ^ Integer.parseInt("847320070"));
                
                if (seed != 1741178022) {
                    
                    throw new IOException("Failed to match seed of value 1741178022");
                    
                } else {
                    
                    // Assigned the same guard as the other constructors, before the loop below, so
                    // guard is already set if the loop throws.
                    guard = 0x595A3F16 ^ guardSeed;
                    
                    // Each pass switches on the value SeedMixer.mixState returns for the current
                    // seed. One case XORs the seed, one leaves it unchanged, and one restarts the
                    // switch, while any other value throws a RuntimeException with no message.
                    // After the switch, the seed gets one more XOR, and the constructor returns
                    // only on an exact match, otherwise it throws IOException.
                    while (true) {
                        switch (SeedMixer.mixState(seed)) {
                            case 152330953:
                                seed = 0x7BFFE31B ^ seed;
                                break;
                            case 1081011186:
                                break;
                            case 1188305238:
                                // continue re-runs the switch on the unchanged seed, because
                                // nothing in this case alters it.
                                continue;
                            default:
                                throw new RuntimeException();
                        }
                        // Reached after either the XOR case or the unchanged case. Both must lead
                        // to 1096826972 after this XOR for the constructor to return normally.
                        seed = 0x5D57E7E1 ^ seed;
                        if (seed == 1096826972) {
                            return;
                        }
                        throw new IOException("B --> C # Failed to match seed of type Immediate and value 1096826972 and got " + seed);
                    }
                    
                }
                
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Starts from an existing stack via ItemStack's copy constructor, then runs the same shape of
     * seed chain as the Material constructor.
     */
    public ItemBuilder(final ItemStack itemStack) {
        
        // The given stack is handed straight to the superclass. Whatever ItemStack(ItemStack) does
        // with a null or odd argument happens before any check in this class runs.
        super(itemStack);
        
        try {
            
            int seed = 0x35D1D478 ^ 0x2F3039AF;
            
            if (seed != 451014103) {
                
                throw new RuntimeException("A --> D # Failed to match seed of type Immediate and value 451014103 and got 791689647");
                
            } else if ((0xB5296CF ^ seed) != 296975128) {
                
                throw new IllegalAccessException("J --> E # Failed to match seed of type Unconditional and value 296975128");
                
            } else if ((0x2F9E193 ^ Integer.parseInt("847320070")) != 813233557) {
                
                throw new RuntimeException("Failed to match entry seed of value 813233557 of entry public: 1510508422 and private: 813233557 and value: " + (0x2F9E193 ^ Integer.parseInt("847320070")));
                
            } else {
                
                seed = 0x21CB8E8D ^ (0x2F9E193 ^ Integer.parseInt("847320070"));
                
                if (seed != 296975128) {
                    
                    throw new RuntimeException("Failed to match seed of value 296975128");
                    
                } else {
                    
                    // Same guard expression as the other constructors, so stacks built by copying
                    // behave identically in later setter calls.
                    guard = 0x595A3F16 ^ guardSeed;
                    
                    // Two closing steps: the seed must reach 1569741207 and then 1370233724 in
                    // turn, or the constructor throws after guard has already been set.
                    seed = 0x4C23228F ^ seed;
                    
                    if (seed != 1569741207) {
                        throw new IllegalAccessException("L --> B # Failed to match seed of type Unconditional and value 1569741207");
                    } else {
                        seed = 0xC3C42EB ^ seed;
                        if (seed != 1370233724) {
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 1370233724 and got " + seed);
                        }
                    }
                    
                }
                
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Sets the stack size through ItemStack.setAmount. The call's only precondition is the
     * guard-based entry check; there is no payload argument.
     */
    public ItemBuilder amount(final int amount) {
        
        try {
            
            int seed;
            
            // Entry check: seed becomes 0x5B76D403 ^ guard. Since guard is the same on every
            // instance, this check gives the same result for every instance, and it runs before
            // setAmount is reached.
            if ((seed = 0x5B76D403 ^ guard) != 846704117) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 846704117 of entry public: 748783117 and private: 846704117 and value: " + seed);
                
            } else {
                
                if ((seed = 0x416773D0 ^ seed) != 1930485285) {
                    
                    throw new IOException("Failed to match seed of value 1930485285");
                    
                } else {
                    
                    if ((seed = 0x2A9E2087 ^ seed) != 1502543522) {
                        
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 1502543522 and got " + seed);
                        
                    } else {
                        
                        // setAmount is called only after three checks have matched, and the method
                        // returns this only if the XOR after it also matches. A mismatch there
                        // throws after the amount has already changed.
                        setAmount(amount);
                        
                        if ((seed = 0x48A5406C ^ seed) != 288079566) {
                            
                            throw new IOException("B --> C # Failed to match seed of type Immediate and value 288079566 and got " + seed);
                            
                        } else {
                            
                            return this;
                            
                        }
                        
                    }
                    
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Sets the skull's owner by player name through SkullMeta.setOwner. The caller must pass the
     * payload that, together with guard, satisfies the entry check; any other payload makes the
     * method throw before the meta is touched.
     */
    public ItemBuilder skullOwner(final String name, final int payload) {
        
        try {
            
            int seed;
            
            // The payload enters the seed by XOR with guard. Two different payloads give two
            // different seeds, so at most one payload passes this comparison.
            if ((seed = 0x2306E321 ^ (guard ^ payload)) != 1269739104) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 1269739104 of entry public: 27866295 and private: 1269739104 and value: " + seed);
                
            } else {
                
                if ((seed = 0x66B6E62A ^ seed) != 756566090) {
                    
                    throw new IllegalAccessException("Failed to match seed of value 756566090");
                    
                } else {
                    
                    if ((seed = 0x74433748 ^ seed) != 1499168514) {
                        
                        throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1499168514 and got " + seed);
                        
                    } else {
                        
                        metaRead: {
                            ownerSet: {
                                metaApplied: {
                                    try {
                                        
                                        // The cast needs the stack's meta to be a SkullMeta. For
                                        // other item types it throws ClassCastException, which the
                                        // catch below handles like any other Exception.
                                        final SkullMeta skullMeta = (SkullMeta) getItemMeta();
                                        
                                        seed = 0x47E1F635 ^ seed;
                                        if (seed != 515541303) {
                                            break metaRead;
                                        }
                                        
                                        skullMeta.setOwner(name);
                                        
                                        seed = 0x7A789041 ^ seed;
                                        if (seed != 1690442102) {
                                            break ownerSet;
                                        }
                                        
                                        // Writes the edited meta back. Without this call the owner
                                        // change would be lost.
                                        setItemMeta(skullMeta);
                                        
                                        seed = 0x4A791F84 ^ seed;
                                        if (seed != 784008946) {
                                            break metaApplied;
                                        }
                                        
                                    } catch (Exception exception) {
                                        
                                        // How many steps finished before the exception decides the
                                        // seed value here, so a failure at a different point can
                                        // select a different case of SeedMixer.rotateBits. Each
                                        // listed case XORs the seed to the shared value 488468178.
                                        // A value matching no case throws IllegalAccessException
                                        // instead, and the caught exception is then lost.
                                        switch (SeedMixer.rotateBits(seed)) {
                                            
                                            case -891553774:
                                                if ((seed = 0x444611D0 ^ seed) != 488468178) {
                                                    
                                                    throw new RuntimeException("R --> F # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 488468178");
                                                    
                                                }
                                                break;
                                            
                                            case -170636872:
                                                if ((seed = 0x3A7E7E5 ^ seed) != 488468178) {
                                                    
                                                    throw new IOException("T --> F # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 488468178");
                                                    
                                                }
                                                break;
                                            
                                            case 638634931:
                                                if ((seed = 0x79DF77A4 ^ seed) != 488468178) {
                                                    
                                                    throw new RuntimeException("V --> F # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 488468178");
                                                    
                                                }
                                                break;
                                            
                                            default:
                                                throw new IllegalAccessException("Error in hash");
                                                
                                        }
                                        
                                        // The common exit from every case: one more XOR must give
                                        // 811598188. Only then is the caught exception rethrown;
                                        // otherwise an IOException replaces it.
                                        if ((seed = 0x2D7D6FBE ^ seed) != 811598188) {
                                            
                                            throw new IOException("F --> G # Failed to match seed of type Immediate and value 811598188 and got " + seed);
                                            
                                        } else {
                                            
                                            // The caller sees the exception actually raised by the
                                            // cast, setOwner or setItemMeta, for example
                                            // ClassCastException when the stack is not a skull.
                                            throw rethrow(exception);
                                            
                                        }
                                        
                                    }
                                    
                                    if (mix(seed, 517670814) != 811598188) {
                                        
                                        throw new RuntimeException("O --> G # Failed to match seed of type Unconditional and value 811598188");
                                        
                                    } else {
                                        
                                        return this;
                                        
                                    }
                                }
                                // Reached only through break metaApplied, meaning setItemMeta has
                                // already run before this throw, so the stack is already changed
                                // when the caller sees the exception.
                                throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 784008946 and got " + seed);
                            }
                            throw new IOException("C --> D # Failed to match seed of type Immediate and value 1690442102 and got " + seed);
                        }
                        throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 515541303 and got " + seed);
                    }
                    
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Sets the skull's owner from a UUID by attaching a Paper PlayerProfile created with
     * Bukkit.createProfile. It follows the same payload, labelled-block and catch layout as
     * skullOwner, with its own constants.
     */
    public ItemBuilder skullOwnerProper(final UUID uuid, final int payload) {
        
        try {
            
            int seed;
            
            // The payload check works as in skullOwner but with a different constant, so a payload
            // that works for one method is not expected to work for another.
            if ((seed = 0x3F375278 ^ (guard ^ payload)) != 1243413629) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 1243413629 of entry public: 472569843 and private: 1243413629 and value: " + seed);
                
            } else {
                
                if ((seed = 0xC447551 ^ seed) != 1180207404) {
                    
                    throw new RuntimeException("Failed to match seed of value 1180207404");
                    
                } else {
                    
                    if ((seed = 0x208A382E ^ seed) != 1725083906) {
                        
                        throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1725083906 and got " + seed);
                        
                    } else {
                        
                        metaRead: {
                            profileSet: {
                                metaApplied: {
                                    try {
                                        
                                        // Needs SkullMeta, as in skullOwner; a ClassCastException
                                        // from a non-skull stack goes to the catch below.
                                        final SkullMeta skullMeta = (SkullMeta) getItemMeta();
                                        
                                        seed = 0x1CFE3DAB ^ seed;
                                        if (seed != 2049739945) {
                                            break metaRead;
                                        }
                                        
                                        // The profile is built from the UUID alone; this method
                                        // supplies no name or textures.
                                        skullMeta.setPlayerProfile(Bukkit.createProfile(uuid));
                                        
                                        seed = 0x60794D61 ^ seed;
                                        if (seed != 441827784) {
                                            break profileSet;
                                        }
                                        
                                        setItemMeta(skullMeta);
                                        
                                        seed = 0x4A1D033E ^ seed;
                                        if (seed != 1346945782) {
                                            break metaApplied;
                                        }
                                        
                                    } catch (Exception exception) {
                                        
                                        switch (SeedMixer.rotateBits(seed)) {
                                            
                                            case -781949621:
                                                if ((seed = mix(seed, 1645015885)) != 404783076) {
                                                    
                                                    throw new IOException("T --> F # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 404783076");
                                                    
                                                }
                                                break;
                                            
                                            case -760345024:
                                                if ((seed = 0x275BE2C ^ seed) != 404783076) {
                                                    
                                                    throw new RuntimeException("V --> F # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 404783076");
                                                    
                                                }
                                                break;
                                            
                                            case 915769363:
                                                if ((seed = 0x7EF2CEE6 ^ seed) != 404783076) {
                                                    
                                                    throw new IOException("R --> F # Failed to match seed of type Exception Range [Ljava/lang/Exception;] and value 404783076");
                                                    
                                                }
                                                break;
                                            
                                            default:
                                                throw new IOException("Error in hash");
                                                
                                        }
                                        
                                        if ((seed = 0x69E2C5EE ^ seed) != 1908587018) {
                                            
                                            throw new RuntimeException("F --> G # Failed to match seed of type Immediate and value 1908587018 and got " + seed);
                                            
                                        } else {
                                            
                                            throw rethrow(exception);
                                            
                                        }
                                        
                                    }
                                    
                                    if ((0x218A78FC ^ seed) != 1908587018) {
                                        
                                        throw new IOException("O --> G # Failed to match seed of type Unconditional and value 1908587018");
                                        
                                    } else {
                                        
                                        return this;
                                        
                                    }
                                }
                                // As with the other throws after the labelled blocks, the
                                // message's "got" part shows the seed at the step that failed.
                                throw new IOException("D --> E # Failed to match seed of type Immediate and value 1346945782 and got " + seed);
                            }
                            throw new IOException("C --> D # Failed to match seed of type Immediate and value 441827784 and got " + seed);
                        }
                        throw new IOException("B --> C # Failed to match seed of type Immediate and value 2049739945 and got " + seed);
                    }
                    
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Sets the display name on the stack's meta. Like the other payload methods, it changes
     * nothing if the entry check fails.
     */
    public ItemBuilder name(final String name, final int payload) {
        
        try {
            
            int seed;
            
            // The entry check folds the payload in exactly as the skull methods do, with a
            // different constant.
            if ((seed = 0x569661EF ^ (guard ^ payload)) != 1876699492) {
                
                throw new RuntimeException("Failed to match entry seed of value 1876699492 of entry public: 1347105149 and private: 1876699492 and value: " + seed);
                
            } else {
                
                if ((seed = 0x6E48CBDD ^ seed) != 26534585) {
                    
                    throw new IOException("Failed to match seed of value 26534585");
                    
                } else {
                    
                    if ((seed = 0x73B22A61 ^ seed) != 1915144408) {
                        
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 1915144408 and got " + seed);
                        
                    } else {
                        
                        // The meta is fetched only after three checks pass. If a later check
                        // fails, the fetched copy is simply dropped.
                        final ItemMeta meta = getItemMeta();
                        
                        if ((seed = 0x598FF9DC ^ seed) != 732508420) {
                            
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 732508420 and got " + seed);
                            
                        } else {
                            
                            // The name is stored on the copy exactly as given; this method adds no
                            // formatting or colour handling.
                            meta.setDisplayName(name);
                            
                            if ((seed = 0x747738B6 ^ seed) != 1608386994) {
                                
                                throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 1608386994 and got " + seed);
                                
                            } else {
                                
                                // Storing the meta is what makes the new name visible on the
                                // stack. The check after it can still throw once the name is
                                // already applied.
                                setItemMeta(meta);
                                
                                if ((seed = 0x188BF55D ^ seed) != 1196817647) {
                                    
                                    throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 1196817647 and got " + seed);
                                    
                                } else {
                                    
                                    return this;
                                    
                                }
                                
                            }
                            
                        }
                        
                    }
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Gives a skull a custom skin. It creates a new profile with a random UUID, points the
     * profile's skin at a texture-server URL ending in texture, completes the profile, and
     * attaches it to the skull meta. Each step sits between seed checks, and the payload must
     * satisfy the entry check.
     */
    public ItemBuilder skullTexture(final String texture, final int payload) {
        
        try {
            
            int seed;
            
            // The entry check works like the other payload methods.
            if ((seed = 0x2AEB4692 ^ (guard ^ payload)) != 1101929406) {
                
                throw new RuntimeException("Failed to match entry seed of value 1101929406 of entry public: 38020314 and private: 1101929406 and value: " + seed);
                
            } else {
                
                if ((seed = 0x4452129 ^ seed) != 1173043863) {
                    
                    throw new IOException("Failed to match seed of value 1173043863");
                    
                } else {
                    
                    if ((seed = 0x18054F65 ^ seed) != 1575908850) {
                        
                        throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 1575908850 and got " + seed);
                        
                    } else {
                        
                        // As in the other skull methods, this cast needs SkullMeta. Here no catch
                        // covers it, so a ClassCastException goes straight to the outer handler
                        // and is rethrown.
                        final SkullMeta skullMeta = (SkullMeta) getItemMeta();
                        
                        if ((seed = 0x7F6F12E0 ^ seed) != 578905874) {
                            
                            throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 578905874 and got " + seed);
                            
                        } else {
                            
                            // A random UUID gives each call its own profile identity. The skin
                            // comes only from the texture URL set below, not from any existing
                            // player.
                            final PlayerProfile playerProfile = Bukkit.createProfile(UUID.randomUUID());
                            
                            if ((seed = 0x6115C1C0 ^ seed) != 1133815506) {
                                
                                throw new IllegalAccessException("C --> D # Failed to match seed of type Immediate and value 1133815506 and got " + seed);
                                
                            } else {
                                
                                final PlayerTextures playerTextures = playerProfile.getTextures();
                                
                                if ((seed = 0x63B101A8 ^ seed) != 539338618) {
                                    
                                    throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 539338618 and got " + seed);
                                    
                                } else {
                                    
                                    skinSet: {
                                        texturesReady: {
                                            try {
                                                // texture is appended to a constant prefix without
                                                // checks. Only MalformedURLException from the URL
                                                // constructor is caught here; any other exception
                                                // from setSkin goes to the outer handler.
                                                playerTextures.setSkin(new URL("http://textures.minecraft.net/texture/" + texture));
                                                
                                                seed = 0x454D3281 ^ seed;
                                                if (seed != 1701352955) {
                                                    break skinSet;
                                                }
                                            } catch (MalformedURLException exception) {
                                                
                                                // This switch has a single case. When it matches,
                                                // the stack trace is printed and the method carries
                                                // on without a skin, so the caller still gets a
                                                // skull. Any other value throws
                                                // IllegalAccessException and aborts the method.
                                                switch (SeedMixer.rotateBits(seed)) {
                                                    case 19741649: {
                                                        if ((seed = 0x572FC6BA ^ seed) != 1997169088) {
                                                            
                                                            throw new IOException("AF --> G # Failed to match seed of type Exception Range [Ljava/net/MalformedURLException;] and value 1997169088");
                                                            
                                                        } else if ((seed = 0x132872BA ^ seed) != 1679954810) {
                                                            
                                                            throw new RuntimeException("G --> H # Failed to match seed of type Immediate and value 1679954810 and got " + seed);
                                                            
                                                        } else {
                                                            
                                                            // The exception is only printed, to standard error,
                                                            // and not rethrown. The skull then keeps the
                                                            // textures object without the skin that failed to
                                                            // set.
                                                            exception.printStackTrace();
                                                            
                                                            if ((seed = 0x36B969DD ^ seed) != 1385921191) {
                                                                
                                                                throw new RuntimeException("H --> I # Failed to match seed of type Immediate and value 1385921191 and got " + seed);
                                                                
                                                            }
                                                            break texturesReady;
                                                        }
                                                    }
                                                    default:
                                                        throw new IllegalAccessException("Error in hash");
                                                        
                                                }
                                            }
                                            
                                            // Runs only after setSkin succeeded. One case XORs the
                                            // seed, one leaves it, one re-runs the switch on the
                                            // same seed, and any other value throws a bare
                                            // IOException. The break after the switch leaves the
                                            // loop after a single pass.
                                            while (true) {
                                                switch (SeedMixer.mixState(seed)) {
                                                    case 75155454:
                                                        seed = 0x37F3EF5C ^ seed;
                                                        break;
                                                    case 972467223:
                                                        break;
                                                    case 1514695152:
                                                        continue;
                                                    default:
                                                        throw new IOException();
                                                }
                                                break;
                                            }
                                        }
                                        
                                        // Writes the edited textures object back to the profile.
                                        // Without this, the skin URL set above would never reach
                                        // the profile.
                                        playerProfile.setTextures(playerTextures);
                                        
                                        if ((seed = 0x1861255D ^ seed) != 1257922554) {
                                            
                                            throw new RuntimeException("I --> J # Failed to match seed of type Immediate and value 1257922554 and got " + seed);
                                            
                                        } else {
                                            
                                            // Paper's complete() tries to fill in the profile's
                                            // remaining data and reports success as a boolean. The
                                            // result is not checked here, so the method goes on to
                                            // attach the profile either way.
                                            playerProfile.complete();
                                            
                                            if ((seed = 0x021E8842 ^ seed) != 1222956984) {
                                                
                                                throw new RuntimeException("J --> K # Failed to match seed of type Immediate and value 1222956984 and got " + seed);
                                                
                                            } else {
                                                
                                                // The completed profile is attached to the skull
                                                // meta copy. The stack changes only when setItemMeta
                                                // runs on the next step.
                                                skullMeta.setPlayerProfile(playerProfile);
                                                
                                                if ((seed = 0xE6F09F5 ^ seed) != 1183571533) {
                                                    
                                                    throw new IllegalAccessException("K --> L # Failed to match seed of type Immediate and value 1183571533 and got " + seed);
                                                    
                                                } else {
                                                    
                                                    // This is the single point where the skin, profile
                                                    // and meta become part of the stack. Every check
                                                    // before it must have matched.
                                                    setItemMeta(skullMeta);
                                                    
                                                    if ((seed = 0x5AA9A65B ^ seed) != 472021014) {
                                                        
                                                        throw new IOException("L --> M # Failed to match seed of type Immediate and value 472021014 and got " + seed);
                                                        
                                                    } else {
                                                        
                                                        return this;
                                                        
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    throw new IOException("E --> F # Failed to match seed of type Immediate and value 1701352955 and got " + seed);
                                }
                            }
                        }
                    }
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Replaces the whole lore with the given lines, in order. With no arguments the lore becomes
     * an empty list. This overload takes no payload, so only the guard-based entry check applies.
     */
    public ItemBuilder defLore(final String... lore) {
        
        try {
            
            int seed;
            
            if ((seed = 0x5F29370B ^ guard) != 908611325) {
                
                throw new IOException("Failed to match entry seed of value 908611325 of entry public: 2043545304 and private: 908611325 and value: " + seed);
                
            } else {
                
                if ((seed = 0x7C0279B0 ^ seed) != 1244280653) {
                    
                    throw new IOException("Failed to match seed of value 1244280653");
                    
                } else {
                    
                    if ((seed = 0xD47F2C5 ^ seed) != 1198376328) {
                        
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 1198376328 and got " + seed);
                        
                    } else {
                        
                        final ItemMeta meta = getItemMeta();
                        
                        if ((seed = 0x6286C6C5 ^ seed) != 636158797) {
                            
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 636158797 and got " + seed);
                            
                        } else {
                            
                            // Arrays.asList wraps an array without copying it, so cloning first
                            // means later writes into the caller's varargs array do not reach the
                            // list passed to setLore.
                            meta.setLore(Arrays.asList(lore.clone()));
                            
                            if ((seed = 0x1C332674 ^ seed) != 970466617) {
                                
                                throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 970466617 and got " + seed);
                                
                            } else {
                                
                                setItemMeta(meta);
                                
                                if ((seed = 0x37DEB48E ^ seed) != 235311543) {
                                    
                                    throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 235311543 and got " + seed);
                                    
                                } else {
                                    
                                    return this;
                                    
                                }
                                
                            }
                            
                        }
                        
                    }
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Appends lines from a List by turning them into a String array and delegating to
     * appendLore(String[], int) with the constant payload 727460462. The caller never has to
     * supply a payload.
     */
    public ItemBuilder appendLore(final List<String> lore) {
        
        try {
            
            int seed;
            
            if ((seed = 0x4537C2BB ^ guard) != 741784397) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 741784397 of entry public: 1403147201 and private: 741784397 and value: " + seed);
                
            } else {
                
                if ((seed = 0x6BD350BC ^ seed) != 1206250481) {
                    
                    throw new RuntimeException("Failed to match seed of value 1206250481");
                    
                } else {
                    
                    if ((seed = 0x170AA6F5 ^ seed) != 1357860100) {
                        
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 1357860100 and got " + seed);
                        
                    } else {
                        
                        // toArray with a generator asks the function for an array of the needed
                        // size, which it fills and returns. For a list of 3 lines the generator
                        // receives 3 and returns new String[3].
                        return appendLore(lore.toArray(size -> {
                            try {
                                int arraySeed;
                                // The generator runs its own three-step chain on the static
                                // guardSeed rather than on this instance's guard, so it does not
                                // depend on which instance calls it. Any mismatch throws from
                                // inside toArray.
                                if ((arraySeed = 0x1707F705 ^ guardSeed) != 660386277) {
                                    throw new IllegalAccessException("Failed to match entry seed of value 660386277 of entry public: 1109770360 and private: 660386277 and value: " + arraySeed);
                                } else if ((arraySeed = 0xE2BD3A8 ^ arraySeed) != 695689805) {
                                    throw new RuntimeException("Failed to match seed of value 695689805");
                                } else if ((arraySeed = 0x52AEB27F ^ arraySeed) != 2077872178) {
                                    throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 2077872178 and got " + arraySeed);
                                } else {
                                    return new String[size];
                                }
                            } catch (Throwable thrown) {
                                throw rethrow(thrown);
                            }
                        }), 727460462);
                        
                    }
                    
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Appends lines to the existing lore, or sets them as the whole lore when the stack has no
     * lore yet. The payload must satisfy the entry check, and the one-argument List overload
     * passes 727460462.
     */
    public ItemBuilder appendLore(final String[] lore, final int payload) {
        
        try {
            
            int seed;
            
            // The entry check works like the other payload methods; a payload other than the
            // expected one makes the method throw before it reads the meta.
            if ((seed = 0x4687F0BF ^ (guard ^ payload)) != 81437479) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 81437479 of entry public: 727460462 and private: 81437479 and value: " + seed);
                
            } else {
                
                if ((seed = 0x60DF4650 ^ seed) != 1678108023) {
                    
                    throw new IOException("Failed to match seed of value 1678108023");
                    
                } else {
                    
                    if ((seed = 0x4D52AE5B ^ seed) != 693586732) {
                        
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 693586732 and got " + seed);
                        
                    } else {
                        
                        // The meta is fetched before the hasItemMeta test, so every path below
                        // works on this same copy.
                        final ItemMeta meta = getItemMeta();
                        
                        if ((seed = 0x4AB91F86 ^ seed) != 1676563626) {
                            
                            throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 1676563626 and got " + seed);
                            
                        } else {
                            
                            plainLore: {
                                hashFailed: {
                                    if (hasItemMeta()) {
                                        
                                        if ((seed = 0x1293E06F ^ seed) != 1904063685) {
                                            
                                            throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 1904063685 and got " + seed);
                                            
                                        }
                                        
                                        if (!meta.hasLore()) {
                                            
                                            if ((seed = 0x59D2CD3B ^ seed) == 682588670) {
                                                break plainLore;
                                            }
                                            throw new IllegalAccessException("D --> N # Failed to match seed of type Immediate and value 682588670 and got " + seed);
                                            
                                        }
                                        
                                        // This check runs only on the path where lore already
                                        // exists.
                                        if ((seed = 0x4E4ED4E3 ^ seed) != 1060331558) {
                                            
                                            throw new IOException("AL --> E # Failed to match seed of type Conditional and value 1060331558");
                                            
                                        }
                                        
                                        // The existing lore is copied into a new ArrayList so that
                                        // add works whatever kind of list getLore returns.
                                        final List<String> loreList = new ArrayList<>(meta.getLore());
                                        
                                        if ((seed = 0x66112DBA ^ seed) != 1495420316) {
                                            
                                            throw new IllegalAccessException("E --> F # Failed to match seed of type Immediate and value 1495420316 and got " + seed);
                                            
                                        }
                                        
                                        // Sets up the loop rule: the seed must equal 296061370 at
                                        // the top of every iteration. With an empty array the loop
                                        // body never runs and the seed stays at that value.
                                        if ((seed = 0x4887C426 ^ seed) != 296061370) {
                                            
                                            throw new IOException("F --> G # Failed to match seed of type Immediate and value 296061370 and got " + seed);
                                            
                                        }
                                        
                                        // Each line goes through four steps that must reach
                                        // 545470082, then 1225103981, then after the add
                                        // 702505151, and then, by mix with 947579141, back to
                                        // 296061370. This restores the rule for the next line.
                                        // Lines are appended after the existing ones in array
                                        // order: existing ["A"] with new ["B","C"] gives
                                        // ["A","B","C"].
                                        for (final String line : lore) {
                                            
                                            if ((seed = 0x3126BF38 ^ seed) != 545470082) {
                                                
                                                throw new RuntimeException("G --> H # Failed to match seed of type Immediate and value 545470082 and got " + seed);
                                                
                                            } else if ((seed = 0x6986ACEF ^ seed) != 1225103981) {
                                                
                                                throw new RuntimeException("H --> I # Failed to match seed of type Immediate and value 1225103981 and got " + seed);
                                                
                                            } else {
                                                
                                                loreList.add(line);
                                                
                                                if ((seed = 0x60DAFAD2 ^ seed) != 702505151) {
                                                    
                                                    throw new IOException("I --> J # Failed to match seed of type Immediate and value 702505151 and got " + seed);
                                                    
                                                } else if ((seed = mix(seed, 947579141)) != 296061370) {
                                                    
                                                    throw new RuntimeException("AF --> G # Failed to match seed of type Unconditional and value 296061370");
                                                    
                                                }
                                            }
                                        }
                                        
                                        while (true) {
                                            switch (SeedMixer.mixState(seed)) {
                                                case 36744061:
                                                    seed = 0x82861FD ^ seed;
                                                    break;
                                                case 1718910887:
                                                    continue;
                                                case 1938651365:
                                                    break;
                                                default:
                                                    break hashFailed;
                                            }
                                            
                                            meta.setLore(loreList);
                                            
                                            if ((seed = 0x14872210 ^ seed) != 218810967) {
                                                
                                                throw new IllegalAccessException("K --> L # Failed to match seed of type Immediate and value 218810967 and got " + seed);
                                                
                                            } else {
                                                
                                                setItemMeta(meta);
                                                
                                                if ((seed = 0x232D8B54 ^ seed) != 774324483) {
                                                    
                                                    throw new IllegalAccessException("L --> M # Failed to match seed of type Immediate and value 774324483 and got " + seed);
                                                    
                                                } else {
                                                    
                                                    return this;
                                                    
                                                }
                                            }
                                        }
                                    }
                                    
                                    noMeta: while (true) {
                                        switch (SeedMixer.mixState(seed)) {
                                            case 27109351:
                                                seed = 0x4B412D54 ^ seed;
                                                break;
                                            case 829548589:
                                                break;
                                            case 1628034196:
                                                continue;
                                            default:
                                                break noMeta;
                                        }
                                        break plainLore;
                                    }
                                }
                                // This IllegalAccessException carries no message. The exception
                                // type alone shows that one of the two state switches failed to
                                // match.
                                throw new IllegalAccessException();
                            }
                            
                            // Here Arrays.asList wraps the caller's array directly, without the
                            // clone that defLore(String...) makes, so the list passed to setLore
                            // shares the caller's array.
                            meta.setLore(Arrays.asList(lore));
                            
                            if ((seed = 0x68249A7F ^ seed) != 1082909569) {
                                
                                throw new IOException("N --> O # Failed to match seed of type Immediate and value 1082909569 and got " + seed);
                                
                            } else {
                                
                                setItemMeta(meta);
                                
                                if ((seed = 0x7401CD18 ^ seed) != 881471129) {
                                    
                                    throw new IOException("O --> P # Failed to match seed of type Immediate and value 881471129 and got " + seed);
                                    
                                } else {
                                    
                                    return this;
                                    
                                }
                                
                            }
                        }
                    }
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Replaces the lore with the given raw List, which is passed to setLore as it is, with no copy
     * or element type check on this side. The payload must satisfy the entry check.
     */
    public ItemBuilder defLore(final List lore, final int payload) {
        
        try {
            
            int seed;
            
            // The entry check works like the other payload methods, with its own constant.
            if ((seed = 0x2B4C26A6 ^ (guard ^ payload)) != 1520599406) {
                
                throw new RuntimeException("Failed to match entry seed of value 1520599406 of entry public: 418373182 and private: 1520599406 and value: " + seed);
                
            } else {
                
                if ((seed = 0x21A34541 ^ seed) != 2063713327) {
                    
                    throw new IllegalAccessException("Failed to match seed of value 2063713327");
                    
                } else {
                    
                    if ((seed = 0x3CE675F ^ seed) != 2026873712) {
                        
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 2026873712 and got " + seed);
                        
                    } else {
                        
                        final ItemMeta meta = getItemMeta();
                        
                        if ((seed = 0x6E20D1FC ^ seed) != 384791180) {
                            
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 384791180 and got " + seed);
                            
                        } else {
                            
                            // The caller's list object itself is what gets passed, so the caller's
                            // list and the argument to setLore are the same object at this point.
                            meta.setLore(lore);
                            
                            if ((seed = 0x4B34D011 ^ seed) != 1574675101) {
                                
                                throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 1574675101 and got " + seed);
                                
                            } else {
                                
                                setItemMeta(meta);
                                
                                if ((seed = 0x48DA51F9 ^ seed) != 352449380) {
                                    
                                    throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 352449380 and got " + seed);
                                    
                                } else {
                                    
                                    return this;
                                    
                                }
                                
                            }
                            
                        }
                        
                    }
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Sets the stack's durability value. The int argument is narrowed to short before it is
     * stored.
     */
    public ItemBuilder durability(final int durability) {
        
        try {
            
            int seed;
            
            if ((seed = 0x4D04B7DC ^ guard) != 604360234) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 604360234 of entry public: 1861164629 and private: 604360234 and value: " + seed);
                
            } else {
                
                if ((seed = 0x1BF3919E ^ seed) != 1073110964) {
                    
                    throw new RuntimeException("Failed to match seed of value 1073110964");
                    
                } else {
                    
                    if ((seed = 0x2CD39424 ^ seed) != 321244048) {
                        
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 321244048 and got " + seed);
                        
                    } else {
                        
                        // The short cast keeps only the low 16 bits, so values outside
                        // -32768..32767 wrap around. For example, 40000 becomes 40000 - 65536 =
                        // -25536.
                        setDurability((short) durability);
                        
                        if ((seed = 0xC7FF1F0 ^ seed) != 526006880) {
                            
                            throw new IOException("B --> C # Failed to match seed of type Immediate and value 526006880 and got " + seed);
                            
                        } else {
                            
                            return this;
                            
                        }
                        
                    }
                    
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Adds an enchantment at the given level directly on the stack. addUnsafeEnchantment skips
     * Bukkit's checks on level limits and on whether the enchantment fits the item type, so levels
     * above the normal maximum are accepted.
     */
    public ItemBuilder enchantment(final Enchantment enchantment, final int level) {
        
        try {
            
            int seed;
            
            if ((seed = 0x1E9F3158 ^ guard) != 2006861998) {
                
                throw new IOException("Failed to match entry seed of value 2006861998 of entry public: 147031788 and private: 2006861998 and value: " + seed);
                
            } else {
                
                if ((seed = 0x7AE8279D ^ seed) != 225865523) {
                    
                    throw new RuntimeException("Failed to match seed of value 225865523");
                    
                } else {
                    
                    if ((seed = 0x12EE97BF ^ seed) != 530118796) {
                        
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 530118796 and got " + seed);
                        
                    } else {
                        
                        // This works on the stack itself rather than through a fetched meta, so
                        // there is no read-modify-write step here.
                        addUnsafeEnchantment(enchantment, level);
                        
                        if ((seed = 0x24EBFEA9 ^ seed) != 997393957) {
                            
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 997393957 and got " + seed);
                            
                        } else {
                            
                            return this;
                            
                        }
                        
                    }
                    
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Adds an enchantment through the meta at level 1, whatever the caller wants. The int
     * parameter is used only in the entry check, never as a level.
     */
    public ItemBuilder enchantment$1990876671(final Enchantment enchantment, final int payload) {
        
        try {
            
            int seed;
            
            if ((seed = 0x5C3CD7B6 ^ (guard ^ payload)) != 1774587931) {
                
                throw new RuntimeException("Failed to match entry seed of value 1774587931 of entry public: 1560002139 and private: 1774587931 and value: " + seed);
                
            } else {
                
                if ((seed = 0x356D8A59 ^ seed) != 1554750018) {
                    
                    throw new RuntimeException("Failed to match seed of value 1554750018");
                    
                } else {
                    
                    if ((seed = 0x7ECA701C ^ seed) != 576842334) {
                        
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 576842334 and got " + seed);
                        
                    } else {
                        
                        final ItemMeta meta = getItemMeta();
                        
                        if ((seed = 0x04BF5F77 ^ seed) != 652129577) {
                            
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 652129577 and got " + seed);
                            
                        } else {
                            
                            // addEnchant with true as its last argument lifts the level
                            // restriction. The level passed is the literal 1, so this method can
                            // only add level 1 enchantments.
                            meta.addEnchant(enchantment, 1, true);
                            
                            if ((seed = 0x6DD7F1B6 ^ seed) != 1258898591) {
                                
                                throw new IOException("C --> D # Failed to match seed of type Immediate and value 1258898591 and got " + seed);
                                
                            } else {
                                
                                setItemMeta(meta);
                                
                                if ((seed = 0x20CE1F62 ^ seed) != 1808227325) {
                                    
                                    throw new IOException("D --> E # Failed to match seed of type Immediate and value 1808227325 and got " + seed);
                                    
                                } else {
                                    
                                    return this;
                                    
                                }
                                
                            }
                            
                        }
                        
                    }
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    
    /**
     * Changes the stack's material through setType, between a guard-based entry check and one
     * closing check.
     */
    public ItemBuilder type(final Material material) {
        
        try {
            
            int seed;
            
            if ((seed = 0x4B2DC787 ^ guard) != 573357681) {
                
                throw new IOException("Failed to match entry seed of value 573357681 of entry public: 731480957 and private: 573357681 and value: " + seed);
                
            } else {
                
                if ((seed = 0x4C752F81 ^ seed) != 1851363824) {
                    
                    throw new RuntimeException("Failed to match seed of value 1851363824");
                    
                } else {
                    
                    if ((seed = 0x35FB6DAC ^ seed) != 1537408092) {
                        
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 1537408092 and got " + seed);
                        
                    } else {
                        
                        // The type changes directly on the stack. The existing meta is not
                        // re-fetched or re-stored by this method.
                        setType(material);
                        
                        if ((seed = 0x54E58D6F ^ seed) != 256340275) {
                            
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 256340275 and got " + seed);
                            
                        } else {
                            
                            return this;
                            
                        }
                        
                    }
                    
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Removes all lore lines by setting an empty list rather than null.
     */
    public ItemBuilder clearLore() {
        
        try {
            
            int seed;
            
            if ((seed = 0x48D992E3 ^ guard) != 567864085) {
                
                throw new IOException("Failed to match entry seed of value 567864085 of entry public: 1122806401 and private: 567864085 and value: " + seed);
                
            } else {
                
                if ((seed = 0x135419F8 ^ seed) != 848098029) {
                    
                    throw new IllegalAccessException("Failed to match seed of value 848098029");
                    
                } else {
                    
                    if ((seed = 0x70CBD61B ^ seed) != 1111958774) {
                        
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 1111958774 and got " + seed);
                        
                    } else {
                        
                        final ItemMeta meta = getItemMeta();
                        
                        if ((seed = 0x5193F7CA ^ seed) != 332714812) {
                            
                            throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 332714812 and got " + seed);
                            
                        } else {
                            
                            // An empty ArrayList makes the lore zero lines long; setItemMeta below
                            // stores that on the stack.
                            meta.setLore(new ArrayList<>());
                            
                            if ((seed = 0x0218ED6D ^ seed) != 298597969) {
                                
                                throw new RuntimeException("C --> D # Failed to match seed of type Immediate and value 298597969 and got " + seed);
                                
                            } else {
                                
                                setItemMeta(meta);
                                
                                if ((seed = 0x185580CE ^ seed) != 161070751) {
                                    
                                    throw new IllegalAccessException("D --> E # Failed to match seed of type Immediate and value 161070751 and got " + seed);
                                    
                                } else {
                                    
                                    return this;
                                    
                                }
                                
                            }
                            
                        }
                        
                    }
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Removes every enchantment currently on the stack, one at a time, via
     * ItemStack.removeEnchantment.
     */
    public ItemBuilder clearEnchantments() {
        
        try {
            
            int seed;
            
            if ((seed = 0x438A0944 ^ guard) != 713781426) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 713781426 of entry public: 474117737 and private: 713781426 and value: " + seed);
                
            } else {
                
                if ((seed = 0x2C0703CB ^ seed) != 109867897) {
                    
                    throw new IOException("Failed to match seed of value 109867897");
                    
                } else {
                    
                    if ((seed = 0x22570C27 ^ seed) != 618364766) {
                        
                        throw new RuntimeException("A --> B # Failed to match seed of type Immediate and value 618364766 and got " + seed);
                        
                    } else {
                        
                        // Iterates the keys of the map returned by getEnchantments and calls
                        // removeEnchantment for each. A stack with no enchantments does nothing
                        // here.
                        getEnchantments().keySet().forEach(this::removeEnchantment);
                        
                        if ((seed = 0x026AB3D9 ^ seed) != 649186439) {
                            
                            throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 649186439 and got " + seed);
                            
                        } else {
                            
                            return this;
                            
                        }
                        
                    }
                    
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * Dyes leather armor. The seed chain branches on the stack's type, and each of the four
     * leather pieces takes its own route to the shared value 754146197 before the meta is read.
     * For any other type the method always throws, either IllegalArgumentException when the mix
     * check matches or IOException when it does not.
     */
    public ItemBuilder color(final Color color) {
        try {
            int seed;
            if ((seed = 0x3D2D61D2 ^ guard) != 1412175908) {
                throw new IOException("Failed to match entry seed of value 1412175908 of entry public: 529735691 and private: 1412175908 and value: " + seed);
            } else {
                if ((seed = 0x67E444A6 ^ seed) != 868768898) {
                    throw new RuntimeException("Failed to match seed of value 868768898");
                } else {
                    if ((seed = 0x48335911 ^ seed) != 2080048531) {
                        throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 2080048531 and got " + seed);
                    } else {
                        // Boots finish with one mix step. Other types first pass a check at
                        // 1593075703 and then test for the chestplate.
                        if (getType() == Material.LEATHER_BOOTS) {
                            if ((seed = mix(seed, 1460166150)) != 754146197) {
                                throw new IOException("W --> H # Failed to match seed of type Conditional and value 754146197");
                            }
                        } else {
                            if ((seed = 0x250F6264 ^ seed) != 1593075703) {
                                throw new RuntimeException("B --> C # Failed to match seed of type Immediate and value 1593075703 and got " + seed);
                            }
                            // A chestplate reaches 754146197 by mix; anything else moves on to the
                            // helmet test after a further check.
                            if (getType() == Material.LEATHER_CHESTPLATE) {
                                if ((seed = mix(seed, 1913076834)) != 754146197) {
                                    throw new IllegalAccessException("AC --> H # Failed to match seed of type Conditional and value 754146197");
                                }
                            } else {
                                if ((seed = 0xDD06C58 ^ seed) != 1394871215) {
                                    throw new IOException("C --> D # Failed to match seed of type Immediate and value 1394871215 and got " + seed);
                                }
                                // A helmet reaches the shared value with one inline XOR.
                                if (getType() == Material.LEATHER_HELMET) {
                                    if ((seed = 0x7FD7503A ^ seed) != 754146197) {
                                        throw new IllegalAccessException("AA --> H # Failed to match seed of type Conditional and value 754146197");
                                    }
                                } else {
                                    if ((seed = 0x36E6D780 ^ seed) != 1707269167) {
                                        throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 1707269167 and got " + seed);
                                    }
                                    if ((seed = 0x61868786 ^ seed) != 71588777) {
                                        throw new IOException("E --> F # Failed to match seed of type Immediate and value 71588777 and got " + seed);
                                    }
                                    if (getType() != Material.LEATHER_LEGGINGS) {
                                        if (mix(seed, 545027317) == 607661916) {
                                            // This is the normal rejection for a non-leather
                                            // stack: the caller gets IllegalArgumentException with
                                            // this message, and nothing about the stack has
                                            // changed.
                                            throw new IllegalArgumentException("color() only applicable for leather armor!");
                                        }
                                        throw new IOException("Y --> G # Failed to match seed of type Conditional and value 607661916");
                                    }
                                    if ((seed = 0x28B7003C ^ seed) != 754146197) {
                                        throw new IllegalAccessException("F --> H # Failed to match seed of type Immediate and value 754146197 and got " + seed);
                                    }
                                }
                            }
                        }
                        // Reached only for the four leather armor materials named above, whose
                        // meta is LeatherArmorMeta.
                        LeatherArmorMeta leatherArmorMeta = (LeatherArmorMeta) getItemMeta();
                        if ((seed = 0xC7B591B ^ seed) != 545784462) {
                            throw new RuntimeException("H --> I # Failed to match seed of type Immediate and value 545784462 and got " + seed);
                        } else {
                            leatherArmorMeta.setColor(color);
                            if ((seed = 0x188D3B0D ^ seed) != 939866499) {
                                throw new IOException("I --> J # Failed to match seed of type Immediate and value 939866499 and got " + seed);
                            } else {
                                setItemMeta(leatherArmorMeta);
                                if ((seed = 0x6C00CA64 ^ seed) != 1409676263) {
                                    throw new IOException("J --> K # Failed to match seed of type Immediate and value 1409676263 and got " + seed);
                                } else {
                                    return this;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Adds the given item flags to the stack's meta. The payload must satisfy the entry check, as
     * in the other payload methods.
     */
    public ItemBuilder itemflag(final ItemFlag[] itemFlags, final int payload) {
        
        try {
            
            int seed;
            
            if ((seed = 0x46A00432 ^ (guard ^ payload)) != 954127737) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 954127737 of entry public: 394242237 and private: 954127737 and value: " + seed);
                
            } else {
                
                if ((seed = 0x649EE855 ^ seed) != 1547713836) {
                    
                    throw new IllegalAccessException("Failed to match seed of value 1547713836");
                    
                } else {
                    
                    if ((seed = 0x392B7C79 ^ seed) != 1701527893) {
                        
                        throw new IOException("A --> B # Failed to match seed of type Immediate and value 1701527893 and got " + seed);
                        
                    } else {
                        
                        final ItemMeta meta = getItemMeta();
                        
                        if ((seed = 0x09B3EF8D ^ seed) != 1826139864) {
                            
                            throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 1826139864 and got " + seed);
                            
                        } else {
                            
                            // addItemFlags takes varargs, so the array is passed as is. An empty
                            // array adds no flags, but the meta is still written back.
                            meta.addItemFlags(itemFlags);
                            
                            if ((seed = 0x14093E6E ^ seed) != 2026999990) {
                                
                                throw new IllegalAccessException("C --> D # Failed to match seed of type Immediate and value 2026999990 and got " + seed);
                                
                            } else {
                                
                                setItemMeta(meta);
                                
                                if ((seed = 0x6CB57B02 ^ seed) != 342158260) {
                                    
                                    throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 342158260 and got " + seed);
                                    
                                } else {
                                    
                                    return this;
                                    
                                }
                                
                            }
                            
                        }
                        
                    }
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    /**
     * Stores a custom model data number on the stack's meta, between seed checks, with the payload
     * folded into the entry check.
     */
    public ItemBuilder customModelData(final int customModelData, final int payload) {
        
        try {
            
            int seed;
            
            if ((seed = 0x4E6E35C1 ^ (guard ^ payload)) != 1386560624) {
                
                throw new IllegalAccessException("Failed to match entry seed of value 1386560624 of entry public: 1976201287 and private: 1386560624 and value: " + seed);
                
            } else {
                
                if ((seed = 0x44ACA3A1 ^ seed) != 369729489) {
                    
                    throw new RuntimeException("Failed to match seed of value 369729489");
                    
                } else {
                    
                    if ((seed = 0x2E037BB1 ^ seed) != 940237920) {
                        
                        throw new IllegalAccessException("A --> B # Failed to match seed of type Immediate and value 940237920 and got " + seed);
                        
                    } else {
                        
                        final ItemMeta meta = getItemMeta();
                        
                        if ((seed = 0x5C336ECB ^ seed) != 1681492651) {
                            
                            throw new IllegalAccessException("B --> C # Failed to match seed of type Immediate and value 1681492651 and got " + seed);
                            
                        } else {
                            
                            // The int is boxed to Integer for setCustomModelData; this method
                            // never passes null, so it cannot clear the value.
                            meta.setCustomModelData(customModelData);
                            
                            if ((seed = 0x44FA78B7 ^ seed) != 549712412) {
                                
                                throw new IOException("C --> D # Failed to match seed of type Immediate and value 549712412 and got " + seed);
                                
                            } else {
                                
                                setItemMeta(meta);
                                
                                if ((seed = 0x1D6926D7 ^ seed) != 1034605771) {
                                    
                                    throw new RuntimeException("D --> E # Failed to match seed of type Immediate and value 1034605771 and got " + seed);
                                    
                                } else {
                                    
                                    return this;
                                    
                                }
                                
                            }
                            
                        }
                        
                    }
                }
            }
            
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        
    }
    
    /**
     * XOR is its own inverse, so mixing twice with the same key restores the value: mix(5, 3) is 6
     * and mix(6, 3) is 5 again. This lets every step be written either as mix or as an inline XOR.
     */
    private static int mix(final int value, final int key) {
        return key ^ value;
    }
    
    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        // Generics are erased, so the cast to T does nothing at run time and the throwable is
        // thrown unchanged. At each call site T is inferred as RuntimeException, so no throws
        // clause is needed. The catch-all blocks above therefore let checked IOException and
        // IllegalAccessException escape undeclared, and callers cannot catch those types by name;
        // they must catch Exception or Throwable.
        throw (T) thrown;
    }
    
}
