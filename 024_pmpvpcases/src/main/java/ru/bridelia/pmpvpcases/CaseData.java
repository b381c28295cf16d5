/*
 * Mutable record of one placed case: its reward type, chest location, case number and the
 * epoch-millisecond time of its next refill.
 */
package ru.bridelia.pmpvpcases;

import org.bukkit.Location;

public class CaseData {
    public String type;
    public Location loc;
    public int number;
    public long nextUpdate;
    public CaseData(String type, Location loc, int number, long nextUpdate) {
        this.type = type; this.loc = loc; this.number = number; this.nextUpdate = nextUpdate;
    }
}
