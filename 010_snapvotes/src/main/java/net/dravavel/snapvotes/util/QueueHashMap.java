package net.dravavel.snapvotes.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.UUID;

import net.dravavel.snapvotes.models.Vote;

public class QueueHashMap extends HashMap<UUID, LinkedList<Vote.Type>> {
    
    public QueueHashMap(int max) {
        this.max = max;
    }
    
    /**
     * Gets a vote queue for the given UUID. If it doesn't exist create a new one.
     * @param uuid The UUID to get the vote queue.
     * @return A LinkedList containing the vote queue containing the vote objects.
     */
    @Override
    public LinkedList<Vote.Type> get(Object uuid) {
        // A lookup by a missing UUID inserts an empty queue, so even reads can grow the map.
        LinkedList<Vote.Type> list = super.get(uuid);
        if (list == null) {
            list = new LinkedList<>();
            if (uuid instanceof UUID) {
                super.put((UUID)uuid, list); //Only UUID keys are stored; any other key still gets an empty queue back.
            }
        }
        return list;
    }
    
    public void add(UUID uuid, Vote.Type type) {
        LinkedList<Vote.Type> current = get(uuid);
        // max must be positive. With zero or less, the loop empties the list and then throws on
        // removeLast.
        while(current.size() >= max) {
            current.removeLast();
        }
        current.push(type);
    }
    
    @Override
    public LinkedList<Vote.Type> remove(Object uuid) {
        LinkedList<Vote.Type> list = super.remove(uuid);
        // This empty list is shared between calls, so callers must not add to it.
        return list != null ? list : EMPTY_LINKED_LIST; //Return an empty list so no NPE's. 
    }
    
    private static final LinkedList<Vote.Type> EMPTY_LINKED_LIST = new LinkedList<>();
    private final int max;
    
}
