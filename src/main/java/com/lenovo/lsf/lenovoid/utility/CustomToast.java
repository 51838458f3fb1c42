/*
 * Inflates a layout into a wrap-content PopupWindow, sets the first TextView found to the message,
 * and shows it as a drop-down under the anchor. isShowing and dismiss give the caller control of
 * that popup.
 */
package com.lenovo.lsf.lenovoid.utility;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short message shown in a popup just below a view (e.g. "tick the privacy box" below the box);
 * the caller dismisses it.
 */
public class CustomToast {

    private final PopupWindow popup;

    public CustomToast(Activity activity, View anchor, int layoutRes, int msgRes) {
        // Inflated without a parent, so the root's layout params are dropped and the popup's
        // wrap-content size applies.
        View content = LayoutInflater.from(activity).inflate(layoutRes, null);
        TextView textView = findText(content);
        // A msgRes of 0, or a layout with no TextView, keeps the layout's own text.
        if (textView != null && msgRes != 0) {
            textView.setText(msgRes);
        }
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Showing needs a live activity and an anchor attached to a window. Otherwise the popup is
        // built but never shown, and isShowing stays false.
        if (!activity.isFinishing() && anchor.getWindowToken() != null) {
            popup.showAsDropDown(anchor);
        }
    }

    /**
     * Depth-first search in child order: returns the root if it is a TextView, otherwise the first
     * one found, where subclasses such as Button also count.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
