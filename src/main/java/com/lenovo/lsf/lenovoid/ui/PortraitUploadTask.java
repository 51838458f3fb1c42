/*
 * Uploads a new avatar bitmap for AccountInfoActivity and reports the outcome. onPreExecute shows
 * a progress dialog. doInBackground gets a service ticket, turns the bitmap into image data
 * through saveAvatarBitmap, and posts it with the device id and ticket; failures map to USS-C02xx
 * codes in an AvatarResult. onPostExecute clears the activity's uploadTask. It then either shows
 * an error and resets the portrait state, or hands the result to AccountPhotoSaveRunnable on a new
 * thread.
 */
package com.lenovo.lsf.lenovoid.ui;

import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.api.AvatarResult;
import com.lenovo.lsf.lenovoid.api.HttpException;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.HttpResponse;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.userauth.AccountAuth;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.ProgressDialogUtil;

import java.util.HashMap;

class PortraitUploadTask extends AsyncTask<Bitmap, String, AvatarResult>
{
  final AccountInfoActivity activity;

  PortraitUploadTask(AccountInfoActivity activity)
  {
    this.activity = activity;
  }

  protected AvatarResult doInBackground(Bitmap[] params)
  {
    LogUtil2.info("AccountInfoActivity", "setPortrait");
    // The ticket is fetched before the image is encoded, and its getSt() value goes into the
    // "lpsust" form field.
    STInfo stInfo = AccountAuth.getStInfo(this.activity, "auth-realm.example", true);

    String imageData = AccountInfoActivity.saveAvatarBitmap(this.activity, params[0]);
    // no image data: report failure through a null result
    if (imageData == null)
      return null;
    AccountInfoActivity localAccountInfoActivity = this.activity;
    String st = stInfo.getSt();
    AvatarResult result = new AvatarResult();
    String deviceId = DeviceInfo.getDeviceId(localAccountInfoActivity);
    // A missing device id stops before any network call and reports USS-C0201.
    if (deviceId == null) {
      result.setErrorCode("USS-C0201");
      return result;
    }

    String deviceIdType = DeviceInfo.getDeviceIdType(localAccountInfoActivity);
    try {
      String uploadUri = ResourceUtil.getServerUrl(this.activity);
      HashMap headers = new HashMap();
      headers.put("Content-Type", "application/x-www-form-urlencoded");
      // Form fields go as a flat array of name, value, name, value, so added fields must keep that
      // pairing.
      HttpResponse httpResponse = ServerApi.request(localAccountInfoActivity, HttpMethod.POST, uploadUri, "uki/1.0/uploadjhtml", 
              new String[] { "deviceidtype", deviceIdType, 
              "deviceid", deviceId, 
              "lpsust", st, 
              "realm", "auth-realm.example", 
              "imagedata", imageData }, headers);
      // Only status 200 is parsed into result. Any other status uses the server's error code, or
      // USS-C0200 when none comes back.
      if (httpResponse.statusCode == 200) {
        ServerApi.parseResponse(httpResponse, result);
      } else {
        String errorCode = ServerApi.getErrorCode(httpResponse);
        if (TextUtils.isEmpty(errorCode))
          result.setErrorCode("USS-C0200");
        else
          result.setErrorCode(errorCode);
      }
    }
    catch (HttpException e) {
      // A transport failure maps to USS-C0203, while a ParseException gets the same USS-C0200 as
      // an empty server error.
      result.setErrorCode("USS-C0203");
    } catch (ParseException e) {
      result.setErrorCode("USS-C0200");
    }
    return result;
  }

  protected void onPostExecute(AvatarResult result)
  {
    this.activity.uploadTask = null;
    // uploadTask is cleared first. When the activity is finishing, nothing is shown and the
    // progress dialog is not touched.
    if (this.activity.isFinishing())
      return;

    ProgressDialogUtil.dismiss();
    LogUtil2.info("AccountInfoActivity", "save");
    // null means saveAvatarBitmap produced no image data.
    if(result == null) {
        Toast.makeText(this.activity, this.activity.getString(ResourceUtil.getIdentifier(this.activity, "string", "psauthen_error8")), Toast.LENGTH_SHORT).show();
        AccountInfoActivity.resetPortraitState(this.activity);
    } else if(!TextUtils.isEmpty(result.getErrorCode())) {
        String avatarError  = result.getErrorCode();
        LogUtil2.info("AccountInfoActivity", "photoError=" + avatarError);
        // substring(5) strips the first five characters, so "USS-C0203" becomes "C0203", the key
        // looked up in ErrorMessageResolver.
        String errorCode = avatarError.substring(5);
        if (errorCode != null)
        {
          String errorMsg = ErrorMessageResolver.getInstance().getMessage(this.activity, errorCode);
          Toast.makeText(this.activity, errorMsg, Toast.LENGTH_SHORT).show();
        }
        AccountInfoActivity.resetPortraitState(this.activity);
    } else {
      (new Thread(new AccountPhotoSaveRunnable(this, result))).start();
    }
  }

  /**
   * The dialog opened here is closed in onPostExecute, except when the activity is finishing.
   */
  protected void onPreExecute() {
    ProgressDialogUtil.show(this.activity, ResourceUtil.getString(this.activity, "string", "com_lenovo_lsf_string_setting_uki_info"));
  }
}
