// A small stand-in for the outside utility library com.ocean, written from its callers.
package com.ocean.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.ByteArrayOutputStream;

public class FileTool {

    /** Writes text (UTF-8) to path, creating the parent folders. */
    public static void writeFileSdcardFile(String path, String text) throws IOException {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    /** The file's text (UTF-8), or "" when it is missing or unreadable. */
    public static String readFile(String path) {
        File file = new File(path);
        if (!file.isFile()) return "";
        try {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) bytes.write(buffer, 0, len);
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static boolean isSDExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The last path segment of url, e.g. "a.png" for "http://host/img/a.png". */
    public static String getFileNameWithType(String url) {
        return Uri.parse(url).getLastPathSegment();
    }

    /** Where FileManager.downLoadFileToUrls saves url under dir. */
    public static String getAbsoluteFilePath(String url, String dir) {
        return Environment.getExternalStorageDirectory() + dir + getFileNameWithType(url);
    }
}
