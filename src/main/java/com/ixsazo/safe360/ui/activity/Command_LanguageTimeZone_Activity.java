/*
 * Lets the user pick a language and a time zone for a device command, then sends both as one
 * comma-joined value. init reads the stored command value, name and code from SharedPref. initData
 * fetches both lists from the network, and each callback marks the entry that matches its half of
 * the stored value, then redraws through initView. Tapping a row opens
 * LanguageTimeZoneListActivity with that list as JSON, and the pick comes back through
 * onActivityResult. Save checks that both picks exist, sends them through DeviceListUtil, and
 * closes the screen after the success animation.
 */
package com.ixsazo.safe360.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.LanguageTimeZoneModel;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.model.TimeZoneListReturnModel;
import com.ixsazo.safe360.net.JsonCallback;
import com.ixsazo.safe360.net.NetApi;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.ixsazo.safe360.utils.LogUtil;
import com.ixsazo.safe360.view.ProgressView;
import com.ixsazo.safe360.view.SuperTextView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Command_LanguageTimeZone_Activity extends XActivity {

    /**
     * Toolbar text used as the Save button; initView shows it and labels it, and initListener
     * attaches the save handler to it.
     */
    private TextView rightTextView;
    private ProgressView progressView;

    /**
     * Filled once each by the network callbacks in initData; the positions below index into these
     * lists.
     */
    private List<LanguageTimeZoneModel> languageList = new ArrayList<>();
    private List<LanguageTimeZoneModel> timeZoneList = new ArrayList<>();
    /**
     * -1 means nothing is selected, either because no stored value matched or because the list has
     * not loaded; save refuses to send while either is -1.
     */
    private int languagePosition = -1;
    private int timeZonePosition = -1;

    /**
     * Read from SharedPref in init; the callbacks split it on a comma, part 0 against a language
     * val and part 1 against a tz_value, so for example "2,8" preselects language val 2 and time
     * zone tz_value 8.
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_language_timezone;
    }

    private SharedPref sp;

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        progressView = new ProgressView(context);

        // The preference keys differ from the field names: CmdName comes from "CommandName" and
        // CmdCode from "CommandCode".
        CmdValue = sp.getString("CmdValue", "");
        CmdName = sp.getString("CommandName", "");
        CmdCode = sp.getString("CommandCode", "");
    }

    @BindView(R.id.languageSuperTextView)
    SuperTextView languageSuperTextView;
    @BindView(R.id.timeZoneSuperTextView)
    SuperTextView timeZoneSuperTextView;

    @Override
    public void initView() {
        // initView runs again after each list loads and after each pick, so these three lines
        // reapply the same Save label every time.
        rightTextView = getToolbarRightText();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText(getString(R.string.App_Save));

        // A row shows a label only when its position is set, so rows stay blank until their list
        // has arrived and a match or pick exists.
        if (languagePosition != -1)
            languageSuperTextView.setRightString(languageList.get(languagePosition).name);
        if (timeZonePosition != -1)
            timeZoneSuperTextView.setRightString(timeZoneList.get(timeZonePosition).utc_value);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        NetApi.TimeZoneLists(new JsonCallback<TimeZoneListReturnModel>() {
            @Override
            public void onResponse(TimeZoneListReturnModel response, int id) {
                // Only code 1 is handled; any other code leaves the list empty and the position at
                // -1.
                if (response.code == 1) {
                    timeZoneList.addAll(response.data);
                    // The loop has no break, so if several entries match, the last matching index
                    // wins.
                    for (int i = 0; i < timeZoneList.size(); i++) {
                        if (!TextUtils.isEmpty(CmdValue))
                            if (CmdValue.split(",")[1].equals(timeZoneList.get(i).tz_value + ""))
                                timeZonePosition = i;
                    }
                    // Redraws so the matched time zone's utc_value appears as soon as this list
                    // arrives, whichever request finishes first.
                    initView();
                    LogUtil.e("timeZoneList=" + timeZoneList.size());
                }
            }

            // A failed request changes nothing, so the time zone position stays -1 and save shows
            // the time-zone tip.
            @Override
            public void onFail(Call call, Exception e, int id) {

            }
        });

        // The language list is parsed into the same TimeZoneListReturnModel type and matched on
        // val instead of tz_value.
        NetApi.LanguageLists(new JsonCallback<TimeZoneListReturnModel>() {
            @Override
            public void onResponse(TimeZoneListReturnModel response, int id) {
                if (response.code == 1) {
                    languageList.addAll(response.data);
                    for (int i = 0; i < languageList.size(); i++) {
                        if (!TextUtils.isEmpty(CmdValue))
                            if (CmdValue.split(",")[0].equals(languageList.get(i).val + ""))
                                languagePosition = i;
                    }
                    initView();
                    LogUtil.e("languageList=" + languageList.size());
                }
            }

            @Override
            public void onFail(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected void initListener() {
        languageSuperTextView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView view) {
                // Mark 1 tells the picker it is showing languages; Position passes the current
                // selection, -1 when none, and request code 1 routes the answer back in
                // onActivityResult.
                Router.newIntent(context).putInt("Mark", 1)
                        .putInt("Position", languagePosition)
                        .putString("LanguageTimeZoneModel", new Gson().toJson(languageList))
                        .to(LanguageTimeZoneListActivity.class)
                        .requestCode(1)
                        .launch();
            }
        });
        timeZoneSuperTextView.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView view) {
                // Same as the language picker, but with Mark 2, the time zone list and request
                // code 2.
                Router.newIntent(context).putInt("Mark", 2)
                        .putInt("Position", timeZonePosition)
                        .putString("LanguageTimeZoneModel", new Gson().toJson(timeZoneList))
                        .to(LanguageTimeZoneListActivity.class)
                        .requestCode(2)
                        .launch();
            }
        });

        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Language is checked first, so with neither chosen only the language tip shows.
                if (languagePosition == -1) {
                    progressView.failed(R.string.TRCMD_Command_LanguageTips);
                } else if (timeZonePosition == -1) {
                    progressView.failed(R.string.TRCMD_Command_TimeZoneTips);
                } else {
                    progressView.show();
                    // Builds the value in the same "language,timezone" order that initData parses,
                    // e.g. val 2 and tz_value 8 give "2,8".
                    deviceListUtil.sendCommand(CmdCode, languageList.get(languagePosition).val + "," + timeZoneList
                            .get(timeZonePosition).tz_value)
                            .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                                @Override
                                public void SendState(StateModel model) {
                                    // On code 1 the screen closes only after the success animation
                                    // ends; any other code shows the returned message and keeps
                                    // the screen open.
                                    if (model.code == 1) {
                                        progressView.success(model.msg).setOnAnimationEndListener(new ProgressView.OnAnimationEndListener() {
                                            @Override
                                            public void onAnimationEnd() {
                                                finish();
                                            }
                                        });
                                    } else {
                                        progressView.failed(model.msg);
                                    }
                                }
                            });
                }
            }
        });
    }

    /**
     * Created in init and used only by the save handler.
     */
    private DeviceListUtil deviceListUtil;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as when the picker returns without data, leaves both selections
        // unchanged.
        if (data == null)
            return;
        // The request codes match the ones used when launching the pickers; a missing "position"
        // extra defaults to index 0.
        if (requestCode == 1)
            languagePosition = data.getIntExtra("position", 0);
        else if (requestCode == 2)
            timeZonePosition = data.getIntExtra("position", 0);
        // Redraws both rows so the new pick shows right away.
        initView();
    }
}
