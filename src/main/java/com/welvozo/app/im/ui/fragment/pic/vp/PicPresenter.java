/*
 * Runs the picture screen's storage work off the main thread with RxJava and reports back through
 * the view. saveImg fetches a full-size bitmap with Glide, writes it as a JPEG into the xsy folder
 * on external storage and announces it to the media scanner. getImagPath downloads the file into
 * Glide's cache and hands its path to showPath. Every subscription goes into one
 * CompositeDisposable, which unsubscribe clears before dropping the view.
 */
package com.welvozo.app.im.ui.fragment.pic.vp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.welvozo.app.im.model.ImDataRepository;
import com.welvozo.app.utils.RxSchedulers;
import com.welvozo.app.xsyimlibray.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicPresenter implements PicContract.Presenter {
    private PicContract.View mView;
    private CompositeDisposable mDisposable;
    /**
     * Folder name under external storage, used both for writing and for the path in the success
     * message, which names the folder, not the file.
     */
    private static final String SAVEPATH = "xsy";
    private ImDataRepository mRepository;

    public PicPresenter(PicContract.View view) {
        this.mView = view;
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposing first stops pending callbacks, which dereference mView, from running after it
        // is nulled.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void saveImg(String imgUrl, String title) {
        Disposable subscribe = saveImageAndGetPathObservable(imgUrl, title).observeOn(AndroidSchedulers.mainThread()).subscribe(uri -> {
            File file = new File(Environment.getExternalStorageDirectory(), SAVEPATH);
            String str = String.format(mView.getContext().getString(R.string.picture_has_save_to), file.getAbsolutePath());
            mView.showMsg(str);
        },
                throwable -> {
                    // Both Glide failures and write errors arrive here, shown as the error message
                    // followed by the retry text.
                    mView.showMsg(throwable.getMessage() + mView.getContext().getString(R.string.save_fail_try));
                });
        mDisposable.add(subscribe);

    }

    @Override
    public void getImagPath(String imgUrl) {
        // downloads the image into Glide's cache and reports the local file path, or "" on failure
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                try {
                    // get() blocks until the download ends; any failure is caught below and sent
                    // as "", so showPath gets exactly one value.
                    File file = Glide.with(mView.getContext()).load(imgUrl).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    String path = file.getAbsolutePath();
                    if (path == null) {
                        emitter.onNext("");
                    } else {
                        emitter.onNext(path);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onNext("");
                }
            }
        }).compose(RxSchedulers.io_main()).subscribe(s -> mView.showPath(s));

        mDisposable.add(subscribe);
    }

    public Observable<Uri> saveImageAndGetPathObservable(String imgUrl, String title) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // The blocking get() runs on the io thread chosen by subscribeOn at the end of the
                // chain, which covers this create step too.
                e.onNext(Glide.with(mView.getContext()).asBitmap().load(imgUrl).centerCrop().into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
            }
        }).flatMap(new Function<Bitmap, Observable<Uri>>() {
            @Override
            public Observable<Uri> apply(Bitmap bitmap) {
                File appDir = new File(Environment.getExternalStorageDirectory(), SAVEPATH);
                if (!appDir.exists()) {
                    // mkdir makes only this one level and its result is not checked; a failure
                    // surfaces as the IOException below.
                    appDir.mkdir();
                }
                // Slashes are replaced so the title cannot add path levels: "a/b" becomes
                // "a-b.jpg".
                String fileName = title.replace('/', '-') + ".jpg";
                File file = new File(appDir, fileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // Quality 100 is JPEG's highest setting; try-with-resources closes the stream
                    // on every path.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Write errors become an error signal instead of a thrown exception, so
                    // saveImg's error consumer reports them.
                    return Observable.error(e);
                }
                Uri uri = Uri.fromFile(file);
                // let the media scanner pick up the saved file
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                mView.getContext().sendBroadcast(intent);
                return Observable.just(uri);
            }
        }).subscribeOn(Schedulers.io());
    }

    @Override
    public void getGroupAvatar(String gid) {
    }
}
