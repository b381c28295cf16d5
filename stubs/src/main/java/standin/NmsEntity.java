// Stand-in for the server internals of 1.17 and later: the body of the entity, which the entity of each stand-in set
// (net.minecraft.world.entity.Entity in stubs, and in stubs-v1_21_R4 for 1.21.5) extends. Its id: getId() (1.17), ae() (1.18),
// af() (1.19.4/1.20.1), ah() (1.20.2), al() (1.20.6), an() (1.21.1), ar() (1.21.3/4, in the Entity of stubs), ao() (1.21.5); its UUID:
// cs(), ct(), cv(), cz(), cG(); the way its head faces: l(), r(), n(), o(), q(); its base tick ao() (1.20.6), aq(), at().
package standin;

import java.util.UUID;

import org.bukkit.Location;

import net.minecraft.network.syncher.DataWatcher;

public abstract class NmsEntity {
    private float headYaw;
    private boolean flag;
    private final DataWatcher dataWatcher = new DataWatcher();

    public abstract org.bukkit.entity.Entity getBukkitEntity();

    public void forceSetPositionRotation(double x, double y, double z, float yaw, float pitch) {
        org.bukkit.entity.Entity bukkit = getBukkitEntity();
        bukkit.teleport(new Location(bukkit.getWorld(), x, y, z, yaw, pitch));
    }

    public void n(float yaw) { this.headYaw = yaw; }

    public void l(float yaw) { n(yaw); }

    public void r(float yaw) { n(yaw); }

    public void o(float yaw) { n(yaw); }

    public void q(float yaw) { n(yaw); }

    public float getHeadYaw() { return headYaw; }

    public int getId() { return getBukkitEntity().getEntityId(); }

    public int ae() { return getId(); }

    public int af() { return getId(); }

    public int ah() { return getId(); }

    public int al() { return getId(); }

    public int an() { return getId(); }

    /** The id (1.21.5). */
    public int ao() { return getId(); }

    /** One tick of the entity's base (1.21.1, 1.21.3/4): nothing to run for the stand-in. */
    public void aq() {
    }

    public void at() {
    }

    /** A flag of the entity that the NPCs of 1.21.3/4 (w) and 1.21.5 (v) set; the stand-in only keeps it. */
    public void w(boolean flag) { this.flag = flag; }

    public void v(boolean flag) { w(flag); }

    /** Its synchronised data (1.21.3/4). */
    public DataWatcher au() { return dataWatcher; }

    public UUID ct() { return getBukkitEntity().getUniqueId(); }

    public UUID cs() { return ct(); }

    public UUID cv() { return ct(); }

    public UUID cz() { return ct(); }

    public UUID cG() { return ct(); }
}
