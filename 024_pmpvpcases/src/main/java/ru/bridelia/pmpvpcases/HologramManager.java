/*
 * Shows a countdown hologram above each case and drives refills. startCaseTimer creates the
 * hologram and a repeating task. Each run checks the time left, asks CaseManager to refill and
 * reset the timer once it reaches zero, then redraws the text. holograms maps each case number to
 * its HologramTimer, which removeHologram uses to delete the hologram and cancel the task.
 */
package ru.bridelia.pmpvpcases;

import eu.decentsoftware.holograms.api.DHAPI;
import eu.decentsoftware.holograms.api.holograms.Hologram;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

public class HologramManager {

    private final PmPvPCases plugin;
    private final CaseManager caseManager;
    private final Map<Integer, HologramTimer> holograms = new HashMap<>();
    private final DecimalFormat df = new DecimalFormat("00");

    public HologramManager(PmPvPCases plugin, CaseManager caseManager) {
        this.plugin = plugin;
        this.caseManager = caseManager;
    }

    public void startCaseTimer(CaseData data) {
        // Clears any earlier hologram and task for this number, so one case never has two running
        // tasks.
        removeHologram(data.number);

        HologramTimer timer = new HologramTimer(data);
        holograms.put(data.number, timer);
        // Integer division gives whole seconds left, rounded toward zero; an overdue case gives
        // zero or a negative value.
        timer.hologram = createOrUpdateHologram(timer, (data.nextUpdate - System.currentTimeMillis()) / 1000L);

        // The task first runs with no delay, then every 20 ticks, which is one second at the
        // normal 20 ticks per second. The id is kept so it can be cancelled.
        timer.taskId = new BukkitRunnable() {
            @Override
            public void run() {
                // nextUpdate is read from the shared CaseData on every run, so resets made by the
                // update command show up on the next tick.
                long left = (data.nextUpdate - System.currentTimeMillis()) / 1000L;
                if (left <= 0) {
                    caseManager.updateCaseContents(data, true);
                    // Recomputed after the refill so the text shows the new countdown instead of
                    // zero or a negative number.
                    left = (data.nextUpdate - System.currentTimeMillis()) / 1000L;
                }
                updateHologramText(timer, left);
            }
        }.runTaskTimer(plugin, 0, 20).getTaskId();
    }

    private Hologram createOrUpdateHologram(HologramTimer timer, long left) {
        String holoId = "pmpvp_case_" + timer.data.number;

        // Any hologram already using this id is deleted, so the new one can be created under the
        // same name.
        if (DHAPI.getHologram(holoId) != null)
            DHAPI.removeHologram(holoId);

        List<String> lines = buildHologramLines(timer, left);

        FileConfiguration config = plugin.getConfig();
        // The location is cloned so the offset does not move the stored case location; the default
        // offsets put the text centred 1.8 blocks above the block corner.
        Location l = timer.data.loc.clone().add(
                config.getDouble(timer.data.type + ".hologram.offset.x", 0.5),
                config.getDouble(timer.data.type + ".hologram.offset.y", 1.8),
                config.getDouble(timer.data.type + ".hologram.offset.z", 0.5)
        );

        return DHAPI.createHologram(holoId, l, lines);
    }

    private void updateHologramText(HologramTimer timer, long left) {
        if (timer.hologram == null) return;
        List<String> lines = buildHologramLines(timer, left);
        DHAPI.setHologramLines(timer.hologram, lines);
    }

    private List<String> buildHologramLines(HologramTimer timer, long left) {
        FileConfiguration config = plugin.getConfig();
        // Template lines come from "<type>.hologram.text"; a missing key gives no lines.
        List<String> lines = config.getStringList(timer.data.type + ".hologram.text");
        List<String> colored = new ArrayList<>();
        for (String s : lines) {
            // For legendary, left = 3725 gives h = 1, m = 125/60 = 2 and sec = 5, shown as "1",
            // "02", "05". For other types, left = 125 gives "2" minutes and "05" seconds.
            if (timer.data.type.equals("legendary")) {
                long h = left / 3600;
                long m = (left % 3600) / 60;
                long sec = left % 60;
                s = s.replace("%hour%", h + "").replace("%min%", df.format(m)).replace("%sec%", df.format(sec));
            } else {
                long m = left / 60;
                long sec = left % 60;
                s = s.replace("%min%", m + "").replace("%sec%", df.format(sec));
            }
            colored.add(ColorUtils.color(s));
        }
        return colored;
    }

    public void updateHologram(CaseData data) {
        // During onEnable the refill runs before startCaseTimer, so this returns early there.
        if (!holograms.containsKey(data.number)) return;
        HologramTimer timer = holograms.get(data.number);
        long left = (data.nextUpdate - System.currentTimeMillis()) / 1000L;
        updateHologramText(timer, left);
    }

    public void removeHologram(int number) {
        HologramTimer timer = holograms.remove(number);
        if (timer == null) return;

        // The id is rebuilt with the same "pmpvp_case_" prefix and number used in
        // createOrUpdateHologram.
        String holoId = (timer.data != null) ? "pmpvp_case_" + timer.data.number : null;
        if (holoId != null && DHAPI.getHologram(holoId) != null)
            DHAPI.removeHologram(holoId);

        timer.hologram = null;
        // -1 means no task was ever scheduled for this timer.
        if (timer.taskId != -1) Bukkit.getScheduler().cancelTask(timer.taskId);
    }

    public void removeAllHolograms() {
        // The keys are copied because removeHologram removes entries from the map during the loop.
        for (Integer number : new ArrayList<>(holograms.keySet()))
            removeHologram(number);
        holograms.clear();
    }
}
