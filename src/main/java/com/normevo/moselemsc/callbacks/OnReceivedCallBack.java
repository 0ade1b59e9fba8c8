package com.normevo.moselemsc.callbacks;

public interface OnReceivedCallBack {

    void onReceived(Object object, int requestCode);
}
