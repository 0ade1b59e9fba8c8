/*
 * Shows one web page described by a SideMenuItem that arrives as JSON in the fragment arguments.
 * onViewCreated parses that JSON into the shared sideMenuItem field and shows or hides the
 * back/forward bar. It then calls loadData, which configures the WebView, installs its clients and
 * makes the first load: a POST when page parameters exist, a GET otherwise. Each later link is
 * routed by the WebViewClient, which reloads it with custom headers, hands it to another app,
 * sends it to the browser or loads it in place. The back and forward images step through the
 * WebView history, and every callback reads sideMenuItem at the moment it runs.
 */
package com.normevo.moselemsc.fragments;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.sidemenuitem.PageHeaderKeyValue;
import com.normevo.moselemsc.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WebPageFragmentExternal extends Fragment implements View.OnClickListener {
    /**
     * Filled by ButterKnife.bind in onCreateView and null before it, so onViewCreated, loadData
     * and the click handlers may only run after the view is inflated.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.navigateBack)
    ImageView navigateBack;
    @BindView(R.id.navigateForward)
    ImageView navigateForward;
    @BindView(R.id.relWpNavigation)
    RelativeLayout relWpNavigation;
    @BindView(R.id.viewDivider)
    View viewDivider;
    /**
     * Inflated root kept for resolveLink, which starts activities from its context.
     */
    View view;
    /**
     * Parsed from the arguments in onViewCreated; the link and permission callbacks read it each
     * time they fire, so replacing it later changes their behaviour without reloading the page.
     */
    private SideMenuItem sideMenuItem;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setSideMenu(SideMenuItem sideMenuItem) {
        this.sideMenuItem = sideMenuItem;
    }

    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_web_page, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String menuItemStr = null;
        // Throws if no arguments Bundle was set; the JSON string must be stored under
        // Constants.KEY_WEB_VIEW.
        menuItemStr = getArguments().getString(Constants.KEY_WEB_VIEW);
        Gson gson = new Gson();
        // Gson returns null for a null string, in which case loadData does nothing and the WebView
        // stays blank.
        setSideMenu(gson.<SideMenuItem>fromJson(menuItemStr, SideMenuItem.class));
        if (getSideMenuItem() != null && getSideMenuItem().getWebPage() != null) {
            // The history bar is hidden when links open in a new window and shown otherwise; with
            // no web page the layout's own visibility stays.
            if (getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                relWpNavigation.setVisibility(View.GONE);
            } else {
                relWpNavigation.setVisibility(View.VISIBLE);
            }
        }
        loadData();
        // Both images share this fragment as listener; onClick tells them apart by id.
        navigateBack.setOnClickListener(this);
        navigateForward.setOnClickListener(this);
    }



    /**
     * Assumes getWebPage() is non-null whenever a menu item is present. Multiple windows and the
     * no-cache mode are applied only when links open in a new window; clients and the first load
     * always.
     */
    private void loadData()
    {

        if (getSideMenuItem() != null) {

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setAppCacheEnabled(false);
            webView.getSettings().setAllowContentAccess(false);

            // In new-window mode the WebView also reports multiple-window support and, from KitKat
            // on, bypasses the cache on every load.
            if (getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                webView.getSettings().setSupportMultipleWindows(true);
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                {
                    webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                }
            }

                // Returns true on every path, so the WebView never navigates by itself and each
                // branch must load or hand off the URL. Headers take precedence: when any are
                // configured, even mailto: or .pdf links are reloaded in the WebView with those
                // headers.
                webView.setWebViewClient(new WebViewClient() {
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        //true means still inside the webview
                        //false means move to browser
                        if (getSideMenuItem().getWebPage().getPageHeaderKeyValue() != null && !getSideMenuItem().getWebPage().getPageHeaderKeyValue().isEmpty()) {
                            // For example headers (X-A, 1) and (X-B, 2) become the map {X-A=1,
                            // X-B=2} sent with this request.
                            view.loadUrl(url, getPageHeaders(getSideMenuItem().getWebPage().getPageHeaderKeyValue()));
                        } else {
                            if (url != null && getUrlResolveMethod(url)) {
                                resolveLink(url);
                            } else if (getSideMenuItem().getWebPage().isOpenLinksInNewWindow()) {
                                // In new-window mode every other link opens outside the app
                                // through an ACTION_VIEW intent.
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(url));
                                startActivity(browserIntent);
                            } else {
                                view.loadUrl(url);
                            }
                        }

                        return true;
                    }

                    public void onPageFinished(WebView view, String url) {
                    }


                });

                // Returns false for every key, so the back key is never consumed here and reaches
                // the activity's own handling.
                webView.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            WebView webView = (WebView) v;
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

                // A POST is made only when the web page has a non-empty parameter list; the menu
                // item's own parameters are then appended to that same list in place before
                // encoding.
                if (getSideMenuItem().getWebPage().getPageParameterKeyValue() != null && !getSideMenuItem().getWebPage().getPageParameterKeyValue().isEmpty()) {
                    if (getSideMenuItem().getParameters() != null && !getSideMenuItem().getParameters().isEmpty()) {
                        for (Map.Entry<String,String> item : getSideMenuItem().getParameters().entrySet()) {
                            PageParameterKeyValue pageParameterKeyValue= new PageParameterKeyValue(item.getKey(),item.getValue());
                            getSideMenuItem().getWebPage().getPageParameterKeyValue().add(pageParameterKeyValue);
                        }

                    }
                    // With parameters (a, 1) and (b, x y) the body is a=1&b=x+y.
                    String postData = getPostData(getSideMenuItem().getWebPage().getPageParameterKeyValue());
                    try {
                        // UTF-8 is a charset every Java platform supports, so this catch is not
                        // reached in practice.
                        webView.postUrl(getSideMenuItem().getWebPage().getUrl(), postData.getBytes("UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    // Without parameters the first load is a plain GET; configured headers are
                    // only added to later navigations in shouldOverrideUrlLoading.
                    webView.loadUrl(getSideMenuItem().getWebPage().getUrl());
                }


            // Page permission requests, such as camera or microphone, are decided on the UI
            // thread: granted in full when isWebPageOrigin accepts the origin, denied otherwise.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onPermissionRequest(final PermissionRequest request) {
                    getActivity().runOnUiThread(new Runnable() {
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public void run() {
                            if (isWebPageOrigin(request.getOrigin())) {
                                request.grant(request.getResources());
                            } else {
                                request.deny();
                            }
                        }
                    });
                }
            });


        }
    }

    private boolean isWebPageOrigin(Uri origin) {
        if (origin == null || getSideMenuItem() == null || getSideMenuItem().getWebPage() == null
                || getSideMenuItem().getWebPage().getUrl() == null) {
            return false;
        }
        Uri pageUri = Uri.parse(getSideMenuItem().getWebPage().getUrl());
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(pageUri.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(pageUri.getHost());
    }

    private boolean getUrlResolveMethod(String url) {
        return ((url != null && url.contains(".pdf")) || (url.contains(".ppt")) || (url.contains(".doc")) || (url.contains(".docx")) || (url.contains("mailto:")) || (url.contains("tel:")));
    }

    /**
     * Starts the activity from the context of the inflated view, so the view must exist. A link
     * that no app opens is only logged.
     */
    private void resolveLink(String url) {
        try {
            Intent intent = new Intent(
                    Intent.ACTION_VIEW, Uri.parse(url));
            (view.getContext()).startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs are copied in order, so a key repeated later in the list overwrites the earlier value.
     */
    private Map<String, String> getPageHeaders(ArrayList<PageHeaderKeyValue> pageHeaderKeyValues) {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        for (PageHeaderKeyValue item : pageHeaderKeyValues) {
            hashMap.put(item.getKey(), item.getValue());
        }
        return hashMap;
    }

    /**
     * Keys are written as given and only values are form-encoded; a pair whose encoding fails is
     * skipped. The list must be non-empty, since the last character is cut off as the trailing
     * ampersand.
     */
    private String getPostData(ArrayList<PageParameterKeyValue> parametersKeyValues) {
        StringBuilder postDataBuff = new StringBuilder();

        for (PageParameterKeyValue item : parametersKeyValues) {
            try {
                postDataBuff = postDataBuff.append(item.getKey() + "=" + URLEncoder.encode(item.getValue(), "UTF-8") + "&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String postDataStr = postDataBuff.toString();
        // For the buffer a=1&b=2& this returns a=1&b=2.
        return postDataStr.substring(0, postDataStr.length() - 1);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * Sets no arguments, so the caller must call setArguments before the fragment is attached.
     */
    public static WebPageFragmentExternal newInstance() {
        WebPageFragmentExternal fragmentFirst = new WebPageFragmentExternal();
        return fragmentFirst;
    }





    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed with the view; it must not be used again until onCreateView
        // inflates and binds a new one.
        webView.destroy();
    }

    @Override
    public void onClick(View v) {
        // Only the two history images are registered, so other ids fall through with no action.
        switch (v.getId()) {
            case R.id.navigateBack:
                handleBackNavigation();
                break;
            case R.id.navigateForward:
                handleForwardNavigation();
                break;
        }

    }

    /**
     * Each step first checks the WebView history, so a press at either end does nothing.
     */
    private void handleForwardNavigation() {
        if (canGoForward())
            webView.goForward();
    }

    private void handleBackNavigation() {
        if (canGoBackWard())
            webView.goBack();
    }


    public SideMenuItem getSideMenuItem() {
        return sideMenuItem;
    }

    /**
     * Replaces the item the callbacks read but does not reload the page or update the bar.
     */
    public void setSideMenuItem(SideMenuItem sideMenuItem) {
        this.sideMenuItem = sideMenuItem;
    }

    private boolean canGoForward() {
        return webView.canGoForward();
    }

    private boolean canGoBackWard() {
        return webView.canGoBack();
    }

}
