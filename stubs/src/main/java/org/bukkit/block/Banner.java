// Stand-in for the Bukkit API's Banner: the state of a banner block, its base colour and patterns.
package org.bukkit.block;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.block.banner.Pattern;

public class Banner extends BlockState {
    /**
     * update() stores none of this, so the next getState() starts white again with no patterns,
     * unlike Bukkit.
     */
    private DyeColor baseColor = DyeColor.WHITE;
    private List<Pattern> patterns = new ArrayList<>();

    public Banner(Block block) {
        super(block);
    }

    public DyeColor getBaseColor() { return baseColor; }

    public void setBaseColor(DyeColor color) { this.baseColor = color; }

    public List<Pattern> getPatterns() { return new ArrayList<>(patterns); }

    public void setPatterns(List<Pattern> patterns) { this.patterns = new ArrayList<>(patterns); }

    public void addPattern(Pattern pattern) { patterns.add(pattern); }

    public Pattern getPattern(int i) { return patterns.get(i); }

    public Pattern removePattern(int i) { return patterns.remove(i); }

    public int numberOfPatterns() { return patterns.size(); }
}
