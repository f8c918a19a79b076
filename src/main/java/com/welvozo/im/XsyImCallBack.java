/*
 * Reports success, an error code with a message, or progress of an IM operation.
 */
package com.welvozo.im;

public interface XsyImCallBack {
    void onSuccess();

    void onError(int errorCode, String message);

    void onProgress(int status, String message);
}
