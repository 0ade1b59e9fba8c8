package com.normevo.moselemsc.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.fragments.WebPageFragmentExternal;

/**
 * Shows a guest link of the login screen outside the signed-in shell. The extra
 * Constants.KEY_WEB_VIEW holds the SideMenuItem as Gson JSON; its web page is loaded (with its
 * headers and parameters) by WebPageFragmentExternal under a bar with the item's name and a back
 * button.
 */
public class WebViewActivity extends DockActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        String itemJson = getIntent().getStringExtra(Constants.KEY_WEB_VIEW);
        SideMenuItem item = new Gson().fromJson(itemJson, SideMenuItem.class);
        ((TextView) findViewById(R.id.txtTitle)).setText(item != null ? item.getAppMenuItemName() : "");
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // DockActivity keeps no fragment state, so the page fragment is added on every create.
        WebPageFragmentExternal fragment = WebPageFragmentExternal.newInstance();
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_WEB_VIEW, itemJson);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(getContentFrameId(), fragment, WebPageFragmentExternal.class.getSimpleName())
                .commit();
    }

    @Override
    public int getContentFrameId() {
        return R.id.webFrame;
    }

    @Override
    public void onBackStackChanged() {
    }
}
