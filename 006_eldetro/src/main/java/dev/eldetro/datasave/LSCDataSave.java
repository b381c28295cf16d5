/*
 * Writes the plugin's cached data to disk from the cache handler. The toggled-beacon data always
 * goes to data/misc.json. Player heart records and name/UUID entries go either to two more JSON
 * files or to SQLite, depending on the configured save target. Each JSON file is truncated and
 * rewritten with pretty-printed Gson output. The elapsed time in milliseconds is then reported to
 * the console, either on shutdown or when autosave notifications are enabled.
 */
package dev.eldetro.datasave;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dev.eldetro.lsc.LifestealCore;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.concurrent.TimeUnit;

public class LSCDataSave {

    /**
     * Static, so it lasts for the whole process; after one CONVERT save has run, every later
     * CONVERT save returns at once.
     */
    private static Boolean converted = false;

    /**
     * An IOException from creating or writing a JSON file reaches the caller, and a failure on
     * misc.json stops the rest of the save, including the SQLite branches.
     */
    public static void saveToFile(LifestealCore instance, Boolean shuttingDown) throws IOException {
        long startTime = System.nanoTime();
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        File miscData = new File(instance.getDataFolder(), "data" + File.separator + "misc.json");
        // The return values of mkdir and createNewFile are ignored, so a folder or file that
        // already exists is not an error here.
        miscData.getParentFile().mkdir();
        miscData.createNewFile();
        // The append flag is false, so the file is overwritten with the full current state on
        // every save.
        Writer miscDataWriter = new FileWriter(miscData, false);
        try {
            gson.toJson(instance.getNHandler().getCacheHandler().getBeaconsToggled(), miscDataWriter);
            miscDataWriter.flush();
        } finally {
            // Closing in finally releases the file handle even when serialization throws midway.
            miscDataWriter.close();
        }

        if (instance.getNHandler().getCacheHandler().getSaveTo().equalsIgnoreCase("JSON")) {
            File userHeartData = new File(instance.getDataFolder(), "data" + File.separator + "userdata.json");
            File undbData = new File(instance.getDataFolder(), "data" + File.separator + "undb.json");

            userHeartData.getParentFile().mkdir();
            userHeartData.createNewFile();
            undbData.getParentFile().mkdir();
            undbData.createNewFile();

            Writer userHeartDataWriter = new FileWriter(userHeartData, false);
            try {
                // Only the map's values are serialized, so the file holds a JSON array and the map
                // keys are not written separately.
                gson.toJson(instance.getNHandler().getCacheHandler().getPlayerHeartsDB().values(), userHeartDataWriter);
                userHeartDataWriter.flush();
            } finally {
                userHeartDataWriter.close();
            }

            Writer undbDataWriter = new FileWriter(undbData, false);
            try {
                gson.toJson(instance.getNHandler().getCacheHandler().getNameAndUUIDs().values(), undbDataWriter);
                undbDataWriter.flush();
            } finally {
                undbDataWriter.close();
            }
        } else if (instance.getNHandler().getCacheHandler().getSaveTo().equalsIgnoreCase("SQLITE")) {
            instance.getNHandler().getCacheHandler().saveToSqLite(instance);
        } else if (instance.getNHandler().getCacheHandler().getSaveTo().equalsIgnoreCase("CONVERT")) {
            // Returning here also skips the timing and console message, so a repeated CONVERT save
            // logs nothing.
            if (converted) return;
            instance.getNHandler().getCacheHandler().saveToSqLite(instance);
            converted = true;
        }

        long endTime = System.nanoTime();
        long timeTaken = endTime - startTime;
        // Truncates toward zero, for example 2,700,000 ns becomes 2 ms, and the cast to int is
        // then passed as text to the message.
        int milis = (int) TimeUnit.NANOSECONDS.toMillis(timeTaken);

        if (shuttingDown) {
            instance.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("SHUTDOWN_SAVE_SUCCESS", instance.prefix, Integer.toString(milis));
        } else if (instance.getNHandler().getCacheHandler().getAutosaveNotifications()) {
            instance.getNHandler().getMessageFeedbackHandler().sendConsoleMessage("MANUAL_SAVE_SUCCESS", instance.prefix, Integer.toString(milis));
        }
    }

}
