package com.ixsazo.safe360.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.ixsazo.safe360.R;

/**
 * A button drawn as a rounded solid shape; with the selector on, pressed and disabled states get
 * their own colours. XML attributes: styleable SuperButton in res/values/core_attrs.xml.
 */
public class SuperButton extends AppCompatButton {
    private float cornersRadius;
    private int normalColor;
    private int pressedColor;
    private int disableColor;
    private boolean useSelector;

    public SuperButton(Context context) {
        this(context, null);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.buttonStyle);
    }

    public SuperButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperButton);
        cornersRadius = a.getDimension(R.styleable.SuperButton_sShapeCornersRadius,
                5 * getResources().getDisplayMetrics().density);
        normalColor = a.getColor(R.styleable.SuperButton_sShapeSelectorNormalColor,
                ContextCompat.getColor(context, R.color.colorPrimary));
        pressedColor = a.getColor(R.styleable.SuperButton_sShapeSelectorPressedColor, darker(normalColor));
        disableColor = a.getColor(R.styleable.SuperButton_sShapeSelectorDisableColor, Color.parseColor("#BDBDBD"));
        useSelector = a.getBoolean(R.styleable.SuperButton_sShapeUseSelector, true);
        a.recycle();
        setUseShape();
    }

    private static int darker(int color) {
        return Color.argb(Color.alpha(color), Color.red(color) * 4 / 5, Color.green(color) * 4 / 5, Color.blue(color) * 4 / 5);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(cornersRadius);
        drawable.setColor(color);
        return drawable;
    }

    public void setShapeSelectorNormalColor(int color) {
        normalColor = color;
        pressedColor = darker(color);
        setUseShape();
    }

    public void setShapeUseSelector(boolean useSelector) {
        this.useSelector = useSelector;
        setUseShape();
    }

    /**
     * Draws the background again from the current shape settings.
     */
    public void setUseShape() {
        if (useSelector) {
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{-android.R.attr.state_enabled}, shape(disableColor));
            states.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor));
            states.addState(new int[]{}, shape(normalColor));
            setBackground(states);
        } else {
            setBackground(shape(normalColor));
        }
    }
}
