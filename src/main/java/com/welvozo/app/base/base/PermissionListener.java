package com.welvozo.app.base.base;

import java.util.List;

/**
 * Result of {@code requestRuntimePermisssions}: all granted, or the permissions the user refused.
 */
public interface PermissionListener {
    void onGranted();

    void onDenied(List<String> deniedPermissions);
}
