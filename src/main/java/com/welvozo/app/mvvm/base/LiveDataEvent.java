/*
 * Adds nothing to MutableLiveData, so it behaves exactly like MutableLiveData.
 */
package com.welvozo.app.mvvm.base;

import android.arch.lifecycle.MutableLiveData;

public class LiveDataEvent<T> extends MutableLiveData<T> {
}
