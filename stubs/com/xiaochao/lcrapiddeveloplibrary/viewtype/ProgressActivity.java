// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary.viewtype;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsazo.safe360.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Container that shows either its own children (the content) or an empty / error panel in their
 * place (image, title, text and, for an error, a button).
 */
public class ProgressActivity extends RelativeLayout {

    private View stateView;
    private final Map<View, Integer> contentVisibility = new HashMap<>();

    public ProgressActivity(Context context) {
        super(context);
    }

    public ProgressActivity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        if (stateView != null) {
            stateView.setVisibility(View.GONE);
        }
        for (Map.Entry<View, Integer> entry : contentVisibility.entrySet()) {
            entry.getKey().setVisibility(entry.getValue());
        }
        contentVisibility.clear();
    }

    public void showEmpty(Drawable drawable, String title, String content) {
        showState(drawable, title, content, null, null);
    }

    public void showError(Drawable drawable, String title, String content, String buttonText, View.OnClickListener onClickListener) {
        showState(drawable, title, content, buttonText, onClickListener);
    }

    private void showState(Drawable drawable, String title, String content, String buttonText, View.OnClickListener onClickListener) {
        if (stateView == null) {
            stateView = LayoutInflater.from(getContext()).inflate(R.layout.x_progress_state, this, false);
            addView(stateView);
        }
        if (contentVisibility.isEmpty()) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != stateView) {
                    contentVisibility.put(child, child.getVisibility());
                    child.setVisibility(View.GONE);
                }
            }
        }
        ((ImageView) stateView.findViewById(R.id.x_state_image)).setImageDrawable(drawable);
        ((TextView) stateView.findViewById(R.id.x_state_title)).setText(title);
        ((TextView) stateView.findViewById(R.id.x_state_content)).setText(content);
        Button button = stateView.findViewById(R.id.x_state_button);
        button.setVisibility(buttonText == null ? View.GONE : View.VISIBLE);
        button.setText(buttonText);
        button.setOnClickListener(onClickListener);
        stateView.setVisibility(View.VISIBLE);
    }
}
