/*
 * Opens the app's SQLite database under the name and version taken from DatabaseMetadata. When the
 * database is first created, it builds the cache table and seeds its five page rows. On a version
 * change, it drops the table and rebuilds it, so every stored body is lost.
 */
package com.telnelin.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    Context context;

    public DatabaseHelper(Context context) {
        super(context, DatabaseMetadata.DATABASE_NAME, null, DatabaseMetadata.DATABASE_VERSION);
        this.context = context;
    }

    /**
     * This constructor leaves the context field unset.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void onCreate(SQLiteDatabase sqliteDb) {
        sqliteDb.execSQL(CacheMetadata.SQL_CREATE_CACHE_TABLE);
        sqliteDb.execSQL(CacheMetadata.SQL_INSERT_SMS_CACHE_URL);
        sqliteDb.execSQL(CacheMetadata.SQL_INSERT_GREETINGS_CACHE_URL);
        sqliteDb.execSQL(CacheMetadata.SQL_INSERT_TROLLS_CACHE_URL);
        sqliteDb.execSQL(CacheMetadata.SQL_INSERT_INFO_CACHE_URL);
        sqliteDb.execSQL(CacheMetadata.SQL_INSERT_VIDEO_CACHE_URL);
    }

    public void onUpgrade(SQLiteDatabase sqliteDb, int oldVersion, int newVersion) {
        // Dropping the table first lets onCreate run its CREATE TABLE statement without failing on
        // an existing table.
        sqliteDb.execSQL("DROP TABLE IF EXISTS " + CacheMetadata.TABLE_CACHE);
        onCreate(sqliteDb);
    }

}
