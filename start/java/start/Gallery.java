package start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's gallery as the start command's `pick` answers: each picked file gets a content://
 * address whose query gives its path (_data), size and name, and whose open reads the file.
 */
public class Gallery extends ContentProvider {
    static final String AUTHORITY = "start.gallery";
    private static final List<File> PICKED = new ArrayList<>();

    static synchronized Uri add(File f) {
        PICKED.add(f.getAbsoluteFile());
        return Uri.parse("content://" + AUTHORITY + "/images/media/" + (PICKED.size() - 1));
    }

    private static synchronized File file(Uri uri) throws FileNotFoundException {
        try {
            return PICKED.get(Integer.parseInt(uri.getLastPathSegment()));
        } catch (RuntimeException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        File f;
        try {
            f = file(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        String[] cols = projection != null ? projection
                : new String[] {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE};
        Object[] row = new Object[cols.length];
        for (int i = 0; i < cols.length; i++) {
            switch (cols[i]) {
                case MediaStore.MediaColumns._ID: row[i] = uri.getLastPathSegment(); break;
                case MediaStore.MediaColumns.DATA: row[i] = f.getPath(); break;
                case MediaStore.MediaColumns.SIZE: row[i] = f.length(); break;
                case MediaStore.MediaColumns.DISPLAY_NAME: row[i] = f.getName(); break;
                case MediaStore.MediaColumns.MIME_TYPE: row[i] = getType(uri); break;
                default: row[i] = null;
            }
        }
        MatrixCursor c = new MatrixCursor(cols);
        c.addRow(row);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        try {
            String ext = MimeTypeMap.getFileExtensionFromUrl(file(uri).getName());
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return type != null ? type : "image/*";
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
