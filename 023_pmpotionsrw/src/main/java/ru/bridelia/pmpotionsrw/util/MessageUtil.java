package ru.bridelia.pmpotionsrw.util;

import org.bukkit.entity.Player;

import ru.bridelia.pmpotionsrw.PmPotionsRW;

public class MessageUtil {

    /** Сообщение с префиксом из конфига ("messages.prefix") и цветами */
    public static void send(Player player, String text) {
        player.sendMessage(ColorUtil.color(PmPotionsRW.getInstance().getConfig().getString("messages.prefix", "") + text));
    }
}
