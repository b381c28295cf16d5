package com.milalin.shards.database.mysql.objects;

/**
 * The SQL type of an {@link EzqlColumn}; the name is the type's name in the CREATE TABLE statement.
 */
public enum DataType {
    VARCHAR,
    BIGINT
}
