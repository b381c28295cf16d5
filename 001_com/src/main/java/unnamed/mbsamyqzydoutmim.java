package unnamed;

// The callers' name for SeedMixer: gljdzeqhkxitpheo is SeedMixer.mixState and vrojyrmezkwaowic is SeedMixer.rotateBits.
public class mbsamyqzydoutmim {
    public static int gljdzeqhkxitpheo(int state) {
        return SeedMixer.mixState(state);
    }

    public static int vrojyrmezkwaowic(int state) {
        return SeedMixer.rotateBits(state);
    }
}
