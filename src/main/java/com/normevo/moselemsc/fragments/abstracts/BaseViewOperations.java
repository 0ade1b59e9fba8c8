/*
 * Contract for fragment views: presenter setup, reading arguments, loader visibility and showing a
 * message.
 */
package com.normevo.moselemsc.fragments.abstracts;

public interface BaseViewOperations {
    public void initPresenters();

    public void getArgumentsData();

    public void showLoaders();

    public void hideLoaders();

    public void showMessage(String message);



    }
