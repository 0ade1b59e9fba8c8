package com.normevo.moselemsc.callbacks;

public interface OnPermissionsCallBack {

    void onPermissionsGranted(boolean permissionGranted, String permission);
}
