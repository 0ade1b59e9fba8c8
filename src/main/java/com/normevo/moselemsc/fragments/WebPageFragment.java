/*
 * Shows a configured web page in a WebView inside a fragment, with optional back and forward
 * arrows. The page settings arrive as a JSON SideMenuItem in the fragment arguments and are
 * decoded in onViewCreated. loadData then sets up the WebView, its link routing, permission
 * prompts and progress bar, and loadViews fetches the page with a GET, or with a form POST when
 * parameters are set. Document, mail and phone links go to other apps; other links either open
 * outside the app or stay in the WebView, and the arrow bar is refreshed after each page finishes.
 * Pausing calls the page's unloadWebPage script, resuming loads the page again, and onDestroy
 * destroys the WebView.
 */
package com.normevo.moselemsc.fragments;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.sidemenuitem.PageHeaderKeyValue;
import com.normevo.moselemsc.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.dialogs.ConfirmationDialog;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebPageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.relWpNavigation)
    RelativeLayout relWpNavigation;

    @BindView(R.id.navigateBack)
    ImageView navigateBack;

    @BindView(R.id.navigateForward)
    ImageView navigateForward;

    /**
     * Root view inflated in onCreateView; resolveLink takes the Context for its intents from here.
     */
    View view;
    /**
     * Page settings decoded from the arguments; most methods read it and guard against it being
     * null before the view is set up.
     */
    private SideMenuItem sideMenuItem;


    /**
     * Sets no arguments, so the caller must add a HomeFragment.KEY_WEB_VIEW string before
     * onViewCreated runs, which calls getString on the arguments.
     */
    public static BaseFragment newInstance() {
        return new WebPageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void setSideMenu(SideMenuItem sideMenuItem) {
        this.sideMenuItem = sideMenuItem;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Lets the screen follow the sensor while this page is shown; onDestroyView sets user
            // portrait back.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view = inflater.inflate(R.layout.fragment_web_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "WebViewApiAvailability"})
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reads the SideMenuItem as a JSON string and decodes it with the gson instance used here,
        // so a missing key yields a null item.
        String sideMenuItem = getArguments().getString(HomeFragment.KEY_WEB_VIEW);
        setSideMenu(gson.fromJson(sideMenuItem, SideMenuItem.class));

        if (getSideMenuItem() != null && getSideMenuItem().getWebPage() != null) {
            // Same-window mode shows the arrow bar for now; loadData then calls manageNavigation,
            // which hides it again while there is no history.
            if (!getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                relWpNavigation.setVisibility(View.VISIBLE);
            } else {
                relWpNavigation.setVisibility(View.GONE);
            }
        }

        loadData();
    }

    @SuppressLint({"SetJavaScriptEnabled", "WebViewApiAvailability"})
    private void loadData() {
        if (getSideMenuItem() != null) {

            // this will enable the javascript settings
            webView.getSettings().setJavaScriptEnabled(true);
            // this will enable the domstorage to present

            webView.getSettings().setDomStorageEnabled(true);

            webView.getSettings().setLoadsImagesAutomatically(true);

            webView.getSettings().setAppCacheEnabled(false);

            webView.getSettings().setAllowContentAccess(false);

            // Multiple windows are turned on only in new-window mode, so that onCreateWindow is
            // called for links that target a new window.
            if (getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                webView.getSettings().setSupportMultipleWindows(true);
            } else {
                manageNavigation();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            }

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    try {
                        // Configured headers take precedence: when any exist, every link, document
                        // links included, is loaded again inside the WebView with those headers.
                        if (getSideMenuItem().getWebPage().getPageHeaderKeyValue() != null && !getSideMenuItem().getWebPage().getPageHeaderKeyValue().isEmpty()) {
                            view.loadUrl(url, getPageHeaders(getSideMenuItem().getWebPage().getPageHeaderKeyValue()));
                        } else {
                            // Links that look like documents or mailto/tel go to an outside app
                            // whatever the window mode is.
                            if (url != null && getUrlResolveMethod(url)) {
                                resolveLink(url);
                            } else {
                                // In new-window mode the remaining links open in an outside
                                // browser, so this WebView never moves away from the configured
                                // page.
                                if (getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                    browserIntent.setData(Uri.parse(url));
                                    startActivity(browserIntent);
                                } else {
                                    view.loadUrl(url);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Always returns true, so the WebView never loads a link itself; each branch
                    // above either loads it with loadUrl or hands it to an intent, and a failure
                    // in a branch leaves the current page as it is.
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Runs after every finished load, so the arrows match the history that the
                    // load just changed.
                    manageNavigation();
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                }
            });
            webView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    // Returns false for every key, so back and other keys still reach the default
                    // handling.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        WebView webView = (WebView) view;

                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                if (webView.canGoBack()) {
                                }
                                break;
                        }
                    }
                    return false;
                }
            });
            // Loads the page only when a SideMenuItem was decoded; without one the user sees an
            // info dialog instead.
            Log.i("WebPage:", "OnViewCreated");
            loadViews();

        } else {
            showInfoDialog("Data not found");
        }

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onPermissionRequest(final PermissionRequest request) {
                // The grant or deny decision is posted to the activity's UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void run() {
                        // Grants every resource requested, but only to pages whose host and scheme
                        // match the configured URL; any other origin is denied.
                        if (isWebPageOrigin(request.getOrigin())) {
                            request.grant(request.getResources());
                        } else {
                            request.deny();
                        }
                    }
                });
            }

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                try {
                    // The hit-test extra holds the link target of the tap that asked for the
                    // window; that link is opened by an outside app.
                    WebView.HitTestResult result = view.getHitTestResult();
                    String url = result.getExtra();
                    if (url != null) {
                        resolveLink(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false means no new WebView window is created, and resultMsg is never
                // sent.
                return false;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (progressBar != null) {
                    progressBar.setProgress(newProgress);
                    // The bar is hidden once loading reaches 100.
                    if (newProgress == 100) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    @SuppressLint({"SetJavaScriptEnabled", "WebViewApiAvailability"})
    private void loadViews() {

        // With no page parameters the URL is fetched with a plain GET; otherwise the parameters
        // are sent as a form POST body.
        if (getSideMenuItem().getWebPage().getPageParameterKeyValue() == null || getSideMenuItem().getWebPage().getPageParameterKeyValue().isEmpty()) {
            webView.loadUrl(getSideMenuItem().getWebPage().getUrl());
        } else {
            // append the runtime parameters to the page parameters before posting
            ArrayList<PageParameterKeyValue> postParameters = new ArrayList<>(getSideMenuItem().getWebPage().getPageParameterKeyValue());
            if (getRunTimeParameters() != null && !getRunTimeParameters().isEmpty()) {
                for (Map.Entry<String, String> entry : getRunTimeParameters().entrySet()) {
                    PageParameterKeyValue pageParameterKeyValue = new PageParameterKeyValue(entry.getKey(), entry.getValue());
                    postParameters.add(pageParameterKeyValue);
                }
            }
            String data = getPostData(postParameters);
            try {
                // The body is sent as UTF-8 bytes; if the encoding were unsupported nothing would
                // be loaded.
                webView.postUrl(getSideMenuItem().getWebPage().getUrl(), data.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(WebPageFragment.class.getSimpleName(), "On Pause");
        // Gives the page a chance to run its own unloadWebPage script before the fragment leaves
        // the screen.
        unloadPage(webView);
    }

    private void logOutUser() {
        try {
            if (webView != null && getSideMenuItem() != null && getSideMenuItem().getWebPage() != null && getSideMenuItem().getWebPage().getUrl() != null)
                try {
                    URL host = new URL(getSideMenuItem().getWebPage().getUrl());
                    String logOutUrl = host.getProtocol() + "://" + host.getHost() + "/c/portal/logout";
                    webView.loadUrl(logOutUrl);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bar when there is history either way and tints a disabled arrow with the disable
     * color. With only forward history the back arrow's visibility is not changed here.
     */
    private void manageNavigation() {
        if (canGoForward() && canGoBackWard()) {
            relWpNavigation.setVisibility(View.VISIBLE);
            navigateBack.setVisibility(View.VISIBLE);
            navigateForward.setVisibility(View.VISIBLE);

            navigateBack.setEnabled(true);
            navigateForward.setEnabled(true);

            themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
            themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        } else if (canGoBackWard()) {
            relWpNavigation.setVisibility(View.VISIBLE);
            navigateBack.setVisibility(View.VISIBLE);

            navigateBack.setEnabled(true);
            navigateForward.setEnabled(false);

            themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        } else if (canGoForward()) {
            relWpNavigation.setVisibility(View.VISIBLE);

            navigateBack.setEnabled(false);
            navigateForward.setEnabled(true);

            themeManager.applyIconsColorFilter(navigateBack, theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.applyIconsColorFilter(navigateForward, theme.getTypography().getFontColor().getFontSecondaryColor().getColorCode());
        } else {
            if (relWpNavigation != null) {
                relWpNavigation.setVisibility(View.GONE);
            }
        }
    }

    private boolean isWebPageOrigin(Uri origin) {
        if (origin == null || getSideMenuItem() == null || getSideMenuItem().getWebPage() == null || getSideMenuItem().getWebPage().getUrl() == null) {
            return false;
        }
        Uri page = Uri.parse(getSideMenuItem().getWebPage().getUrl());
        return page.getHost() != null && page.getHost().equalsIgnoreCase(origin.getHost())
                && page.getScheme() != null && page.getScheme().equalsIgnoreCase(origin.getScheme());
    }

    /**
     * Plain substring tests anywhere in the URL, so a query such as ?f=a.pdf also counts as a
     * document link.
     */
    private boolean getUrlResolveMethod(String url) {
        return (url != null && url.contains(".pdf")) || url.contains(".ppt") || url.contains(".doc") || url.contains(".docx") || url.contains("mailto:") || url.contains("tel:");
    }

    @Override
    protected void setEventListeners() {
        navigateForward.setOnClickListener(this);
        navigateBack.setOnClickListener(this);
    }

    private void resolveLink(String url) {
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            // An error such as no app being able to handle the URI is caught and logged, so the
            // tap simply does nothing.
            view.getContext().startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void applyFragmentTheme() {

        themeManager.applySecondaryColor(relWpNavigation);

        themeManager.applyIconsColorFilter(navigateBack,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        themeManager.applyIconsColorFilter(navigateForward,theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());

        themeManager.applyDividerColor(viewDivider);

        themeManager.setProgressbarColor(getActivity(),progressBar,theme.getPalette().getDividerColor().getColorCode());

    }

    /**
     * Later entries with a duplicate key overwrite earlier ones, because each pair is put into a
     * HashMap.
     */
    private Map<String, String> getPageHeaders(ArrayList<PageHeaderKeyValue> pageHeaderKeyValues) {

        Map<String, String> headerKeyValues = new HashMap<>();
        for (PageHeaderKeyValue pageHeaderKeyValue : pageHeaderKeyValues) {
            headerKeyValues.put(pageHeaderKeyValue.getKey(), pageHeaderKeyValue.getValue());
        }
        return headerKeyValues;
    }

    /**
     * Example: pairs a=1 and b=x y become "a=1&b=x+y&", and the trailing '&' is then cut off. Only
     * values are URL-encoded; keys are used as they are.
     */
    private String getPostData(ArrayList<PageParameterKeyValue> paramsKeyValues) {

        String postUrlEncoded;
        StringBuilder postUrl = new StringBuilder();
        for (PageParameterKeyValue pageParameterKeyValue : paramsKeyValues) {
            try {
                postUrl = postUrl.append(pageParameterKeyValue.getKey() + "=" + URLEncoder.encode(pageParameterKeyValue.getValue(), "UTF-8") + "&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        postUrlEncoded = postUrl.toString();
        // loadViews calls this only with a non-empty list, so there is always a trailing '&' here
        // to remove.
        return postUrlEncoded.substring(0, postUrlEncoded.length() - 1);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("WebPage:", "OnResume");
        if (getSideMenuItem() != null) {
            // Loads the page again on every resume, after the page was told to unload in onPause;
            // on first display this comes after the load done by loadData.
            loadViews();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Puts back the portrait orientation once the view that allowed sensor rotation is
            // gone.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unloadPage(WebView webView) {
        try {
            // From KitKat on, the script runs through evaluateJavascript and its result is
            // ignored; older versions run it as a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                webView.evaluateJavascript("unloadWebPage()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            } else
                webView.loadUrl("javascript:unloadWebPage()");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        topBar.hideRightIcon();
        // The title falls back to an empty string when no menu item or item name is available.
        if (getSideMenuItem() != null && getSideMenuItem().getAppMenuItemName() != null) {
            topBar.setTitle(getSideMenuItem().getAppMenuItemName());
        } else {
            topBar.setTitle("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigateBack:
                handleBackNavigation();
                break;
            case R.id.navigateForward:
                handleForwardNavigation();
                break;

        }

    }

    private void handleForwardNavigation() {

        // Each arrow acts only when the WebView has history in that direction, so clicks on a
        // disabled-looking arrow do nothing.
        if (webView != null && webView.canGoForward()) {
            webView.goForward();
        }
    }

    private void handleBackNavigation() {

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }

    }

    /**
     * Shows a ConfirmationDialog under its class name as the fragment tag.
     */
    public void showDialog() {
        ConfirmationDialog termsDialog = new ConfirmationDialog();
        termsDialog.show(getActivity().getSupportFragmentManager(), termsDialog.getClass().getSimpleName());

    }

    public SideMenuItem getSideMenuItem() {
        return sideMenuItem;
    }

    public void setSideMenuItem(SideMenuItem sideMenuItem) {
        this.sideMenuItem = sideMenuItem;
    }

    /**
     * Returns false once onDestroy has set the WebView to null.
     */
    private boolean canGoForward() {
        return webView != null ? webView.canGoForward() : false;
    }

    private boolean canGoBackWard() {
        return webView != null ? webView.canGoBack() : false;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e(WebPageFragment.class.getSimpleName(), "On Stop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(WebPageFragment.class.getSimpleName(), "On Destroy");
        try {
            if (webView != null) {
                // Destroys the WebView and clears the field, so the null checks in the navigation
                // helpers skip it afterwards.
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
