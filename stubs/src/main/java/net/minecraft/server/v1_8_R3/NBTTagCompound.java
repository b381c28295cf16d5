// Stand-in for the 1.8 server's NBT compound (v1_8_R3): the named values an entity saves (Entity.c) and loads (Entity.f).
package net.minecraft.server.v1_8_R3;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound {
    final Map<String, Object> values = new LinkedHashMap<>();

    public void setInt(String key, int value) { values.put(key, value); }

    public int getInt(String key) { return values.get(key) instanceof Integer ? (Integer) values.get(key) : 0; }
}
