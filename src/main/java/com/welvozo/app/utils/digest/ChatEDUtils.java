package com.welvozo.app.utils.digest;

import android.text.TextUtils;

import com.welvozo.app.Injection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Encrypts the pictures of a chat before they are sent, and decrypts them to show them. The key is
 * the MD5 of the chat's id (the recipient, or the group): the file's bytes are XORed with it
 * behind a 4-byte mark "XSYE". A file without the mark (or a remote address) is returned as given.
 * The results are kept in the app's cache ("chat_enc" and "chat_dec").
 */
public class ChatEDUtils {
    private static final byte[] MARK = "XSYE".getBytes(Charset.forName("UTF-8"));

    /** Returns the path of the encrypted copy, or the given path when it cannot be read. */
    public static String encryptFile(String id, String path) {
        File src = local(path);
        if (src == null || isEncrypted(src)) {
            return path;
        }
        File dest = new File(dir("chat_enc"), System.currentTimeMillis() + "_" + src.getName());
        return copy(src, dest, key(id), 0, true) ? dest.getAbsolutePath() : path;
    }

    /** Returns the path of the decrypted copy, or the given path when it is not an encrypted file. */
    public static String decryptFile(String id, String path) {
        File src = local(path);
        if (src == null || !isEncrypted(src)) {
            return path;
        }
        File dest = new File(dir("chat_dec"), src.getName());
        if (dest.exists() && dest.length() == src.length() - MARK.length) {
            return dest.getAbsolutePath();
        }
        return copy(src, dest, key(id), MARK.length, false) ? dest.getAbsolutePath() : path;
    }

    private static File local(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String p = path.startsWith("file://") ? path.substring(7) : path;
        File f = new File(p);
        return f.isFile() && f.canRead() ? f : null;
    }

    private static File dir(String name) {
        File dir = new File(Injection.provideContext().getCacheDir(), name);
        dir.mkdirs();
        return dir;
    }

    private static byte[] key(String id) {
        return EAICoderUtil.getMD5Code(id == null ? "" : id).getBytes(Charset.forName("UTF-8"));
    }

    private static boolean isEncrypted(File file) {
        byte[] head = new byte[MARK.length];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return in.read(head) == MARK.length && Arrays.equals(head, MARK);
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
        }
    }

    /** Copies src from skip on to dest, XORing with key; writes the mark first when encrypting. */
    private static boolean copy(File src, File dest, byte[] key, int skip, boolean encrypt) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            if (in.skip(skip) != skip) {
                return false;
            }
            if (encrypt) {
                out.write(MARK);
            }
            byte[] buf = new byte[8192];
            long pos = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                for (int i = 0; i < n; i++) {
                    buf[i] ^= key[(int) ((pos + i) % key.length)];
                }
                pos += n;
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
