package it.openreply.qmaplibrary.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import it.openreply.qmaplibrary.utils.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Bitmaps kept as files in a folder of the app's cache directory, one file per key, encoded with
 * the given format and quality. When the folder grows past its size, the least recently used
 * files are deleted (a read counts as a use).
 */
public class DiskLruImageCache {

    private static final String TAG = DiskLruImageCache.class.getSimpleName();

    private final File mDirectory;
    private final long mMaxSize;
    private final Bitmap.CompressFormat mCompressFormat;
    private final int mCompressQuality;

    public DiskLruImageCache(Context context, String uniqueName, int diskCacheSize,
                             Bitmap.CompressFormat compressFormat, int quality) {
        mDirectory = new File(context.getCacheDir(), uniqueName);
        mDirectory.mkdirs();
        mMaxSize = diskCacheSize;
        mCompressFormat = compressFormat;
        mCompressQuality = quality;
    }

    public synchronized Bitmap getBitmap(String key) {
        File file = new File(mDirectory, key);
        if (!file.exists()) {
            return null;
        }
        file.setLastModified(System.currentTimeMillis());
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    public synchronized void put(String key, Bitmap data) {
        if (data == null) {
            return;
        }
        File file = new File(mDirectory, key);
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            data.compress(mCompressFormat, mCompressQuality, out);
        } catch (IOException e) {
            Utils.d(TAG, "put failed: " + e.getMessage());
            file.delete();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        trimToSize();
    }

    private void trimToSize() {
        File[] files = mDirectory.listFiles();
        if (files == null) {
            return;
        }
        long size = 0;
        for (File file : files) {
            size += file.length();
        }
        if (size <= mMaxSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f1.lastModified(), f2.lastModified());
            }
        });
        for (File file : files) {
            if (size <= mMaxSize) {
                break;
            }
            size -= file.length();
            file.delete();
        }
    }
}
