/*
 * Appends log lines to dated text files under the plugin's data folder, writing each one on an
 * asynchronous scheduler task. logUsage writes into a logs folder, naming each file with the cache
 * handler's file date format. logSearch writes into a search folder, with each file name prefixed
 * by a sequence the caller gives.
 */
package dev.eldetro.lsc.utils.inner;

import dev.eldetro.lsc.LifestealCore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LSCLogger {

    /**
     * Both are set by the first logUsage task and reused afterwards, so later changes to the
     * cached format do not reach usage logs.
     */
    private static File logs = null;
    private static SimpleDateFormat fileFormat = null;

    /**
     * Formats the current time with the cache handler's entry format, for use inside a log line.
     */
    public static String getCurrentTimeLogFormat(LifestealCore main) {
        final Date date = new Date();
        return main.getNHandler().getCacheHandler().getEntryFormat().format(date);
    }

    public static void logUsage(LifestealCore main, final String message) {
        LifestealCore.getScheduler().runTaskAsynchronously(() -> {
            try {
                final Date date = new Date();
                if (logs == null) logs = new File(main.getDataFolder(), "logs");
                if (!logs.exists()) logs.mkdirs();
                if (fileFormat == null) fileFormat = main.getNHandler().getCacheHandler().getFileFormat();
                // The shared format is cloned before formatting because SimpleDateFormat keeps
                // mutable state and these tasks can run at the same time.
                final File file = new File(logs, ((SimpleDateFormat) fileFormat.clone()).format(date) + ".txt");
                if (!file.exists()) file.createNewFile();
                // The file is opened in append mode, so each message becomes a new line at its
                // end. An IOException is printed, and that message is not written.
                final FileWriter fw = new FileWriter(file, true);
                final PrintWriter pw = new PrintWriter(fw);
                pw.println(message);
                pw.flush();
                pw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    public static void logSearch(LifestealCore main, final String message, final String uniqueSeq) {
        LifestealCore.getScheduler().runTaskAsynchronously(() -> {
            try {
                final Date date = new Date();
                // mkdir creates only the search folder itself, its result is ignored, and it does
                // nothing if the folder already exists.
                new File(main.getDataFolder() + File.separator + "search").mkdir();
                final File file = new File(main.getDataFolder() + File.separator + "search", uniqueSeq + "-" + main.getNHandler().getCacheHandler().getFileFormat().format(date) + ".txt");
                if (!file.exists()) file.createNewFile();
                final FileWriter fw = new FileWriter(file, true);
                final PrintWriter pw = new PrintWriter(fw);
                pw.println(message);
                pw.flush();
                pw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }
}
