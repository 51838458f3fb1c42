/*
 * Shows one text field for editing a single value, prefilled from the "content" preference and
 * labelled by a string resource id passed in the "title" intent extra. The save action rejects
 * blank input. For the relation-number title it also rejects non-numeric input and numbers below
 * 6. It then returns the text under "Content" with result code 1 and closes.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class EditActivity extends XActivity {

    @BindView(R.id.edt)
    EditText edt;

    private String hint;
    private int title;
    private SharedPref sp;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        Intent intent = getIntent();
        // The extra is a string resource id. It builds the hint and title, and it picks both the
        // input mode below and the extra numeric check in the save handler.
        title = intent.getIntExtra("title", -1);
        String content = sp.getString("content", "");
        edt.setText(content);
        hint = getString(R.string.App_InputTips) + getString(title);
        edt.setHint(hint);
        // Puts the cursor after the prefilled text.
        edt.setSelection(content.length());
        // Only these two title ids change the field; any other id keeps the layout's defaults.
        if (title == R.string.TRCMDClockVC_ClockName) {//设置闹钟名称
            edt.setMaxLines(10);
        } else if (title == R.string.AddDevice_Relation_Default) {
            //设置只能输入数字
            edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    @Override
    protected void initView() {
        // The toolbar's right-hand text serves as the save button.
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Save);
        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input shows the hint as a toast and keeps the screen
                // open.
                if (edt.getText().toString().trim().isEmpty()) {
                    getvDelegate().toastShort(hint);
                } else {
                    if (title == R.string.AddDevice_Relation_Default) {
                        int minNumber;
                        try {
                            // For example "5" parses but fails the minimum check below and "12"
                            // passes, while "abc" or a value beyond int range throws and shows the
                            // hint.
                            minNumber = Integer.valueOf(edt.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            getvDelegate().toastShort(hint);
                            return;
                        }
                        if (minNumber < 6) {
                            getvDelegate().toastShort(getString(R.string.TRCMD_Command_CustomLowerTips));
                            return;
                        }
                    }
                    Intent intent = new Intent();
                    // Returns the untrimmed text, so surrounding spaces reach the caller even
                    // though the checks used the trimmed value.
                    intent.putExtra("Content", edt.getText().toString());
                    // Uses result code 1 rather than the platform's RESULT_OK.
                    setResult(1, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected String setToolbarTitle() {
        Intent intent = getIntent();
        // Reads the same title id, here with default 0, to resolve the toolbar title.
        return getString(intent.getIntExtra("title", 0));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info_edit;
    }

}
