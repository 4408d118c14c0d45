/*
 * Holds the database file name, the schema version and the column names shared by the other DAO
 * classes.
 */
package com.telnelin.dao;

public class DatabaseMetadata {

    private DatabaseMetadata() {

    }

    public static final String DATABASE_NAME = "db_telnelin";

    public static final int DATABASE_VERSION = 1;

    public static final String KEY_ID = "id";

    public static final String KEY_CREATED_AT = "created_at";
}
