/*
 * Gives every user player-facing behaviour as default methods on top of a few abstract getters.
 * Messages, titles and sounds have their colour codes translated, and rank colours come from the
 * rank id. Named cooldowns are kept as end times in the map from getLastTicked(), and thin
 * pass-throughs reach the Bukkit Player. Message, sound, kick and server-move methods check
 * getPlayer() for null and do nothing without a player, while most pass-throughs call it directly
 * and need the player present. An implementing class supplies only the player, identity, rank,
 * disguise flag and cooldown map.
 */
package net.fenvolix.minigames.api.user.types.core;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fenvolix.minigames.api.panda.ConnectionType;
import net.fenvolix.minigames.util.ItemBuilder;
import net.fenvolix.minigames.util.Utils;
import net.fenvolix.minigames.util.rank.Rank;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * A player on this server with the data the network keeps of them. What a player does goes to the
 * player it stands for (getPlayer()).
 */
public interface User extends Sender {

    Player getPlayer();

    UUID getUniqueId();

    @Override
    String getName();

    int getUserId();

    Rank getRank();

    boolean isDisguised();

    /**
     * A donator is any user whose rank id is above 0; a null rank or rank 0 does not count.
     */
    default boolean isDonator() {
        return getRank() != null && getRank().getId() > 0;
    }

    /**
     * The colour the rank's name shows in; a rank shows by its colour alone.
     */
    default String getRankPrefix() {
        return getRankColor();
    }

    default String getRankColor() {
        int id = getRank() == null ? 0 : getRank().getId();
        // Rank ids 1 to 4 each map to their own & code; a null rank, id 0 or any other id falls
        // back to &7.
        switch (id) {
            case 1: return "&a";
            case 2: return "&b";
            case 3: return "&6";
            case 4: return "&c";
            default: return "&7";
        }
    }

    default String getChatColor() {
        // Donators chat in &f, everyone else in the same &7 that unranked names use.
        return isDonator() ? "&f" : "&7";
    }

    // messages

    @Override
    default void msg(String message) {
        // Passes the text through Utils.color before sending it; without a player the message is
        // dropped.
        if (getPlayer() != null) getPlayer().sendMessage(Utils.color(message));
    }

    default void sendMessage(String message) {
        msg(message);
    }

    default void sendMessage(BaseComponent... components) {
        // The components are flattened to legacy text, so click and hover events on them are not
        // sent.
        if (getPlayer() != null) getPlayer().sendMessage(TextComponent.toLegacyText(components));
    }

    default void sendCenteredMessage(String message) {
        // Widths are measured on the coloured text so that section-sign codes can be found and
        // skipped.
        String text = Utils.color(message);
        // a chat line is about 154 pixels to its middle; most characters are 6 pixels wide (5 and a gap), bold ones 7
        int width = 0;
        boolean code = false, bold = false;
        for (char c : text.toCharArray()) {
            // A section sign starts a code, and neither it nor the character after it adds width.
            if (c == '\u00a7') {
                code = true;
            } else if (code) {
                code = false;
                // l or L turns bold on, a digit, a to f or r turns it off, and any other format
                // code keeps the current state.
                bold = c == 'l' || c == 'L' || (bold && !"0123456789abcdefrABCDEFR".contains(String.valueOf(c)));
            } else {
                // Every visible character gets the same width, so wide or narrow letters make the
                // centring approximate.
                width += bold ? 7 : 6;
            }
        }
        // Half the text width is taken from the midpoint and the rest is filled with 4-pixel
        // spaces: 20 plain characters make 120 pixels, and (154 - 60) / 4 gives 23 spaces. Text
        // wider than 308 pixels gets no spaces.
        int spaces = Math.max(0, (154 - width / 2) / 4);
        msg(" ".repeat(spaces) + text);
    }

    default void sendTitle(int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        // Bukkit takes the two texts first and then the fade-in, stay and fade-out times in ticks;
        // both texts are coloured.
        if (getPlayer() != null) getPlayer().sendTitle(Utils.color(title), Utils.color(subtitle), fadeIn, stay, fadeOut);
    }

    default void sendActionbar(String message) {
        if (getPlayer() != null) getPlayer().sendActionBar(Utils.color(message));
    }

    default void playSound(Sound sound) {
        playSound(sound, 1F, 1F);
    }

    default void playSound(Sound sound, float volume, float pitch) {
        // The sound plays at the player's own location and only this player hears it.
        if (getPlayer() != null) getPlayer().playSound(getPlayer().getLocation(), sound, volume, pitch);
    }

