// Stand-in for a LuckPerms User (the served API net.luckperms:api): parent groups and the primary group, in memory.
// Members the project does not call throw UnsupportedOperationException.
package standin.plugins;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.SortedSet;
import java.util.UUID;

import net.luckperms.api.cacheddata.CachedDataManager;
import net.luckperms.api.model.data.DataMutateResult;
import net.luckperms.api.model.data.DataType;
import net.luckperms.api.model.data.NodeMap;
import net.luckperms.api.model.group.Group;
import net.luckperms.api.model.user.User;
import net.luckperms.api.node.Node;
import net.luckperms.api.query.QueryOptions;

public class MemoryUser implements User {
    private final MemoryLuckPerms luckPerms;
    private final UUID uniqueId;
    private final String username;
    private final Set<String> parents = new LinkedHashSet<>();
    private volatile String primaryGroup = MemoryLuckPerms.DEFAULT_GROUP;

    MemoryUser(MemoryLuckPerms luckPerms, UUID uniqueId, String username) {
        this.luckPerms = luckPerms;
        this.uniqueId = uniqueId;
        this.username = username;
        parents.add(MemoryLuckPerms.DEFAULT_GROUP);
    }

    @Override
    public UUID getUniqueId() { return uniqueId; }

    @Override
    public String getUsername() { return username; }

    @Override
    public String getFriendlyName() { return username != null ? username : uniqueId.toString(); }

    @Override
    public String getPrimaryGroup() { return primaryGroup; }

    @Override
    public synchronized DataMutateResult setPrimaryGroup(String group) {
        group = group.toLowerCase();
        if (group.equals(primaryGroup)) return DataMutateResult.FAIL_ALREADY_HAS;
        if (!parents.contains(group)) return DataMutateResult.FAIL;
        primaryGroup = group;
        return DataMutateResult.SUCCESS;
    }

    /** "parent set": the group becomes the user's only parent group, and so its primary group. */
    public synchronized void setParent(String group) {
        parents.clear();
        parents.add(group.toLowerCase());
        primaryGroup = group.toLowerCase();
    }

    public synchronized Set<String> getParents() { return new LinkedHashSet<>(parents); }

    /** The prefix of the user's groups (highest priority), or null. */
    public String getPrefix() { return luckPerms.prefix(this); }

    @Override
    public Identifier getIdentifier() { throw new UnsupportedOperationException(); }

    @Override
    public QueryOptions getQueryOptions() { throw new UnsupportedOperationException(); }

    @Override
    public CachedDataManager getCachedData() { throw new UnsupportedOperationException(); }

    @Override
    public NodeMap getData(DataType dataType) { throw new UnsupportedOperationException(); }

    @Override
    public NodeMap data() { throw new UnsupportedOperationException(); }

    @Override
    public NodeMap transientData() { throw new UnsupportedOperationException(); }

    @Override
    public SortedSet<Node> getDistinctNodes() { throw new UnsupportedOperationException(); }

    @Override
    public Collection<Node> resolveInheritedNodes(QueryOptions queryOptions) { throw new UnsupportedOperationException(); }

    @Override
    public SortedSet<Node> resolveDistinctInheritedNodes(QueryOptions queryOptions) { throw new UnsupportedOperationException(); }

    @Override
    public Collection<Group> getInheritedGroups(QueryOptions queryOptions) { throw new UnsupportedOperationException(); }

    /**
     * LuckPerms removes expired temporary nodes here; this stub holds no nodes and does nothing.
     */
    @Override
    public void auditTemporaryNodes() {
    }
}
