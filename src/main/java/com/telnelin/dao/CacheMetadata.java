/*
 * Names the one cache table, its columns and its schema, and holds statements that seed one row
 * per content page with an empty body. DatabaseHelper runs the create and seed statements when the
 * database is first built. DAOCache uses the table name and column list to read and write rows
 * keyed by page URL.
 */
package com.telnelin.dao;

public class CacheMetadata {

    private CacheMetadata() {

    }

    public static final String TABLE_CACHE = "tb_videos";

    public static final String KEY_CACHE_URL = "cache_url";

    public static final String KEY_CACHE_BODY = "cache_body";

    /**
     * Returns a new array on each call, listing the id, URL and body columns in that order, for
     * use as a query projection.
     */
    public static String[] getCacheColumns() {

        final String[] columns = new String[]{DatabaseMetadata.KEY_ID, KEY_CACHE_URL, KEY_CACHE_BODY};
        return columns;
    }

    /**
     * Both text columns are NOT NULL, so an insert with a null URL or body fails. SQLite assigns
     * the id.
     */
    public static final String SQL_CREATE_CACHE_TABLE = " CREATE TABLE " + TABLE_CACHE + " ( " + DatabaseMetadata.KEY_ID + " INTEGER PRIMARY KEY " + "  AUTOINCREMENT, " + KEY_CACHE_URL + " VARCHAR NOT NULL, "
            + KEY_CACHE_BODY + " VARCHAR NOT NULL " + " ) ";

    /**
     * Seeded URLs must equal the TelneLinMetadata constants, because lookups and updates match
     * cache_url by exact equality.
     */
    public static final String SQL_INSERT_SMS_CACHE_URL = "INSERT INTO " + TABLE_CACHE + " ( " + KEY_CACHE_URL + ", " + KEY_CACHE_BODY + " ) VALUES ( \"http://content.example/sms.html\", \"\")";

    public static final String SQL_INSERT_GREETINGS_CACHE_URL = "INSERT INTO " + TABLE_CACHE + " ( " + KEY_CACHE_URL + ", " + KEY_CACHE_BODY + " ) VALUES ( \"http://content.example/greetings.html\", \"\")";

    public static final String SQL_INSERT_TROLLS_CACHE_URL = "INSERT INTO " + TABLE_CACHE + " ( " + KEY_CACHE_URL + ", " + KEY_CACHE_BODY + " ) VALUES ( \"http://content.example/trolls.html\", \"\")";

    public static final String SQL_INSERT_INFO_CACHE_URL = "INSERT INTO " + TABLE_CACHE + " ( " + KEY_CACHE_URL + ", " + KEY_CACHE_BODY + " ) VALUES ( \"http://content.example/infos.html\", \"\")";

    public static final String SQL_INSERT_VIDEO_CACHE_URL = "INSERT INTO " + TABLE_CACHE + " ( " + KEY_CACHE_URL + ", " + KEY_CACHE_BODY + " ) VALUES ( \"http://content.example/videos.html\", \"\")";
}