    default void sendToServer(String server, ConnectionType type) {
        // Hands the move to PandaAPI, which sends the proxy a Connect message; without a player
        // nothing is sent.
        if (getPlayer() != null) net.fenvolix.minigames.api.API.getPandaAPI().sendPlayerToServer(getPlayer(), server, type);
    }

    default void kick(String message) {
        // Colours the message, unlike kickPlayer further down, which passes it unchanged.
        if (getPlayer() != null) getPlayer().kickPlayer(Utils.color(message));
    }

    // cooldowns

    Map<String, Long> getLastTicked();

    /**
     * Milliseconds left until the time set under the key (0 or less: over, or never set).
     */
    default long getLastTicked(String key) {
        // Returns the end time minus now: 0 for a key never set, negative once the end has passed,
        // and 1500 for an end 1500 ms away. getLastTicked() must not return null.
        Long until = getLastTicked().get(key);
        return until == null ? 0L : until - System.currentTimeMillis();
    }

    /**
     * Sets the time (in ms since the epoch) until which the key counts as ticking.
     */
    default void setLastTicked(String key, long until) {
        // Stores an absolute end time, not a duration: a 3-second cooldown is
        // System.currentTimeMillis() + 3000.
        getLastTicked().put(key, until);
    }

    /**
     * The seconds left under the key, with one decimal.
     */
    default String formatLastTicked(String key) {
        // A negative remainder is clamped to 0 before dividing, so an expired cooldown shows as
        // zero seconds.
        return Utils.formatDouble(Math.max(0L, getLastTicked(key)) / 1000D);
    }

    /**
     * The seconds in milliseconds left (as getLastTicked(key) gives them), with the decimals asked.
     */
    default String formatLastTicked(long millisLeft, int decimals) {
        // Locale.ROOT keeps a dot as the decimal separator whatever the server's locale. 2500 ms
        // with 1 decimal gives "2.5", and a negative input gives "0.0".
        return String.format(java.util.Locale.ROOT, "%." + decimals + "f", Math.max(0L, millisLeft) / 1000D);
    }

    // the player

    default boolean isDead() {
        return getPlayer() != null && getPlayer().isDead();
    }

    default boolean isOnline() {
        // This and isDead answer false when there is no player, rather than throwing.
        return getPlayer() != null && getPlayer().isOnline();
    }

    default String getDisplayName() {
        // Falls back to the stored name when there is no player.
        return getPlayer() == null ? getName() : getPlayer().getDisplayName();
    }

    default Location getLocation() {
        // This method and most pass-throughs below call getPlayer() without a null check, so they
        // throw NullPointerException when there is no player.
        return getPlayer().getLocation();
    }

    default Location getEyeLocation() {
        return getPlayer().getEyeLocation();
    }

    default World getWorld() {
        return getPlayer().getWorld();
    }

    default boolean teleport(Location location) {
        return getPlayer().teleport(location);
    }

    default boolean teleport(Entity entity) {
        // Teleports to where the entity stands now; the entity's later movement is not followed.
        return getPlayer().teleport(entity.getLocation());
    }

    default void faceDirection(Location target) {
        // Bukkit returns a copy of the location, so changing its direction has no effect until the
        // teleport below.
        Location location = getLocation();
        // The vector points from the user's position to the target; setDirection turns it into yaw
        // and pitch, and teleporting to the same spot applies the new facing.
        Vector direction = target.toVector().subtract(location.toVector());
        location.setDirection(direction);
        teleport(location);
    }

    default PlayerInventory getInventory() {
        return getPlayer().getInventory();
    }

    default Inventory getEnderChest() {
        return getPlayer().getEnderChest();
    }

    default ItemStack getItemInHand() {
        return getPlayer().getItemInHand();
    }

    default void setItemInHand(ItemStack item) {
        getPlayer().setItemInHand(item);
    }

    default float getFallDistance() {
        return getPlayer().getFallDistance();
    }

    default void setFallDistance(float distance) {
        getPlayer().setFallDistance(distance);
    }

    default void giveItem(ItemStack item) {
        getPlayer().getInventory().addItem(item);
    }

    default void updateInventory() {
        getPlayer().updateInventory();
    }

    default InventoryView openInventory(Inventory inventory) {
        return getPlayer().openInventory(inventory);
    }

    default void closeInventory() {
        getPlayer().closeInventory();
    }

    default void setHelmet(ItemStack item) {
        getInventory().setHelmet(item);
    }

    default void setChestplate(ItemStack item) {
        getInventory().setChestplate(item);
    }

