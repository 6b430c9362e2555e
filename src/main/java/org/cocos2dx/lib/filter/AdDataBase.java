/*
 * Stores whether privacy consent was given, in a SQLite table whose record always sits at id 1.
 * getInstance hands out one shared helper. getLocalPrivacyPolicy reads that row and
 * saveLocalPrivacyPolicy writes it with INSERT OR REPLACE, so repeated saves overwrite the row
 * rather than add new ones.
 */
package org.cocos2dx.lib.filter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the one consent record in a single row.
 */
public class AdDataBase extends SQLiteOpenHelper {

    private static AdDataBase instance;

    private AdDataBase(Context context) {
        super(context, "adfilter.db", null, 1);
    }

    public static synchronized AdDataBase getInstance(Context context) {
        if (instance == null) {
            // Built on the application context, so the static instance holds on to no activity.
            instance = new AdDataBase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE privacy_policy (id INTEGER PRIMARY KEY, showed INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public PrivacyPolicy getLocalPrivacyPolicy() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT showed FROM privacy_policy WHERE id = ?", new String[]{"1"});
        try {
            if (!cursor.moveToFirst()) {
                // No row yet, as on a fresh install, gives null rather than a record.
                return null;
            }
            PrivacyPolicy privacyPolicy = new PrivacyPolicy();
            privacyPolicy.setShowed(cursor.getInt(0));
            return privacyPolicy;
        } finally {
            // The cursor is closed on both the null path and the found path.
            cursor.close();
        }
    }

    public void saveLocalPrivacyPolicy(PrivacyPolicy privacyPolicy) {
        // The id is always 1, so a second save replaces the first: saving 0 on an empty table
        // leaves one row with showed 0.
        getWritableDatabase().execSQL("INSERT OR REPLACE INTO privacy_policy (id, showed) VALUES (1, ?)",
                new Object[]{privacyPolicy.getShowed()});
    }
}
