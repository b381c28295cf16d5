package ru.bridelia.pmoscolki;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * MenuManager — открытие и управление меню, обработка кликов и закрытия.
 */
public class MenuManager implements Listener, CommandExecutor, TabCompleter {
    private final Plugin plugin; // Экземпляр плагина
    private final ConfigManager config; // Ссылка на ConfigManager для доступа к настройкам
    private final DBManager db; // Ссылка на DBManager для работы с БД
    private final Map<UUID, Inventory> editorInventories = new HashMap<>();

    /**
     * Конструктор MenuManager.
     * @param plugin Экземпляр основного класса плагина
     * @param config Экземпляр ConfigManager
     * @param db Экземпляр DBManager
     */
    public MenuManager(Plugin plugin, ConfigManager config, DBManager db) {
        this.plugin = plugin;
        this.config = config;
        this.db = db;
    }

    /**
     * Обработчик команды /PmOscolki.
     * @param s Отправитель команды
     * @param cmd Объект команды
     * @param label Ярлык команды
     * @param args Аргументы команды
     * @return всегда true
     */
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if (!(s instanceof Player p)) {
            s.sendMessage("§cТолько игрок!");
            return true;
        }

        if (args.length > 0 && args[0].equalsIgnoreCase("editor")) {
            if (!p.hasPermission("pmoscolki.admin")) {
                sendMsg(p, "NO_PERMISSION", "§cУ вас нет прав!");
                return true;
            }
            openEditor(p);
            return true;
        }
        sendMsg(p, "UNKNOWN_COMMAND", "§eИспользуйте: /PmOscolki editor");
        return true;
    }

    /**
     * Обработчик Tab-дополнения для команды /PmOscolki.
     * @param s Отправитель команды
     * @param cmd Объект команды
     * @param label Ярлык команды
     * @param args Аргументы команды
     * @return Список возможных дополнений
     */
    @Override
    public List<String> onTabComplete(CommandSender s, Command cmd, String label, String[] args) {
        if (args.length == 1) {
            return Collections.singletonList("editor").stream()
                    .filter(a -> a.startsWith(args[0].toLowerCase()))
                    .toList();
        }
        return Collections.emptyList();
    }

    /**
     * Открывает инвентарь-редактор для игрока.
     * @param p Игрок
     */
    public void openEditor(Player p) {
        Inventory inv = Bukkit.createInventory(p, config.getMenuSize(), config.getMenuTitle());
        for (int i = 0; i < config.getMenuSize(); i++) {
            if (i == config.getSlotShar() || i == config.getSlotPredmet() || i == config.getSlotConfirm())
                continue;
            if (config.getGlassSlots().contains(i)) {
                inv.setItem(i, Util.createItem(
                        Material.valueOf(config.getGlassMaterial()),
                        config.getGlassName(),
                        config.getGlassLore()
                ));
            }
        }
        inv.setItem(config.getSlotShar(), new ItemStack(Material.AIR));
        inv.setItem(config.getSlotPredmet(), new ItemStack(Material.AIR));
        inv.setItem(config.getSlotConfirm(), Util.createItem(
                Material.valueOf(config.getConfirmMaterial()),
                config.getConfirmName(),
                config.getConfirmLore()
        ));
        editorInventories.put(p.getUniqueId(), inv);
        p.openInventory(inv);
    }

    /**
     * Обработчик кликов в инвентаре.
     * @param e Событие клика в инвентаре
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Player p = (Player) e.getWhoClicked();
        Inventory inv = e.getInventory();
        if (!editorInventories.containsKey(p.getUniqueId())) return;
        if (!e.getView().getTitle().equals(config.getMenuTitle())) return;

        int raw = e.getRawSlot();
        if (raw >= inv.getSize()) return;

        boolean isShar = (raw == config.getSlotShar());
        boolean isPredmet = (raw == config.getSlotPredmet());
        boolean isConfirm = (raw == config.getSlotConfirm());

        // Декоративные слоты — запрещено всё
        if (!isShar && !isPredmet && config.getGlassSlots().contains(raw)) {
            e.setCancelled(true);
            return;
        }
        // Кнопка подтверждения — только клик, не shift/drag
        if (isConfirm) {
            e.setCancelled(true); // обычно меню confirm не редактируем вручную

            // Только одиночный клик ЛКМ/ПКМ (забрать всё или половину)
            if (e.getAction() != InventoryAction.PICKUP_ALL
                    && e.getAction() != InventoryAction.PICKUP_HALF) {
                return;
            }
            ItemStack shar = inv.getItem(config.getSlotShar());
            ItemStack predmet = inv.getItem(config.getSlotPredmet());

            if (shar == null || shar.getType() == Material.AIR || predmet == null || predmet.getType() == Material.AIR) {
                sendMsg(p, "NOT_FILLED", "§cЗаполните оба слота!");
                p.playSound(p.getLocation(), Sound.BLOCK_NOTE_BLOCK_BASS, 1, 0.5f);
                return;
            }
            try {
                db.savePair(shar, predmet);
                sendMsg(p, "SAVED", "§aИнформация успешно сохранена!");
                p.playSound(p.getLocation(), Sound.UI_TOAST_CHALLENGE_COMPLETE, 1, 1);
                editorInventories.remove(p.getUniqueId());
                p.closeInventory();
            } catch (Exception ex) {
                ex.printStackTrace();
                sendMsg(p, "SAVE_ERROR", "§cОшибка сохранения!");
            }
            return;
        }
        // Всё остальное за рамками 2 слотов — запрещено
        if (!isShar && !isPredmet) {
            e.setCancelled(true);
            return;
        }
        // Запрещаем ставить в основные слоты декоративное стекло и кнопку подтверждения
        ItemStack c = e.getCursor();
        if (c != null && (
                Util.isDecorOrConfirm(c, config)
        )) {
            e.setCancelled(true);
            return;
        }
        // Остальные действия в основных слотах разрешены
        e.setCancelled(false);
    }

    /**
     * Обработчик перетаскивания предметов в инвентаре.
     * @param e Событие перетаскивания предметов
     */
    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e) {
        Player p = (Player) e.getWhoClicked();
        if (!editorInventories.containsKey(p.getUniqueId())) return;
        if (!e.getView().getTitle().equals(config.getMenuTitle())) return;

        for (int slot : e.getRawSlots()) {
            if (slot < config.getMenuSize()) {
                if (slot != config.getSlotShar() && slot != config.getSlotPredmet()) {
                    e.setCancelled(true);
                    return;
                }
            }
        }
    }

    /**
     * Обработчик закрытия инвентаря.
     * @param e Событие закрытия инвентаря
     */
    @EventHandler
    public void onClose(InventoryCloseEvent e) {
        Inventory inv = editorInventories.remove(e.getPlayer().getUniqueId());
        if (inv == null || e.getInventory() != inv) return;
        for (int slot : new int[]{config.getSlotShar(), config.getSlotPredmet()}) {
            ItemStack it = inv.getItem(slot);
            if (it == null || it.getType() == Material.AIR) continue;
            inv.setItem(slot, null);
            for (ItemStack left : e.getPlayer().getInventory().addItem(it).values())
                e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), left);
        }
    }

    /**
     * Отправляет сообщение игроку, если оно включено в конфигурации.
     * @param p Игрок
     * @param path Путь к сообщению в файле конфигурации
     * @param def Сообщение по умолчанию
     */
    private void sendMsg(Player p, String path, String def) {
        String msg = config.getMessage(path, def);
        if (msg != null && !msg.isEmpty())
            p.sendMessage(msg);
    }
}
