/*
 * Stand-in for com.krishna.fileloader.request.FileLoadRequest of the krishna File-Loader library
 * (not served): what was asked for, the url and the folder the file goes to.
 */
package com.krishna.fileloader.request;

import java.io.File;

public class FileLoadRequest {

    private final String uri;
    private final File directory;
    private final boolean forceLoadFromNetwork;

    public FileLoadRequest(String uri, File directory, boolean forceLoadFromNetwork) {
        this.uri = uri;
        this.directory = directory;
        this.forceLoadFromNetwork = forceLoadFromNetwork;
    }

    public String getUri() {
        return uri;
    }

    public File getDirectory() {
        return directory;
    }

    public boolean isForceLoadFromNetwork() {
        return forceLoadFromNetwork;
    }
}
