// Stand-in server: one line typed at the console. A verb stands in for a game client (see the README); any other
// line is a console command.
package standin;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.inventory.ItemStack;

public final class Console {
    private Console() {
    }

    /** Runs the line and returns what was printed since the last call. */
    public static List<String> run(String line) {
        execute(line);
        return Bukkit.getServer().takeOutput();
    }

    public static void execute(String line) {
        Server server = Bukkit.getServer();
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty()) return;
        try {
            switch (a[0]) {
                case "join":
                    Sessions.join(a[1], a.length > 2 && a[2].equals("op"));
                    return;
                case "tick":
                    for (int i = 0, n = a.length > 1 ? Integer.parseInt(a[1]) : 1; i < n; i++) server.getScheduler().tick();
                    return;
                case "stop":
                    server.getPluginManager().disablePlugins();
                    server.shutdown();
                    return;
                default:
                    break;
            }
            Player p = a.length > 1 ? server.getPlayerExact(a[1]) : null;
            String rest = a.length > 2 ? line.trim().split("\\s+", 3)[2] : "";
            switch (a[0]) {
                case "quit": Sessions.quit(need(p, a)); return;
                case "as": Sessions.command(need(p, a), rest); return;
                case "chat": Sessions.chat(need(p, a), rest); return;
                case "tab": server.print("[tab " + a[1] + "] " + server.getCommandMap().tabComplete(need(p, a), rest.substring(rest.startsWith("/") ? 1 : 0))); return;
                case "move": Sessions.move(need(p, a), facing(at(p, a, 2), a)); return;
                case "use": use(need(p, a), a); return;
                case "hold": hold(need(p, a), Integer.parseInt(a[2])); return;
                case "give":
                    need(p, a).getInventory().addItem(new ItemStack(material(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 1));
                    return;
                case "click": Menus.click(need(p, a), Integer.parseInt(a[2]), a.length > 3 ? a[3] : "left"); return;
                case "close": need(p, a).closeInventory(); return;
                case "place": place(need(p, a), at(p, a, 2).getBlock(), material(a[5])); return;
                case "break": breakBlock(need(p, a), at(p, a, 2).getBlock()); return;
                case "hit": Fights.damage(entity(a[1]), (LivingEntity) entity(a[2]), Double.parseDouble(a[3])); return;
                case "kill":
                    LivingEntity victim = (LivingEntity) entity(a[1]);
                    Fights.damage(a.length > 2 ? entity(a[2]) : null, victim, victim.getHealth());
                    return;
                case "respawn": Fights.respawn(need(p, a)); return;
                case "pickup": Pickups.pickup(need(p, a)); return;
                case "drop": Pickups.drop(need(p, a), a.length > 2 ? Integer.parseInt(a[2]) : need(p, a).getInventory().getHeldItemSlot()); return;
                case "perm": need(p, a).setPermission(a[2], a.length < 4 || Boolean.parseBoolean(a[3])); return;
                case "look": look(need(p, a)); return;
                case "craft": craft(need(p, a), a); return;
                default:
                    if (!server.dispatchCommand(server.getConsoleSender(), line.trim())) {
                        server.print("[to CONSOLE] Unknown command. Type \"/help\" for help.");
                    }
            }
        } catch (RuntimeException e) {
            server.print("[console] cannot do \"" + line.trim() + "\": " + e);
        }
    }

    private static Player need(Player p, String[] a) {
        if (p == null) throw new IllegalArgumentException("no player online named " + (a.length > 1 ? a[1] : "?"));
        return p;
    }

    /** A player by name, or any entity by "#id". */
    private static Entity entity(String name) {
        if (name.startsWith("#")) {
            int id = Integer.parseInt(name.substring(1));
            for (World w : Bukkit.getWorlds()) {
                for (Entity e : w.getEntities()) {
                    if (e.getEntityId() == id) return e;
                }
            }
            throw new IllegalArgumentException("no entity " + name);
        }
        return need(Bukkit.getPlayerExact(name), new String[] {"", name});
    }

    private static Material material(String name) {
        Material m = Material.matchMaterial(name);
        if (m == null) throw new IllegalArgumentException("no material " + name);
        return m;
    }

    private static Location at(Player p, String[] a, int from) {
        World world = a.length > from + 3 && Bukkit.getWorld(a[from + 3]) != null ? Bukkit.getWorld(a[from + 3]) : p.getWorld();
        return new Location(world, Double.parseDouble(a[from]), Double.parseDouble(a[from + 1]), Double.parseDouble(a[from + 2]),
                p.getLocation().getYaw(), p.getLocation().getPitch());
    }

    /** "move NAME x y z [world] [yaw pitch]": the way the player then faces, when given. */
    private static Location facing(Location at, String[] a) {
        int i = a.length > 5 && Bukkit.getWorld(a[5]) != null ? 6 : 5;
        if (a.length >= i + 2) {
            at.setYaw(Float.parseFloat(a[i]));
            at.setPitch(Float.parseFloat(a[i + 1]));
        }
        return at;
    }

