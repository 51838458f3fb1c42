/*
 * Requests a voice verification code for the phone registration's second step. onPreExecute
 * normalises the typed number into encodedPhone, and doInBackground passes it with two
 * caller-supplied strings to requestVoiceCode. onPostExecute then drives the captcha dialog and
 * the countdown from the returned code.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.os.AsyncTask;
import android.view.View;

import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;

 class VoiceCodeTask3 extends AsyncTask {

     private final RegistByPhoneActivitySecondStep activity;

      String encodedPhone;

      VoiceCodeTask3(RegistByPhoneActivitySecondStep registByPhoneActivitySecondStep) {
         activity = registByPhoneActivitySecondStep;
     }

     protected Object doInBackground(Object[] params) {

         // The task must be started with String arguments so this cast holds. Entries 0 and 1
         // follow the number in order, and the trailing 1 is fixed.
         String[] param = (String[]) params;

         return ServerApi.requestVoiceCode(activity,
                 encodedPhone, param[0], param[1],1);
     }

     protected void onPostExecute(Object result) {
         Integer returnCode = (Integer) result;
         activity.voiceCodeTask = null;
         LogUtil2.debug("RegistByPhoneActivity", "voicecode:".concat(String.valueOf(returnCode)));
         switch (returnCode) {
             // Code 1 closes the dialog, starts the countdown, writes the prefixed number into the
             // voice-code hint and records voice mode by clearing isSmsMode.
             case 1:
                 RegistByPhoneActivitySecondStep registphoneactivity2 = activity;
                 activity.codeCallback.dismiss();
                 registphoneactivity2.countDownTimer.start();
                 activity.countdownView.setVisibility(View.INVISIBLE);
                 if(activity.phoneNumber != null){
                     activity.hintView.setText(activity.getString(ResourceUtil.getResourceId(activity, "string", "string_phone_voice_code")).replace("@", CountryCodeUtil.getCountryCodePrefix()+activity.phoneNumber));
                 }
                 activity.isSmsMode = false;
                 break;
             case 20020:
                 activity.codeCallback.showErrorCode(140);
                 break;
             // Code 0 and any unlisted code close the dialog, set a message by resource name and
             // show the dialog again. Code 20020 instead shows error 140 inside the dialog.
             case 0:
                 activity.codeCallback.dismiss();
                 activity.codeCallback.setMessage(2, "avatartoo_often");
                 activity.codeCallback.show();
                 break;
             default:
                 activity.codeCallback.dismiss();
                 activity.codeCallback.setMessage(2, "string_voice_code_fail_msg");
                 activity.codeCallback.show();
                 break;
         }

     }

     protected void onPreExecute()
     {
         encodedPhone = CountryCodeUtil.formatPhoneNumber(activity.phoneInput.getText().toString().trim());
     }
 }
