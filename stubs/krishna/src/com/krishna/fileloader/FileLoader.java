/*
 * Stand-in for com.krishna.fileloader.FileLoader of the krishna File-Loader library (not served).
 * FileLoader.with(context).load(url, force).fromDirectory(name, type).asFile(listener) downloads
 * the url over HTTP into a file of that folder (or reuses the file already there unless force) on
 * a background thread and reports the File on the main thread.
 */
package com.krishna.fileloader;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileLoader {

    public static final int DIR_INTERNAL = 1;
    public static final int DIR_CACHE = 2;
    public static final int DIR_EXTERNAL_PRIVATE = 3;
    public static final int DIR_EXTERNAL_PUBLIC = 4;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String uri;
    private boolean forceLoadFromNetwork;
    private String directoryName = "";
    private int directoryType = DIR_CACHE;

    private FileLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FileLoader with(Context context) {
        return new FileLoader(context);
    }

    /** The url to load; with forceLoadFromNetwork a file loaded before is fetched again. */
    public FileLoader load(String uri, boolean forceLoadFromNetwork) {
        this.uri = uri;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
        return this;
    }

    /** The folder (under the internal, cache or external storage of directoryType) to save into. */
    public FileLoader fromDirectory(String directoryName, int directoryType) {
        this.directoryName = directoryName;
        this.directoryType = directoryType;
        return this;
    }

    public void asFile(final FileRequestListener<File> listener) {
        final File directory = new File(getRoot(), directoryName);
        final FileLoadRequest request = new FileLoadRequest(uri, directory, forceLoadFromNetwork);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = new File(directory, getFileName(uri));
                    int status = 200;
                    if (forceLoadFromNetwork || !file.exists()) {
                        status = download(uri, directory, file);
                    }
                    final FileResponse<File> response = new FileResponse<>(status, file);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onLoad(request, response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(request, e);
                        }
                    });
                }
            }
        }).start();
    }

    private File getRoot() {
        switch (directoryType) {
            case DIR_INTERNAL:
                return context.getFilesDir();
            case DIR_EXTERNAL_PRIVATE:
                return context.getExternalFilesDir(null);
            case DIR_EXTERNAL_PUBLIC:
                return Environment.getExternalStorageDirectory();
            case DIR_CACHE:
            default:
                return context.getCacheDir();
        }
    }

    /** The last path segment of the url, or a name made from the whole url when there is none. */
    private static String getFileName(String uri) {
        String name = Uri.parse(uri).getLastPathSegment();
        return name != null && !name.isEmpty() ? name : "file_" + Integer.toHexString(uri.hashCode());
    }

    /** Downloads into a temporary file that replaces the target when complete; returns the status. */
    private static int download(String uri, File directory, File file) throws IOException {
        if (!directory.exists() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " for " + uri);
            }
            File temporary = new File(directory, file.getName() + ".part");
            InputStream inputStream = connection.getInputStream();
            OutputStream outputStream = new FileOutputStream(temporary);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                }
            } finally {
                inputStream.close();
                outputStream.close();
            }
            if (file.exists() && !file.delete() || !temporary.renameTo(file)) {
                throw new IOException("Cannot save " + file);
            }
            return status;
        } finally {
            connection.disconnect();
        }
    }
}
