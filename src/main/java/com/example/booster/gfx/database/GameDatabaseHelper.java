/*
 * Stores chosen games in one SQLite table of id, name, package and image text. Each public method
 * opens the database, runs one query or change, and closes it again. addGame and deleteGame then
 * call updateDatabase, which notifies the one listener set through onRefreshDatabase. The listener
 * belongs to this helper instance, so changes made through another instance do not reach it.
 * getAllGame returns rows sorted by name, and isPackageAvailable tests whether a package is
 * stored.
 */
package com.example.booster.gfx.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.booster.gfx.listener.GameUpdateListener;
import com.example.booster.gfx.model.GameInfo;

import java.util.ArrayList;

public class GameDatabaseHelper extends SQLiteOpenHelper {

    // database file name
    private static final String DATABASE_NAME = "Game.db";
    // table name to save images
    private static final String TABLE_NAME = "images";
    // update this whenever you need to update your database
    private static final int DATABASE_VERSION = 1;
    // column names
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_PACKAGE = "package";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_IMAGE = "image";

    /**
     * Holds one listener; registering again replaces the previous one, and while it is null no
     * notification is sent.
     */
    private GameUpdateListener mGameUpdateListener;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // images are stored as Base64 data URL strings
        db.execSQL(
                "CREATE TABLE "
                        + TABLE_NAME
                        + "("
                        + COLUMN_ID
                        + " INTEGER PRIMARY KEY AUTOINCREMENT"
                        + ","
                        + COLUMN_NAME + " TEXT" + ","
                        + COLUMN_PACKAGE + " TEXT" + ","
                        + COLUMN_IMAGE + " TEXT"
                        + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // drop all tables, then create them again; all stored data is lost
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public GameDatabaseHelper(Context context) {
        // SQLiteOpenHelper opens the file lazily, calling onCreate on the first
        // getWritableDatabase or getReadableDatabase when the table does not yet exist.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public void addGame(GameInfo mGameInfo) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(COLUMN_NAME, mGameInfo.getAppName());
        cv.put(COLUMN_PACKAGE, mGameInfo.getPackageName());
        cv.put(COLUMN_IMAGE, mGameInfo.getAppIcon());
        // The package column has no uniqueness constraint, so adding the same package twice stores
        // two rows; callers check isPackageAvailable first.
        db.insert(TABLE_NAME, null, cv);
        db.close();
        // The listener runs after close, so a listener that reloads via getAllGame sees the new
        // row.
        updateDatabase();
    }

    public ArrayList<GameInfo> getAllGame() {
        String[] columns = {COLUMN_ID, COLUMN_NAME, COLUMN_PACKAGE, COLUMN_IMAGE};
        ArrayList<GameInfo> mGames = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // SQLite's default binary text comparison makes the order case-sensitive; for example,
        // "Zed" sorts before "apple".
        Cursor c = db.query(TABLE_NAME, columns, null, null, null, null, COLUMN_NAME + " ASC");

        // On an empty table moveToFirst returns false and an empty list is returned, never null.
        if (c.moveToFirst()) {
            do {
                GameInfo mGameInfo = new GameInfo();
                // The id is read as text and parsed to int. Every column looked up here is in the
                // projection, so getColumnIndex finds each one.
                mGameInfo.setId(Integer.parseInt(c.getString(c.getColumnIndex(COLUMN_ID))));
                mGameInfo.setAppName(c.getString(c.getColumnIndex(COLUMN_NAME)));
                mGameInfo.setPackageName(c.getString(c.getColumnIndex(COLUMN_PACKAGE)));
                mGameInfo.setAppIcon(c.getString(c.getColumnIndex(COLUMN_IMAGE)));
                mGames.add(mGameInfo);
            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return mGames;
    }

    public void deleteGame(GameInfo mInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row with this name, so two games sharing a name go together;
        // String.valueOf turns a null name into the text "null".
        db.delete(TABLE_NAME, COLUMN_NAME + " = ?", new String[]{
                String.valueOf(mInfo.getAppName())});
        db.close();
        updateDatabase();
    }

    public boolean isPackageAvailable(String mPackage) {
        boolean isPackageExist = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String selection = COLUMN_PACKAGE + " = ?";
        String[] selectionArgs = {mPackage};
        // Only the id is fetched because just the row count decides the result.
        Cursor cursor = db.query(TABLE_NAME,new String[] { COLUMN_ID },selection,selectionArgs, null, null, null);
        if (cursor.getCount() > 0) {
            isPackageExist = true;
        }
        cursor.close();
        db.close();
        return isPackageExist;
    }

    public void updateDatabase() {
        // Notify the listener about the data change
        if (mGameUpdateListener != null) {
            // Runs synchronously on the thread that made the change.
            mGameUpdateListener.onDataRefresh();
        }
    }

    public void onRefreshDatabase(GameUpdateListener mGameUpdateListener) {
        this.mGameUpdateListener = mGameUpdateListener;
    }

}
