/*
 * Opens the app's SQLite database, whose only table, Favorite, is created and dropped with SQL
 * taken from FavoriteDAO. A change of schema version in either direction drops that table and
 * builds it again, so stored favourites are lost on every version change. Each helper creates one
 * FavoriteDAO on first request, bound to itself, and hands out that same instance afterwards.
 */
package it.lorravio.events.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import it.lorravio.events.db.dao.FavoriteDAO;
import it.open.androidlab.db.ExportDatabaseFileTask;
import it.open.androidlab.util.Utils;

public class DbHelper extends SQLiteOpenHelper {
    public static final String TAG = DbHelper.class.getSimpleName();

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade and lowering it calls onDowngrade; both
     * wipe the Favorite table.
     */
    public static final int DATABASE_VERSION = 1;
    public static final String DATABASE_NAME = "LorraVioDB.db";

    private FavoriteDAO favoriteDAO;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        execSQLAndLogQuery(db, FavoriteDAO.SQL_CREATE_ENTRIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        execSQLAndLogQuery(db, FavoriteDAO.SQL_DELETE_ENTRIES);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A lower version takes the same drop-and-recreate path; SQLiteOpenHelper's default
        // onDowngrade throws instead.
        onUpgrade(db, oldVersion, newVersion);
    }

    public static void dump(Context context) {
        ExportDatabaseFileTask task = new ExportDatabaseFileTask(context);
        // The database file name is the only thing passed; the export itself is left to
        // ExportDatabaseFileTask, and a new task is made per call.
        task.execute(DATABASE_NAME);
    }

    public static void execSQLAndLogQuery(SQLiteDatabase db, String q) {
        // The statement is logged before it runs, so one that makes execSQL throw still shows up
        // in the debug log.
        Utils.debug(TAG, "query executed: " + q);
        db.execSQL(q);
    }

    public FavoriteDAO getFavoriteDao() {
        if (favoriteDAO == null) favoriteDAO = new FavoriteDAO(this);
        return favoriteDAO;
    }
}
