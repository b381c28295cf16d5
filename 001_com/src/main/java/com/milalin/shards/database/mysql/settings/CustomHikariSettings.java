/*
 * Contract for turning connection credentials into a HikariCP pool configuration.
 */
package com.milalin.shards.database.mysql.settings;

import com.zaxxer.hikari.HikariConfig;

public interface CustomHikariSettings {

    HikariConfig getHikariConfig(EzqlCredentials credentials, int seed);
}
