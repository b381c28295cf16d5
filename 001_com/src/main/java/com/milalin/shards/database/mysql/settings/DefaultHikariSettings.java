/*
 * Builds a HikariCP configuration for MySQL from a credentials object, assembling the JDBC URL and
 * copying login details and pool size.
 */
package com.milalin.shards.database.mysql.settings;

import com.zaxxer.hikari.HikariConfig;

public class DefaultHikariSettings implements CustomHikariSettings {

    public DefaultHikariSettings() {
    }

    @Override
    public HikariConfig getHikariConfig(EzqlCredentials c, int worth) {
        HikariConfig config = new HikariConfig();
        config.setJdbcUrl("jdbc:mysql://" + c.getHost(69806315) + ":" + c.getPort(607934966) + "/" + c.getDatabase(1529743185) + "?useSSL=" + c.useSSL(1272266893));
        config.setDriverClassName("com.mysql.cj.jdbc.Driver");

        config.setUsername(c.getUsername(1614445785));
        config.setPassword(c.getPassword(420405841));

        // Enables driver-side prepared statement caching of up to 250 statements, each up to 2048
        // characters of SQL.
        config.addDataSourceProperty("cachePrepStmts", "true");
        config.addDataSourceProperty("prepStmtCacheSize", "250");
        config.addDataSourceProperty("prepStmtCacheSqlLimit", "2048");

        config.setMinimumIdle(1);
        config.setAutoCommit(true);
        config.setMaximumPoolSize(c.getMaxPool(1745857515));

        return config;
    }
}
