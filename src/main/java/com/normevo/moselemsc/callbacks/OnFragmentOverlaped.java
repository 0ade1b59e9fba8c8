package com.normevo.moselemsc.callbacks;

public interface OnFragmentOverlaped {

    void onFragmentOverLapped();
}
