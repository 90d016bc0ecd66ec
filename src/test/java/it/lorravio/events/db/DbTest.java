/*
 * Exercises persistence: DbHelper.dump copies the database file into the app's external files
 * folder, the two CreateExternalFileTask classes write text files under external storage, and
 * FavoriteDAO inserts, lists, checks and deletes favourites. The file work finishes asynchronously
 * and is awaited through the "Export successful!" toast. The DAO test works on the live helper
 * held by LorraVioApplication.
 */
package it.lorravio.events.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import it.lorravio.events.AppTest;
import it.lorravio.events.LorraVioApplication;
import it.lorravio.events.db.dao.FavoriteDAO;
import it.lorravio.events.model.FavouriteEvent;

/**
 * The database export, the two text-file writers and the rules of FavoriteDAO the favourites rest on.
 */
public class DbTest extends AppTest {

    @Test
    public void dumpCopiesTheDatabaseIntoTheExternalFilesFolder() throws Exception {
        LorraVioApplication.self().getDbHelper().getFavoriteDao().insertOrUpdate(favourite("expo_cittaEC-101", "La Traviata"));
        // The helper is closed before the dump, so the copy is taken from a database file the app
        // no longer holds open; the copy is then opened read-only as an ordinary SQLite file.
        LorraVioApplication.self().getDbHelper().close();

        DbHelper.dump(app);
        // The dump reports completion only through a toast, so the test idles until that text
        // appears before it reads the copy.
        assertTrue(idleUntil(() -> "Export successful!".equals(ShadowToast.getTextOfLatestToast())));
        File copy = new File(app.getExternalFilesDir(null), DbHelper.DATABASE_NAME);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try {
            assertEquals(1, DatabaseUtils.queryNumEntries(db, FavoriteDAO.FavoriteEntry.TABLE_NAME));
        } finally {
            db.close();
        }
    }

    @Test
    public void bothCreateExternalFileTasksWriteTheirFileUnderExternalStorage() throws Exception {
        // Both classes take their arguments in the same order: file name, folder under external
        // storage, content; the "città" content checks that non-ASCII text survives the write as
        // UTF-8.
        new it.open.androidlab.util.CreateExternalFileTask("report.html", "lab_export", "<p>città</p>").execute();
        new it.openreply.qmaplibrary.utils.CreateExternalFileTask("route.json", "qmap_export", "{\"points\": []}").execute();
        File lab = new File(new File(Environment.getExternalStorageDirectory(), "lab_export"), "report.html");
        File qmap = new File(new File(Environment.getExternalStorageDirectory(), "qmap_export"), "route.json");
        // One toast text serves both tasks, so the extra length check on the qmap file makes sure
        // the second task has written too, not only the first.
        assertTrue(idleUntil(() -> "Export successful!".equals(ShadowToast.getTextOfLatestToast()) && qmap.length() > 0));
        assertEquals("<p>città</p>", new String(Files.readAllBytes(lab.toPath()), StandardCharsets.UTF_8));
        assertEquals("{\"points\": []}", new String(Files.readAllBytes(qmap.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void favoriteDaoFindsStoresAndRemovesById() {
        FavoriteDAO dao = LorraVioApplication.self().getDbHelper().getFavoriteDao();
        long first = dao.insertOrUpdate(favourite("expo_cittaEC-101", "La Traviata"));
        long second = dao.insertOrUpdate(favourite("fierami1", "Fiera Milano Rho"));
        assertTrue(dao.exists(FavoriteDAO.FavoriteEntry.poi_id, "fierami1"));
        assertFalse(dao.exists(FavoriteDAO.FavoriteEntry.poi_id, "fierami2"));

        // findAll is expected to return rows in insertion order: the first favourite's id at index
        // 0 and the second's at index 1.
        List<FavouriteEvent> stored = dao.findAll();
        assertEquals(2, stored.size());
        assertEquals(first, stored.get(0).getId());
        assertEquals("La Traviata", stored.get(0).getTitle());
        assertEquals(second, stored.get(1).getId());

        // removeById returns the number of rows deleted, 1 the first time and 0 on a repeat, so
        // deleting twice is harmless; the id is the long returned by insertOrUpdate turned into a
        // string.
        assertEquals(1, dao.removeById(true, first + ""));
        assertEquals(0, dao.removeById(true, first + ""));
        assertFalse(dao.exists(FavoriteDAO.FavoriteEntry.poi_id, "expo_cittaEC-101"));
        assertTrue(dao.exists(FavoriteDAO.FavoriteEntry.poi_id, "fierami1"));
    }

    /**
     * Builds a minimal favourite with only the poi id, title and type set; the id compared later
     * is the one insertOrUpdate returns.
     */
    private static FavouriteEvent favourite(String poiId, String title) {
        FavouriteEvent favourite = new FavouriteEvent();
        favourite.setPoiId(poiId);
        favourite.setTitle(title);
        favourite.setType("expo_citta");
        return favourite;
    }
}
