// Stand-in for the 1.8 server's particle packet (v1_8_R3): particles shown to one client.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutWorldParticles implements Packet<Object> {
    private final EnumParticle particle;
    private final boolean longDistance;
    private final float x, y, z, offsetX, offsetY, offsetZ, speed;
    private final int count;
    private final int[] data;

    public PacketPlayOutWorldParticles(EnumParticle particle, boolean longDistance, float x, float y, float z, float offsetX,
            float offsetY, float offsetZ, float speed, int count, int... data) {
        this.particle = particle;
        this.longDistance = longDistance;
        this.x = x;
        this.y = y;
        this.z = z;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
        this.speed = speed;
        this.count = count;
        this.data = data;
    }

    public EnumParticle getParticle() { return particle; }

    public int getCount() { return count; }

    /**
     * The server packet has no toString of its own; this stub's prints the particle, count and
     * position, as PlayerConnection.sendPacket shows it.
     */
    @Override
    public String toString() { return "particles " + particle + " x" + count + " at " + x + " " + y + " " + z; }
}
