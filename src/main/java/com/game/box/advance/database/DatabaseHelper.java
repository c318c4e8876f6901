/*
 * Provides one shared handle to a game catalogue stored as a SQLite file that ships as a raw
 * resource. getInstance builds the helper once. Its constructor first copies the resource to the
 * app's database path, replacing an existing copy on the first app run as reported by Config, and
 * then opens that file for writing and keeps the handle. querySpecifiedCategory uses the handle to
 * select the rows of one category and turns each row into a GameBoxItem through
 * convertCursorToGameItem.
 */
package com.game.box.advance.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.game.box.advance.config.Config;
import com.game.box.advance.datastruct.GameBoxItem;
import com.game.box.advance.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import social.puzzle.casual.action.gamebox.R;

/**
 * Copies the bundled game database into place and queries the games by category.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private final static String TAG = DatabaseHelper.class.getSimpleName();

    /**
     * Categories a caller can ask for; querySpecifiedCategory maps each constant to the matching
     * lowercase string below, which is compared against the category column.
     */
    public enum GameCategory {
        RECOMMEND, CASUAL, PUZZLE, ACTION, SOCIAL
    }

    private static final String GAME_CATEGORY_RECOMMEND = "recommend";

    private static final String GAME_CATEGORY_CASUAL = "casual";

    private static final String GAME_CATEGORY_PUZZLE = "puzzle";

    private static final String GAME_CATEGORY_ACTION = "action";

    private static final String GAME_CATEGORY_SOCIAL = "social";

    /**
     * Filename representing the database itself.
     */
    public static final String DATABASE_NAME = "gamebox.db";

    /**
     * Schema version passed to SQLiteOpenHelper.
     */
    public static final int DATABASE_VERSION = 1;

    /**
     * The single instance handed out by getInstance; created on the first call and never cleared
     * here.
     */
    private static DatabaseHelper mDatabaseHelper = null;

    /**
     * Writable handle opened once in the constructor and reused by every query; close shuts it.
     */
    private SQLiteDatabase mDatabase;

    private Context mContext;

    /**
     * Name of the table holding the games.
     */
    public static final String TABLE_NAME = "gamebox";

    private static final String COLUMN_CATEGORY = "category";

    private static final String COLUMN_NAME = "name";

    private static final String COLUMN_GAMELINK = "game_link";

    private static final String COLUMN_GAME_PIC_NAME = "game_pic_name";

    /**
     * Zero-based cursor positions read by convertCursorToGameItem; queries pass a null column
     * list, so all columns come back in table order, and these must match the second through fifth
     * columns of the bundled table.
     */
    private static final int COLUMN_CATEGORY_INDEX = 1;

    private static final int COLUMN_NAME_INDEX = 2;

    private static final int COLUMN_GAMELINK_INDEX = 3;

    private static final int COLUMN_GAME_PIC_NAME_INDEX = 4;

    /**
     * Zero-length array used only as a lock object, so that copying the file happens on one thread
     * at a time.
     */
    private static byte[] SYNC = new byte[0];

    /**
     * Absolute path of gamebox.db in the app's database directory, set in the constructor before
     * initializeDatabase reads it.
     */
    private String mPath;

    private DatabaseHelper(Context c) {
        this(c, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Singleton pattern for accessing the DatabaseHelper.
     */
    public static synchronized DatabaseHelper getInstance(Context c) {
        // Synchronized so two threads cannot both see null and build two helpers; the Context from
        // the first call is the one kept, and later arguments are ignored.
        if (mDatabaseHelper == null)
            mDatabaseHelper = new DatabaseHelper(c);
        return mDatabaseHelper;
    }

    // Copies the bundled database from raw resources; on the first app run an existing copy is replaced.
    private void initializeDatabase() {
        synchronized (SYNC) {
            File file = new File(mPath);
            // The database directory may not exist yet on a fresh install, and FileOutputStream
            // cannot create missing parent directories.
            file.getParentFile().mkdirs();
            // On the first run an existing file is removed so the copy below reinstalls the
            // bundled version; the run state is changed first so later constructions keep the
            // file.
            if (file.exists() && Config.getInstance(mContext).isAppFirstRun()) {
                Config.getInstance(mContext).changeAppRunState();
                file.delete();
            }
            if (!file.exists()) {
                try (InputStream is = mContext.getResources().openRawResource(R.raw.gamebox);
                        FileOutputStream fos = new FileOutputStream(file)) {
                    Log.i(TAG, "initialize database file.");
                    // Streams in 4096-byte chunks, writing only the bytes each read returned: a
                    // 10000-byte resource is written as 4096, 4096 and 1808 bytes before read
                    // returns -1.
                    byte[] buffer = new byte[4096];
                    int count;
                    while (-1 != (count = is.read(buffer))) {
                        fos.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    // A failed copy is only logged; construction goes on and opens whatever is at
                    // mPath.
                    Log.e(TAG, "eror when copy database file.");
                }

            } else {
                Log.d(TAG, " [initializeDatabase] the database is already exist.");
            }
            SYNC.notifyAll();
        }
    }

    private DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        mContext = context;
        mPath = context.getDatabasePath(DATABASE_NAME).getPath();
        // The copy must come before getWritableDatabase, otherwise SQLiteOpenHelper would open or
        // create a file at the path without the bundled data.
        initializeDatabase();
        mDatabase = getWritableDatabase();
    }

    @Override
    public void close() {
        // Closes only the handle held here; the guard lets repeated calls pass without error.
        if (mDatabase != null && mDatabase.isOpen()) {
            mDatabase.close();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No schema is created here because the tables come from the copied file.
        Log.d(TAG, "[onCreate] the database is create.");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXIST " + DATABASE_NAME);
    }

    /**
     * Selects every game of the given category.
     *
     * @return the games of that category, or null if no query was made.
     */
    public List<GameBoxItem> querySpecifiedCategory(GameCategory gameCategory) {
        Cursor cursor = null;
        List<GameBoxItem> categoryList = new ArrayList<GameBoxItem>();
        // Fails with a message rather than dereferencing a missing handle.
        if (mDatabase == null) {
            throw new NullPointerException("SQLiteDatabase is null,please check it.");
        }
        // Each case builds a fixed where clause, for example PUZZLE gives category = 'puzzle'; a
        // null argument makes the switch itself throw NullPointerException.
        switch (gameCategory) {
            case RECOMMEND:
                cursor = mDatabase.query(TABLE_NAME, null, "category = '" + GAME_CATEGORY_RECOMMEND + "'",
                        null, null, null, null);
                break;
            case CASUAL:
                cursor = mDatabase.query(TABLE_NAME, null, "category = '" + GAME_CATEGORY_CASUAL + "'",
                        null, null, null, null);
                break;
            case PUZZLE:
                cursor =
                        mDatabase
                                .query(TABLE_NAME, null, "category = '" + GAME_CATEGORY_PUZZLE + "'", null, null,
                                        null, null);
                break;
            case ACTION:
                cursor =
                        mDatabase.query(TABLE_NAME, null, "category = '" + GAME_CATEGORY_ACTION + "'", null,
                                null, null, null);
                break;
            case SOCIAL:
                cursor =
                        mDatabase.query(TABLE_NAME, null, "category = '" + GAME_CATEGORY_SOCIAL + "'", null,
                                null, null, null);
                break;
            default:
                break;

        }
        // Rows are converted in cursor order; a category with no rows yields an empty list, and
        // null comes back only when no cursor was obtained.
        if (null != cursor) {
            while (cursor.moveToNext()) {
                GameBoxItem gameBoxItem = convertCursorToGameItem(cursor);
                categoryList.add(gameBoxItem);
            }
            cursor.close();
            return categoryList;

        }
        return null;
    }

    /**
     * Reads the cursor's current row by fixed position, so the caller must already have moved the
     * cursor onto a row.
     */
    private GameBoxItem convertCursorToGameItem(Cursor cursor) {
        GameBoxItem gameBoxItem = new GameBoxItem();
        gameBoxItem.setCategory(cursor.getString(COLUMN_CATEGORY_INDEX));
        gameBoxItem.setName(cursor.getString(COLUMN_NAME_INDEX));
        gameBoxItem.setLink(cursor.getString(COLUMN_GAMELINK_INDEX));
        gameBoxItem.setPicName(cursor.getString(COLUMN_GAME_PIC_NAME_INDEX));
        return gameBoxItem;
    }

}
