// Replacement for the Tiny image compression library, on android.graphics.Bitmap: each image file
// is decoded upright (EXIF rotation applied), scaled so its longer side is at most 1280 px, and
// written as a JPEG (quality 76) to the app's cache folder "tiny". Work runs off the main thread;
// callbacks come on the main thread.
package com.zxy.tiny;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileBatchCallback;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();
    private static final int MAX_SIDE = 1280;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Application mApplication;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    /**
     * The flag is ignored here, whereas in Tiny it turns debug logging on.
     */
    public Tiny debug(boolean debug) {
        return this;
    }

    public void init(Application application) {
        mApplication = application;
    }

    public Job source(File file) {
        return new Job(new File[]{file});
    }

    public Job source(File[] files) {
        return new Job(files);
    }

    /**
     * Only the bitmap config is held here, whereas Tiny's options also take a quality, a target
     * size and an output file.
     */
    public static class FileCompressOptions {
        public Bitmap.Config config = Bitmap.Config.ARGB_8888;
    }

    /** A compression of one or more files. */
    public class Job {
        private final File[] mFiles;
        private FileCompressOptions mOptions = new FileCompressOptions();

        Job(File[] files) {
            mFiles = files;
        }

        /**
         * Both asFile and batchAsFile just return this Job here, whereas in Tiny they return
         * separate engines for one file and for a batch.
         */
        public Job asFile() {
            return this;
        }

        public Job batchAsFile() {
            return this;
        }

        public Job withOptions(FileCompressOptions options) {
            mOptions = options;
            return this;
        }

        public void compress(FileCallback callback) {
            mExecutor.execute(() -> {
                String out = compressFile(mFiles[0], mOptions);
                mMain.post(() -> callback.callback(out != null, out));
            });
        }

        public void batchCompress(FileBatchCallback callback) {
            mExecutor.execute(() -> {
                String[] outs = new String[mFiles.length];
                boolean ok = true;
                for (int i = 0; i < mFiles.length; i++) {
                    outs[i] = compressFile(mFiles[i], mOptions);
                    ok &= outs[i] != null;
                }
                final boolean success = ok;
                mMain.post(() -> callback.callback(success, success ? outs : null));
            });
        }
    }

    /** The compressed copy's path, or null if the file cannot be read or written. */
    private String compressFile(File in, FileCompressOptions options) {
        try {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(in.getPath(), o);
            o.inSampleSize = 1;
            while (Math.max(o.outWidth, o.outHeight) / (o.inSampleSize * 2) >= MAX_SIDE) {
                o.inSampleSize *= 2;
            }
            o.inJustDecodeBounds = false;
            o.inPreferredConfig = options.config;
            Bitmap b = BitmapFactory.decodeFile(in.getPath(), o);
            if (b == null) {
                return null;
            }
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(b.getWidth(), b.getHeight()));
            Matrix m = new Matrix();
            m.postScale(scale, scale);
            int orientation = new ExifInterface(in.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            m.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
            Bitmap out = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
            File dir = mApplication != null ? new File(mApplication.getCacheDir(), "tiny") : in.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return null;
            }
            File file = new File(dir, "tiny-" + System.nanoTime() + ".jpg");
            try (FileOutputStream os = new FileOutputStream(file)) {
                if (!out.compress(Bitmap.CompressFormat.JPEG, 76, os)) {
                    return null;
                }
            }
            return file.getPath();
        } catch (Exception e) {
            return null;
        }
    }
}
