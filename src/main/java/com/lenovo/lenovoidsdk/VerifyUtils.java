/*
 * Builds and caches the signed token that account-service requests carry, alongside small JSON,
 * raw-resource and network helpers.
 */
package com.lenovo.lenovoidsdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lenovo.baselibrary.Constants;
import com.lenovo.baselibrary.Logger;
import com.lenovo.baselibrary.SharepreferenceUtils;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VerifyUtils {

    /**
     * Sets the lifetime written into each token; the reuse check in generateVerifyToken uses its
     * own literal five minutes, so changing this alone does not move that window.
     */
    public static long EXPIRATION_TIME = 5 * 60 * 1000;// 设置超时时间---单位毫秒

    /**
     * Produces a JWT whose only claim is sdkKey, expiring EXPIRATION_TIME from now and signed with
     * HS512 using key.
     */
    public static String generateToken(String appkey,String key){
        Map<String,Object> chaim = new HashMap<>();
        chaim.put("sdkKey",appkey);
        return Jwts.builder()
                .setClaims(chaim)
                .setExpiration(new Date(System.currentTimeMillis()+EXPIRATION_TIME))
                .signWith(SignatureAlgorithm.HS512,key)
                .compact();
    }

    /**
     * Reports whether Gson can parse the string; only JsonParseException is mapped to false.
     */
    public static boolean isJson(String jsonStr) {
        try {
            JsonParser parser = new JsonParser();
            parser.parse(jsonStr);
            return true;
        } catch (JsonParseException e) {

            return false;
        }
    }


    /**
     * 按文件名获取raw下资源的id
     */
    public static int getResourseId(Context context, String filename) {
        // The name is lowercased before lookup in the raw folder, and getIdentifier returns 0 when
        // nothing matches.
        return context.getResources().getIdentifier(filename.toLowerCase(),"raw", context.getPackageName());
    }

    /**
     * Returns false for a null context or when there is no active network.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    public static void generateVerifyToken(Context context){
        Logger.i("appkey : "+Constants.appKey);
        // A stored token is reused until 288 s after it was made: if it was stored at 1,000,000 ms
        // the limit is 1,288,000, so a call at 1,200,000 reuses it and one at 1,290,000 builds a
        // new one.
        long timeMillis = SharepreferenceUtils.getLong(context,"timemillis_key");
        // 缓存的token在生成后12秒内即将过期前复用
        if ((System.currentTimeMillis() - (timeMillis + (5 * 60 * 1000 - 12 * 1000)) < 0)) {
            String authorizationToken = SharepreferenceUtils.getString(context,"authorization_token_key");
            if(!TextUtils.isEmpty(authorizationToken)){
                Constants.authorizationToken = authorizationToken;
                return;
            }

        }
        // The fresh token and its creation time are stored together, so the next call measures the
        // token's age from now.
        Constants.authorizationToken = generateToken(Constants.appKey,PubContans.secrectKey);
        SharepreferenceUtils.putString(context,"authorization_token_key",Constants.authorizationToken);
        SharepreferenceUtils.putLong(context,"timemillis_key",System.currentTimeMillis());

    }


}
