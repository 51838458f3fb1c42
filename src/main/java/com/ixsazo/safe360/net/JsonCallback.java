/*
 * Works as an OkHttp callback: it reads the body as a string, parses it into T with the shared
 * Gson, and posts onResponse or onFail to the main looper. Every failure is mapped to one of the
 * ERROR_ ids so callers can react by kind. A success always carries id 0.
 */
package com.ixsazo.safe360.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the reply into T (the type argument of the subclass) and hands the result or the failure
 * to the main thread. The id given to onFail tells the kind of failure (see ProgressView.failedNetError).
 */
public abstract class JsonCallback<T> implements Callback {
    public static final int ERROR_CANCELED = 2;
    public static final int ERROR_NETWORK = 3;
    public static final int ERROR_HTTP = 4;
    public static final int ERROR_TIMEOUT = 5;
    public static final int ERROR_PARSE = 6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Type type;

    public JsonCallback() {
        // T is read from the direct generic superclass, so it is found when the callback is a
        // subclass with a concrete argument, as in new JsonCallback<Foo>() {...}. A subclass that
        // extends the raw JsonCallback falls back to Object.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        } else {
            type = Object.class;
        }
    }

    public abstract void onResponse(T response, int id);

    public abstract void onFail(Call call, Exception e, int id);

    @Override
    public void onFailure(Call call, IOException e) {
        int id;
        // Socket timeouts extend InterruptedIOException, so this check comes before the
        // cancellation check. A canceled call that fails with that type is still reported as a
        // timeout.
        if (e instanceof InterruptedIOException) {
            id = ERROR_TIMEOUT;
        } else if (call.isCanceled()) {
            id = ERROR_CANCELED;
        } else {
            id = ERROR_NETWORK;
        }
        postFail(call, e, id);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                postFail(call, new IOException("HTTP " + response.code()), ERROR_HTTP);
                return;
            }
            String body = response.body().string();
            final T result = GsonProvider.getInstance().getGson().fromJson(body, type);
            // Gson returns null for an empty body, so a blank successful reply becomes ERROR_PARSE
            // instead of delivering a null result.
            if (result == null) {
                postFail(call, new IOException("empty reply"), ERROR_PARSE);
                return;
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResponse(result, 0);
                }
            });
        } catch (InterruptedIOException e) {
            postFail(call, e, ERROR_TIMEOUT);
        } catch (IOException e) {
            postFail(call, e, call.isCanceled() ? ERROR_CANCELED : ERROR_NETWORK);
        } catch (RuntimeException e) {
            postFail(call, e, ERROR_PARSE);
        } finally {
            response.close();
        }
    }

    private void postFail(final Call call, final Exception e, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFail(call, e, id);
            }
        });
    }
}
