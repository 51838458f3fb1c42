/*
 * Edits a time interval and sends it as a positive whole number with the stored command code. init
 * reads the previous value, the name and the code from SharedPref. initView wires a clear icon and
 * a validating send button, sets a tip for three known codes, then pre-fills the field through
 * getData. The toolbar title comes from the Intent's "CmdName" extra.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class Command_TimeInterval_Activity extends XActivity {
    private SharedPref sp;
    private DeviceListUtil deviceListUtil;

    /**
     * Loaded in init from the SharedPref keys "CmdValue", "CommandName" and "CommandCode".
     */
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    private EditText Interval_EditText;
    private TextView Tips_TextView;
    private ImageView Interval_Clear;
    private Button Setting_Button;


    @Override
    public Object newP() {
        return null;
    }

    /**
     * Pre-fills the trimmed stored value when one exists; the cursor is not moved.
     */
    public void getData() {
        if (!CmdValue.equals("")) {
            try {
                Interval_EditText.setText(CmdValue.trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
        CmdValue = sp.getString("CmdValue", "");
        CmdName = sp.getString("CommandName", "");
        CmdCode = sp.getString("CommandCode", "");
    }


    @Override
    protected void initView() {
        Interval_EditText = (EditText) findViewById(R.id.Interval_EditText);
        Tips_TextView = (TextView) findViewById(R.id.Tips_TextView);

        Interval_Clear = (ImageView) findViewById(R.id.Interval_Clear);
        // Empties the field; the next send is then refused until a number is entered.
        Interval_Clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Interval_EditText.setText("");
            }
        });

        Setting_Button = (Button) findViewById(R.id.Setting_Button);
        Setting_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input must be a positive integer. Text that Integer.valueOf cannot parse, such
                // as a value past the int range, is treated as invalid input.
                boolean valid;
                try {
                    // The empty check runs first and short-circuits. "15" passes. "0" and "-3"
                    // fail the > 0 test. " 15" throws because Integer.valueOf does not trim, so it
                    // is refused even though the send below trims.
                    valid = !Interval_EditText.getText().toString().equals("") && Integer.valueOf(Interval_EditText.getText().toString()) > 0;
                } catch (NumberFormatException e) {
                    valid = false;
                }
                if (!valid) {
                    getvDelegate().toastShort(getString(R.string.TRCMD_Command_0003InputTips));
                } else {
                    // For any input that passed, trimming leaves it unchanged, so the text checked
                    // is the text sent.
                    deviceListUtil.sendCommand(CmdCode, Interval_EditText.getText().toString().trim());
                }
            }
        });

        // Only these three codes set a tip; any other code keeps the layout's default text.
        if (CmdCode.equals("0305")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0305Tips);
        }else if(CmdCode.equals("0307")) {
            Tips_TextView.setText(R.string.TRCMD_Command_0307Tips);
        }else if(CmdCode.equals("1508")) {
            Tips_TextView.setText(R.string.TRCMD_Command_1508Tips);
        }

        // Called last, after all views are found, so the pre-filled value lands in a field that is
        // already wired.
        this.getData();
    }


    @Override
    protected String setToolbarTitle() {
        // The title comes from the Intent, while the other command fields come from SharedPref.
        return getIntent().getStringExtra("CmdName");
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_command_time_interval;
    }


    @Override
    public void initData(Bundle savedInstanceState) {

    }

}
