package com.normevo.moselemsc.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.iceteck.silicompressorr.SiliCompressor;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;

import java.io.File;

/**
 * Compresses a video in the background (SiliCompressor, into the app's cache folder) and hands the
 * new file's path (a String) to the callback, or null when it failed.
 */
public class VideoCompressor extends AsyncTask<Void, Void, String> {

    private final Context context;
    private final String videoPath;
    private final OnReceivedCallBack callBack;

    public VideoCompressor(Context context, String videoPath, OnReceivedCallBack callBack) {
        this.context = context;
        this.videoPath = videoPath;
        this.callBack = callBack;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            File folder = new File(context.getCacheDir(), "videos");
            return SiliCompressor.with(context).compressVideo(videoPath, folder.getAbsolutePath());
        } catch (Exception e) {
            Log.e(VideoCompressor.class.getSimpleName(), "Video not compressed: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String compressedPath) {
        callBack.onReceived(compressedPath, 0);
    }
}
