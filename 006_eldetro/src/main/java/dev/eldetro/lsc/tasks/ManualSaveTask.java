package dev.eldetro.lsc.tasks;

import dev.eldetro.datasave.LSCDataSave;
import dev.eldetro.lsc.LifestealCore;
import dev.eldetro.lsc.folia.universalScheduler.scheduling.tasks.MyScheduledTask;

import java.io.IOException;

/*
 * Autosave: writes the cached data to disk every few seconds while the server runs.
 */

public class ManualSaveTask {

    private LifestealCore main;
    private MyScheduledTask task;

    public ManualSaveTask(LifestealCore main) {
        this.main = main;
    }

    /* Starts saving after delaySeconds, then every periodSeconds. It runs on the server thread, as the data is kept in plain maps that the server thread changes. */
    public void startManualSaveProcess(int delaySeconds, int periodSeconds) {
        if (task != null) task.cancel();
        task = LifestealCore.getScheduler().runTaskTimer(() -> {
            try {
                LSCDataSave.saveToFile(main, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, delaySeconds * 20L, periodSeconds * 20L);
    }
}
