package com.normevo.moselemsc.dao.api.retrofit;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

import okio.Buffer;

/**
 * Writes each call the app makes to logcat: what was sent (method, address, headers, body) and
 * what came back (status, address, headers, body). WebServiceFactory adds one at body level to
 * every client it builds for the club's server.
 */
public class CustomHttpInterceptor implements Interceptor {

    private static final String TAG = "WebServices";

    /** How much of a call is written; the factory asks for all of it. */
    public enum Level {
        BODY
    }

    private Level level = Level.BODY;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String sent = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sent = buffer.readUtf8();
        }
        Log.d(TAG, "sent " + request.method() + " " + request.urlString() + " (" + level + ")\n"
                + request.headers() + sent);

        Response response = chain.proceed(request);
        // The body can be read once only: keep its bytes and hand the caller a fresh copy.
        MediaType type = response.body().contentType();
        byte[] received = response.body().bytes();
        Log.d(TAG, "received " + response.code() + " " + request.urlString() + "\n"
                + response.headers() + new String(received, "UTF-8"));
        return response.newBuilder().body(ResponseBody.create(type, received)).build();
    }
}
