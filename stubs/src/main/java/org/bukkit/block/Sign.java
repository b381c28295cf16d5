// Stand-in for the Bukkit API's Sign: the state of a sign block; update() writes its four lines to the world.
package org.bukkit.block;

public class Sign extends BlockState {
    private final String[] lines;

    public Sign(Block block) {
        super(block);
        String[] kept = block.getWorld().signLinesAt(block);
        this.lines = kept == null ? new String[] {"", "", "", ""} : kept.clone();
    }

    public String[] getLines() { return lines.clone(); }

    public String getLine(int index) { return lines[index]; }

    public void setLine(int index, String line) { lines[index] = line == null ? "" : line; }

    @Override
    public boolean update(boolean force, boolean applyPhysics) {
        if (!super.update(force, applyPhysics)) return false;
        getBlock().getWorld().setSignLinesAt(getBlock(), lines.clone());
        return true;
    }
}
