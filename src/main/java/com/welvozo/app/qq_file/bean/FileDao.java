package com.welvozo.app.qq_file.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The files picked in the file picker, kept in pick order until the picker opens again. The chat
 * reads them with queryAll() when the picker returns.
 */
public class FileDao {
    private static final List<FileInfo> sFiles = new ArrayList<>();

    public static synchronized void insertFile(FileInfo info) {
        if (!isContain(info.getFilePath())) {
            sFiles.add(info);
        }
    }

    public static synchronized void deleteFile(String filePath) {
        for (int i = sFiles.size() - 1; i >= 0; i--) {
            if (sFiles.get(i).getFilePath().equals(filePath)) {
                sFiles.remove(i);
            }
        }
    }

    public static synchronized boolean isContain(String filePath) {
        for (FileInfo info : sFiles) {
            if (info.getFilePath().equals(filePath)) {
                return true;
            }
        }
        return false;
    }

    public static synchronized List<FileInfo> queryAll() {
        return new ArrayList<>(sFiles);
    }

    public static synchronized void deleteAll() {
        sFiles.clear();
    }
}
