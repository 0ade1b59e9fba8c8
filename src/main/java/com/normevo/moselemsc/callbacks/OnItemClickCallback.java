package com.normevo.moselemsc.callbacks;

public interface OnItemClickCallback {

    void onItemClicked(Object object);
}
