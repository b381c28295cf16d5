package dev.eldetro.lsc.data;

/*
 * A player's last known name, as kept in data/undb.json (Gson) or the name_to_uuid table.
 */

public class NameToUUIDProfile {

    private String UUID;
    private String name;

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
