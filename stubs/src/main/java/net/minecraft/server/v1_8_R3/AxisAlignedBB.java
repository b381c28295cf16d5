// Stand-in for the 1.8 server's AxisAlignedBB (v1_8_R3): an entity's box, a-c the low corner, d-f the high one.
package net.minecraft.server.v1_8_R3;

public class AxisAlignedBB {
    public final double a, b, c, d, e, f;

    public AxisAlignedBB(double a, double b, double c, double d, double e, double f) {
        this.a = Math.min(a, d);
        this.b = Math.min(b, e);
        this.c = Math.min(c, f);
        this.d = Math.max(a, d);
        this.e = Math.max(b, e);
        this.f = Math.max(c, f);
    }
}
