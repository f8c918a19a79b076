package com.welvozo.app.qq_file.bean;

/**
 * A file the user picked to send: its path and size, and whether it is a picture.
 */
public class FileInfo {
    private String filePath;
    private long fileSize;
    public boolean isPhoto;

    public FileInfo(String filePath, long fileSize, boolean isPhoto) {
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isPhoto = isPhoto;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }
}
