/*
 * Builds Retrofit service proxies and keeps the HTTP clients behind them so their calls can be
 * cancelled together. getWebServices creates a fresh client with 30-second timeouts, a body-level
 * logging interceptor and a Jackson converter, records the client in a static list and returns the
 * proxy. removeAllCalls later cancels tagged calls on every recorded client and empties the list.
 */
package com.normevo.moselemsc.dao.api.retrofit;

import android.util.Log;

import com.google.gson.Gson;
import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.model.member.MemberSession;
import com.normevo.moselemsc.utils.BasePreferenceHelper;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import retrofit.JacksonConverterFactory;
import retrofit.Retrofit;

public class WebServiceFactory {

    private static WebServiceFactory webServiceFactory;
    private static WebServices webServices;
    public static ArrayList<OkHttpClient> okHttpClients=new ArrayList<>();

    public static OkHttpClient client;
    BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(BaseApplication.getAppContext());
    MemberSession memberSession = new MemberSession();
    Gson gson = new Gson();

    /**
     * Private, so instances come only from getInstance.
     */
    private WebServiceFactory() {

    }

    public static WebServiceFactory getInstance() {
        if (webServiceFactory == null) {
            webServiceFactory = new WebServiceFactory();
        }
        return webServiceFactory;
    }

    public WebServices getWebServices(String serverUrl) {

        client = new OkHttpClient();
        client.setConnectTimeout(30, TimeUnit.SECONDS);
        client.setReadTimeout(30, TimeUnit.SECONDS);
        client.setWriteTimeout(30, TimeUnit.SECONDS);

        // Two fixed server addresses get the standard HttpLoggingInterceptor and any other URL
        // gets CustomHttpInterceptor, both set to log full bodies.
        if (serverUrl.contains("nsplus.clubvendor.example") || serverUrl.contains("192.168.7.136:8080/centralserver")) {

            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.interceptors().add(interceptor);
        } else {
            CustomHttpInterceptor interceptorCustom = new CustomHttpInterceptor();
            interceptorCustom.setLevel(CustomHttpInterceptor.Level.BODY);
            client.interceptors().add(interceptorCustom);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl)
                .addConverterFactory(JacksonConverterFactory.create())
                .client(client)
                .build();
        // Each call appends its new client, so the list holds every client built since the last
        // removeAllCalls, not just the one kept in the static client field.
        okHttpClients.add(client);
        webServices = retrofit.create(WebServices.class);
        return webServices;

    }


    public  void removeAllCalls() {
        try {
            if (client != null) {
                int index=0;
                // Cancels calls tagged "calls" on each recorded client; this loop variable shadows
                // the static client field, which serves only as the guard above.
                for (OkHttpClient client : okHttpClients) {
                    client.cancel("calls");
                    Log.e(WebServiceFactory.class.getSimpleName(),"Cancelling Request "+index);
                    index++;
                }
                // Clearing the list means a later removeAllCalls does not revisit these clients.
                okHttpClients.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }



}
