package com.normevo.moselemsc.model.chat;

/**
 * Folders of the chat files: the root under external storage, and the sub-folders (also the
 * storage key prefixes) for one-to-one chat files and group files.
 */
public class Constants {

    public static final String CHAT_FILE_ROOT_PATH = "NorthstarChat/";
    public static final String CHAT_FILE_ROOT_DATA = "data/";
    public static final String CHAT_FILE_ROOT_GROUP = "group/";
}
