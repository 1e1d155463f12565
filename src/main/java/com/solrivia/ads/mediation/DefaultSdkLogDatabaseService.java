/*
 * Stores SdkLog entries as JSON text rows in the SQLite table "log", kept to at most 500 rows, and
 * hands them back in batches. The constructor opens a writable database and keeps the error
 * message if opening fails. save and shiftExactly each submit work to one lazily created
 * single-thread executor, so their tasks run in submission order and never overlap. When the
 * database is null, both methods report the failure through their callback. save inserts rows and
 * then trims the lowest ids. shiftExactly reads up to count rows and deletes them only when a full
 * batch was parsed.
 */
package com.solrivia.ads.mediation;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultSdkLogDatabaseService implements SdkLogDatabaseService {

    /**
     * Stays null when getWritableDatabase threw; each task checks for this before touching the
     * table.
     */
    private SQLiteDatabase db;
    /**
     * Row cap used both when trimming after save and when migrating old data in onUpgrade.
     */
    private static final int LIMIT_TO_SAVE = 500;

    /**
     * Message of the SQLiteException from opening the database, appended to the "database is null"
     * error that callbacks receive.
     */
    private String databaseCreateError = null;

    /**
     * Opens the database named "Log" at version 2; each row holds one serialized log in content,
     * keyed by an autoincrement id.
     */
    private static class DBHelper extends SQLiteOpenHelper {
        static final String TABLE_LOG = "log";
        static final String FIELD_ID = "id";
        static final String FIELD_CONTENT = "content";

        static final int DB_VERSION = 2;

        public DBHelper(Context context) {
            super(context, "Log", null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("create table " + TABLE_LOG + " ("
                    + FIELD_ID + " integer primary key autoincrement,"
                    + FIELD_CONTENT + " text"
                    + ");"
            );
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The migration from version 1 reads each old content value as a JSON array of logs
            // and flattens them into one array of at most 500 items. It then drops and recreates
            // the table and reinserts each object element as its own row. Rows that do not parse
            // as arrays are skipped, and non-object elements are dropped by optJSONObject. For
            // example, two old rows of 300 items each give the first 300, then 200 from the
            // second, and the loop stops at 500.
            if (oldVersion < 2) {
                JSONArray tempLogs = new JSONArray();

                try (Cursor cursor = db.query(TABLE_LOG, null, null, null, null, null, null, null)) {
                    while (cursor.moveToNext()) {
                        try {
                            JSONArray items = new JSONArray(cursor.getString(cursor.getColumnIndex(FIELD_CONTENT)));

                            for (int i = 0; i < items.length(); i++) {
                                tempLogs.put(items.get(i));
                                if (tempLogs.length() >= LIMIT_TO_SAVE) {
                                    break;
                                }
                            }

                            // Repeats the cap check so the outer cursor loop also ends, not only
                            // the inner item loop.
                            if (tempLogs.length() >= LIMIT_TO_SAVE) {
                                break;
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                } catch (Exception ignored) {
                }
                // The drop happens even if nothing was recovered, leaving an empty table in the
                // new one-log-per-row layout.
                db.execSQL("DROP TABLE " + TABLE_LOG + ";");
                onCreate(db);

                for (int i = 0; i < Math.min(tempLogs.length(), LIMIT_TO_SAVE); i++) {
                    JSONObject object = tempLogs.optJSONObject(i);
                    if (object != null) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(DBHelper.FIELD_CONTENT, object.toString());
                        db.insert(DBHelper.TABLE_LOG, null, contentValues);
                    }
                }
            }
        }
    }

    /**
     * getWritableDatabase runs onCreate or onUpgrade on the calling thread, so any migration
     * happens inside this constructor.
     */
    public DefaultSdkLogDatabaseService(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        try {
            db = dbHelper.getWritableDatabase();
        } catch (SQLiteException e) {
            databaseCreateError = e.getMessage();
        }
    }

    private ExecutorService executorService;

    /**
     * Created on first use. Having a single worker thread is what keeps save and shiftExactly
     * tasks from running at the same time.
     */
    private ExecutorService getDefaultExecutorService() {
        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        return executorService;
    }

    @Override
    public void save(List<SdkLog> logs, OnSdkLogSaveCallback onSdkLogSaveCallback) {
        // Returns at once; inserts, the callback and trimming all happen later on the executor
        // thread.
        getDefaultExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                if (db == null) {
                    String error = "database is null";
                    if (databaseCreateError != null) {
                        error = "database is null: " + databaseCreateError;
                    }

                    if (onSdkLogSaveCallback != null) {
                        onSdkLogSaveCallback.onSdkLogSaveFailed(error);
                    }
                    return;
                }

                for (SdkLog log : logs) {
                    ContentValues contentValues = new ContentValues();
                    // Each log is stored as its own JSON object string, the format that
                    // shiftExactly parses back.
                    contentValues.put(DBHelper.FIELD_CONTENT, new LogJsonStringSerialization().serialize(log));
                    db.insert(DBHelper.TABLE_LOG, null, contentValues);
                }

                // Success is reported after the inserts but before trimming, so the callback does
                // not wait for the trim.
                if (onSdkLogSaveCallback != null) {
                    onSdkLogSaveCallback.onSdkLogSaveSuccessed();
                }

                int totalCount;
                try (Cursor cursor = db.rawQuery("select count(*) from " + DBHelper.TABLE_LOG, null)) {
                    cursor.moveToFirst();
                    totalCount = cursor.getInt(0);
                }

                // Trimming removes the lowest ids, which autoincrement makes the earliest inserts.
                // For example, 520 rows select 20 ids in ascending order, and deleting them leaves
                // 500.
                if (totalCount > LIMIT_TO_SAVE) {
                    List<String> idsToDelete = new ArrayList<>();

                    String request = "select " + DBHelper.FIELD_ID + " from " + DBHelper.TABLE_LOG + " order by " + DBHelper.FIELD_ID + " asc limit " + (totalCount - LIMIT_TO_SAVE);
                    try (Cursor cursor = db.rawQuery(request, null)) {
                        while (cursor.moveToNext()) {
                            idsToDelete.add(cursor.getString(cursor.getColumnIndex(DBHelper.FIELD_ID)));
                        }
                    }

                    for (String id : idsToDelete) {
                        db.delete(DBHelper.TABLE_LOG, DBHelper.FIELD_ID + "=?", new String[]{id});
                    }
                }
            }
        });
    }

    /**
     * Either returns exactly count logs and deletes their rows, or reports failure and leaves the
     * table unchanged.
     */
    @Override
    public void shiftExactly(int count, OnSdkLogDataLoadCallback onSdkLogDataLoadCallback) {
        getDefaultExecutorService().submit(new Runnable() {
            @Override
            public void run() {
                if (db == null) {
                    String error = "database is null";
                    if (databaseCreateError != null) {
                        error = "database is null: " + databaseCreateError;
                    }

                    if (onSdkLogDataLoadCallback != null) {
                        onSdkLogDataLoadCallback.onSdkLogDataLoadFailed(error);
                    }
                    return;
                }

                List<SdkLog> sdkLogs = new ArrayList<>();
                List<String> idsToDelete = new ArrayList<>();

                // Passes count as the query LIMIT with no ordering clause, so the rows come back
                // in whatever order SQLite returns them.
                try (Cursor cursor = db.query(DBHelper.TABLE_LOG, null, null, null, null, null, null, String.valueOf(count))) {
                    LogJsonStringSerialization logJsonStringSerialization = new LogJsonStringSerialization();
                    while (cursor.moveToNext()) {
                        // A row whose content is not valid JSON is neither returned nor deleted,
                        // but it still uses up one slot of the limit.
                        try {
                            JSONObject jsonObject = new JSONObject(cursor.getString(cursor.getColumnIndex(DBHelper.FIELD_CONTENT)));
                            SdkLog sdkLog = logJsonStringSerialization.deserialize(jsonObject.toString());
                            sdkLogs.add(sdkLog);
                            idsToDelete.add(cursor.getString(cursor.getColumnIndex(DBHelper.FIELD_ID)));
                        } catch (JSONException ignored) {
                        }
                    }
                } catch (Exception e) {
                    if (onSdkLogDataLoadCallback != null) {
                        onSdkLogDataLoadCallback.onSdkLogDataLoadFailed(e.getMessage());
                    }
                    return;
                }

                // A short batch fails without deleting anything. For example, with count 10, ten
                // rows and one malformed row, nine logs parse and the callback gets "logs count
                // less than 10".
                if (sdkLogs.size() < count) {
                    if (onSdkLogDataLoadCallback != null) {
                        onSdkLogDataLoadCallback.onSdkLogDataLoadFailed("logs count less than " + count);
                    }
                    return;
                }

                // Rows are deleted only after the whole batch parsed, and the logs are passed to
                // the callback after deletion, so the caller then holds the only copy.
                for (String id : idsToDelete) {
                    db.delete(DBHelper.TABLE_LOG, DBHelper.FIELD_ID + "=?", new String[]{id});
                }

                if (onSdkLogDataLoadCallback != null) {
                    onSdkLogDataLoadCallback.onSdkLogDataLoaded(sdkLogs);
                }
            }
        });
    }
}
