/*
 * Adapts Retrofit's callback to the app's OnFetchData, so a registered callback gets a Response
 * object whether the call succeeds, returns no body or fails. Success forwards the body. A missing
 * body or a thrown failure becomes a new Response carrying one of the user-facing messages
 * declared here. On failure, the main activity's loader is hidden first.
 */
package com.normevo.moselemsc.dao.api.retrofit;

import android.util.Log;

import com.normevo.moselemsc.BaseApplication;
import com.normevo.moselemsc.callbacks.OnFetchData;
import com.normevo.moselemsc.dao.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit.Callback;
import retrofit.Retrofit;

public class CallbackAdapter implements Callback<Response> {

    public static String NETWORK_ERROR_CONNECTION_TIMOEUT = "Request timeout";
    public static String NETWORK_ERROR_NO_INTERNET_CONNECTION = "No Internet Connection";
    public static String NETWORK_ERROR_UNKNOWN_HOST = "Check internet connection or try again!";
    public static String NETWORK_ERROR_SERVER_DOWN = "Temporary server is down please try again later";

    public static String ERROR_401 = "You are not allowed to access these service.";
    private OnFetchData callBack;

    public CallbackAdapter() {

    }

    /**
     * A null callback is allowed: a response is then ignored, while a failure still hides the
     * loader and prints its stack trace.
     */
    public CallbackAdapter(OnFetchData callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResponse(retrofit.Response<Response> response, Retrofit retrofit) {
        if (callBack != null) {
            // A null body, as Retrofit gives for an error status, is reported with the timeout
            // message; the error body is only logged.
            if (response.body() != null) {
                callBack.receivedData(response.body());
            } else {

                Log.e("CALLBACK ADAPTER", String.valueOf(response.errorBody()));
                Response responseServerDown = new Response();
                responseServerDown.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
                callBack.receivedData(responseServerDown);

            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        if(BaseApplication.mainActivity!=null)
           BaseApplication.mainActivity.hideLoader();

        Response response = new Response();
        // Only the cause is checked, not t itself. For example, a failure whose cause is an
        // UnknownHostException gets the unknown-host text, and any other or absent cause falls
        // through to the timeout text whatever t's message is.
        if (t.getCause() instanceof SocketTimeoutException) {
            response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
        } else if (t.getCause() instanceof ConnectException) {
            response.setErrorMessage(NETWORK_ERROR_NO_INTERNET_CONNECTION);
        }
        else if(t.getCause() instanceof UnknownHostException){
            response.setErrorMessage(NETWORK_ERROR_UNKNOWN_HOST);
        }
        else{
            if(t.getMessage() != null){
                response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
            }
            else{
                response.setErrorMessage(NETWORK_ERROR_CONNECTION_TIMOEUT);
            }
        }

        if (callBack != null) {
            callBack.receivedData(response);
        }

        t.printStackTrace();

    }

    public void setCallBack(OnFetchData callBack) {
        this.callBack = callBack;
    }

    public OnFetchData getCallBack() {
        return callBack;
    }
}
