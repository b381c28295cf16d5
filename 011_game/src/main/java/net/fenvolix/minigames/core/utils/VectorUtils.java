package net.fenvolix.minigames.core.utils;

import org.bukkit.util.Vector;

public class VectorUtils {

    /** Turns the vector in place around the Y axis by the angle (radians) and returns it. */
    public static Vector rotateAroundAxisY(Vector v, double angle) {
        double cos = Math.cos(angle);
        double sin = Math.sin(angle);
        double x = v.getX() * cos + v.getZ() * sin;
        double z = v.getX() * -sin + v.getZ() * cos;
        return v.setX(x).setZ(z);
    }
}
