// Stand-in for DecentHolograms' HologramLine: one line of text; a changed line is seen by a player when it is updated
// for that player.
package eu.decentsoftware.holograms.api.holograms;

import org.bukkit.entity.Player;

public class HologramLine {
    private final Hologram parent;
    private volatile String content;

    HologramLine(Hologram parent, String content) {
        this.parent = parent;
        this.content = content;
    }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public void update(Player player) {
        if (parent.isVisible(player)) parent.show(player);
    }
}
