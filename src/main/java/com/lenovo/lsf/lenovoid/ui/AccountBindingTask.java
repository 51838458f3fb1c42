/*
 * Checks on a background thread whether the activity's account name is known to the server, then
 * acts on the integer result on the UI thread. doInBackground ignores its String arguments and
 * reads accountName from the activity, so that field must be set before execute. onPostExecute
 * clears the activity's bindingTask reference, then does one of three things: shows an error or
 * toast, validates the password field, or clears the activity's busy flag.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

public class AccountBindingTask extends AsyncTask<String, Void, Integer> {

    /**
     * Activity whose fields the task reads and writes; it is held for the whole life of the task.
     */
    final AccountBindingActivity activity;

    public AccountBindingTask(AccountBindingActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Returns the server's integer status, boxed; the passed strings are never read.
     */
    protected Integer doInBackground(String[] username)
    {
        return Integer.valueOf(ServerApi.checkAccount(activity, activity.accountName));
    }

    protected void onPostExecute(Integer result)
    {
        // Cleared before the switch so that every branch leaves the field null.
        activity.bindingTask = null;
        // Any code other than 103, 0 and 100 falls to default and shows the network error.
        switch(result.intValue())
        {
        default:
            ResourceUtil.showNetworkError(activity);
            return;
        case 103:
            // For 103 the password is checked only when a network is available; otherwise the
            // thirdbind_unregisted toast is shown and busy is untouched.
            if (NetworkUtils2.isNetworkAvailable(activity))
            {
                // Password rules: no leading/trailing whitespace, only allowed ASCII characters,
                // no character three times in a row, mixed character classes, 8 to 20 characters
                if (ResourceUtil.matches(activity.passwordInput.getText().toString(), "(^\\s+.*)|(.*\\s+$)"))
                {
                    ResourceUtil.showError(activity, "check_password_space_first_last");
                    return;
                }
                // Checks run in order and the first failure returns, so only one error is shown.
                // Characters outside the 0x00 to 0xff range fail here, before the allow-list check
                // below.
                if (ResourceUtil.matches(activity.passwordInput.getText().toString(), "^.*[^\\x00-\\xff].*$"))
                {
                    ResourceUtil.showError(activity, "check_password_special");
                    return;
                }
                // Any character outside the allowed letters, digits, whitespace and listed symbols
                // gets the same check_password_special message as the check above.
                if (ResourceUtil.matches(activity.passwordInput.getText().toString(), "^.*[^a-zA-Z0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-].*$"))
                {
                    ResourceUtil.showError(activity, "check_password_special");
                    return;
                }
                // The backreference rejects any character repeated three or more times in a row,
                // such as aaa or 111.
                if (ResourceUtil.matches(activity.passwordInput.getText().toString(), "^.*(.)\\1{2,}.*$"))
                {
                    ResourceUtil.showError(activity, "check_password_repeat");
                    return;
                }
                // The lookaheads reject passwords made only of letters, only uppercase and digits,
                // only uppercase and symbols, only lowercase and digits, only lowercase and
                // symbols, or only digits and symbols. For example, Abcdefg1 passes with 8
                // characters, while abcdefg1 fails as lowercase and digits only.
                if (!ResourceUtil.matches(activity.passwordInput.getText().toString(), "^(?![a-zA-Z]+$)(?![A-Z0-9]+$)(?![A-Z\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]+$)(?![a-z0-9]+$)(?![a-z\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]+$)(?![0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]+$)[a-zA-Z0-9\\s\\{\\}\\[\\]\\(\\)\\|\\/~#?!@$%^`&*\\\\+=\\\\.,<>\"';:_-]{8,20}$"))
                {
                    ResourceUtil.showError(activity, "check_password_rules");
                    return;
                } else
                {
                    // Clearing busy is the only effect of a password that passes every check.
                    activity.busy = false;
                    return;
                }
            } else
            {
                ResourceUtil.showToast(activity, ResourceUtil.getResId(activity, "string", "thirdbind_unregisted"));
                return;
            }
        // Code 0 clears busy without looking at the password.
        case 0:
            activity.busy = false;
            return;
        // Code 100 shows the pattern toast and leaves busy unchanged.
        case 100:
            ResourceUtil.showToast(activity, ResourceUtil.getResId(activity, "string", "string_account_pattern_is_wrong"));
            break;
        }
        return;
    }

    protected void onPreExecute()
    {
    }
}
