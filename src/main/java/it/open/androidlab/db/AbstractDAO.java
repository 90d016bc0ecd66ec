package it.open.androidlab.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the objects of one table through the given helper's database. Subclasses map
 * objects to rows and back; the populate, cascade and propagateDeletion hooks handle the rows of
 * other tables tied to an object. The row id column is BaseColumns._ID.
 */
public abstract class AbstractDAO<T> {

    protected final SQLiteOpenHelper mDbHelper;


    public AbstractDAO(SQLiteOpenHelper dbHelper) {
        mDbHelper = dbHelper;
    }


    protected abstract String getTableName();


    protected abstract ContentValues objectToContentValues(T item);


    /**
     * Builds the object of the cursor's current row.
     */
    protected abstract T rowToObject(Cursor c);


    /**
     * Fills in what of the item lives in other tables, after it was read.
     */
    protected abstract void populate(SQLiteDatabase db, T item);


    /**
     * Writes what of the item lives in other tables, after its row was written with row id
     * itemRowId.
     */
    protected abstract void cascade(SQLiteDatabase db, T item, long itemRowId);


    /**
     * Removes what of the items lives in other tables, before their rows are deleted.
     */
    protected abstract void propagateDeletion(SQLiteDatabase db, List<T> itemList);


    /**
     * Every object of the table, in a new list the caller may change.
     */
    public List<T> findAll() {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        return find(db, null, null);
    }


    /**
     * True when a row holds value in the given column.
     */
    public boolean exists(String column, String value) {
        SQLiteDatabase db = mDbHelper.getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, getTableName(), column + " = ?", new String[] { value }) > 0;
    }


    /**
     * Writes the item's row, replacing a row it conflicts with, then its cascade.
     * 
     * @return the row id of the written row, -1 on failure
     */
    public long insertOrUpdate(T item) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            long rowId = db.insertWithOnConflict(getTableName(), null, objectToContentValues(item),
                    SQLiteDatabase.CONFLICT_REPLACE);
            if (rowId != -1) {
                cascade(db, item, rowId);
                db.setTransactionSuccessful();
            }
            return rowId;
        } finally {
            db.endTransaction();
        }
    }


    /**
     * Deletes the row with the given row id.
     * 
     * @param propagate true to run propagateDeletion on the row's object first
     * @return the number of deleted rows
     */
    public int removeById(boolean propagate, String id) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        String selection = BaseColumns._ID + " = ?";
        String[] selectionArgs = new String[] { id };
        db.beginTransaction();
        try {
            if (propagate) {
                propagateDeletion(db, find(db, selection, selectionArgs));
            }
            int deleted = db.delete(getTableName(), selection, selectionArgs);
            db.setTransactionSuccessful();
            return deleted;
        } finally {
            db.endTransaction();
        }
    }


    private List<T> find(SQLiteDatabase db, String selection, String[] selectionArgs) {
        List<T> items = new ArrayList<T>();
        Cursor c = db.query(getTableName(), null, selection, selectionArgs, null, null, null);
        try {
            while (c.moveToNext()) {
                T item = rowToObject(c);
                populate(db, item);
                items.add(item);
            }
        } finally {
            c.close();
        }
        return items;
    }

}
