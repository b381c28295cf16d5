// Stand-in for DecentHolograms' HologramPage: the lines of a hologram.
package eu.decentsoftware.holograms.api.holograms;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps a hologram's lines in a copy-on-write list; replace rebuilds them only when the text
 * changes, so identical lines cause no redisplay.
 */
public class HologramPage {
    private final Hologram parent;
    private final List<HologramLine> lines = new CopyOnWriteArrayList<>();

    HologramPage(Hologram parent, List<String> contents) {
        this.parent = parent;
        for (String s : contents) lines.add(new HologramLine(parent, s));
    }

    public Hologram getParent() { return parent; }

    public List<HologramLine> getLines() { return new ArrayList<>(lines); }

    public HologramLine getLine(int index) { return lines.get(index); }

    public int size() { return lines.size(); }

    /** Sets the lines; false when they are the same as before. */
    boolean replace(List<String> contents) {
        List<String> now = new ArrayList<>();
        for (HologramLine line : lines) now.add(line.getContent());
        if (now.equals(contents)) return false;
        List<HologramLine> fresh = new ArrayList<>();
        for (String s : contents) fresh.add(new HologramLine(parent, s));
        lines.clear();
        lines.addAll(fresh);
        return true;
    }
}
