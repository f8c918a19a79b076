package com.welvozo.app.qq_file.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * File helpers of the file picker: suffix checks, readable sizes and a sorted directory listing.
 */
public class FileUtil {

    public static final String[] PHOTO_SUFFIX = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    /**
     * Whether the path ends in one of the suffixes (without dot, any case).
     */
    public static boolean checkSuffix(String path, String[] suffixes) {
        if (path == null || suffixes == null) {
            return false;
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot == path.length() - 1) {
            return false;
        }
        String suffix = path.substring(dot + 1);
        for (String s : suffixes) {
            if (s.equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 1023 → "1023B", 2048 → "2.00KB", and so on up to GB.
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * The visible entries of a directory: folders first, then files, each by name.
     */
    public static List<File> listFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> dirs = new ArrayList<>();
        List<File> plain = new ArrayList<>();
        for (File f : files) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            (f.isDirectory() ? dirs : plain).add(f);
        }
        Collections.sort(dirs, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        Collections.sort(plain, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        dirs.addAll(plain);
        return dirs;
    }
}
