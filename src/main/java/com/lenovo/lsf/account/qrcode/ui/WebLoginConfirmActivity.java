/*
 * Shows the confirm screen for a scanned login code and sends the user's choice in the background.
 * onCreate reads the code from the qrcode_value extra into qrCodeValue, which WebLoginConfirmTask
 * and WebLoginCancelTask read back. Confirm and cancel start those tasks, and back just finishes.
 */
package com.lenovo.lsf.account.qrcode.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.ui.BaseActivity;

public class WebLoginConfirmActivity extends BaseActivity implements View.OnClickListener
{
    String qrCodeValue;
    private Button confirmButton;
    private TextView cancelButton;
    private TextView backButton;
    /**
     * Time of the last accepted click; ignored clicks do not update it.
     */
    private long lastClickTime = 0;
    @Override
    public void onClick(View view)
    {
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks within 1000 ms of the last accepted one are dropped, so a double tap cannot start
        // two tasks. For example, a click accepted at 5000 means one at 5600 is ignored and one at
        // 6100 is accepted. Because of abs, a clock that moves back by under a second also drops
        // the click.
        if (Math.abs(currentTimeMillis - this.lastClickTime) < 1000)
            return;
        this.lastClickTime = currentTimeMillis;
        String userName;
        int id = view.getId();
        if (id == ResourceUtil.getViewId(this, "id", "btn_weblogin_confirm")) {
            userName = LenovoIDApi.getUserName(this);
            new WebLoginConfirmTask(this, userName).execute(new Void[0]);
            return;
        }
        if (id == ResourceUtil.getViewId(this, "id", "tv_weblogin_cancel")) {
            userName = LenovoIDApi.getUserName(this);
            new WebLoginCancelTask(this, userName).execute(new Void[0]);
            return;
        }
        if (id == ResourceUtil.getViewId(this, "id", "iv_qrocde_back")) {
            // Back finishes without setting a result, so CaptureActivity does not finish.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.qrCodeValue = getIntent().getStringExtra("qrcode_value");
        setContentView(ResourceUtil.getResourceId(this, "layout", "activity_weblogin_confirm"));
        this.confirmButton = ((Button)findViewById(ResourceUtil.getViewId(this, "id", "btn_weblogin_confirm")));
        this.cancelButton = ((TextView)findViewById(ResourceUtil.getViewId(this, "id", "tv_weblogin_cancel")));
        this.backButton = ((TextView)findViewById(ResourceUtil.getViewId(this, "id", "iv_qrocde_back")));
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }
}
