package dev.eldetro.lsc.commands.admin;

import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.perms.LSCPerm;
import dev.eldetro.lsc.utils.inner.LSCLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;

/**
 * Search Subcommand.
 * Allows administrators to search the plugin's log files for lines containing a target string (input).
 */
@SuppressWarnings("all")
public class SearchCommand {

    //Index and size constants used by this command
    private static int[] intConstants;
    static { initConstants(); }

    /**
     * Executes the subcommand.
     *
     * @param plugin Instance of the plugin.
     * @param sender Executor of the command.
     * @param args Additional arguments.
     */
    public void execute(LifestealCore plugin, CommandSender sender, String[] args) {
        if(isZero(sender.hasPermission(plugin.getPermHandler().getPermMap().get(LSCPerm.ADMIN_SEARCH)) ? 1 : 0)) {
            plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_NOPERMISSION", new String[] { "" });
            plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_NOPERMISSION");
            return;
        }
        if(intsEqual(args.length,intConstants[0])) {
            plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender, "COMMAND_SEARCH_FAIL_NO_INPUT", new String[] { "" });
            plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_SEARCH_FAIL_NO_INPUT");
            return;
        }
        if(intsEqual(args.length,intConstants[2])) {
            String stringToSearch = args[intConstants[0]];
            int totalFiles = intConstants[1];
            int totalLines = intConstants[1];

            List<String> localEntries = new ArrayList<>();
            long start = System.nanoTime();

            File[] filesToScan = new File(plugin.getDataFolder() + File.separator + "logs").listFiles();
            if(isNotNull(filesToScan)) {
                for(File dataFiles : filesToScan) {
                    totalFiles++;
                    try(BufferedReader readFile = new BufferedReader(new FileReader(dataFiles))){
                        String specifiedLine;
                        while(isNotNull(specifiedLine = readFile.readLine())) {
                            totalLines++;
                            if(isNonZero(specifiedLine.contains(stringToSearch) ? 1 : 0))
                            {
                                localEntries.add(specifiedLine);
                            }
                        }
                    }catch(FileNotFoundException e){
                        e.printStackTrace();
                    }catch(IOException e){
                        e.printStackTrace();
                    }
                }
            }

            String generatedLog = "N/A";
            if(isZero(localEntries.isEmpty() ? 1 : 0)) {
                for (String entries : localEntries) {
                    LSCLogger.logSearch(plugin, entries,stringToSearch);
                }
                Date currentDate = new Date();
                generatedLog = "/search/" + stringToSearch + "-" + plugin.getNHandler().getCacheHandler().getFileFormat().format(currentDate) + ".txt";
            }
            long finish = System.nanoTime() - start;
            int msTime = (int) TimeUnit.NANOSECONDS.toMillis(finish);
            plugin.getNHandler().getMessageFeedbackHandler().sendMessage(plugin, sender,"COMMAND_SEARCH_FINISH",
                    new String[]{stringToSearch,Integer.toString(totalFiles),
                            Integer.toString(totalLines),
                            Integer.toString(localEntries.size()),
                            Integer.toString(msTime), generatedLog});
            plugin.getNHandler().getSoundFeedbackHandler().playSound(plugin, sender, "COMMAND_SEARCH_FINISH");
        } else {
            plugin.getNHandler().getMessageFeedbackHandler().sendMenu(plugin, sender);
        }
    }

    private static void initConstants() {
        intConstants = new int[7];
        intConstants[0] = ' ' - '\u001f';
        intConstants[1] = '\u0000' - '\u0000';
        intConstants[2] = ' ' - '\u001e';
        intConstants[3] = '\u0006' - '\u0000';
        intConstants[4] = ' ' - '\u001d';
        intConstants[5] = '\u0004' - '\u0000';
        intConstants[6] = 98 ^ 103;
    }

    private static boolean intsEqual(int a, int b) {
        return a == b;
    }

    private static boolean isNotNull(Object a) {
        return a != null;
    }

    private static boolean isNonZero(int a) {
        return a != 0;
    }

    private static boolean isZero(int a) {
        return a == 0;
    }
}
