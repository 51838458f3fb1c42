/*
 * Sends the SDK's two account-service calls. The first exchanges a LenovoID ST for the account id
 * and phone number, and the second logs out a saved user id. Both first refresh
 * Constants.authorizationToken through VerifyUtils.generateVerifyToken, then post through
 * RequestMode to a domain chosen from PubContans.env. PubContans.env and the config loaded at init
 * must therefore already be set. Login results go back through IResultAccountListener, while
 * logout has no listener and clears the saved preferences.
 */
package com.lenovo.lenovoidsdk;

import android.content.Context;

import com.lenovo.baselibrary.Logger;
import com.lenovo.baselibrary.OkHttpException;
import com.lenovo.baselibrary.RequestMode;
import com.lenovo.baselibrary.RequestParams;
import com.lenovo.baselibrary.ResponseCallback;
import com.lenovo.baselibrary.SharepreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtils {

    /**
     * Created lazily by getInstance on first use.
     */
    public static HttpRequestUtils instance;

    // account-service domains of env 0 and of the other envs; settable (or system properties
    // "lenovoid.account.url" / "lenovoid.account.url.sit") to reach another server
    public static String domainProUrl = System.getProperty("lenovoid.account.url", "https://api.service.example");
    public static String domainSitUrl = System.getProperty("lenovoid.account.url.sit", "https://sit.service.example");
    private static String domainUrl;

    /**
     * Re-chooses the domain on every call, not only on creation, so a change of PubContans.env
     * after the first call still affects the next request: env 0 selects domainProUrl and any
     * other value selects domainSitUrl.
     */
    public static HttpRequestUtils getInstance(){
        if(PubContans.env == 0){
            domainUrl = domainProUrl;
        } else {
            domainUrl = domainSitUrl;
        }
        if (instance == null) {
            instance = new HttpRequestUtils();
        }
        return instance;
    }

    private HttpRequestUtils() {

    }

    public void loadLenovoStLogin(Context context,
                                  String stInfoStr,
                                  IResultAccountListener listener) {
        // The token is refreshed before the post so that the request carries a current
        // Constants.authorizationToken.
        VerifyUtils.generateVerifyToken(context);
        RequestParams params = new RequestParams();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // identityInfo is sent as a JSON string nested inside the form parameters, holding the
            // ST, the source and the RID.
            jsonObject.put("identityCode", stInfoStr);
            jsonObject.put("source", "lenovo");
            jsonObject.put("appid", PubContans.RID);
            params.put("identityInfo", jsonObject.toString());
            params.put("tenantId", PubContans.tenantId);
            params.put("identityType", "4");
            params.put("applicationId", PubContans.applicationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestMode.postRequest(domainUrl + "/watch/api/account-service/V3/login", params, new ResponseCallback() {

            @Override
            public void onSuccess(Object responseObj) {
                // With a null listener the response is dropped unread.
                if (listener != null) {
                    JSONObject mDataJson;
                    try {
                        // Only id and phoneNum from the data object are passed on, and optString
                        // yields an empty string for either when absent. A response without a data
                        // object throws and is reported through onFailed.
                        mDataJson = new JSONObject(responseObj.toString()).getJSONObject("data");
                        if (mDataJson != null) {
                            listener.onSuccess(mDataJson.optString("id"), mDataJson.optString("phoneNum"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFailed(e.getMessage());
                        }

                    }

                }
            }

            @Override
            public void onFailure(OkHttpException failuer) {
                if (listener != null) {
                    listener.onFailed(failuer.getErrorMessage());
                }
            }
        }, null);
    }

    public void loadLenovoLogout(Context context,String uuid){
        VerifyUtils.generateVerifyToken(context);
        RequestParams params = new RequestParams();
        params.put("uid", uuid);
        params.put("system", "0");

        RequestMode.postRequest(domainUrl + "/watch/api/account-service/logout", params, new ResponseCallback() {
            @Override
            public void onSuccess(Object responseObj) {
                Logger.i("onSuccess responseObj : " + responseObj.toString());
                // Preferences are cleared after either outcome, so the local sign-out does not
                // depend on the server answering successfully.
                SharepreferenceUtils.clear(context);

            }

            @Override
            public void onFailure(OkHttpException failuer) {
                Logger.i("onFailure failuer : " + failuer.getMessage());
                SharepreferenceUtils.clear(context);

            }
        },null);
    }

}
