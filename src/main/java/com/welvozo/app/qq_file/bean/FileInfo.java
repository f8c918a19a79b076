package com.welvozo.app.qq_file.bean;

/**
 * A file the user picked to send: its path, name and size, and whether it is a picture.
 */
public class FileInfo {
    private String fileName;
    private String filePath;
    private long fileSize;
    public boolean isPhoto;

    public FileInfo(String fileName, String filePath, long fileSize, boolean isPhoto) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.isPhoto = isPhoto;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }
}
