package net.fenvolix.minigames.api.user;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fenvolix.minigames.api.API;
import net.fenvolix.minigames.api.user.types.core.User;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * The users on this server, found by player, entity, name or id; null when none is of the type asked.
 */
public class Users {

    public static User getUser(Player player) {
        return getUser(player, User.class);
    }

    public static <T> T getUser(Entity entity, Class<T> type) {
        if (!(entity instanceof Player)) return null;
        return getUser(entity.getUniqueId(), type);
    }

    public static <T> T getUser(Player player, Class<T> type) {
        return player == null ? null : getUser(player.getUniqueId(), type);
    }

    public static <T> T getUser(UUID uuid, Class<T> type) {
        if (uuid == null) return null;
        return cast(API.getUserHandler().get(uuid), type);
    }

    public static <T> T getUser(String name, Class<T> type) {
        if (name == null) return null;
        for (Object user : API.getUserHandler().getUsers()) {
            if (user instanceof User && name.equalsIgnoreCase(((User) user).getName())) return cast(user, type);
        }
        return null;
    }

    /**
     * The same user seen as another of its types.
     */
    public static <T> T getUser(User user, Class<T> type) {
        // the user itself when it is of the type (a joining user is not in the handler yet)
        if (type.isInstance(user)) return type.cast(user);
        return user == null ? null : getUser(user.getUniqueId(), type);
    }

    public static <T> T getUser(Object object, Class<T> type) {
        if (object instanceof Entity) return getUser((Entity) object, type);
        if (object instanceof User) return getUser((User) object, type);
        if (object instanceof UUID) return getUser((UUID) object, type);
        if (object instanceof String) return getUser((String) object, type);
        return null;
    }

    public static <T> List<T> getUserList(Class<T> type) {
        List<T> users = new ArrayList<>();
        for (Object user : API.getUserHandler().getUsers()) {
            if (type.isInstance(user)) users.add(type.cast(user));
        }
        return users;
    }

    private static <T> T cast(Object user, Class<T> type) {
        return type.isInstance(user) ? type.cast(user) : null;
    }
}
