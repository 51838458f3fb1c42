/*
 * Lets the user choose weekdays and returns them as a string of day digits. The incoming "WeekStr"
 * is replayed through onClick to check its days. Each click toggles one CheckedTextView and keeps
 * its digit in the matching weekN field. Save joins the seven fields in day order and returns the
 * result with code 101, but only when at least one day is chosen.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsazo.safe360.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

public class WeekSelectActivity extends XActivity implements View.OnClickListener {

    private CheckedTextView mWeek1, mWeek2, mWeek3, mWeek4, mWeek5, mWeek6, mWeek7;

    /**
     * Each weekN field holds its own digit while that day is checked and "" otherwise, so joining
     * them gives the chosen days without separators.
     */
    private String WeekStr, week1 = "", week2 = "", week3 = "", week4 = "", week5 = "", week6 = "", week7 = "";
    private ArrayList<CheckedTextView> mCheckedTextList = new ArrayList<CheckedTextView>();

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.TRCMDClockVC_Frequency);
    }

    @Override
    protected void initView() {
        getToolbarRightText().setVisibility(View.VISIBLE);
        getToolbarRightText().setText(R.string.App_Save);
        getToolbarRightText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joining in fixed order sorts the output, so checking days 5 and 2 gives "25"
                // whatever the click order.
                WeekStr = week1 + week2 + week3 + week4 + week5 + week6 + week7;
                // All seven fields empty means no day is chosen, so the screen stays open and
                // shows a prompt.
                if (WeekStr.isEmpty()) {
                    Toast.makeText(getApplicationContext(), R.string.App_InputFullInfo, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("WeekStr", WeekStr);
                    setResult(RESULTWEEK, intent);
                    finish();
                }
            }
        });

        WeekStr = getIntent().getStringExtra("WeekStr");
        mWeek1 = (CheckedTextView) findViewById(R.id.week1);
        mWeek2 = (CheckedTextView) findViewById(R.id.week2);
        mWeek3 = (CheckedTextView) findViewById(R.id.week3);
        mWeek4 = (CheckedTextView) findViewById(R.id.week4);
        mWeek5 = (CheckedTextView) findViewById(R.id.week5);
        mWeek6 = (CheckedTextView) findViewById(R.id.week6);
        mWeek7 = (CheckedTextView) findViewById(R.id.week7);
        // List order maps digit n to index n-1 in the loop below.
        mCheckedTextList.add(mWeek1);
        mCheckedTextList.add(mWeek2);
        mCheckedTextList.add(mWeek3);
        mCheckedTextList.add(mWeek4);
        mCheckedTextList.add(mWeek5);
        mCheckedTextList.add(mWeek6);
        mCheckedTextList.add(mWeek7);
        mWeek1.setOnClickListener(this);
        mWeek2.setOnClickListener(this);
        mWeek3.setOnClickListener(this);
        mWeek4.setOnClickListener(this);
        mWeek5.setOnClickListener(this);
        mWeek6.setOnClickListener(this);
        mWeek7.setOnClickListener(this);
        // Every character must be a digit from 1 to 7, so "135" checks days 1, 3 and 5. A repeated
        // digit toggles its day twice and leaves it unchecked.
        for(int index = 0 ;index < WeekStr.length();index++){
            int num = Integer.parseInt(String.valueOf(WeekStr.charAt(index)));
            onClick(mCheckedTextList.get(num-1));
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.week1:
                // Toggling first means isChecked reads the new state, so the stored digit follows
                // the box.
                mWeek1.toggle();
                if (mWeek1.isChecked())
                    week1 =  "1";
                else
                    week1 =  "";
                break;
            case R.id.week2:
                mWeek2.toggle();
                if (mWeek2.isChecked())
                    week2 =  "2";
                else
                    week2 =  "";
                break;
            case R.id.week3:
                mWeek3.toggle();
                if (mWeek3.isChecked())
                    week3 =  "3";
                else
                    week3 =  "";
                break;
            case R.id.week4:
                mWeek4.toggle();
                if (mWeek4.isChecked())
                    week4 =  "4";
                else
                    week4 =  "";
                break;
            case R.id.week5:
                mWeek5.toggle();
                if (mWeek5.isChecked())
                    week5 =  "5";
                else
                    week5 =  "";
                break;
            case R.id.week6:
                mWeek6.toggle();
                if (mWeek6.isChecked())
                    week6 =  "6";
                else
                    week6 =  "";
                break;
            case R.id.week7:
                mWeek7.toggle();
                if (mWeek7.isChecked())
                    week7 =  "7";
                else
                    week7 =  "";
                break;
        }
    }

    /**
     * Result code returned with WeekStr on save.
     */
    private static final int RESULTWEEK = 101;

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_select;
    }

    @Override
    public Object newP() {
        return null;
    }
}
