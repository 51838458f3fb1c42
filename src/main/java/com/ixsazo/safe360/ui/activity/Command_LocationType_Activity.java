/*
 * Shows three location-type options and sends the chosen one to the device as a command. The
 * starting value and command code come from intent extras. setView highlights the option that
 * matches CmdValue. A tap stores the choice in locationType and sends it through DeviceListUtil.
 * Only a reply with code 1 copies the choice into CmdValue and redraws, so a failed send leaves
 * the old highlight in place.
 */
package com.ixsazo.safe360.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ixsazo.safe360.R;
import com.ixsazo.safe360.model.StateModel;
import com.ixsazo.safe360.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

public class Command_LocationType_Activity extends XActivity {

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_location_type;
    }

    @Override
    public Object newP() {
        return null;
    }

    private String CmdValue = "";
    private String CmdCode = "";
    /**
     * The choice waiting for the server's reply; it becomes the displayed value only after a
     * successful send.
     */
    private String locationType = "1";
    private DeviceListUtil deviceListUtil;

    @Override
    protected void init() {
        // Both extras are read once here; the highlight and every command sent depend on them.
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdCode = getIntent().getStringExtra("CmdCode");
        deviceListUtil = new DeviceListUtil(context, true);
    }

    @BindView(R.id.type1LinearLayout)
    LinearLayout type1LinearLayout;
    @BindView(R.id.type2LinearLayout)
    LinearLayout type2LinearLayout;
    @BindView(R.id.type3LinearLayout)
    LinearLayout type3LinearLayout;


    @BindView(R.id.type1_TextView)
    TextView type1_TextView;
    @BindView(R.id.type2_TextView)
    TextView type2_TextView;
    @BindView(R.id.type3_TextView)
    TextView type3_TextView;
    @BindView(R.id.type1Tips_TextView)
    TextView type1Tips_TextView;
    @BindView(R.id.type2Tips_TextView)
    TextView type2Tips_TextView;
    @BindView(R.id.type3Tips_TextView)
    TextView type3Tips_TextView;
    @BindView(R.id.Tips_TextView)
    TextView Tips_TextView;

    @Override
    protected void initView() {
        // Looks up each option view again and attaches its click handler; every handler records
        // its type and then sends at once, with no confirm step.
        type1_TextView = findViewById(R.id.type1_TextView);
        type1_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationType = "1";
                sendCommand();
            }
        });
        type2_TextView = findViewById(R.id.type2_TextView);
        type2_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationType = "2";
                sendCommand();
            }
        });
        type3_TextView = findViewById(R.id.type3_TextView);
        type3_TextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locationType = "3";
                sendCommand();
            }
        });
        Tips_TextView = findViewById(R.id.Tips_TextView);

    }

    /**
     * Sends locationType under CmdCode; the reply decides whether the display changes.
     */
    public void sendCommand() {
        deviceListUtil.sendCommand(CmdCode, locationType)
                .setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(StateModel model) {
                        if (model.code == 1) {
                            // Updating CmdValue before setView is what moves the highlight to the
                            // new option.
                            CmdValue = locationType;
                            setView();
                        }
                    }
                });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Draws the first highlight from the intent's CmdValue before any command is sent.
        setView();
    }

    public void setView() {
        // Every option is reset to the unselected style first; without this, the previously chosen
        // option would stay highlighted after a change.
        type1_TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        type1Tips_TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        type1LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_white_1dp_radius180));
        type2_TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        type2Tips_TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        type2LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_white_1dp_radius180));

        type3_TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        type3Tips_TextView.setTextColor(getResources().getColor(R.color.colorPrimary));
        type3LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_white_1dp_radius180));

        // Exact string matches against "1", "2" and "3", the same values the click handlers send.
        if (CmdValue.equals("1")) {
            type1_TextView.setTextColor(getResources().getColor(R.color.color_white));
            type1Tips_TextView.setTextColor(getResources().getColor(R.color.color_white));
            type1LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_primary_radius180));
        } else if (CmdValue.equals("2")) {
            type2_TextView.setTextColor(getResources().getColor(R.color.color_white));
            type2Tips_TextView.setTextColor(getResources().getColor(R.color.color_white));
            type2LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_primary_radius180));

        } else if (CmdValue.equals("3")) {
            type3_TextView.setTextColor(getResources().getColor(R.color.color_white));
            type3Tips_TextView.setTextColor(getResources().getColor(R.color.color_white));
            type3LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_primary_radius180));

        } else {
            type1_TextView.setTextColor(getResources().getColor(R.color.color_white));
            type1Tips_TextView.setTextColor(getResources().getColor(R.color.color_white));
            type1LinearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_primary_radius180));
        }
    }
}
