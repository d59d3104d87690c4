/*
 * Reads whole text files as UTF-8, either from the app's assets or from files in the app's files
 * folder named by a key, and writes or deletes those keyed files. saveToFile and getFileObj both
 * find their file through file(key). Both kinds of read go through read, which closes the stream
 * it is given. I/O errors are printed and become null, or are silently dropped, rather than
 * thrown.
 */
package com.renritix.study.utils;

import android.content.Context;

import com.renritix.study.controllers.UUStudyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text files: the app's bundled assets, and small saved values in the app's files folder.
 */
public class FileUtil {

    public static String readJsonString(Context context, String fileName) {
        try {
            // A missing asset makes open throw, and the catch turns that into null.
            return read(context.getAssets().open(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return the text saved under key, null when none is
     */
    public static Object getFileObj(String key) {
        File file = file(key);
        try {
            // A missing file returns null without throwing. A file that exists but can't be read
            // is also reported as null.
            return file.exists() ? read(new FileInputStream(file)) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Saves content's text under key; null removes it.
     */
    public static void saveToFile(Object content, String key) {
        File file = file(key);
        if (content == null) {
            // The result of delete is ignored, so removing a key that was never saved is no error.
            file.delete();
            return;
        }
        // FileOutputStream truncates the file, so each save replaces the earlier text completely.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(String.valueOf(content).getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static File file(String key) {
        // The key is used as a path under getFilesDir. This needs the application context to be
        // available before any save or read.
        return new File(UUStudyApplication.getContext().getFilesDir(), key);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // All bytes are gathered before decoding, so a multi-byte character split across two
            // reads stays whole. read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // The stream is closed here even when reading fails, so callers hand over ownership of
            // the stream they pass in.
            in.close();
        }
    }
}
