package com.normevo.moselemsc.callbacks;

public interface OnDetectScrollListener {

    void onUpScrolling();

    void onDownScrolling();

    void onBottomScrollReached();
}
