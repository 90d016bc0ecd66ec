/*
 * Maps FavouriteEvent objects to rows of the Favorite table and back for the AbstractDAO base,
 * which receives the open helper. It also holds the table's create and drop SQL that DbHelper
 * runs. Writes go through objectToContentValues and reads through rowToObject. The populate,
 * cascade and propagateDeletion hooks have empty bodies, so nothing runs around loads, inserts or
 * deletes.
 */
package it.lorravio.events.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import it.lorravio.events.model.FavouriteEvent;
import it.open.androidlab.db.AbstractDAO;

import java.util.List;

public class FavoriteDAO extends AbstractDAO<FavouriteEvent> {

    /**
     * rowToObject reads cursor positions 0 to 5 in this column order: _id, poi_id, poi_type_id,
     * type, title, timestamp. Reordering columns or adding one before timestamp must be matched
     * there.
     */
    public static final String SQL_CREATE_ENTRIES =
        "CREATE TABLE 'Favorite' " +
            "('_id' INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL  , " +
            "'poi_id' TEXT , " +
            "'poi_type_id' TEXT , " +
            "'type' TEXT , " +
            "'title' TEXT , " +
            "'timestamp' INTEGER " +
        ")";

    public static final String SQL_DELETE_ENTRIES =
        "DROP TABLE IF EXISTS Favorite";


    /**
     * Column names for building queries; favorite_id matches the _ID name BaseColumns expects.
     */
    public static abstract class FavoriteEntry implements BaseColumns {
        /** Table name **/
        public static final String TABLE_NAME = "Favorite";

        /** Table columns **/
        public static final String favorite_id = "_id";
        public static final String poi_id = "poi_id";
        public static final String poi_type_id = "poi_type_id";
        public static final String type = "type";
        public static final String title = "title";
        public static final String timestamp = "timestamp";
    }

    public FavoriteDAO(SQLiteOpenHelper dbHelper) {
        super(dbHelper);
    }

    @Override
    protected String getTableName() {
        return FavoriteEntry.TABLE_NAME;
    }

    @Override
    protected ContentValues objectToContentValues(FavouriteEvent item) {
        // _id is not put, so on insert SQLite assigns it through AUTOINCREMENT; the timestamp goes
        // into the INTEGER column.
        ContentValues values = new ContentValues();
        values.put(FavoriteEntry.poi_id, item.getPoiId());
        values.put(FavoriteEntry.poi_type_id, item.getPoiTypeId());
        values.put(FavoriteEntry.type, item.getType());
        values.put(FavoriteEntry.title, item.getTitle());
        values.put(FavoriteEntry.timestamp, item.getTimestamp());
        return values;
    }

    @Override
    protected FavouriteEvent rowToObject(Cursor c) {
        FavouriteEvent item = new FavouriteEvent();
        // i is incremented after each read, so the six setters take positions 0 to 5, for example
        // the title from position 4 and the timestamp from 5.
        int i = 0;
        item.setId(c.getLong(i++));
        item.setPoiId(c.getString(i++));
        item.setPoiTypeId(c.getString(i++));
        item.setType(c.getString(i++));
        item.setTitle(c.getString(i++));
        item.setTimestamp(c.getLong(i++));

        return item;
    }

    @Override
    protected void populate(SQLiteDatabase db, FavouriteEvent item) {

    }

    @Override
    protected void cascade(SQLiteDatabase db, FavouriteEvent item, long itemRowId) {

    }

    @Override
    protected void propagateDeletion(SQLiteDatabase db, List<FavouriteEvent> itemList) {

    }
}
