package it.openreply.qmaplibrary.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Asynchronous task creating a file given its content and its external directory and file name
 */
public class CreateExternalFileTask extends AsyncTask<Void, Void, Boolean> {

    private final static String TAG = CreateExternalFileTask.class.getSimpleName();
    private String externalDirName;
    private String fileName;
    private String fileContent;

    /***
     *
     * @param fileName The new file name
     * @param externalDirName External directory holding your file
     * @param fileContent File content
     */
    public CreateExternalFileTask(String fileName, String externalDirName, String fileContent) {
        // All three strings are stored as given. The write happens later in doInBackground.
        super();
        this.fileName = fileName;
        this.externalDirName = externalDirName;
        this.fileContent = fileContent;
    }

    /***
     * Called before background work is performed
     */
    @Override
    protected void onPreExecute() {

    }

    /***
     * Performed on a background thread
     * @param params
     * @return isSuccess
     */
    @Override
    protected Boolean doInBackground(Void... params) {
        boolean isSuccess = true;
        // The path is resolved under the external storage root. A failed mkdirs is not checked, so
        // it only shows up as an IOException when the writer opens.
        File exportDir = new File(Environment.getExternalStorageDirectory(), externalDirName);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, fileName);
        PrintWriter pout = null;
        try {
            // Creates or truncates the file and writes it as UTF-8.
            pout = new PrintWriter(file, "UTF-8");
            pout.print(fileContent);
            // The file already exists after the PrintWriter opens, so this does not create a
            // second one.
            file.createNewFile();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
            isSuccess = false;
        } finally {
            // Closing in finally flushes the content and releases the handle even after an
            // exception.
            if (pout != null)
                pout.close();
        }

        return isSuccess;
    }

    /***
     * Called on the main UI thread
     * @param isSuccess
     */
    @Override
    protected void onPostExecute(Boolean isSuccess) {
        // The result is only logged and not passed on to any caller.
        if (isSuccess) {
            Utils.d("file external", "Export successful!");
        } else {
            Utils.d("file external", "Export failed!");
        }
    }

}
