/*
 * Plays a voice clip through MediaPlayerManager from the location in the start intent's URL extra.
 * It posts VoiceEndEvent on the event bus when playback completes or the intent cannot be read.
 * For VoiceType URL it also downloads the same URL with OkHttp into a per-user folder as
 * IdentityID.amr, and a failed download posts VoiceEndEvent too. Destroying the service hands
 * player cleanup to MediaPlayerManager.
 */
package com.ixsazo.safe360.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

import com.ixsazo.safe360.event.VoiceEndEvent;
import com.ixsazo.safe360.net.FileCallBack;
import com.ixsazo.safe360.utils.ToolsClass;
import com.ixsazo.safe360.view.MediaPlayerManager;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;

import java.io.File;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class NoticeVoiceService extends Service {
    private static final String TAG = "NoticeVoiceService";
    private String IdentityID = "";
    private String URL = "";
    private SharedPref globalVariablesp;

    @Override
    public void onCreate() {
        super.onCreate();
        globalVariablesp = SharedPref.getInstance(getApplicationContext());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // A null intent makes these reads throw; the catch then posts VoiceEndEvent so listeners
        // still get an end signal.
        try {
            Log.i("URL", intent.getStringExtra("URL") + "");
            this.URL = intent.getStringExtra("URL");
            this.IdentityID = intent.getStringExtra("IdentityID");
        } catch (Exception e) {
            Log.i("mediaPlayer", "Exception1");
            BusProvider.getBus().post(new VoiceEndEvent());
            return super.onStartCommand(intent, flags, startId);
        }
        try {
            // A VoiceType other than LocalFile or URL plays nothing. A missing VoiceType throws
            // inside this try, which the empty catch ends without posting VoiceEndEvent.
            if (intent.getStringExtra("VoiceType").equals("LocalFile")) {
                //播放本地声音文件
                MediaPlayerManager.playSound(this.URL, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        BusProvider.getBus().post(new VoiceEndEvent());
                    }
                });
            } else if (intent.getStringExtra("VoiceType").equals("URL")) {
                //播放网络声音文件
                MediaPlayerManager.playSound(this.URL, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        //播放完毕后发送结束事件
                        BusProvider.getBus().post(new VoiceEndEvent());
                    }
                });
                // The download starts after playback is set up and runs on OkHttp's threads, so
                // the local copy is written while the clip plays from the URL.
                downLoadVoice();
            }
        } catch (Exception e) {
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void downLoadVoice() {
        // The folder is keyed by the stored Id, or -1 when none is saved. With Id 12 and
        // IdentityID abc, the file is abc.amr in the folder for "12".
        String VoicePath = ToolsClass.getVoiceFilePath("" + globalVariablesp.getInt("Id", -1));
        String VoiceName = this.IdentityID + ".amr";
        OkHttpClient okhttp = new OkHttpClient();
        Request request = new Request.Builder().url(this.URL).get().build();
        okhttp.newCall(request).enqueue(new FileCallBack(VoicePath, VoiceName) {
            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e(TAG, "onError :" + e.getMessage());
                Log.i("123", "网络获取保存文件路径(下载失败)=" + VoicePath + VoiceName);
                BusProvider.getBus().post(new VoiceEndEvent());
            }

            @Override
            public void onResponse(File response, int id) {
                Log.i("123", "网络获取保存文件路径(下载成功)=" + VoicePath + VoiceName);
                Log.e(TAG, "onResponse :" + response.getAbsolutePath());
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands cleanup of the shared player to MediaPlayerManager when the service is destroyed.
        MediaPlayerManager.release();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
