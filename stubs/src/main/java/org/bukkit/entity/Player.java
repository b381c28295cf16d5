// Stand-in for the Bukkit API's Player: a connected player of the stand-in server. What the player is shown is
// printed as "[to NAME] ...".
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class Player extends HumanEntity implements CommandSender, OfflinePlayer {
    private final Map<String, Boolean> permissions = new HashMap<>();
    private final Set<UUID> hidden = new HashSet<>();
    private final long firstPlayed = System.currentTimeMillis();
    private String displayName;
    private String playerListName;
    /**
     * Every player starts with the loopback address and port 50000 here, where Bukkit gives the
     * client's own connection address.
     */
    private InetSocketAddress address = new InetSocketAddress("127.0.0.1", 50000);
    private boolean op;
    private boolean online = true;
    private boolean playedBefore;
    private int level;
    private float exp;
    private int totalExperience;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private boolean allowFlight;
    private boolean flying;
    private boolean sneaking;
    private int foodLevel = 20;
    private Location bedSpawn;
    private Object handle;

    public Player(String name, UUID uniqueId, Location location) {
        super(name, location);
        this.uniqueId = uniqueId;
        this.displayName = name;
        this.playerListName = name;
    }

    @Override
    public Server getServer() { return Bukkit.getServer(); }

    private void show(String what) { getServer().print("[to " + getName() + "] " + what); }

    @Override
    public void sendMessage(String message) {
        if (message != null) show(message);
    }

    public void sendTitle(String title, String subtitle) { sendTitle(title, subtitle, 10, 70, 20); }

    /**
     * Fade and stay times are ignored here; a client shows the title for those ticks.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        show("title: " + (title == null ? "" : title) + " | subtitle: " + (subtitle == null ? "" : subtitle));
    }

    public void resetTitle() { show("title reset"); }

    /** The action bar above the hotbar (Paper's Player.sendActionBar). */
    public void sendActionBar(String message) { show("action bar: " + (message == null ? "" : message)); }

    /**
     * A plug-in message to the player's connection (the proxy reads the "BungeeCord" channel): printed as the
     * channel and the strings the message holds (BungeeCord's "Connect" + server name).
     */
    public void sendPluginMessage(org.bukkit.plugin.Plugin source, String channel, byte[] message) {
        // Nothing is sent, and Bukkit's check is skipped: a server throws when the plug-in has not
        // registered the outgoing channel.
        StringBuilder text = new StringBuilder();
        try (java.io.DataInputStream in = new java.io.DataInputStream(new java.io.ByteArrayInputStream(message))) {
            while (in.available() > 0) text.append(text.length() == 0 ? "" : " ").append(in.readUTF());
        } catch (java.io.IOException e) {
            text.append(message.length).append(" bytes");
        }
        show("plugin message on " + channel + ": " + text);
    }

    /**
     * Location, volume and pitch are ignored here; only the sound is printed.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound: " + sound); }

    public void playSound(Location location, String sound, float volume, float pitch) { show("sound: " + sound); }

    public String getDisplayName() { return displayName; }

    public void setDisplayName(String name) { this.displayName = name == null ? getName() : name; }

    public String getPlayerListName() { return playerListName; }

    public void setPlayerListName(String name) { this.playerListName = name == null ? getName() : name; }

    public InetSocketAddress getAddress() { return address; }

    public void setAddress(InetSocketAddress address) { this.address = address; }

    @Override
    public boolean isOp() { return op; }

    @Override
    public void setOp(boolean op) { this.op = op; }

    /** A permission set on the player wins; else the default that a plug-in declared; else operators have it. */
    @Override
    public boolean hasPermission(String name) {
        if (name == null || name.isEmpty()) return true;
        Boolean set = permissions.get(name.toLowerCase());
        if (set != null) return set;
        Permission declared = getServer().getPluginManager().getPermission(name);
        return declared != null ? declared.getDefault().getValue(op) : op;
    }

    @Override
    public boolean hasPermission(Permission perm) { return hasPermission(perm.getName()); }

    @Override
    public boolean isPermissionSet(String name) { return permissions.containsKey(name.toLowerCase()); }

    public void setPermission(String name, boolean value) { permissions.put(name.toLowerCase(), value); }

    public void kickPlayer(String message) { standin.Sessions.kick(this, message); }

    /** The Spigot additions to the player (1.8 API). */
    public class Spigot {
        /** Respawns the player now if dead (as the client's respawn button does). */
        public void respawn() {
            if (isDead() || getHealth() <= 0) standin.Fights.respawn(Player.this);
        }

        /** A chat message of components (clickable in a client), shown as its text. */
        public void sendMessage(net.md_5.bungee.api.chat.BaseComponent... components) {
            show(net.md_5.bungee.api.chat.BaseComponent.toLegacyText(components));
        }

        public void sendMessage(net.md_5.bungee.api.ChatMessageType position, net.md_5.bungee.api.chat.BaseComponent... components) {
            String text = net.md_5.bungee.api.chat.BaseComponent.toLegacyText(components);
            show(position == net.md_5.bungee.api.ChatMessageType.ACTION_BAR ? "action bar: " + text : text);
        }
    }

    private final java.util.Set<org.bukkit.NamespacedKey> recipes = new HashSet<>();

    /** The recipe is shown in the player's recipe book; false when it was already. */
    public boolean discoverRecipe(org.bukkit.NamespacedKey recipe) {
        if (!recipes.add(recipe)) return false;
        show("recipe unlocked: " + recipe);
        return true;
    }

    public boolean hasDiscoveredRecipe(org.bukkit.NamespacedKey recipe) { return recipes.contains(recipe); }

    /** Particles only this player sees. */
    public void spawnParticle(org.bukkit.Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        // Location, offsets and extra are ignored here; only the particle and count are printed.
        show("particle: " + particle + " x" + count);
    }

    private final Spigot spigot = new Spigot();

    public Spigot spigot() { return spigot; }

    private org.bukkit.scoreboard.Scoreboard scoreboard;

    public org.bukkit.scoreboard.Scoreboard getScoreboard() {
        return scoreboard == null ? getServer().getScoreboardManager().getMainScoreboard() : scoreboard;
    }

    public void setScoreboard(org.bukkit.scoreboard.Scoreboard scoreboard) {
        if (scoreboard == null) throw new IllegalArgumentException("Scoreboard cannot be null");
        this.scoreboard = scoreboard;
    }

    /** The scoreboard the player is shown (the main one unless a plug-in set another). */
    public org.bukkit.scoreboard.Scoreboard getScoreboardIfSet() { return getScoreboard(); }

    /** The server's own object behind the player (CraftPlayer's getHandle() on a real server): see standin.Handle. */
    public Object getHandle() {
        if (handle == null) handle = new standin.Handle();
        return handle;
    }

    public boolean performCommand(String command) { return getServer().dispatchCommand(this, command); }

    public void chat(String message) { standin.Sessions.chat(this, message); }

    @Override
    public boolean isOnline() { return online; }

    public void setOnline(boolean online) { this.online = online; }

    @Override
    public Player getPlayer() { return online ? this : null; }

    @Override
    public boolean hasPlayedBefore() { return playedBefore; }

    public void setPlayedBefore(boolean playedBefore) { this.playedBefore = playedBefore; }

    @Override
    public long getFirstPlayed() { return firstPlayed; }

    @Override
    public long getLastPlayed() { return System.currentTimeMillis(); }

    public int getLevel() { return level; }

    public void setLevel(int level) { this.level = level; }

    public float getExp() { return exp; }

    public void setExp(float exp) { this.exp = exp; }

    public int getTotalExperience() { return totalExperience; }

    public void setTotalExperience(int exp) { this.totalExperience = exp; }

    public void giveExp(int amount) {
        totalExperience += amount;
        exp += (float) amount / getExpToLevel();
        while (exp >= 1) {
            exp = (exp - 1) * getExpToLevel();
            level++;
            exp /= getExpToLevel();
        }
    }

    public void giveExpLevels(int amount) { level = Math.max(0, level + amount); }

    public int getExpToLevel() { return level >= 30 ? 112 + (level - 30) * 9 : level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2; }

    public float getWalkSpeed() { return walkSpeed; }

    /**
     * Any value is stored here; Bukkit throws IllegalArgumentException for a speed above 1 or
     * below -1.
     */
    public void setWalkSpeed(float speed) { this.walkSpeed = speed; }

    public float getFlySpeed() { return flySpeed; }

    /**
     * Also unchecked here, unlike Bukkit's -1 to 1 range check.
     */
    public void setFlySpeed(float speed) { this.flySpeed = speed; }

    public boolean getAllowFlight() { return allowFlight; }

    public void setAllowFlight(boolean allow) {
        this.allowFlight = allow;
        if (!allow) flying = false;
    }

    public boolean isFlying() { return flying; }

    /**
     * No check here; Bukkit throws IllegalArgumentException when flying is turned on while
     * getAllowFlight() is false.
     */
    public void setFlying(boolean flying) { this.flying = flying; }

    public boolean isSneaking() { return sneaking; }

    public void setSneaking(boolean sneaking) { this.sneaking = sneaking; }

    public int getFoodLevel() { return foodLevel; }

    public void setFoodLevel(int level) { this.foodLevel = level; }

    private float saturation = 5F;

    public float getSaturation() { return saturation; }

    public void setSaturation(float value) { this.saturation = value; }

    public Location getBedSpawnLocation() { return bedSpawn; }

    public void setBedSpawnLocation(Location location) { this.bedSpawn = location; }

    /** Teleports the player as the server does: a teleport event (a move event too), then the player is there. */
    @Override
    public boolean teleport(Location to) { return standin.Sessions.teleport(this, to); }

    /** The player is there; coming into another world fires PlayerChangedWorldEvent, as on a server. */
    public void moveTo(Location to) {
        org.bukkit.World from = getWorld();
        super.teleport(to);
        if (from != null && to.getWorld() != null && from != to.getWorld()) {
            getServer().getPluginManager().callEvent(new org.bukkit.event.player.PlayerChangedWorldEvent(this, from));
        }
    }

    /** Health set to none kills the player, as on a server. */
    @Override
    public void setHealth(double health) {
        boolean wasAlive = getHealth() > 0;
        super.setHealth(health);
        if (health <= 0 && wasAlive && online) standin.Fights.die(this, getKiller());
    }

    /**
     * Empty here; on a server it resends the whole inventory to the client.
     */
    public void updateInventory() {
    }

    public void hidePlayer(Player other) { hidden.add(other.getUniqueId()); }

    /**
     * The plug-in is ignored here, so any showPlayer undoes the hiding; Bukkit keeps the player
     * hidden until every plug-in that hid them shows them again.
     */
    public void hidePlayer(org.bukkit.plugin.Plugin plugin, Player other) { hidePlayer(other); }

    public void showPlayer(Player other) { hidden.remove(other.getUniqueId()); }

    public void showPlayer(org.bukkit.plugin.Plugin plugin, Player other) { showPlayer(other); }

    public boolean canSee(Player other) { return !hidden.contains(other.getUniqueId()); }
}
