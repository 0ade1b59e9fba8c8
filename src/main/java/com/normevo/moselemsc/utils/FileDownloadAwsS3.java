/*
 * Downloads one chat file from an S3 bucket through the AWS TransferUtility, started from an
 * AsyncTask background thread, and saves it under the chat folder in external storage. The shared
 * Utilities.downloadingList records names already requested, so the same file is not fetched
 * twice. Names without group get the CHAT_FILE_ROOT_DATA prefix on both the local path and the S3
 * key. The callback receives onReceived(null, position) on completion, on a transfer error and on
 * a thrown exception alike, so position is what identifies the item.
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

public class FileDownloadAwsS3 extends AsyncTask {
    private final int position;
    private final OnReceivedCallBack callBack;
    private final TransferUtility transferUtility;
    private final String fileName;
    private final String bucketName;

    public FileDownloadAwsS3(String fileName, TransferUtility transferUtility, OnReceivedCallBack callBack, int position, String bucketName) {
        this.fileName = fileName;
        this.transferUtility = transferUtility;
        this.callBack = callBack;
        this.position = position;
        this.bucketName = bucketName;
    }

    @Override
    protected Object doInBackground(Object[] objects) {

        // downloadFile only queues the transfer; TransferUtility carries it out and reports
        // through the listener after this returns, so the task result is always null.
        downloadFile(getFileName());
        return null;
    }

    public void downloadFile(String fileName) {
        try {
            // Skip files that are already being downloaded
            if (fileName != null && Utilities.downloadingList != null && !Utilities.downloadingList.contains(fileName)) {
                // The name is added before the transfer starts and is not removed in this class,
                // so a later task for the same name skips the download while the name stays
                // listed. If the list is null, nothing is downloaded and no callback fires.
                Utilities.downloadingList.add(fileName);
                StringBuilder sb = new StringBuilder();
                sb.append(Environment.getExternalStorageDirectory().toString() + "/" + Constants.CHAT_FILE_ROOT_PATH);
                StringBuilder keyName = new StringBuilder();
                // Tests the instance's file name, not the parameter; the two match when called
                // from doInBackground. A name containing group is saved as root path plus name,
                // and any other name as root path plus data prefix plus name.
                if (!getFileName().contains("group")) {
                    sb.append(Constants.CHAT_FILE_ROOT_DATA);
                    keyName.append(Constants.CHAT_FILE_ROOT_DATA);
                }
                sb.append(fileName);
                keyName.append(fileName);
                final File file = new File(sb.toString());
                // The S3 key repeats the local path after the root folder, so the data prefix
                // applies to both or to neither.
                TransferObserver observer = transferUtility.download(bucketName, keyName.toString(), file);
                observer.setTransferListener(new TransferListener() {
                    @Override
                    public void onStateChanged(int id, TransferState state) {
                        if (state == TransferState.COMPLETED) {
                            if (callBack != null) {
                                callBack.onReceived(null, position);
                            }
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                        // The zero check avoids dividing by zero; with integer division, 512 of
                        // 2048 bytes logs 25.
                        if (bytesTotal != 0)
                            Log.e("Downloading", Integer.toString((int) (bytesCurrent * 100 / bytesTotal)));
                    }

                    @Override
                    public void onError(int id, Exception ex) {
                        ex.printStackTrace();
                        if (callBack !=null)
                            callBack.onReceived(null, position);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown while setting up the transfer reports through the same callback
            // as success, with the same null and position.
            if (callBack !=null)
                callBack.onReceived(null, position);
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }

    public String getFileName() {
        return fileName;
    }
}
