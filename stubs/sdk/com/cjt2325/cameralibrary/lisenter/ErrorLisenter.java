// Stand-in for the CameraLibrary's ErrorLisenter: camera and audio-permission errors.
package com.cjt2325.cameralibrary.lisenter;

public interface ErrorLisenter {
    void onError();

    void AudioPermissionError();
}
