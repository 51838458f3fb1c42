/*
 * Works as an OkHttp callback: it streams a successful reply body to a file on the thread that
 * delivers the reply, then posts onResponse or onError to the main looper. Error ids reuse
 * JsonCallback's constants. A non-2xx reply gives ERROR_HTTP, and a transport or write failure
 * gives ERROR_NETWORK.
 */
package com.ixsazo.safe360.net;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Saves the reply body as destFileDir/destFileName and reports the file (or the failure) on the
 * main thread.
 */
public abstract class FileCallBack implements Callback {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onResponse(File response, int id);

    public abstract void onError(Call call, Exception e, int id);

    @Override
    public void onFailure(Call call, IOException e) {
        postError(call, e, JsonCallback.ERROR_NETWORK);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (!response.isSuccessful()) {
                postError(call, new IOException("HTTP " + response.code()), JsonCallback.ERROR_HTTP);
                return;
            }
            File dir = new File(destFileDir);
            if (!dir.exists()) {
                // If the folder cannot be created, opening the file below throws IOException, and
                // that is reported as ERROR_NETWORK.
                dir.mkdirs();
            }
            final File file = new File(dir, destFileName);
            InputStream in = response.body().byteStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[2048];
                int len;
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
            } finally {
                // Both streams are closed even when copying fails, and the exception still reaches
                // the catch below.
                out.close();
                in.close();
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The id is always 0 on success. Only the error path uses the ERROR_
                    // constants.
                    onResponse(file, 0);
                }
            });
        } catch (IOException e) {
            postError(call, e, JsonCallback.ERROR_NETWORK);
        } finally {
            // The response is closed on every path, including the early return for an HTTP error.
            response.close();
        }
    }

    private void postError(final Call call, final Exception e, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onError(call, e, id);
            }
        });
    }
}
