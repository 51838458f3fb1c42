/*
 * Collects a number for real-name authentication and starts RealnameAuthTask with it. onCreate
 * first needs a current account and a non-oversea device, and otherwise finishes at once.
 * openSecondStep sends authName to the second screen with request 1, and any RESULT_OK from a
 * child closes this screen.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.userauth.UserAuthHelper;
import com.lenovo.lsf.lenovoid.utility.ImgDialogUtils;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

public class RealnameAuthActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout rootLayout;
	String accountName;
	EditText idInput;
	Button submitButton;
	/**
	 * Non-null once a task exists. Both the submit branch and startAuthTask create one only while
	 * this is null, so repeated submits start at most one task.
	 */
	RealnameAuthTask authTask;
	String idNumber, authName, realName;
	ImageView clearImage;

	ImgDialogUtils imgDialog;
	private TextView titleView, subtitleView;
	private ImageView backImage;

	private long lastClickTime = 0;

	/**
	 * Passes the number kept in authName, which onClick sets from the input field before the task
	 * starts.
	 */
	static void openSecondStep(RealnameAuthActivity activity) {
		Intent intent = new Intent(activity, RealnameAuthSecondActivity.class);
		intent.putExtra("authName", activity.authName);
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Applies the same single-task guard as the submit branch of onClick.
	 */
	static void startAuthTask(RealnameAuthActivity activity) {
		if (activity.authTask == null) {
			activity.authTask = new RealnameAuthTask(activity);
			activity.authTask.execute(new String[0]);
		}
	}

	/**
	 * The request code is not checked, so any child RESULT_OK ends this screen too.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultCode == RESULT_OK) {
			finish();
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View view) {
		// ignore clicks within one second of the previous one
		long currentTime = System.currentTimeMillis();
		boolean rapidClick;
		if (Math.abs(currentTime - this.lastClickTime) < 1000L) {
			rapidClick = true;
		} else {
			this.lastClickTime = currentTime;
			rapidClick = false;
		}
		  // Clicks are also dropped while the activity is finishing. A rejected click does not
		  // refresh lastClickTime.
		  if (!rapidClick && !isFinishing()) {
		    int id = view.getId();
		    if (id == ResourceUtil.getIdentifier(this, "id", "iv_back"))
		      super.onBackPressed();
		    else if (id == ResourceUtil.getIdentifier(this, "id", "bt_common_button")) {
		      this.authName = this.idInput.getText().toString().trim();
		      if (ResourceUtil.isNetworkConnected(this)) {
		        // The trimmed input is checked as a phone number without normalization, and the
		        // result is stored in authName for the task.
		        if (ResourceUtil.isValidPhoneNumber(this.authName)) {
		          if (this.authTask == null) {
		            this.authTask = new RealnameAuthTask(this);
		            this.authTask.execute(new String[0]);
		          }
		        }
		        else
		          ResourceUtil.showInputError(this);
		      }
		      else
		        ResourceUtil.showNetworkError(this);
		    } else if (id == ResourceUtil.getIdentifier(this, "id", "iv_common_img"))
		      this.idInput.setText("");
		  }
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(ResourceUtil.getResourceId(this, "layout", "common_layout"));

		// When the running package equals that fixed name, the account comes from UserAuthHelper,
		// and otherwise from AccountAuth.
		if ("com.lenovo.lsf.user".equals(this.getPackageName())) {
			accountName = UserAuthHelper.getAccountName(this);
		} else {
			accountName = AccountAuth.getCurrentAccountName(this);
		}

		// With no account, the screen finishes before any view is looked up. The return keeps the
		// rest of onCreate from running.
		if (accountName == null) {
			LogUtil2.log("RealnameAuthActivity", "curAccountName == null");
			finish();
			return;
		}

		// On oversea devices a short toast is shown and the screen finishes without building its
		// views.
		if (NetworkUtils2.isOversea(this)) {
			LogUtil2.log("RealnameAuthActivity", "oversea ");
			Toast.makeText(this, "oversea", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		titleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id",
				"tv_title"));
		subtitleView = (TextView) findViewById(ResourceUtil.getIdentifier(this, "id",
				"tv_subtitle"));
		backImage = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id",
				"iv_back"));
		backImage.setOnClickListener(this);
		idInput = (EditText) findViewById(ResourceUtil.getIdentifier(this, "id",
				"et_common_input"));
		submitButton = (Button) findViewById(ResourceUtil.getIdentifier(this, "id",
				"bt_common_button"));
		submitButton.setOnClickListener(this);
		clearImage = (ImageView) findViewById(ResourceUtil.getIdentifier(this, "id",
				"iv_common_img"));
		clearImage.setOnClickListener(this);

		// The clear icon is set from a drawable looked up by name through getDrawableId.
		clearImage.setBackgroundResource(getDrawableId("clear_edittext"));

		titleView.setText(ResourceUtil.getResourceId(this, "string", "realname_title"));
		subtitleView.setText(ResourceUtil.getResourceId(this, "string",
				"realname_subtitle"));
		idInput.setHint(ResourceUtil.getResourceId(this, "string", "realname_input_hint"));

		// A number input type limits the keyboard to digits.
		idInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		submitButton.setText(ResourceUtil.getResourceId(this, "string",
				"string_get_smscode"));
		imgDialog = new ImgDialogUtils(this);

		idInput.addTextChangedListener(new RealnameInputWatcher(this));
		rootLayout = (RelativeLayout) findViewById(ResourceUtil.getIdentifier(this, "id",
				"rl_common_rl"));
		idInput.setOnFocusChangeListener(new FocusBackgroundListener2(this,
				rootLayout));
		// FocusRequestRunnable runs 500 ms after creation rather than during onCreate.
		idInput.postDelayed(new FocusRequestRunnable(this), 500L);

	}

	/**
	 * The null checks matter because an early finish in onCreate leaves both fields null when this
	 * runs.
	 */
	protected void onDestroy() {
		if (imgDialog != null) {
			imgDialog = null;
		}
		if (authTask != null) {
			authTask.cancel(true);
			authTask = null;
		}
		super.onDestroy();
	}
}
