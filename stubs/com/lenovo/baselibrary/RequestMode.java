/*
 * Replacement of com.lenovo.baselibrary (the sign-in SDK's HTTP/preferences helpers), which is not
 * served by any public repository. Written from the SDK's calls: only the members it uses.
 */
package com.lenovo.baselibrary;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestMode {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Posts the params as a form; the callback runs on the main thread. The last argument names a
     * class to convert the answer into; null hands over the body text.
     */
    public static void postRequest(String url, RequestParams params, final ResponseCallback callback, Class<?> clazz) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.urlParams.entrySet()) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (Constants.authorizationToken != null) {
            request.header("Authorization", Constants.authorizationToken);
        }
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, new OkHttpException(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String text = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    deliverFailure(callback, new OkHttpException(response.code(), text));
                    return;
                }
                mainHandler.post(() -> callback.onSuccess(text));
            }
        });
    }

    private static void deliverFailure(final ResponseCallback callback, final OkHttpException e) {
        mainHandler.post(() -> callback.onFailure(e));
    }
}
