/*
 * Links one case to its live hologram and repeating task id, which is -1 until scheduled.
 */
package ru.bridelia.pmpvpcases;

import eu.decentsoftware.holograms.api.holograms.Hologram;

public class HologramTimer {
    public int taskId = -1;
    public Hologram hologram;
    public CaseData data;
    public HologramTimer(CaseData data) { this.data = data; }
}
