/*
 * Stand-in for com.krishna.fileloader.pojo.FileResponse of the krishna File-Loader library
 * (not served): the loaded content (here the downloaded File) with the HTTP status.
 */
package com.krishna.fileloader.pojo;

public class FileResponse<T> {

    private final int status;
    private final T body;

    public FileResponse(int status, T body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public T getBody() {
        return body;
    }
}
