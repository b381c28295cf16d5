// Stand-in server: a Bukkit entity with server internals behind it that may refuse a hurt (a legacy CraftPlayer's
// damageEntity); standin.Fights asks it before the damage event.
package standin;

public interface Hurts {

    /** Whether the entity takes this hurt. */
    boolean takesHurt(org.bukkit.entity.Entity source, double amount);
}
