/*
 * Keeps the ids of waiting players in the order they joined; the LinkedHashSet gives both
 * first-come order and no duplicates.
 */
package net.fenvolix.minigames.core.queue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Players waiting, in order, for a place in the next game.
 */
public class QueueService {

	private final Set<UUID> queue = new LinkedHashSet<>();

	public boolean add(UUID uuid) {
		// Returns false when the id is already queued, and the id keeps its earlier place.
		return queue.add(uuid);
	}

	public boolean remove(UUID uuid) {
		return queue.remove(uuid);
	}

	public boolean isQueued(UUID uuid) {
		return queue.contains(uuid);
	}

	public List<UUID> getQueue() {
		return new ArrayList<>(queue);
	}

	public void clear() {
		queue.clear();
	}
}
