/*
 * Loads a whole file into memory as a byte array, taking either a File or a path string that must
 * contain a non-whitespace character. Bytes are copied through a fixed-size buffer, both streams
 * are closed by a helper that tolerates nulls, and every failure yields null rather than an
 * exception.
 */
package com.welvozo.app.merchants.richtext.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * <pre>
 *     desc  : IO相关工具类
 * </pre>
 */
public class FileIOUtil {

    private static int sBufferSize = 8192;

    public static byte[] readFile2BytesByStream(final String filePath) {
        return readFile2BytesByStream(getFileByPath(filePath));
    }

    /**
     * 对于较小的文件，通过流的方式读取文件内容
     */
    public static byte[] readFile2BytesByStream(final File file) {
        // A null or missing file gives null before any stream opens, so callers must check the
        // result for null.
        if (!isFileExists(file)) return null;
        FileInputStream fis = null;
        ByteArrayOutputStream os = null;
        try {
            fis = new FileInputStream(file);
            os = new ByteArrayOutputStream();
            byte[] b = new byte[sBufferSize];
            int len;
            // Only len bytes are copied each pass, so a 10000-byte file goes through as 8192 then
            // 1808 bytes, and -1 ends the loop.
            while ((len = fis.read(b, 0, sBufferSize)) != -1) {
                os.write(b, 0, len);
            }
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeIO(fis, os);
        }
    }



    public static void closeIO(final Closeable... closeables) {
        // Null entries are skipped and a failed close only prints its trace, so the remaining
        // closeables still get closed.
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    ////////////////////////////  file相关  ////////////////////////////

    public static File getFileByPath(final String filePath) {
        // Null, empty or whitespace-only paths give null, which the path overload of
        // readFile2BytesByStream then returns unchanged.
        return isSpace(filePath) ? null : new File(filePath);
    }


    private static boolean isSpace(final String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

}
