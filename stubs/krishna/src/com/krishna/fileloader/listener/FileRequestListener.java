/*
 * Stand-in for com.krishna.fileloader.listener.FileRequestListener of the krishna File-Loader
 * library (not served). Both methods are called on the main thread.
 */
package com.krishna.fileloader.listener;

import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

public interface FileRequestListener<T> {

    void onLoad(FileLoadRequest request, FileResponse<T> response);

    void onError(FileLoadRequest request, Throwable t);
}
