/*
 * Stacks a number-only EditText, limited to six characters, above a row of six equal-width cells.
 * The view is its own TextWatcher: every edit copies the digits into the cells, calls
 * CaptchaInputListener.onInput, and once six digits are present also calls
 * OnVerificationViewListener.onFinish.
 */
package com.lenovo.lsf.lenovoid.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-cell code entry: one number field takes the typing, the cells below show one digit each.
 */
public class VerificationView extends LinearLayout implements TextWatcher {
    /**
     * This one value sets the length filter, the number of cells and the test for a complete code.
     */
    private static final int CELLS = 6;
    private final EditText input;
    private final TextView[] cells = new TextView[CELLS];
    private CaptchaInputListener inputListener;
    private OnVerificationViewListener finishListener;

    public interface OnVerificationViewListener {
        void onFinish(String code, TextView[] cells);
    }

    public VerificationView(Context context) {
        this(context, null);
    }

    public VerificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter keeps the text at six characters or fewer, so afterTextChanged never has more
        // digits than cells.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CELLS)});
        input.addTextChangedListener(this);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        for (int i = 0; i < CELLS; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setTextColor(Color.BLACK);
            cells[i].setTextSize(22);
            // Width 0 with weight 1 shares the row equally among the six cells.
            row.addView(cells[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The two overloads fill separate slots, and each call replaces only the listener of its own
     * type.
     */
    public void setOnListener(CaptchaInputListener listener) {
        inputListener = listener;
    }

    public void setOnListener(OnVerificationViewListener listener) {
        finishListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String code = s.toString();
        for (int i = 0; i < CELLS; i++) {
            // Cells past the end of the text are cleared; for "123", cells 0 to 2 show the digits
            // and cells 3 to 5 are blanked.
            cells[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        boolean complete = code.length() == CELLS;
        if (inputListener != null) {
            inputListener.onInput(code, complete);
        }
        // onFinish fires on every change that leaves six digits, not just the first one, and
        // always after the input listener.
        if (complete && finishListener != null) {
            finishListener.onFinish(code, cells);
        }
    }
}
