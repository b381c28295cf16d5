// Stand-in for the server internals of 1.17 and later (Spigot names, one set for every version): a player on the server, its
// Bukkit side the running version's CraftPlayer. Its connection is b (1.17-1.19), c (1.20-1.20.6) or f (1.21.2 on); its profile
// getProfile() (1.17), fq() (1.18), fI() (1.19.4), fM() (1.20.1), fQ() (1.20.2), fR() (1.20.4), gb() (1.20.6), fX() (1.21.1), gh()
// (1.21.3/4), gi() (1.21.5); cD, cy, cz, cA, cR, cS the ticks it stays invulnerable after spawning.
package net.minecraft.server.level;

import org.bukkit.craftbukkit.v1_20_R1.CraftServer;
import org.bukkit.craftbukkit.v1_20_R1.entity.CraftPlayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.NetworkManager;
import net.minecraft.network.protocol.EnumProtocolDirection;
import net.minecraft.network.syncher.DataWatcherObject;
import net.minecraft.server.AdvancementDataPlayer;
import net.minecraft.server.AdvancementDataWorld;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.PlayerConnection;
import net.minecraft.stats.ServerStatisticManager;
import net.minecraft.world.entity.EntityLiving;

public class EntityPlayer extends EntityLiving {
    private final GameProfile profile;
    private final CraftPlayer bukkit;
    public PlayerConnection b;
    public PlayerConnection c;
    public PlayerConnection f;
    /** The skin parts it shows (a byte, 127: all), on 1.21.3/4 and 1.21.5. */
    public static final DataWatcherObject<Byte> bW = new DataWatcherObject<>(17), bK = bW;
    /** Its server (1.21.3 on). */
    public final MinecraftServer g;
    private AdvancementDataPlayer advancements;
    private ServerStatisticManager statistics;
    public int cD = 60, cy = 60, cz = 60, cA = 60, cR = 60, cS = 60;

    /** A player the server itself makes (no client behind it): it stands at the world's spawn until moved. */
    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile) {
        this.g = server;
        this.profile = profile;
        this.bukkit = server.getServer().newPlayer(this, world.getWorld().getSpawnLocation());
    }

    /** The same, with the client's settings (1.20.2 on). */
    public EntityPlayer(MinecraftServer server, WorldServer world, GameProfile profile, ClientInformation information) {
        this(server, world, profile);
    }

    /** The server's side of a joining client's player. */
    public EntityPlayer(CraftPlayer bukkit) {
        this.g = ((CraftServer) bukkit.getServer()).getServer();
        this.profile = new GameProfile(bukkit.getUniqueId(), bukkit.getName());
        this.bukkit = bukkit;
        this.b = this.c = this.f = new PlayerConnection(((CraftServer) bukkit.getServer()).getServer(), new NetworkManager(EnumProtocolDirection.b), this);
    }

    public GameProfile getProfile() { return profile; }

    public GameProfile fq() { return profile; }

    public GameProfile fI() { return profile; }

    public GameProfile fM() { return profile; }

    public GameProfile fQ() { return profile; }

    public GameProfile fR() { return profile; }

    public GameProfile gb() { return profile; }

    public GameProfile fX() { return profile; }

    public GameProfile gh() { return profile; }

    public GameProfile gi() { return profile; }

    /** Its advancements: S() on 1.21.3/4, R() on 1.21.5. */
    public AdvancementDataPlayer S() {
        if (advancements == null) {
            advancements = new AdvancementDataPlayer(g.aC(), g.ag(), new AdvancementDataWorld(net.minecraft.core.HolderLookup.a.a(java.util.stream.Stream.of())),
                    new java.io.File("").toPath(), this);
        }
        return advancements;
    }

    public AdvancementDataPlayer R() { return S(); }

    /** Its statistics: I() on 1.21.3/4, H() on 1.21.5. */
    public ServerStatisticManager I() {
        if (statistics == null) statistics = new ServerStatisticManager(g, new java.io.File(""));
        return statistics;
    }

    public ServerStatisticManager H() { return I(); }

    @Override
    public CraftPlayer getBukkitEntity() { return bukkit; }
}
