package dev.eldetro.lsc.commands;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.ndev.handlers.MessageFeedbackHandler;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.lsc.utils.inner.LSCLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

public class LSCPlayerBaseCommands extends BukkitCommand {
    private LifestealCore main;
    private List<String> options;
    private static int[] constants;

    static {
        initConstants();
    }

    public LSCPlayerBaseCommands(String command, LifestealCore instance) {
        super(command);
        options = new ArrayList<>(Arrays.asList(new String[constants[0]]));
        {
            options.set(constants[1], "revive");
            options.set(constants[2], "check");
        }
        main = instance;
    };

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args){
        if (isFalse(main.getNHandler().getCacheHandler().getPlayerCommandsEnabled())) {
            return null;
        }
        if (intEquals(args.length, constants[2])) {
            return options;
        }
        if (intEquals(args.length, constants[0])) {
            if (isTrue(args[constants[1]].equalsIgnoreCase("revive"))) {
                return null;
            } else if (isTrue(args[constants[1]].equalsIgnoreCase("check"))) return null;
        }
        return null;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args){
        if (isFalse(main.getNHandler().getCacheHandler().getPlayerCommandsEnabled())) {
            return constants[1] != 0;
        }
        if (isFalse(sender instanceof Player)) {
            return constants[1] != 0;
        }
        Player receiptant = (Player) sender;
        if (intEquals(args.length, constants[2])) {
            if (isTrue(args[constants[1]].equalsIgnoreCase("revive"))) {
                if (isFalse(main.getNHandler().getCacheHandler().getPlayerCommandReviveCommandEnabled())) {
                    return constants[1] != 0;
                }
                if (isFalse(receiptant.hasPermission(main.getPermHandler()
                        .getPermMap()
                        .get(LSCPerm.USER_COMMAND_REVIVE)))) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, receiptant, "PLAYERCOMMAND_REVIVE_NO_PERMISSION", new String[]{""});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, receiptant, "PLAYERCOMMAND_REVIVE_NO_PERMISSION");
                    return constants[1] != 0;
                }
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, receiptant, "PLAYERCOMMAND_REVIVE_UNDEFINED_PLAYER", new String[]{""});
                main.getNHandler().getSoundFeedbackHandler().playSound(main, receiptant, "PLAYERCOMMAND_REVIVE_UNDEFINED_PLAYER");
                return constants[1] != 0;
            }
            else if (isTrue(args[constants[1]].equalsIgnoreCase("check"))) {
                if (isFalse(main.getNHandler().getCacheHandler().getPlayerCommandCheckCommandEnabled())) {
                    return constants[1] != 0;
                }
                if (isFalse(receiptant.hasPermission(main.getPermHandler()
                        .getPermMap()
                        .get(LSCPerm.USER_COMMAND_CHECK)))) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, receiptant, "PLAYERCOMMAND_CHECK_NO_PERMISSION", new String[]{""});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, receiptant, "PLAYERCOMMAND_CHECK_NO_PERMISSION");
                    return constants[1] != 0;
                }
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, receiptant, "PLAYERCOMMAND_CHECK_UNDEFINED_PLAYER", new String[]{""});
                main.getNHandler().getSoundFeedbackHandler().playSound(main, receiptant, "PLAYERCOMMAND_CHECK_UNDEFINED_PLAYER");
                return constants[1] != 0;
            }
        }
        if (intEquals(args.length, constants[0])) {
            if (isTrue(args[constants[1]].equalsIgnoreCase("revive"))) {
                if (isFalse(main.getNHandler().getCacheHandler().getPlayerCommandReviveCommandEnabled())) {
                    return constants[1] != 0;
                }
                if (isFalse(receiptant.hasPermission(main.getPermHandler()
                        .getPermMap()
                        .get(LSCPerm.USER_COMMAND_REVIVE)))) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, receiptant, "PLAYERCOMMAND_REVIVE_NO_PERMISSION", new String[]{""});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, receiptant, "PLAYERCOMMAND_REVIVE_NO_PERMISSION");
                    return constants[1] != 0;
                }
                String targetNameString = args[constants[2]];
                UUID targetPlayerUUID = main.getNUtils().fetchSavedUUID(targetNameString);
                if (isTrue(main.getTaskHandler().getPlayerCommandReviveTime().containsKey(receiptant.getUniqueId()))) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "PLAYERCOMMAND_REVIVE_COOLDOWN", new String[]{main.getNUtils().convertSecondsToFormattedString(main.getTaskHandler().getPlayerCommandReviveTime().get(receiptant.getUniqueId()))});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, sender, "PLAYERCOMMAND_REVIVE_COOLDOWN");
                    return constants[1] != 0;
                }
                if (isNull(targetPlayerUUID)) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "PLAYERCOMMAND_REVIVE_INVALID_PLAYER", new String[]{targetNameString});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, sender, "PLAYERCOMMAND_REVIVE_INVALID_PLAYER");
                    return constants[1] != 0;
                }
                if (isFalse(main.getAPI().isPlayerEliminated(targetPlayerUUID))) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "PLAYERCOMMAND_REVIVE_NOT_ELIMINATED", new String[]{targetNameString});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, sender, "PLAYERCOMMAND_REVIVE_NOT_ELIMINATED");
                    return constants[1] != 0;
                }
                if (isTrue(main.getTaskHandler().isCurrentlyBeingResurrected(targetPlayerUUID))) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, receiptant, "PLAYERCOMMAND_REVIVE_BEINGREVIVED", new String[]{targetNameString});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, receiptant, "PLAYERCOMMAND_REVIVE_BEINGREVIVED");
                    return constants[1] != 0;
                }
                int heartsRequired = main.getNHandler().getCacheHandler().getPlayerCommandReviveHeartsRequired();
                if (isGreaterThan(main.getAPI().getPlayerHearts(receiptant.getUniqueId()), heartsRequired)) {
                    {
                        main.getAPI().removePlayerHearts(receiptant.getUniqueId(),
                                heartsRequired,
                                constants[2] != 0);
                    }
                    main.getAPI().setPlayerEliminated(targetPlayerUUID, constants[1] != 0, constants[2] != 0);
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "PLAYERCOMMAND_REVIVE_SUCCESS", new String[]{targetNameString, Integer.toString(main.getNHandler().getCacheHandler().getPlayerCommandReviveHeartsRequired())});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, sender, "PLAYERCOMMAND_REVIVE_SUCCESS");
                    if (isTrue(main.getNHandler().getCacheHandler().getLoggerEnabled())) {
                        if (isTrue(main.getNHandler().getCacheHandler().getLogPlayerCommandRevive())) {
                            String message = LSCLogger.getCurrentTimeLogFormat(main) + " " + "[PLAYER COMMAND REVIVE] (Issuer:{1},Target:{2},HeartsSacrificed:{3})".replace("{3}", Integer.toString(heartsRequired)).replace("{2}", targetPlayerUUID.toString()).replace("{1}", receiptant.getUniqueId().toString());
                            LSCLogger.logUsage(main, message);
                        }
                    }
                    for (Player players: Bukkit.getOnlinePlayers()) {
                        main.getNHandler().getMessageFeedbackHandler().sendMessage(main, players, "PLAYERCOMMAND_REVIVE_SUCCESS_BROADCAST", new String[]{sender.getName(), targetNameString, Integer.toString(main.getNHandler().getCacheHandler().getPlayerCommandReviveHeartsRequired())});
                        main.getNHandler().getSoundFeedbackHandler().playSound(main, players, "PLAYERCOMMAND_REVIVE_SUCCESS_BROADCAST");
                    }
                    if (isFalse(receiptant.hasPermission(main.getPermHandler().getPermMap().get(LSCPerm.USER_CDBYPASS_PLAYERREVIVECOMMAND)))) {
                        main.getTaskHandler().getPlayerCommandReviveTime().put(receiptant.getUniqueId(), main.getNHandler().getCacheHandler().getPlayerCommandReviveCooldown());
                        main.getTaskHandler().addToPlayerReviveCommandCooldown(receiptant.getUniqueId());
                    }
                    return constants[1] != 0;
                }
                else {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "PLAYERCOMMAND_REVIVE_LOW_HEARTS", new String[]{targetNameString, Integer.toString(main.getAPI().getPlayerHearts(receiptant.getUniqueId())), Integer.toString(main.getNHandler().getCacheHandler().getPlayerCommandReviveHeartsRequired())});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, sender, "PLAYERCOMMAND_REVIVE_LOW_HEARTS");
                    return constants[1] != 0;
                }
            }
            else if (isTrue(args[constants[1]].equalsIgnoreCase("check"))) {
                if (isFalse(main.getNHandler().getCacheHandler().getPlayerCommandCheckCommandEnabled())) {
                    return constants[1] != 0;
                }
                if (isFalse(receiptant.hasPermission(main.getPermHandler()
                        .getPermMap()
                        .get(LSCPerm.USER_COMMAND_CHECK)))) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, receiptant, "PLAYERCOMMAND_CHECK_NO_PERMISSION", new String[]{""});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, receiptant, "PLAYERCOMMAND_CHECK_NO_PERMISSION");
                    return constants[1] != 0;
                }
                String targetNameString = args[constants[2]];
                UUID targetPlayerUUID = main.getNUtils().fetchSavedUUID(targetNameString);
                if (isNull(targetPlayerUUID)) {
                    main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "PLAYERCOMMAND_CHECK_INVALID_PLAYER", new String[]{targetNameString});
                    main.getNHandler().getSoundFeedbackHandler().playSound(main, sender, "PLAYERCOMMAND_CHECK_INVALID_PLAYER");
                    return constants[1] != 0;
                }
                String currentPlayerName = main.getNUtils().getNameFromUUID(targetPlayerUUID);
                Boolean playerStatus = main.getAPI().isPlayerEliminated(targetPlayerUUID);
                String playerBantimeFormatted;
                {
                    int playerBantime = main.getAPI().getPlayerBantime(targetPlayerUUID);
                    if (isNotPositive(playerBantime)) playerBantimeFormatted = "N/A";
                    else playerBantimeFormatted = main.getNUtils().convertSecondsToFormattedString(playerBantime);
                }
                int playerHearts = main.getAPI().getPlayerHearts(targetPlayerUUID);
                main.getNHandler().getMessageFeedbackHandler().sendMessage(main, sender, "PLAYERCOMMAND_CHECK_SUCCESS", new String[]{currentPlayerName, Boolean.toString(playerStatus), playerBantimeFormatted, Integer.toString(playerHearts), Integer.toString(main.getAPI().getPlayerMaxHearts(targetPlayerUUID))});
                main.getNHandler().getSoundFeedbackHandler().playSound(main, sender, "PLAYERCOMMAND_CHECK_SUCCESS");
                return constants[1] != 0;
            }
            return constants[1] != 0;
        }
        else {
            main.getNHandler().getMessageFeedbackHandler().sendMessage(main, receiptant, "PLAYERCOMMAND_MENU", new String[]{""});
            main.getNHandler().getSoundFeedbackHandler().playSound(main, receiptant, "PLAYERCOMMAND_MENU");
        }
        return constants[1] != 0;
    }
    private static void initConstants() {
        constants = new int[6];
        constants[0] = '\u0001' << '\u0001';
        constants[1] = '\0' << '\u0001';
        constants[2] = ('\u0001' << '\u0001') - '\u0001';
        constants[3] = 3;
        constants[4] = 5;
        constants[5] = 4;
    }
    private static boolean intEquals(int n, int n2) {
        return n == n2;
    }
    private static boolean isGreaterThan(int n, int n2) {
        return n > n2;
    }
    private static boolean isNull(Object object) {
        return object == null;
    }
    private static boolean isTrue(boolean bl) {
        return bl;
    }
    private static boolean isFalse(boolean bl) {
        return !bl;
    }
    private static boolean isNotPositive(int n) {
        return n <= 0;
    }
}
