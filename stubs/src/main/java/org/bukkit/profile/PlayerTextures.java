// Stand-in for the Bukkit API's PlayerTextures: the skin of a player profile, by its texture address.
package org.bukkit.profile;

import java.net.URL;

public class PlayerTextures {
    private URL skin;

    public URL getSkin() { return skin; }

    public void setSkin(URL skin) { this.skin = skin; }
}
