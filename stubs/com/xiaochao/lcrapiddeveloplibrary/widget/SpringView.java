// Replacement of the outside library com.xiaochao.lcrapiddeveloplibrary (not served by any registry),
// written from this project's callers: only the members they use.
package com.xiaochao.lcrapiddeveloplibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container around one content view. Dragging down while the content is at its
 * top reveals the header, dragging up at its bottom the footer; released past the header/footer
 * height it calls onRefresh()/onLoadmore() and holds until onFinishFreshAndLoad().
 */
public class SpringView extends FrameLayout {

    private static final int LIMIT_DP = 60;

    private final int limit;
    private final int touchSlop;
    private OnFreshListener listener;
    private boolean enable = true;
    private View header;
    private View footer;
    private float downY;
    private int dragSign;
    private float offset;
    private boolean busy;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull limit is fixed here at 60 dp for header and footer alike, unlike the library's
        // SpringView, which asks each header and footer for its own drag limit height.
        limit = (int) (LIMIT_DP * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * FOLLOW is the only kind: header and footer move with the content.
     */
    public void setType(Type type) {
    }

    public void setHeader(View header) {
        removeView(this.header);
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, limit, Gravity.TOP));
        moveTo(offset);
    }

    public void setFooter(View footer) {
        removeView(this.footer);
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, limit, Gravity.BOTTOM));
        moveTo(offset);
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void onFinishFreshAndLoad() {
        busy = false;
        moveTo(0);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /**
     * +1 for a pull down at the content's top, -1 for a pull up at its bottom, 0 otherwise.
     */
    private int dragSignFor(float dy) {
        View content = getContentView();
        if (dy > touchSlop && header != null && !content.canScrollVertically(-1)) {
            return 1;
        }
        if (dy < -touchSlop && footer != null && !content.canScrollVertically(1)) {
            return -1;
        }
        return 0;
    }

    /**
     * The views jump straight to the new offset, so a release or onFinishFreshAndLoad() snaps back
     * with no spring-back animation, unlike the library's SpringView, which animates the return.
     */
    private void moveTo(float offset) {
        this.offset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(offset - limit);
        }
        if (footer != null) {
            footer.setTranslationY(offset + limit);
        }
    }

    private void release() {
        if (listener != null && dragSign > 0 && offset >= limit) {
            busy = true;
            moveTo(limit);
            listener.onRefresh();
        } else if (listener != null && dragSign < 0 && offset <= -limit) {
            busy = true;
            moveTo(-limit);
            listener.onLoadmore();
        } else {
            moveTo(0);
        }
        dragSign = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || busy) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragSign = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragSign = dragSignFor(ev.getY() - downY);
        }
        return dragSign != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || busy) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragSign = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dragSign == 0) {
                    dragSign = dragSignFor(dy);
                }
                if (dragSign != 0) {
                    moveTo(dragSign > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Only FOLLOW exists in this stub, and setType ignores its argument, whereas the library's
     * SpringView also offers OVERLAP and places the header differently by type.
     */
    public enum Type {
        FOLLOW
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }
}
