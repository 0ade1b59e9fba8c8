/*
 * Stand-in for com.kbeanie.imagechooser.api.ImageChooserManager of the kbeanie image-chooser
 * library (not served). It picks a picture from the gallery (type 291) or takes one with the
 * camera (type 294, the picture the camera app returns in its result) through the standard
 * Android intents, stores it as a file, makes the two thumbnails and reports the ChosenImage to
 * the listener from a background thread.
 */
package com.kbeanie.imagechooser.api;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {

    /** Pick a picture from the gallery. */
    private static final int REQUEST_PICK_PICTURE = 291;
    /** Take a picture with the camera. */
    private static final int REQUEST_CAPTURE_PICTURE = 294;
    private static final int THUMBNAIL_SIZE = 300;
    private static final int THUMBNAIL_SMALL_SIZE = 100;

    private final Fragment fragment;
    private final int type;
    private final boolean shouldCreateThumbnails;
    private ImageChooserListener listener;
    private String filePathOriginal;

    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        this.fragment = fragment;
        this.type = type;
        this.shouldCreateThumbnails = shouldCreateThumbnails;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the gallery or camera for the fragment's result (request code = type). For the camera
     * it returns the path the picture will be saved to, else null.
     */
    public String choose() {
        if (type == REQUEST_PICK_PICTURE) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, type);
            return null;
        } else if (type == REQUEST_CAPTURE_PICTURE) {
            // The camera app returns the picture in the result's extras; it is saved to this path.
            File file = new File(getFolder(fragment.getActivity()), "IMG_" + System.currentTimeMillis() + ".jpg");
            filePathOriginal = file.getAbsolutePath();
            fragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), type);
            return filePathOriginal;
        }
        throw new IllegalArgumentException("Cannot choose pictures for type " + type);
    }

    /** Restores the camera's file path after the manager was rebuilt. */
    public void reinitialize(String path) {
        this.filePathOriginal = path;
    }

    /**
     * Takes the result of the gallery or camera: stores the picture and makes the thumbnails on a
     * background thread, then calls onImageChosen (or onError).
     */
    public void submit(int requestCode, final Intent data) {
        final Context context = fragment.getActivity().getApplicationContext();
        final int request = requestCode;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ChosenImage image = process(context, request, data);
                    if (listener != null) {
                        listener.onImageChosen(image);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onError(e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                }
            }
        }).start();
    }

    private ChosenImage process(Context context, int requestCode, Intent data) throws IOException {
        File original;
        if (requestCode == REQUEST_PICK_PICTURE) {
            if (data == null || data.getData() == null) {
                throw new IOException("No picture was chosen");
            }
            Uri uri = data.getData();
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
            original = new File(getFolder(context), "IMG_" + System.currentTimeMillis() + "." + (extension != null ? extension : "jpg"));
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            if (inputStream == null) {
                throw new IOException("Cannot read " + uri);
            }
            copy(inputStream, original);
        } else if (requestCode == REQUEST_CAPTURE_PICTURE) {
            if (filePathOriginal == null) {
                throw new IOException("No picture was taken");
            }
            if (data == null || data.getExtras() == null || !(data.getExtras().get("data") instanceof Bitmap)) {
                throw new IOException("No picture was taken");
            }
            original = new File(filePathOriginal);
            write((Bitmap) data.getExtras().get("data"), original);
        } else {
            throw new IOException("Unknown request " + requestCode);
        }

        ChosenImage image = new ChosenImage();
        image.setFilePathOriginal(original.getAbsolutePath());
        String name = original.getName();
        int dot = name.lastIndexOf('.');
        image.setExtension(dot >= 0 ? name.substring(dot + 1) : "");
        if (shouldCreateThumbnails) {
            image.setFileThumbnail(createThumbnail(original, THUMBNAIL_SIZE, "_thumb"));
            image.setFileThumbnailSmall(createThumbnail(original, THUMBNAIL_SMALL_SIZE, "_thumb_small"));
        } else {
            image.setFileThumbnail(original.getAbsolutePath());
            image.setFileThumbnailSmall(original.getAbsolutePath());
        }
        return image;
    }

    /** A JPEG copy of the picture whose longer side is at most maxSize pixels. */
    private String createThumbnail(File original, int maxSize, String suffix) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(original.getAbsolutePath(), bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(original.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Not a picture: " + original);
        }
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer > maxSize) {
            float scale = (float) maxSize / longer;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        String name = original.getName();
        int dot = name.lastIndexOf('.');
        File thumbnail = new File(original.getParentFile(), (dot >= 0 ? name.substring(0, dot) : name) + suffix + ".jpg");
        write(bitmap, thumbnail);
        return thumbnail.getAbsolutePath();
    }

    private static File getFolder(Context context) {
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "imagechooser");
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IllegalStateException("Cannot create " + folder);
        }
        return folder;
    }

    private static void write(Bitmap bitmap, File file) throws IOException {
        OutputStream outputStream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } finally {
            outputStream.close();
        }
    }

    private static void copy(InputStream inputStream, File file) throws IOException {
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
    }
}
