/*
 * Stand-in for com.iceteck.silicompressorr.SiliCompressor of the SiliCompressor library (not
 * served). compress re-encodes a picture as a smaller JPEG (at most 816 x 612, quality 80).
 * compressVideo has no video encoder here: it copies the video unchanged into the folder.
 */
package com.iceteck.silicompressorr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;

public class SiliCompressor {

    private static final int MAX_WIDTH = 816;
    private static final int MAX_HEIGHT = 612;
    private static SiliCompressor singleton;

    /** The compressor (one for the app); it works on file paths, so the context is not kept. */
    public static SiliCompressor with(Context context) {
        if (singleton == null) {
            singleton = new SiliCompressor();
        }
        return singleton;
    }

    /**
     * Writes a compressed JPEG of the picture at imagePath into the destination folder and returns
     * its path; the original is deleted when deleteSourceImage.
     */
    public String compress(String imagePath, File destination, boolean deleteSourceImage) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= MAX_WIDTH
                || bounds.outHeight / (options.inSampleSize * 2) >= MAX_HEIGHT) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + imagePath);
        }
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(), (float) MAX_HEIGHT / bitmap.getHeight()));
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        if (!destination.exists() && !destination.mkdirs()) {
            throw new IOException("Cannot create " + destination);
        }
        File file = new File(destination, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
        } finally {
            outputStream.close();
        }
        if (deleteSourceImage) {
            new File(imagePath).delete();
        }
        return file.getAbsolutePath();
    }

    /**
     * Puts the video into the destination folder and returns the new file's path. This stand-in
     * does not re-encode: the file is copied as it is.
     */
    public String compressVideo(String videoFilePath, String destinationDir) throws URISyntaxException, IOException {
        File source = new File(videoFilePath);
        File folder = new File(destinationDir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("Cannot create " + folder);
        }
        String name = source.getName();
        int dot = name.lastIndexOf('.');
        File file = new File(folder, "VIDEO_" + System.currentTimeMillis() + (dot >= 0 ? name.substring(dot) : ".mp4"));
        InputStream inputStream = new FileInputStream(source);
        OutputStream outputStream = new FileOutputStream(file);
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
        return file.getAbsolutePath();
    }
}
