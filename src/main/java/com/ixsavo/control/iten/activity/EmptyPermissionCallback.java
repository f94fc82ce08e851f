package com.ixsavo.control.iten.activity;

import com.ixsavo.control.iten.helper.PermissionHelper;

/**
 * Shared stateless callback. When the permission is granted nothing starts, so the user has to
 * press again.
 */
final class EmptyPermissionCallback implements PermissionHelper.GrantedCallback {
    public final static EmptyPermissionCallback INSTANCE = new EmptyPermissionCallback();

    // Nothing to do once the permissions are granted
    @Override
    public final void onGranted() {
    }
}
