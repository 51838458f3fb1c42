/*
 * Shows a modal dialog with an animated icon and a caption while work runs, then swaps in a
 * success or failure image whose animation, when it ends, dismisses the dialog and notifies the
 * optional end listener. The dialog, views and three animations are built once in the constructor
 * and reused by show, success, failed and hide, so one instance can be shown repeatedly. The
 * context must be an Activity, because it is cast to one during setup and before each result is
 * shown.
 */
package com.ixsazo.safe360.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.net.NetApi;

public class ProgressView {
    Context context;
    private ImageView loading_iv;
    private TextView loading_tv;
    private Animation animation_loading, animation_success, animation_failed;

    private Dialog dialog;
    private ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public ProgressView(Context context) {
        this.context = context;
        initView(context, true);
    }

    /**
     * isCaanel sets whether the dialog can be cancelled and whether a back press also aborts
     * network calls; the one-argument constructor passes true.
     */
    public ProgressView(Context context, Boolean isCaanel) {
        this.context = context;
        initView(context, isCaanel);
    }

    private void initView(Context context, Boolean isCaanel) {

        View view = View.inflate(context, R.layout.loading_view, null);
        loading_iv = (ImageView) view.findViewById(R.id.loading_iv);
        loading_tv = (TextView) view.findViewById(R.id.loading_tv);
        animation_loading = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        animation_success = AnimationUtils.loadAnimation(context, R.anim.loading_animation_success);
        animation_failed = AnimationUtils.loadAnimation(context, R.anim.loading_animation_failed);
        dialog = new Dialog(context, R.style.Dialog_FS);
        dialog.setCancelable(isCaanel);
        if (isCaanel) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // The listener receives both the down and up events of the key, so this block
                    // can run twice; hide ignores the second call because the dialog is no longer
                    // showing, and returning false leaves the event to the dialog's default
                    // handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        hide();
                        // cancelAll stops every queued and running call on this shared client, not
                        // only the request this dialog is waiting for.
                        NetApi.postOkHttpClient.dispatcher().cancelAll();
                    }
                    return false;
                }
            });
        }
        dialog.addContentView(view, params);
        //获得当前窗体
        Window window = dialog.getWindow();
        // 获得窗体对应的属性
        WindowManager.LayoutParams params = window.getAttributes();

        ((Activity) context).getWindowManager();

        dialog.getWindow().setAttributes(params);
        window = dialog.getWindow();//返回此Dialog的Window对象，以操作底层的窗口外观
        // 获得窗口属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // Dims whatever is behind the dialog; 0 would leave it undimmed and 1 fully dark.
        lp.dimAmount = 0.4f;
        // 设置窗口属性
        window.setAttributes(lp);

        animation_success.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hide();
                if (animationEndListener != null)
                    animationEndListener.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        animation_failed.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hide();
                if (animationEndListener != null)
                    animationEndListener.onAnimationEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Resets the icon to the loading image and restarts the loading animation, so a dialog left
     * showing a result can be reused; any exception is printed and swallowed.
     */
    public void show(String text) {
        try {
            dialog.show();
            loading_iv.setImageResource(R.mipmap.loading);
            loading_iv.setAnimation(animation_loading);
            animation_loading.start();
            loading_tv.setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        show(context.getResources().getString(R.string.App_Loading));
    }

    /**
     * 3 shows the network-failure text and 5 the timeout text, each through failed so the dialog
     * closes when the failure animation ends; any other number only hides it.
     */
    public void failedNetError(int errnum) {
        if (errnum == 3) {
            failed(context.getResources().getString(R.string.App_Tips_NetWorkFailed));
        } else if (errnum == 5) {//超时错误
            failed(context.getResources().getString(R.string.App_NetworkTimeout));
        } else
            hide();
    }

    public void hide() {
        try {
            // Animations are cancelled only while the dialog is showing, so repeated hide calls,
            // including the one made when a result animation ends, do nothing.
            if (dialog.isShowing()) {
                dialog.dismiss();
                loading_iv.clearAnimation();
                animation_loading.cancel();
                animation_success.cancel();
                animation_failed.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ProgressView success() {
        return success(context.getString(R.string.App_Success));
    }

    public ProgressView success(int id) {
        return success(context.getString(id));
    }

    /**
     * Skipped once the Activity is destroyed; otherwise stops the spinner, swaps in the success
     * image and starts the animation whose end hides the dialog. Returns this for chaining.
     */
    public ProgressView success(String text) {
        if (!((Activity) context).isDestroyed()) {
            dialog.show();
            animation_loading.cancel();
            loading_iv.clearAnimation();
            loading_iv.setImageResource(R.mipmap.loading_sucessful);
            loading_iv.setAnimation(animation_success);
            animation_success.start();

            loading_tv.setText(text);


        }
        return this;
    }

    public void failed(int id) {
        failed(context.getResources().getString(id));
    }

    public ProgressView failed(String text) {
        if (!((Activity) context).isDestroyed()) {
            dialog.show();
            animation_loading.cancel();
            loading_iv.clearAnimation();
            loading_iv.setImageResource(R.mipmap.loading_failed);
            loading_iv.setAnimation(animation_failed);
            animation_failed.start();
            // text must not be null, since isEmpty is called on it.
            if (text.isEmpty())
                loading_tv.setText("");
            else
                loading_tv.setText(text);
        }
        return this;
    }


    /**
     * One listener shared by the success and failure animations; it is called after the dialog is
     * hidden, and null means nothing is notified.
     */
    private OnAnimationEndListener animationEndListener;

    public void setOnAnimationEndListener(OnAnimationEndListener animationEndListener) {
        this.animationEndListener = animationEndListener;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
