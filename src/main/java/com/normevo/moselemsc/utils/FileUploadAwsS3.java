/*
 * Uploads one local file to an S3 bucket from an AsyncTask; once the transfer reports completion,
 * it moves the file into a local chat or group folder and reports SUCCESS with the stored
 * position. doInBackground only starts the transfer and attaches a listener, so completion and
 * errors arrive later through that listener, not before the task ends. A failure thrown while
 * starting sets startFailed, which onPostExecute turns into an ERROR report. Every report is
 * skipped when the callback is null.
 */
package com.normevo.moselemsc.utils;

import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.normevo.moselemsc.callbacks.OnReceivedCallBack;
import com.normevo.moselemsc.model.chat.Constants;

import java.io.File;
import java.io.IOException;

public class FileUploadAwsS3 extends AsyncTask {

    private final String fileName;
    private final File file;
    private final TransferUtility transferUtility;
    private final String bucketName;
    /**
     * Echoed back unchanged with every callback report; this class reads it for nothing else.
     */
    private final int postion;
    private TransferObserver observer;
    private final OnReceivedCallBack callBack;
    /**
     * Set in doInBackground and read in onPostExecute; AsyncTask makes writes from the background
     * step visible to the post-execute step.
     */
    private boolean startFailed;


    public FileUploadAwsS3(String fileName, TransferUtility transferUtility, File file, int position, OnReceivedCallBack callBack, String bucketName) {
        this.fileName = fileName;
        this.transferUtility = transferUtility;
        this.callBack = callBack;
        this.file = file;
        this.postion = position;
        this.bucketName = bucketName;
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        uploadFile(getFileName());
        return null;
    }

    public void uploadFile(String fileName) {
        try {
            // The key in the bucket is the fileName argument, while the uploaded bytes come from
            // the file field.
            observer = transferUtility.upload(bucketName, fileName, file);
            observer.setTransferListener(new TransferListener() {
                @Override
                public void onStateChanged(int id, TransferState state) {
                    // Every state other than COMPLETED is ignored here.
                    if (state == TransferState.COMPLETED) {
                        // Once uploaded, move the local file into the chat or group folder
                        StringBuilder stringBuilderDestinationPath = new StringBuilder();
                        stringBuilderDestinationPath.append(Environment.getExternalStorageDirectory().toString());
                        stringBuilderDestinationPath.append("/");
                        stringBuilderDestinationPath.append(Constants.CHAT_FILE_ROOT_PATH);
                        // The check is a case-sensitive substring match: a name such as
                        // "group_12.jpg" goes to the group folder, and anything else goes to the
                        // chat data folder.
                        if (!getFileName().contains("group")) {
                            stringBuilderDestinationPath.append(Constants.CHAT_FILE_ROOT_DATA);
                        } else {
                            stringBuilderDestinationPath.append(Constants.CHAT_FILE_ROOT_GROUP);
                        }
                        // The moved file keeps its local name, not the upload key.
                        File fileDestination = new File(stringBuilderDestinationPath.toString(), file.getName());
                        // A failed move is only printed; SUCCESS is still reported below because
                        // the upload itself finished.
                        try {
                            Utilities.moveFile(file, fileDestination);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (callBack != null) {
                            callBack.onReceived(com.normevo.moselemsc.dao.Constants.SUCCESS, postion);
                        }
                    }
                }

                @Override
                public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                    Log.e(FileUploadAwsS3.class.getSimpleName(), "Uploading: " + bytesCurrent + " : " + bytesTotal);
                }

                @Override
                public void onError(int id, Exception ex) {
                    if (callBack != null) {
                        callBack.onReceived(com.normevo.moselemsc.dao.Constants.ERROR, postion);
                    }
                }

            });
        } catch (Exception ex) {
            // Failures while starting the upload are printed and reported to the callback as
            // errors once back on the main thread.
            ex.printStackTrace();
            startFailed = true;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        // Only start-up failures report from here; a started upload reports through its listener
        // instead.
        if (startFailed && callBack != null) {
            callBack.onReceived(com.normevo.moselemsc.dao.Constants.ERROR, postion);
        }
    }

    public String getFileName() {
        return fileName;
    }
}
