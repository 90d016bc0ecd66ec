/*
 * Writes a string to a file in a named directory under external storage on a background thread. It
 * then shows a toast on the main thread saying whether the write succeeded. doInBackground returns
 * false only when opening or writing the file throws an IOException.
 */
package it.open.androidlab.util;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import it.open.androidlab.BaseApplication;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * creates an external file. Arguments must be: fileName, externalDirName, fileContent
 * NOTE that external directory is created inside Environment.getExternalStorageDirectory(), so pass only the name 
 */
public class CreateExternalFileTask extends AsyncTask<Void, Void, Boolean> {
	
	private static final String TAG = CreateExternalFileTask.class.getSimpleName();

	private String fileName;
	private String externalDirName;
	private String fileContent;
	
	/**
	 * The htmlStructure argument is the text that gets written to the file.
	 */
	public CreateExternalFileTask(String fileName, String externalDirName, String htmlStructure) {
		this.fileName = fileName;
		this.externalDirName = externalDirName;
		this.fileContent = htmlStructure;
	}
	
	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		
		boolean isSuccess = true;
		
		File exportDir = new File(Environment.getExternalStorageDirectory(), externalDirName);
		if (!exportDir.exists()) {
		    // The result of mkdirs is not checked; if the directory cannot be made, opening the
		    // writer below throws and the task reports failure.
		    exportDir.mkdirs();
		}
		
		File file = new File(exportDir, this.fileName);
		PrintWriter printWriter = null;
		
		try {
			// Opening the writer creates the file, or truncates an existing one, and encodes the
			// content as UTF-8.
			printWriter = new PrintWriter(file, "UTF-8");
			printWriter.print(fileContent);
			file.createNewFile();
			
		} catch (IOException e) {
			
			Log.e(TAG, e.getMessage(), e);
			
			isSuccess = false;
			
		} finally {
			if (printWriter != null) {
				// Closing flushes the written text to the file, so it runs whether or not an
				// exception occurred.
				printWriter.close();
			}
		}
					
		return isSuccess;
		
	}
	
	@Override
	protected void onPostExecute(Boolean success) {
		
		// Errors from showing the toast are caught, so such a failure only produces a debug log.
		try {
			
			if (success) {
				Toast.makeText(BaseApplication.context(), "Export successful!", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(BaseApplication.context(), "Export failed", Toast.LENGTH_SHORT).show();
			}
			
		} catch (Exception e) {
			Utils.debug(TAG, "[export report error] - success: " + success + ", exception: " + e.getMessage());
		}
		
	}

}
