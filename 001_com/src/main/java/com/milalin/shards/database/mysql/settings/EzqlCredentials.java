/*
 * Holds connection settings for one MySQL database, set only in the constructor and read through
 * getters that DefaultHikariSettings uses for the pool's URL, login and size.
 */
package com.milalin.shards.database.mysql.settings;

public class EzqlCredentials {

    private String host;
    private String database;
    private String username;
    private String password;
    /**
     * Maximum number of pooled connections, passed straight to the pool's maximum pool size.
     */
    private int maxPool;
    private int port;
    /**
     * Becomes the useSSL query parameter, printed as true or false.
     */
    private boolean useSSL;

    public EzqlCredentials(String host, String database, String username, String password, int maxPool, int port, boolean useSSL, int worth) {
        this.host = host;
        this.database = database;
        this.username = username;
        this.password = password;
        this.maxPool = maxPool;
        this.port = port;
        this.useSSL = useSSL;
    }

    public String getHost(int worth) {
        return host;
    }

    public String getDatabase(int worth) {
        return database;
    }

    public String getUsername(int worth) {
        return username;
    }

    public String getPassword(int worth) {
        return password;
    }

    public int getMaxPool(int worth) {
        return maxPool;
    }

    public int getPort(int worth) {
        return port;
    }

    public boolean useSSL(int worth) {
        return useSSL;
    }
}
