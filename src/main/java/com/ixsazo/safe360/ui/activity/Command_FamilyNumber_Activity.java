/*
 * Edits up to three family contacts, each a name and a number, and sends them to the device as one
 * command. init parses the stored "CmdValue" JSON from SharedPref into a list of phone book
 * entries. initView binds the twelve input and clear views and copies the first three entries into
 * them. The Setting button rejects any row where only one of name and number is filled. Otherwise
 * it copies the trimmed text back into the existing entries by index and sends the list as JSON,
 * with the stored command code, through DeviceListUtil.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.PhoneBookModel;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class Command_FamilyNumber_Activity extends XActivity {
    private SharedPref sp;
    private DeviceListUtil deviceListUtil;
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    /**
     * Never null after init. Its length decides how many rows are filled in and how many are
     * saved.
     */
    List<PhoneBookModel> PhoneBookModelList = new ArrayList<>();

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_familynumber;
    }

    private EditText Family1Name_EditText;
    private ImageView Family1Name_Clear;
    private EditText Family1No_EditText;
    private ImageView Family1No_Clear;
    private EditText Family2Name_EditText;
    private ImageView Family2Name_Clear;
    private EditText Family2No_EditText;
    private ImageView Family2No_Clear;
    private EditText Family3Name_EditText;
    private ImageView Family3Name_Clear;
    private EditText Family3No_EditText;
    private ImageView Family3No_Clear;
    private Button Setting_Button;

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        // Command value, name and code come from shared preferences under the keys shown, not from
        // the intent. Only the toolbar title comes from the intent.
        CmdValue = sp.getString("CmdValue", "");
        CmdName = sp.getString("CommandName", "");
        CmdCode = sp.getString("CommandCode", "");
        // Gson returns null for an empty string, so with no stored CmdValue the list starts empty.
        PhoneBookModelList = new Gson().fromJson(CmdValue, new TypeToken<List<PhoneBookModel>>() {
        }.getType());
        if (PhoneBookModelList == null) {
            PhoneBookModelList = new ArrayList<>();
        }
    }

    @Override
    protected void initView() {
        Family1Name_EditText = findViewById(R.id.Family1Name_EditText);
        Family1Name_Clear = findViewById(R.id.Family1Name_Clear);
        Family1No_EditText = findViewById(R.id.Family1No_EditText);
        Family1No_Clear = findViewById(R.id.Family1No_Clear);
        Family2Name_EditText = findViewById(R.id.Family2Name_EditText);
        Family2Name_Clear = findViewById(R.id.Family2Name_Clear);
        Family2No_EditText = findViewById(R.id.Family2No_EditText);
        Family2No_Clear = findViewById(R.id.Family2No_Clear);
        Family3Name_EditText = findViewById(R.id.Family3Name_EditText);
        Family3Name_Clear = findViewById(R.id.Family3Name_Clear);
        Family3No_EditText = findViewById(R.id.Family3No_EditText);
        Family3No_Clear = findViewById(R.id.Family3No_Clear);
        Setting_Button = findViewById(R.id.Setting_Button);

        Family1Name_Clear.setOnClickListener(onClickListener);
        Family1No_Clear.setOnClickListener(onClickListener);
        Family2Name_Clear.setOnClickListener(onClickListener);
        Family2No_Clear.setOnClickListener(onClickListener);
        Family3Name_Clear.setOnClickListener(onClickListener);
        Family3No_Clear.setOnClickListener(onClickListener);
        Setting_Button.setOnClickListener(onClickListener);
        // Runs after init has filled PhoneBookModelList, so the fields show the stored entries.
        getData();
    }

    /**
     * Fills rows by list index. A two-entry list fills rows one and two and leaves row three as
     * the layout sets it, and entries past index 2 are not shown.
     */
    public void getData() {
        for (int i = 0; i < PhoneBookModelList.size(); i++) {
            if (i == 0) {
                Family1Name_EditText.setText(PhoneBookModelList.get(i).Name);
                Family1No_EditText.setText(PhoneBookModelList.get(i).Number);
            } else if (i == 1) {
                Family2Name_EditText.setText(PhoneBookModelList.get(i).Name);
                Family2No_EditText.setText(PhoneBookModelList.get(i).Number);
            } else if (i == 2) {
                Family3Name_EditText.setText(PhoneBookModelList.get(i).Name);
                Family3No_EditText.setText(PhoneBookModelList.get(i).Number);
            }
        }
    }

    /**
     * One listener serves all six clear icons and the Setting button, choosing the action by the
     * clicked view's id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Family1Name_Clear:
                    Family1Name_EditText.setText("");
                    break;
                case R.id.Family1No_Clear:
                    Family1No_EditText.setText("");
                    break;
                case R.id.Family2Name_Clear:
                    Family2Name_EditText.setText("");
                    break;
                case R.id.Family2No_Clear:
                    Family2No_EditText.setText("");
                    break;
                case R.id.Family3Name_Clear:
                    Family3Name_EditText.setText("");
                    break;
                case R.id.Family3No_Clear:
                    Family3No_EditText.setText("");
                    break;
                case R.id.Setting_Button:
                    // A row fails when exactly one of its trimmed texts is empty. A name with a
                    // blank number shows the tip, while a row that is all blank or fully filled
                    // passes.
                    if (
                            (Family1Name_EditText.getText().toString().trim().equals("") && !Family1No_EditText.getText().toString().trim().equals("")) ||
                                    (!Family1Name_EditText.getText().toString().trim().equals("") && Family1No_EditText.getText().toString().trim().equals("")) ||
                                    (!Family2Name_EditText.getText().toString().trim().equals("") && Family2No_EditText.getText().toString().trim().equals("")) ||
                                    (Family2Name_EditText.getText().toString().trim().equals("") && !Family2No_EditText.getText().toString().trim().equals("")) ||
                                    (Family3Name_EditText.getText().toString().trim().equals("") && !Family3No_EditText.getText().toString().trim().equals("")) ||
                                    (!Family3Name_EditText.getText().toString().trim().equals("") && Family3No_EditText.getText().toString().trim().equals(""))
                    ) {
                        getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                    } else {
                        // Only entries that already exist are written. With a one-entry list, for
                        // example, the texts of rows two and three are not sent.
                        for (int i = 0; i < PhoneBookModelList.size(); i++) {
                            if (i == 0) {
                                PhoneBookModelList.get(0).Name = Family1Name_EditText.getText().toString().trim();
                                PhoneBookModelList.get(0).Number = Family1No_EditText.getText().toString().trim();
                            } else if (i == 1) {
                                PhoneBookModelList.get(1).Name = Family2Name_EditText.getText().toString().trim();
                                PhoneBookModelList.get(1).Number = Family2No_EditText.getText().toString().trim();
                            } else if (i == 2) {
                                PhoneBookModelList.get(2).Name = Family3Name_EditText.getText().toString().trim();
                                PhoneBookModelList.get(2).Number = Family3No_EditText.getText().toString().trim();
                            }
                        }
                        // The edited entries stay in the list, so a second tap sends the same
                        // values again unless the fields change. Nothing is written back to shared
                        // preferences here.
                        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(PhoneBookModelList));
                    }
                    break;
            }
        }
    };

    /**
     * Loading happens in init and initView, so nothing remains to do here.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected String setToolbarTitle() {
        // The title is read from the intent extra "CmdName", unlike the CmdName field, which comes
        // from shared preferences.
        return getIntent().getStringExtra("CmdName");
    }
}
