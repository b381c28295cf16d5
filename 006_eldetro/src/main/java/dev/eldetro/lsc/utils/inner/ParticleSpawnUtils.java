/*
 * Spawns a named particle effect, seen only by the given player, at a random point near their
 * upper body, on an asynchronous scheduler task.
 */
package dev.eldetro.lsc.utils.inner;

import dev.eldetro.lsc.LifestealCore;

import java.util.Random;

import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.entity.Player;

public class ParticleSpawnUtils {

    public static void spawnParticles(Player player, String particleName, int amount) {
        // A null or empty name returns before any task is scheduled.
        if (particleName == null) {
            return;
        }

        if (particleName.equals("")) {
            return;
        }

        LifestealCore.getScheduler().runTaskAsynchronously(() -> {

            final Location playerLocation = player.getLocation().add(0, 1.5, 0);
            final Random randomGenerator = new Random();
            // A random angle sets direction. Each axis draws its own random scale up to 2, with X
            // using the angle's cosine and both Z and Y using its sine, around a point 1.5 above
            // the player's feet.
            final double randomDegrees = randomGenerator.nextDouble() * 360.0;
            final double x = playerLocation.getX() + randomGenerator.nextDouble() * 2.0 * Math.cos(Math.toRadians(randomDegrees));
            final double z = playerLocation.getZ() + randomGenerator.nextDouble() * 2.0 * Math.sin(Math.toRadians(randomDegrees));
            final double y = playerLocation.getY() + randomGenerator.nextDouble() * 2.0 * Math.sin(Math.toRadians(randomDegrees));
            final Location particleLocation = new Location(playerLocation.getWorld(), x, y, z);


            try {
                // Particle.valueOf throws IllegalArgumentException for a name not in the enum.
                // That exception is swallowed, so an unknown name just shows nothing.
                player.spawnParticle(Particle.valueOf(particleName), particleLocation, amount, 0, 0, 0, 0.1);
            } catch (IllegalArgumentException ex) {
                return;
            }
        });
    }
}