    private static void use(Player p, String[] a) {
        ItemStack hand = p.getInventory().getItem(p.getInventory().getHeldItemSlot());
        if (a.length == 3 && a[2].startsWith("#")) {
            // right-click on an entity (a villager, an armour stand...)
            Bukkit.getPluginManager().callEvent(new org.bukkit.event.player.PlayerInteractEntityEvent(p, entity(a[2])));
        } else if (a.length >= 5) {
            Block block = at(p, a, 2).getBlock();
            PlayerInteractEvent event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, hand, block, BlockFace.UP);
            Bukkit.getPluginManager().callEvent(event);
            // a chest opens, as on a server
            if (!event.isCancelled() && block.getState() instanceof org.bukkit.block.Chest) p.openInventory(((org.bukkit.block.Chest) block.getState()).getInventory());
        } else {
            // The air click fires here even with an empty hand, while on a server the client sends
            // nothing for an empty-handed click at air, so no event comes.
            Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, hand, null, BlockFace.SELF));
        }
    }

    private static void hold(Player p, int slot) {
        PlayerItemHeldEvent event = new PlayerItemHeldEvent(p, p.getInventory().getHeldItemSlot(), slot);
        Bukkit.getPluginManager().callEvent(event);
        if (!event.isCancelled()) p.getInventory().setHeldItemSlot(slot);
    }

    private static void place(Player p, Block block, Material type) {
        Material before = block.getType();
        block.setType(type);
        ItemStack hand = p.getInventory().getItemInMainHand();
        // The block placed against is always the one below here, whatever face a client would
        // click on a server.
        BlockPlaceEvent event = new BlockPlaceEvent(block, block.getRelative(BlockFace.DOWN), hand.getType() == type ? hand : new ItemStack(type), p, true);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled() || !event.canBuild()) {
            block.setType(before);
        } else if (hand.getType() == type && p.getGameMode() != org.bukkit.GameMode.CREATIVE) {
            // A block placed while the hand holds another item costs nothing here, whereas a
            // server places only what the hand holds.
            hand.setAmount(hand.getAmount() - 1);
            if (hand.getAmount() <= 0) p.getInventory().setItemInMainHand(null);
        }
    }

    private static void breakBlock(Player p, Block block) {
        BlockBreakEvent event = new BlockBreakEvent(block, p);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) return;
        Material type = block.getType();
        block.setType(Material.AIR);
        // Every damageable held item loses one point per block broken here, whereas on a server a
        // sword loses two and Unbreaking may spare the tool.
        if (p.getGameMode() == org.bukkit.GameMode.SURVIVAL) Fights.wear(p, p.getInventory().getHeldItemSlot(), 1);
        if (event.isDropItems() && p.getGameMode() == org.bukkit.GameMode.SURVIVAL && type.isItem()) {
            // The drop is one item of the block's own type here, unlike a server, which drops by
            // the block's loot and the tool used (stone mined without silk touch gives
            // cobblestone).
            block.getWorld().dropItemNaturally(block.getLocation(), new ItemStack(type));
        }
    }

    /**
     * "craft NAME s0 .. s8": the player lays one item from each of those inventory slots ("-" for none) on a crafting
     * grid, row by row; the result of the recipe that matches goes into the inventory and the items laid are used up.
     */
    private static void craft(Player p, String[] a) {
        Server server = Bukkit.getServer();
        ItemStack[] grid = new ItemStack[9];
        java.util.Map<Integer, Integer> used = new java.util.HashMap<>();
        for (int i = 0; i < 9; i++) {
            String s = a.length > i + 2 ? a[i + 2] : "-";
            if (s.equals("-")) continue;
            int slot = Integer.parseInt(s);
            grid[i] = p.getInventory().getItem(slot);
            used.merge(slot, 1, Integer::sum);
        }
        for (java.util.Map.Entry<Integer, Integer> use : used.entrySet()) {
            ItemStack item = p.getInventory().getItem(use.getKey());
            if (item == null || item.getAmount() < use.getValue()) {
                server.print("[craft " + p.getName() + "] not enough items in slot " + use.getKey());
                return;
            }
        }
        // Only shaped recipes are tried and no crafting event is fired in this stub, unlike a
        // server, which also matches shapeless recipes and calls PrepareItemCraftEvent and
        // CraftItemEvent.
        for (java.util.Iterator<org.bukkit.inventory.Recipe> it = server.recipeIterator(); it.hasNext();) {
            org.bukkit.inventory.Recipe recipe = it.next();
            if (!(recipe instanceof org.bukkit.inventory.ShapedRecipe) || !((org.bukkit.inventory.ShapedRecipe) recipe).matches(grid)) continue;
            for (java.util.Map.Entry<Integer, Integer> use : used.entrySet()) {
                ItemStack item = p.getInventory().getItem(use.getKey());
                item.setAmount(item.getAmount() - use.getValue());
                p.getInventory().setItem(use.getKey(), item.getAmount() <= 0 ? null : item);
            }
            ItemStack result = recipe.getResult();
            for (ItemStack left : p.getInventory().addItem(result).values()) p.getWorld().dropItemNaturally(p.getLocation(), left);
            server.print("[craft " + p.getName() + "] made " + Show.item(result));
            return;
        }
        server.print("[craft " + p.getName() + "] no recipe matches");
    }

    private static void look(Player p) {
        Server server = Bukkit.getServer();
        Location l = p.getLocation();
        String tag = "[look " + p.getName() + "] ";
        server.print(tag + "at " + l.getWorld().getName() + " " + l.getX() + " " + l.getY() + " " + l.getZ() + ", health " + p.getHealth() + "/"
                + p.getMaxHealth() + ", food " + p.getFoodLevel() + ", level " + p.getLevel() + ", mode " + p.getGameMode() + ", op " + p.isOp()
                + ", online " + p.isOnline() + (p.isDead() ? ", dead" : "") + ", held slot " + p.getInventory().getHeldItemSlot());
        for (String s : Show.slots(p.getInventory())) server.print(tag + "inventory " + s);
        if (!p.getItemOnCursor().getType().isAir()) server.print(tag + "cursor " + Show.item(p.getItemOnCursor()));
        if (p.hasOpenTopInventory()) {
            server.print(tag + "open \"" + p.getOpenInventory().getTitle() + "\" (" + p.getOpenInventory().getTopInventory().getSize() + " slots)");
            for (String s : Show.slots(p.getOpenInventory().getTopInventory())) server.print(tag + "  " + s);
        }
    }
}
