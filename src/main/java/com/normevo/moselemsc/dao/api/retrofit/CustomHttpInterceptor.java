package com.normevo.moselemsc.dao.api.retrofit;

import android.util.Log;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each request and its response to logcat, in as much detail as the level asks for.
 */
public class CustomHttpInterceptor implements Interceptor {

    private static final String TAG = "OkHttp";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** No logs. */
        NONE,
        /** Request and response lines. */
        BASIC,
        /** Request and response lines and their headers. */
        HEADERS,
        /** Request and response lines, headers and bodies. */
        BODY
    }

    private volatile Level level = Level.NONE;

    public CustomHttpInterceptor setLevel(Level level) {
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }

        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        log("--> " + request.method() + ' ' + request.httpUrl()
                + (!logHeaders && requestBody != null ? " (" + requestBody.contentLength() + "-byte body)" : ""));

        if (logHeaders) {
            logHeaders(request.headers());
            if (!logBody || requestBody == null) {
                log("--> END " + request.method());
            } else {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                log("");
                log(buffer.readString(charsetOf(requestBody.contentType())));
                log("--> END " + request.method() + " (" + requestBody.contentLength() + "-byte body)");
            }
        }

        long startNs = System.nanoTime();
        Response response = chain.proceed(request);
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().httpUrl()
                + " (" + tookMs + "ms" + (!logHeaders ? ", " + responseBody.contentLength() + "-byte body" : "") + ')');

        if (logHeaders) {
            logHeaders(response.headers());
            if (!logBody) {
                log("<-- END HTTP");
            } else {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                if (responseBody.contentLength() != 0) {
                    log("");
                    log(buffer.clone().readString(charsetOf(responseBody.contentType())));
                }
                log("<-- END HTTP (" + buffer.size() + "-byte body)");
            }
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        return contentType != null ? contentType.charset(UTF8) : UTF8;
    }

    private static void log(String message) {
        Log.d(TAG, message);
    }
}
