package com.milalin.shards.database.mysql.objects;

import java.io.IOException;
import java.util.Random;

import unnamed.mbsamyqzydoutmim;

public class EzqlQuery {

    private EzqlDatabase database;
    private static int PDfBs5XzJk = 0;
    private transient int Jav9wo91r6;

    static {
        // Checks the entry seeds, then derives the class-wide seed once at class load.
        try {
            int value = 0x452c363 ^ Integer.parseInt("280220112");
            if (value != 350294707) {
                throw new IOException("Failed to match entry seed of value 350294707 of entry public: 1970835694 and private: 350294707 and value: " + value);
            }
            value ^= 0xa7712c1;
            if (value != 513146994) {
                throw new IllegalAccessException("Failed to match seed of value 513146994");
            }
            // The fixed Random seed makes nextInt, and so PDfBs5XzJk, the same on every run.
            PDfBs5XzJk = 0xc514cb69 ^ new Random(-3422884775563188850L).nextInt();
        } catch (Throwable t) {
            throw rethrow$(t);
        }
    }

    /**
     * The database is assigned only when parseInt drives every seed check to its expected value.
     * Any other input throws, so no instance is ever built without a database.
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
                // Continues only when xpevlyqstgaelmsm returns 1432208705 for value. Any other
                // result throws a RuntimeException.
                if (xpevlyqstgaelmsm(value, 2040309214) == 1432208705) {
                    int seedValue = 0x3d13df71 ^ (Integer.parseInt("280220112") ^ parseInt);
                    if (seedValue == 875993247) {
                        seedValue = (0x616b5dde ^ seedValue);
                        if (seedValue == 1432208705) {
                            // Depends on PDfBs5XzJk, which the static block sets at class load,
                            // before any constructor runs.
                            Jav9wo91r6 = 0x7ae453e6 ^ PDfBs5XzJk;
                            String unprotectedStart = "<-> Opaque Unprotected [START] <->";
                            String transitionF = "F -> B : c-loc - uncond : 426633997";
                            String unknownImportanceK = "<-> Opaque Unprotected [END] <->";
                            while (true) {
                                // Only case 90569584 changes seedValue before the check below. An
                                // unlisted result throws.
                                switch (mbsamyqzydoutmim.gljdzeqhkxitpheo(seedValue)) {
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
                                // Both branches after this either return or throw, so the loop
                                // body runs to here at most once.
                                int nextSeed = 0x10928de2 ^ seedValue;
                                if (nextSeed == 167732975) {
                                    this.database = database;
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
            throw rethrow$(t);
        }
    }

}
