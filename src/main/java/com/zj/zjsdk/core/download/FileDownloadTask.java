/*
 * Runs one HTTP download on AsyncTask's background thread, writing the body to fileName inside
 * dir. It hands the absolute path or an error text to the listener on the main thread.
 * doInBackground records any failure in error and returns null, and onPostExecute chooses the
 * listener method by whether the path is null.
 */
package com.zj.zjsdk.core.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file into a folder and tells the listener its path, or why it failed.
 */
public class FileDownloadTask extends AsyncTask<Void, Void, String> {

    public interface DownloadListener {
        void downloadSucceed(String filePath);

        void downloadFailure(String msg);
    }

    private final DownloadListener listener;
    private final String url;
    private final String fileName;
    private final String dir;
    /**
     * Written on the background thread and read in onPostExecute only when the result is null.
     */
    private String error;

    public FileDownloadTask(DownloadListener listener, String url, String fileName, String dir) {
        this.listener = listener;
        this.url = url;
        this.fileName = fileName;
        this.dir = dir;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection conn = null;
        try {
            File target = new File(dir, fileName);
            // The canonical target must lie strictly below dir. With dir /a/Download, "x.apk"
            // passes as /a/Download/x.apk, while "../x.apk" resolves to /a/x.apk and fails. An
            // empty name also fails, since it resolves to dir itself.
            if (!target.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator)) {
                error = "bad file name";
                return null;
            }
            // Creates any missing folders, including subfolders named inside fileName.
            target.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any status but 200 ends the task with the text "HTTP" followed by the code.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = "HTTP " + conn.getResponseCode();
                return null;
            }
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                int n;
                // Copies in 8 KB chunks until read signals the end of the stream.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            // Any exception, from a malformed URL to an I/O failure, is kept as its toString text.
            error = e.toString();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener == null) {
            return;
        }
        if (path != null) {
            listener.downloadSucceed(path);
        } else {
            listener.downloadFailure(error);
        }
    }
}
