/*
 * Sets up one Baidu LocationClient with GPS, bd09ll coordinates and addresses, and registers a
 * single listener on it that passes each fix to the app's own listener list. registerListener and
 * unregisterListener only change that list, while start and stop drive the client, so listeners
 * stay registered across a stop and a later start.
 */
package com.welvozo.app.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's location service on the Baidu LocationClient: listeners can be added and removed;
 * each fix goes to the listeners registered at that time.
 */
public class BLocation {
    private final LocationClient mClient;
    private final List<BDLocationListener> mListeners = new ArrayList<>();

    public BLocation(Context context) {
        mClient = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        mClient.setLocOption(option);
        mClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Loops over a copy so that a listener which unregisters itself inside its
                // callback does not cause a ConcurrentModificationException.
                for (BDLocationListener l : new ArrayList<>(mListeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
    }

    public boolean registerListener(BDLocationListener listener) {
        // Null and duplicate listeners are refused with false, so each listener gets every fix
        // once.
        if (listener == null || mListeners.contains(listener)) {
            return false;
        }
        mListeners.add(listener);
        return true;
    }

    public void unregisterListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void start() {
        mClient.start();
    }

    public void stop() {
        mClient.stop();
    }
}
