/*
 * Builds and shows dialogs, either a MaterialDialog confirm/cancel prompt or an AlertDialog around
 * a caller's view or layout. The AlertDialog path goes through setDialog, which fills the optional
 * title and message views and puts a click listener on every child with an id. It then shows the
 * dialog and sizes its window, either centred or at the bottom. The shown dialog and its root view
 * are kept in fields, so getDialog and getView only work after a showDialog or setAdapter call
 * that goes through setDialog.
 */
package com.ixsazo.safe360.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixsazo.safe360.R;

import java.util.Objects;

public class DialogUtil {
    private Context context;
    /**
     * Set only by setDialog; the MaterialDialog variants leave it unchanged.
     */
    private AlertDialog dialog;
    private ListView listView;
    private BaseAdapter adapter;
    private ViewGroup layoutView;

    /**
     * The message argument is the message and title is the title.
     */
    public DialogUtil showDialog(Context context, View view, String message, String title) {
        return setDialog(context, view, message, title);
    }

    /**
     * Confirm runs singleCallback, while cancel has no callback of its own; the title is added
     * only when non-empty.
     */
    public DialogUtil showDialog(Context context, View view, String title,MaterialDialog.SingleButtonCallback singleCallback) {
        this.context = context;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if ((title != null) && (!title.isEmpty())) {
            builder.title( title);
        }
        builder.customView(view, true)
                .positiveText(R.string.App_Confirm)
                .onPositive(singleCallback) .negativeText(R.string.App_Cancel)    .show();
        return this;
    }

    /**
     * Text-only prompt; a null or empty content or title is left out of the dialog.
     */
    public DialogUtil showDialog(Context context,String content, String title,MaterialDialog.SingleButtonCallback singleCallback) {
        this.context = context;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if ((content!= null) && (!content.isEmpty())) {
            builder.content(content);
        }
        if ((title != null) && (!title.isEmpty())) {
            builder.title( title);
        }
        builder.positiveText(R.string.App_Confirm)
                .onPositive(singleCallback) .negativeText(R.string.App_Cancel)    .show();
        return this;
    }


    public DialogUtil showDialog(Context context, int layoutId, String message, String title) {
        // Inflates the layout with no parent, so the layout's root must be a ViewGroup for the
        // cast in setDialog.
        return setDialog(context, View.inflate(context, layoutId, null), message, title);
    }

    /**
     * Both message and title get filled, each into its own view when the layout has a
     * dialog_message or dialog_title view.
     */
    private DialogUtil setDialog(Context context, View view, String message, String title) {
        // The view must be a ViewGroup or this cast throws; setAdapter passes a ListView, which is
        // one.
        layoutView = (ViewGroup) view;
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Dialog_FS);
        builder.setView(view);
        dialog = builder.create();
        // Not cancelable, so back presses and outside taps don't close it; only a click on
        // R.id.set or R.id.cancel, or the caller through getDialog, dismisses it.
        dialog.setCancelable(false);
        TextView dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
        if (dialog_message != null) {
            if ((message != null) && (!message.isEmpty())) {
                dialog_message.setText(message);
                dialog_message.setVisibility(View.VISIBLE);
            } else {
                dialog_message.setVisibility(View.GONE);
            }
        }
        if (dialog_title != null) {
            if ((title != null) && (!title.isEmpty())) {
                dialog_title.setText(title);
                dialog_title.setVisibility(View.VISIBLE);
            } else {
                dialog_title.setVisibility(View.GONE);
            }
        }
        // Listeners are attached before showing, so clicks reach onClickListener as soon as the
        // dialog appears.
        group(layoutView);
        dialog.show();
        // Window sizing happens after show(). isShowBottom is read here, so showInBottom must be
        // called before the show call.
        if (isShowBottom) {
            setGravityBottom(dialog);
        } else {
            setDefaultDialog(dialog);
        }
        return this;
    }

    /**
     * 为所有带id的子控件设置点击事件
     */
    private void group(ViewGroup viewGroup) {
        Log.i("123", "childCount=" + viewGroup.getChildCount());
        // Walks the tree depth first. A child with an id other than -1 (View.NO_ID) gets a
        // listener, and a child ViewGroup is searched too, whether or not it has an id. The root
        // passed in is not wired itself.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            if (viewGroup.getChildAt(i).getId() != -1) {
                setClick(viewGroup.getChildAt(i));
            }
            if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                group((ViewGroup) viewGroup.getChildAt(i));
            }

        }
    }

    private void setClick(View view) {
        Log.i("123", "设置点击事件" + view.getId() + "个");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs first, then set and cancel close the dialog, so the
                // listener still sees it open.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                if (v.getId() == R.id.set || v.getId() == R.id.cancel) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void setDefaultDialog(Dialog dialog) {
        // Centred dialog at two thirds of the screen width with integer division: for 1080 px,
        // 1080 - 360 = 720. Needs context to be an Activity.
        int dw = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = dw - dw / 3;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);

        Window window = dialog.getWindow();

        WindowManager.LayoutParams windowParams = window.getAttributes();

        // 设置黑暗度

        p.dimAmount = 0.5f;

        window.setAttributes(windowParams);
    }

    private void setGravityBottom(Dialog dialog) {
        int dw = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Full width at the bottom, with decor padding removed so the dialog reaches the screen
        // edges.
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(p);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.dialogStyle);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.BOTTOM);
        // Resetting the flag makes the bottom position apply to one show only.
        isShowBottom = false;
    }

    /**
     * 设置adapter 显示ListView
     */
    public DialogUtil setAdapter(Context context, BaseAdapter adapter) {
        // A null adapter throws here before any view is built; each call builds a new ListView and
        // a new dialog.
        Objects.requireNonNull(adapter, "adapter can not be null");
        this.adapter = adapter;
        listView = new ListView(context);
        listView.setBackgroundResource(R.drawable.rectangle_white);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    // Passes the dialog and the adapter item at the clicked position; dismissing
                    // is left to the listener.
                    onItemClickListener.onItemClick(dialog, adapter.getItem(position), view, position);
                }
            }
        });
        return setDialog(context, listView, null, null);
    }

    public AlertDialog getDialog() {
        // Throws with this message if no setDialog-based call has run yet.
        Objects.requireNonNull(dialog, "dialog layoutView can not be null     Please call showDialog () and then call getDialog ()");
        return dialog;
    }

    private boolean isShowBottom;

    public void showInBottom(boolean inBottom) {
        // Takes effect on the next showDialog or setAdapter call only.
        isShowBottom = inBottom;
    }

    /***
     * 获取View
     */

    public View getView(int id) {
        Objects.requireNonNull(layoutView, "dialog layoutView can not be null     Please call showDialog () and then call getView ()");
        return layoutView.findViewById(id);
    }

    /**
     * 点击事件简单的处理下
     */
    public interface OnClickListener {
        void onClick(View v);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(AlertDialog dialog, Object item, View view, int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


}
