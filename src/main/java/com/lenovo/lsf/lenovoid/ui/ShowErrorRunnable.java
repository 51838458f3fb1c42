/*
 * Maps a USS error code from AccountBindingThread to a user-facing message on the UI thread. It
 * first dismisses the progress dialog, then stops if the activity's busy flag is set. Otherwise it
 * walks a chain of comparisons and shows the matching string resource through showErrorMessage, or
 * a short toast for two codes. Any code that matches nothing gets a generic error string.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.widget.Toast;

import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

class ShowErrorRunnable
  implements Runnable
{
  /**
   * The part of the server reply before the first colon, for example "USS-0101".
   */
  final String errorCode;
  final AccountBindingThread owner;

  ShowErrorRunnable(AccountBindingThread owner, String errorCode)
  {
    this.owner = owner;
    this.errorCode = errorCode;
  }

  public void run()
  {
    ProgressDialogUtil.dismiss();
    // The dialog is dismissed before this check, so it never stays open when the message is
    // skipped.
    if (this.owner.activity.busy)
      return;
    // Codes are compared case-insensitively, in order, and the first match wins. Only USS-0191
    // uses contains, so any text holding it matches. USS-0195 here is an error from the first
    // reply, whereas the same code from getStInfo ends AccountBindingThread with RESULT_OK.
    if (this.errorCode.equalsIgnoreCase("USS-0100"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error7"));
    else if (this.errorCode.equalsIgnoreCase("USS-0101"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error2"));
    else if (this.errorCode.equalsIgnoreCase("USS-0103"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error1"));
    else if (this.errorCode.equalsIgnoreCase("USS-0151"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error6"));
    else if (this.errorCode.equalsIgnoreCase("USS-0111"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error8"));
    else if (this.errorCode.equalsIgnoreCase("USS-0105"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error3"));
    else if (this.errorCode.equalsIgnoreCase("USS-0135"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error10"));
    else if (this.errorCode.equalsIgnoreCase("USS-0110"))
    {
      // USS-0110 and USS-0999 show a toast instead of going through showErrorMessage.
      Toast.makeText(this.owner.activity, 
              this.owner.activity.getResources().getString(ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_onekey_imeiinvalid")), 
              Toast.LENGTH_SHORT).show();
    }
     else if (this.errorCode.equalsIgnoreCase("USS-0999"))
    {
      Toast.makeText(this.owner.activity, 
              this.owner.activity.getResources().getString(ResourceUtil.getIdentifier(this.owner.activity, "string", "psauthen_text20")), 
              Toast.LENGTH_SHORT).show();
    }
     else if (this.errorCode.contains("USS-0191"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "account_link_third_accout_timeout"));
    else if (this.errorCode.equalsIgnoreCase("USS-0193"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "account_binding_error"));
    else if (this.errorCode.equalsIgnoreCase("USS-0194"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "account_has_binding_antheor"));
    else if (this.errorCode.equalsIgnoreCase("USS-0195"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "thirdaccount_has_binding_antheor_lenovoid"));
    else if (this.errorCode.equalsIgnoreCase("USS-0170"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_register_error3"));
    else if (this.errorCode.equalsIgnoreCase("USS-0210"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error11"));
    else if (this.errorCode.equalsIgnoreCase("USS-0220"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error12"));
    else if (this.errorCode.equalsIgnoreCase("USS-0126"))
    {
      // USS-0126 and USS-0128 are the last specific codes; anything after them falls to the
      // generic string.
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "error_hadbind"));
    }
    else if (this.errorCode.equalsIgnoreCase("USS-0128"))
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error23"));
    else
      AccountBindingActivity.showErrorMessage(this.owner.activity, ResourceUtil.getIdentifier(this.owner.activity, "string", "lenovouser_login_error20"));
  }
}
