/*
 * A ServiceConnection that caches the XMPPService taken from the binder once binding completes. It
 * clears the cache when the system reports the service lost.
 */
package com.welvozo.im.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import org.tigase.messenger.phone.pro.service.XMPPService;

/**
 * Keeps the bound XMPPService; null while unbound.
 */
public class XMPPServiceConnection implements ServiceConnection {

    private XMPPService mService;

    public XMPPService getService() {
        return mService;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder must be XMPPService.LocalBinder; any other binder type makes this cast throw
        // ClassCastException.
        mService = ((XMPPService.LocalBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }
}