    default void setLeggings(ItemStack item) {
        getInventory().setLeggings(item);
    }

    default void setBoots(ItemStack item) {
        getInventory().setBoots(item);
    }

    default void setHelmet(ItemBuilder item) {
        setHelmet(item.toItemStack());
    }

    default void setChestplate(ItemBuilder item) {
        setChestplate(item.toItemStack());
    }

    default void setLeggings(ItemBuilder item) {
        setLeggings(item.toItemStack());
    }

    default void setBoots(ItemBuilder item) {
        setBoots(item.toItemStack());
    }

    default void clearArmor() {
        // Four null entries empty all four armour slots at once.
        getInventory().setArmorContents(new ItemStack[4]);
    }

    default GameMode getGameMode() {
        return getPlayer().getGameMode();
    }

    default void setGameMode(GameMode gameMode) {
        getPlayer().setGameMode(gameMode);
    }

    default boolean getAllowFlight() {
        return getPlayer().getAllowFlight();
    }

    default void setAllowFlight(boolean allow) {
        getPlayer().setAllowFlight(allow);
    }

    default boolean isFlying() {
        return getPlayer().isFlying();
    }

    default void setFlying(boolean flying) {
        getPlayer().setFlying(flying);
    }

    default boolean isSneaking() {
        return getPlayer().isSneaking();
    }

    default boolean isOnGround() {
        return getPlayer().isOnGround();
    }

    default double getHealth() {
        return getPlayer().getHealth();
    }

    default void setHealth(double health) {
        getPlayer().setHealth(health);
    }

    default double getMaxHealth() {
        return getPlayer().getMaxHealth();
    }

    default void setMaxHealth(double health) {
        getPlayer().setMaxHealth(health);
    }

    default void damage(double amount) {
        getPlayer().damage(amount);
    }

    default void setFoodLevel(int level) {
        getPlayer().setFoodLevel(level);
    }

    default void setSaturation(float saturation) {
        getPlayer().setSaturation(saturation);
    }

    default boolean addPotionEffect(PotionEffect effect) {
        return getPlayer().addPotionEffect(effect);
    }

    default boolean addPotionEffect(PotionEffect effect, boolean force) {
        return getPlayer().addPotionEffect(effect, force);
    }

    default void removePotionEffect(PotionEffectType type) {
        getPlayer().removePotionEffect(type);
    }

    default Collection<PotionEffect> getActivePotionEffects() {
        return getPlayer().getActivePotionEffects();
    }

    default Vector getVelocity() {
        return getPlayer().getVelocity();
    }

    default void setVelocity(Vector velocity) {
        getPlayer().setVelocity(velocity);
    }

    default <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
        return getPlayer().launchProjectile(projectile);
    }

    default <T extends Projectile> T launchProjectile(Class<? extends T> projectile, Vector velocity) {
        return getPlayer().launchProjectile(projectile, velocity);
    }

    default List<Entity> getNearbyEntities(double x, double y, double z) {
        return getPlayer().getNearbyEntities(x, y, z);
    }

    default void setPlayerListName(String name) {
        getPlayer().setPlayerListName(name);
    }

    default void hidePlayer(User user) {
        // Does nothing when the other user has no player; this user's player must exist.
        if (user.getPlayer() != null) getPlayer().hidePlayer(user.getPlayer());
    }

    default void showPlayer(User user) {
        if (user.getPlayer() != null) getPlayer().showPlayer(user.getPlayer());
    }

    default void chat(String message) {
        getPlayer().chat(message);
    }

    default boolean performCommand(String command) {
        return getPlayer().performCommand(command);
    }

    default boolean hasPermission(String permission) {
        // Without a player this and isOp answer false.
        return getPlayer() != null && getPlayer().hasPermission(permission);
    }

    default boolean isOp() {
        return getPlayer() != null && getPlayer().isOp();
    }

    default void kickPlayer(String message) {
        // Passes the message as given, with no colour translation.
        getPlayer().kickPlayer(message);
    }

    default Player.Spigot spigot() {
        return getPlayer().spigot();
    }

    default void setMetadata(String key, MetadataValue value) {
        getPlayer().setMetadata(key, value);
    }

    default boolean hasMetadata(String key) {
        return getPlayer().hasMetadata(key);
    }

    default List<MetadataValue> getMetadata(String key) {
        return getPlayer().getMetadata(key);
    }

    default void removeMetadata(String key, org.bukkit.plugin.Plugin plugin) {
        getPlayer().removeMetadata(key, plugin);
    }
}
