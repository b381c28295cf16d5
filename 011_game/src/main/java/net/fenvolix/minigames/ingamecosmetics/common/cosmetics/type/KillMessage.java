package net.fenvolix.minigames.ingamecosmetics.common.cosmetics.type;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import net.fenvolix.minigames.ingamecosmetics.common.cosmetics.util.KillType;

/**
 * A set of kill messages per kill type. A message is a format: the first %s is the one who died (for BED the bed),
 * the second the killer; {stat} marks where a statistic kill message puts its number.
 */
public class KillMessage {

    private final int id;
    private final String name;
    private final Map<KillType, List<String>> messages = new EnumMap<>(KillType.class);

    public KillMessage(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public KillMessage addMessages(KillType type, String... lines) {
        List<String> list = messages.computeIfAbsent(type, t -> new ArrayList<>());
        for (String line : lines) list.add(line);
        return this;
    }

    public List<String> getMessages(KillType type) {
        return messages.getOrDefault(type, new ArrayList<>());
    }

    /** One of the type's messages; a type with none falls back to the PLAYER ones. */
    public String getRandomMessage(KillType type) {
        List<String> list = getMessages(type);
        if (list.isEmpty() && type != KillType.PLAYER) list = getMessages(KillType.PLAYER);
        if (list.isEmpty()) return "%s &7was killed by %s&7.";
        return list.get(ThreadLocalRandom.current().nextInt(list.size()));
    }
}
