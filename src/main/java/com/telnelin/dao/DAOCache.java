/*
 * Reads and writes rows of the page cache table, where each row holds the last stored response
 * body for a page URL. Each method opens its own helper and database connection, does one
 * operation, and closes both before returning, so no connection is held between calls. The
 * fragments read a body by URL when offline and overwrite it by URL after a successful fetch. The
 * rows themselves are seeded when the database is created.
 */
package com.telnelin.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DAOCache {

    private SQLiteDatabase ourDatabase;
    private DatabaseHelper ourDbHelper;

    /**
     * This field is static, so every instance uses the context passed to whichever instance was
     * constructed most recently.
     */
    private static Context ourContext;

    public DAOCache(Context ctx) {
        ourContext = ctx;
    }

    public void createEntries(CacheItem cache) {

        ourDbHelper = new DatabaseHelper(ourContext);
        ourDatabase = ourDbHelper.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(CacheMetadata.KEY_CACHE_URL, cache.getUrl());
        cv.put(CacheMetadata.KEY_CACHE_BODY, cache.getBody());

        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert is
        // only logged.
        final long insertID = ourDatabase.insert(CacheMetadata.TABLE_CACHE, null, cv);
        if (insertID == -1) {
            System.err.println("Failed to insert into videos database");
        }
        ourDatabase.close();
        ourDbHelper.close();
    }

    public CacheItem retrieveEntries(String keyUrl) {

        CacheItem cache = null;

        ourDbHelper = new DatabaseHelper(ourContext);
        ourDatabase = ourDbHelper.getReadableDatabase();
        // Matches cache_url by exact equality, passing the key as a bound argument.
        final Cursor c = ourDatabase.query(CacheMetadata.TABLE_CACHE, CacheMetadata.getCacheColumns(), CacheMetadata.KEY_CACHE_URL + " = ?", new String[]{keyUrl}, null, null, null);

        // With no matching row, the else branch logs a message and the method returns null.
        if (c.getCount() != 0) {

            // If several rows share the URL, each row is read in turn and the last one read is
            // returned.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                final String url = c.getString(c.getColumnIndex(CacheMetadata.KEY_CACHE_URL));
                final String body = c.getString(c.getColumnIndex(CacheMetadata.KEY_CACHE_BODY));

                cache = new CacheItem(url, body);
            }
            c.close();
            ourDatabase.close();
            ourDbHelper.close();
            return cache;
        } else {
            System.err.println("No videos found. Returning null");
        }
        c.close();
        ourDatabase.close();
        ourDbHelper.close();
        return cache;
    }

    public int updateEntries(CacheItem cache) {

        ourDbHelper = new DatabaseHelper(ourContext);
        ourDatabase = ourDbHelper.getWritableDatabase();

        final ContentValues cv = new ContentValues();
        cv.put(CacheMetadata.KEY_CACHE_URL, cache.getUrl());
        cv.put(CacheMetadata.KEY_CACHE_BODY, cache.getBody());

        // Sets both columns on every row whose URL equals the item's URL and returns how many rows
        // changed. A result of 0 means no row matched; nothing is inserted in that case.
        int updateId = ourDatabase.update(CacheMetadata.TABLE_CACHE, cv, CacheMetadata.KEY_CACHE_URL + " = ?", new String[]{String.valueOf(cache.getUrl())});

        ourDatabase.close();
        ourDbHelper.close();
        return updateId;
    }

    public void deleteEntries(CacheItem cache) {

        ourDbHelper = new DatabaseHelper(ourContext);
        ourDatabase = ourDbHelper.getWritableDatabase();

        // An empty URL deletes nothing and is only logged.
        if (cache.getUrl().length() != 0) {
            ourDatabase.delete(CacheMetadata.TABLE_CACHE, CacheMetadata.KEY_CACHE_URL + " = ?", new String[]{String.valueOf(cache.getUrl())});
        } else {
            System.err.println("Could not delete entry from database KEY_ID = " + cache.getUrl());
        }
        ourDatabase.close();
        ourDbHelper.close();
    }
}
