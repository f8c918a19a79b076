/*
 * Creates a group's QR bitmap from its id and does one of three things with it: hands it to the
 * view, writes it as a JPEG to shared storage, or writes it to app-private storage and returns the
 * path for sharing. Each job runs as an RxJava chain whose Disposable joins mDisposable, so
 * unsubscribe cancels pending work and detaches the view. Saving and sharing both go through
 * saveImageAndGetPathObservable, which regenerates the bitmap instead of reusing the one on
 * screen.
 */
package com.welvozo.app.im.ui.fragment.detial.group.qr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.welvozo.app.base.share.qr.QrCodeUtils;
import com.welvozo.app.utils.RxSchedulers;
import com.welvozo.app.xsyimlibray.R;
import com.uuzuche.lib_zxing.activity.CodeUtils;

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

/**
 * 二维码
 */
public class GroupQRPresenter implements GroupQRContract.Presenter {


    private static final String TAG = "QRMessagePresenter";
    private GroupQRContract.View mView;
    private CompositeDisposable mDisposable;

    /**
     * Registers itself with the view on construction, so creating the presenter is enough to wire
     * it to the fragment.
     */
    public GroupQRPresenter(GroupQRContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void unsubscribe() {
        // Clearing disposes every tracked chain, so no callback reaches the view after mView is
        // nulled. The composite stays usable for later adds.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void getQrCode(final String code) {
        // The context is read when the call is made, so the view must still be attached and mView
        // non-null.
        final Context context = mView.getContext();
        Disposable disposable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // The code is made at the size its view has in the layout (getDimension gives pixels).
                int qr_width = (int) context.getResources().getDimension(R.dimen.group_qr_size);
                // QrCodeUtils first turns the group id into QR text, and the launcher icon is
                // passed as the logo drawn inside the code. Exactly one bitmap is emitted.
                e.onNext(CodeUtils.createImage(QrCodeUtils.getGroupQrCode(code),
                        qr_width, qr_width,
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)));
            }
        }).compose(RxSchedulers.io_main()).subscribe(bitmap -> mView.showQrCode(bitmap));
        mDisposable.add(disposable);
    }

    private static final String SAVEPATH = "xsy";

    @Override
    public void saveQrCode(String path) {

        /* 在SD卡上创建文件夹需要权限：
       * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"></uses-permission>
       * 往SD卡写入数据需要权限：
       * <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"></uses-permission>
       */
        final File file = new File(Environment.getExternalStorageDirectory(), SAVEPATH);
        // Files go under a folder named by SAVEPATH at the external storage root. The success
        // message shows that folder, not the file name, which is only chosen later from the
        // current time.
        Disposable event = saveImageAndGetPathObservable(path, file)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    String msg = String.format(mView.getContext().getString(R.string.picture_has_save_to),
                            file.getAbsolutePath());
                    mView.showMsg(msg);
                }, throwable -> {
                    mView.showMsg(throwable.getMessage() + mView.getContext().getString(R.string.save_fail_try));
                });
        mDisposable.add(event);
    }

    @Override
    public void shareQrCode(String path) {
        final File dir = new File(mView.getContext().getFilesDir(), SAVEPATH);
        Disposable event = saveImageAndGetPathObservable(path, dir)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uri -> {
                    // The path of the written JPEG, inside the app's private files folder, goes to
                    // the view to start sharing.
                    mView.sharQrPath(uri.getPath().toString());
                }, throwable -> {
                    mView.showMsg(throwable.getMessage() + mView.getContext().getString(R.string.share_fail_try));
                });
        mDisposable.add(event);
    }

    /**
     * Precondition: mView is attached, because its context is taken eagerly. Bitmap creation and
     * the file write in flatMap both run on an io thread through subscribeOn. The chain yields a
     * file Uri, or an error carrying the IOException.
     */
    public Observable<Uri> saveImageAndGetPathObservable(final String path, final File dir) {
        final Context context = mView.getContext();
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                int qr_width = (int) context.getResources().getDimension(R.dimen.group_qr_size);
                e.onNext(CodeUtils.createImage(QrCodeUtils.getGroupQrCode(path),
                        qr_width, qr_width,
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)));
            }
        }).flatMap(new Function<Bitmap, Observable<Uri>>() {

            @Override
            public Observable<Uri> apply(Bitmap bitmap) {
                // 首先保存图片
                if (!dir.exists()) {
                    // mkdir creates only the last level; the parent, either the external storage
                    // root or the files dir, already exists.
                    dir.mkdir();
                }
                // Millisecond-timestamp names keep repeated saves from overwriting each other.
                String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
                File file = new File(dir, fileName);
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    // Quality 100 is the highest JPEG setting. The stream is closed by the
                    // try-with-resources block.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Returning an error observable sends the failure to the subscriber's error
                    // callback, whose message starts with this exception's text.
                    return Observable.error(e);
                }
                // 其次把文件插入到系统图库
                //保存图片后发送广播通知更新数据库
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                // The media scanner broadcast is sent for both save and share, so both copies get
                // scanned.
                context.sendBroadcast(intent);
                return Observable.just(uri);
            }
        }).subscribeOn(Schedulers.io());
    }

}
