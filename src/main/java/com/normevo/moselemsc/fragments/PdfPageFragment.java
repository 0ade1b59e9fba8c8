/*
 * Shows a PDF either from a local file or from a web page item passed in as JSON arguments.
 * onCreate reads the item, the document flag and the file path, and onViewCreated then chooses the
 * route. With the flag set, the file at the path opens in the native PDFView. Otherwise the
 * WebView is configured, and openUrl either downloads the URL with its parameters and opens the
 * result in the PDFView, or hands the bare URL to an online viewer inside the WebView.
 * openPdfOffline swaps visibility so that the PDFView shows and the WebView is hidden.
 */
package com.normevo.moselemsc.fragments;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.normevo.moselemsc.R;
import com.normevo.moselemsc.customviews.CustomTopBar;
import com.normevo.moselemsc.dao.Constants;
import com.normevo.moselemsc.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.moselemsc.dao.sidemenuitem.SideMenuItem;
import com.normevo.moselemsc.fragments.abstracts.BaseFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * PDF Viewer
 */
public class PdfPageFragment extends BaseFragment implements View.OnClickListener, OnPageErrorListener {

    /**
     * Root view inflated in onCreateView; ButterKnife binds webview and pdfView from it.
     */
    View view;
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Menu entry deserialized in onCreate; it supplies the URL, its parameters and the top bar
     * title, and stays null when no KEY_WEB_VIEW argument was given.
     */
    private SideMenuItem item;
    private String url;
    /**
     * Set to true by the WebView client after the first page finishes loading; nothing here resets
     * it.
     */
    private boolean pdfLoaded = false;
    /**
     * When true, onViewCreated opens the local file at path instead of loading any URL.
     */
    private boolean document;
    private String path;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The item arrives as a JSON string and is turned back into a SideMenuItem with the gson
        // instance from the base class.
        if (getArguments() != null && getArguments().containsKey(Constants.KEY_WEB_VIEW)) {
            String sideMenuItem = getArguments().getString(Constants.KEY_WEB_VIEW);
            setItem(gson.fromJson(sideMenuItem, SideMenuItem.class));
        }
        // The path is read only together with the document flag, so a bundle without
        // KEY_IS_DOCUMENT leaves both at their defaults, false and null.
        if (getArguments() != null && getArguments().containsKey(Constants.KEY_IS_DOCUMENT)) {
            document = getArguments().getBoolean(Constants.KEY_IS_DOCUMENT);
            path=getArguments().getString("receiver_file_path");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pdf_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Document mode skips all WebView setup; a path whose file does not exist shows nothing,
        // because openPdfOffline checks exists().
        if(document){
            openPdfOffline(new File(getPath()));
        }else{
            // Any exception in this setup, for instance when no item was passed and getItem()
            // returns null, is printed and nothing is loaded.
            try {
                webview.getSettings().setJavaScriptEnabled(true);
                webview.setWebViewClient(new WebViewClient() {

                    // Returning true keeps the WebView from following any link or redirect itself;
                    // the attempt is only logged.
                    public boolean shouldOverrideUrlLoading(WebView view, String Url) {
                        try {
                            Log.e(PdfPageFragment.class.getSimpleName(), "Override Url");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        // The loader covers each page load and is hidden again in onPageFinished.
                        showLoader();
                        super.onPageStarted(view, url, favicon);
                        Log.e(PdfPageFragment.class.getSimpleName(), "onPageStarted");
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        hideLoader();
                        Log.e(PdfPageFragment.class.getSimpleName(), "onPageFinished");
                        // Marks the first completed load; later loads leave the flag as it is.
                        if (!isPdfLoaded()) {
                            setPdfLoaded(true);
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                        super.onReceivedError(view, request, error);
                        Log.e(PdfPageFragment.class.getSimpleName(), "onReceivedError");
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // The superclass handling cancels the request, so a page with a
                        // certificate error does not load; the error is only logged.
                        super.onReceivedSslError(view, handler, error);
                        Log.e(PdfPageFragment.class.getSimpleName(), "onReceivedSslError");
                    }
                });
                // The URL comes from the item's web page; openUrl decides between downloading it
                // and showing it through the viewer.
                openUrl(webview,getItem().getWebPage().getUrl());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void setEventListeners() {

    }

    @Override
    protected void applyFragmentTheme() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public static BaseFragment newInstance() {
        return new PdfPageFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void setCustomTopBar(CustomTopBar topBar) {
        super.setCustomTopBar(topBar);
        try {
            // Without an item the top bar keeps whatever the base class set.
            if (getItem() != null) {
                topBar.setTitle(getItem().getAppMenuItemName());
                topBar.hideRightIcons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void openUrl(WebView webView, String url) {
        if (webView != null) {
            try {
                StringBuilder builder = new StringBuilder();
                builder.append(url);
                // A parameter list switches the route: the URL plus '?' plus the encoded query is
                // downloaded into the 'clubNow' directory and opened natively. Without a list, the
                // bare URL goes to openPdf. Example: url 'x/doc.pdf' with parameter id=7 downloads
                // 'x/doc.pdf?id=7'.
                if (getItem().getWebPage()!=null && getItem().getWebPage().getPageParameterKeyValue() != null) {
                    String    postData = getPostData(getItem().getWebPage().getPageParameterKeyValue());
                    builder.append("?");
                    // getPostData returns null when an exception escapes its loop; the URL then
                    // ends in the bare '?'.
                    if (postData != null) {
                        builder.append(postData);
                    }
                    FileLoader.with(getActivity())
                            .load(builder.toString(),true)
                            .fromDirectory("clubNow", 2)
                            .asFile(new FileRequestListener<File>() {
                                @Override
                                public void onLoad(FileLoadRequest fileLoadRequest, FileResponse<File> fileResponse) {
                                    File loadedFile = fileResponse.getBody();
                                    // A null body leaves the screen unchanged; a download error
                                    // asks the member to try again.
                                    if (loadedFile != null) {
                                        openPdfOffline(loadedFile);
                                    }
                                }

                                @Override
                                public void onError(FileLoadRequest fileLoadRequest, Throwable t) {
                                    showToast("Please try again");
                                }
                            });

                } else {
                    openPdf(webView, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void openPdfOffline(File loadedFile) {
        try {
            // Nothing happens for a null or absent file, so both views keep their current
            // visibility.
            if (loadedFile != null) {
                if (loadedFile.exists()) {
                    webview.setVisibility(View.GONE);
                    pdfView.setVisibility(View.VISIBLE);
                    // Pages are rendered with annotations, 5 units of spacing between pages and a
                    // draggable scroll handle; failures on single pages reach onPageError.
                    pdfView.fromFile(loadedFile)
                            .enableAnnotationRendering(true)
                            .scrollHandle(new DefaultScrollHandle(getMainActivity()))
                            .spacing(5)
                            .onPageError(this)
                            .load();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPdf(WebView webView, String url) {
        if (webView != null) {
            try {
                final StringBuilder builder = new StringBuilder();
                // The target URL is appended as is after the viewer's url= parameter, so the
                // viewer fetches the PDF and the WebView shows the rendered result.
                builder.append("https://docs.google.com/gview?embedded=true&url=")
                        .append(url);
                webView.loadUrl(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public SideMenuItem getItem() {
        return item;
    }

    public void setItem(SideMenuItem item) {
        this.item = item;
    }


    /**
     * Builds a query string from key/value pairs. Each pair becomes key=value followed by '&', and
     * the last '&' is removed afterwards. Values are UTF-8 URL-encoded, except for a key equal to
     * 'token' ignoring case, whose value is appended unchanged. Example: id='7', name='a b',
     * TOKEN='x+y' gives 'id=7&name=a+b&TOKEN=x+y'. Any other exception, such as a null key or
     * value, makes it return null.
     */
    private String getPostData(ArrayList<PageParameterKeyValue> pageParameterKeyValues) {

        try {

            StringBuilder enctype = new StringBuilder();
            String data = null;
            for (final PageParameterKeyValue pageParameterKeyValue : pageParameterKeyValues) {

                try {
                    if (pageParameterKeyValue.getKey().equalsIgnoreCase("token")) {
                        enctype.append(pageParameterKeyValue.getKey() + "=" + pageParameterKeyValue.getValue());
                    } else {

                        enctype.append(pageParameterKeyValue.getKey() + "=" + URLEncoder.encode(pageParameterKeyValue.getValue(), "UTF-8"));
                    }

                    enctype.append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            String data1 = enctype.toString();
            // With an empty list there is no trailing "&" to drop and the data stays empty.
            data = data1.isEmpty() ? data1 : data1.substring(0, data1.length() - 1);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    public boolean isPdfLoaded() {
        return pdfLoaded;
    }

    public void setPdfLoaded(boolean pdfLoaded) {
        this.pdfLoaded = pdfLoaded;
    }

    @Override
    public void onPageError(int page, Throwable t) {
        t.printStackTrace();
    }

    public boolean isDocument() {
        return document;
    }

    public void setDocument(boolean document) {
        this.document = document;
    }

    /**
     * Read by onViewCreated in document mode; filled from the 'receiver_file_path' argument.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
