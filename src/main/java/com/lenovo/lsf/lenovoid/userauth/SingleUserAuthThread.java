/*
 * Fetches a service token away from the caller's thread through the platform AccountManager and
 * reports the outcome to the listener, which is also called if setup throws. When refresh is set,
 * it first finds the first account of the configured type and invalidates whatever token the
 * authenticator hands back without prompting, so the later request cannot reuse it. It then adds
 * the caller's package, app name, source and the refresh flag to the options bundle and calls
 * getAuthTokenByFeatures, passing this thread to the callback object.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

import java.io.IOException;

final class SingleUserAuthThread extends Thread {
 final boolean refresh;
 final Context context;
 final String authTokenType;
 /**
  * The bundle is changed in place and given to getAuthTokenByFeatures twice, as add-account
  * options and as token options; a null bundle makes putString throw, which ends in the catch
  * block below.
  */
 final Bundle options;
 final OnSTInfoListener listener;

 SingleUserAuthThread( boolean refresh, Context context, String authTokenType,
   Bundle options, OnSTInfoListener onSTInfoListener ) {
  this.refresh = refresh;
  this.context = context;
  this.authTokenType = authTokenType;
  this.options = options;
  this.listener = onSTInfoListener;
 }

 @Override
 public void run() {
  try {
   if ( this.refresh ) {
    // Drop the cached token so that the authenticator hands out a new one
    AccountManager accountManager = AccountManager.get( this.context );
    Account account = UserAuthHelper.getAccountByType( this.context,
      CountryCodeUtil.getAccountType( this.context ) );
    if ( account != null ) {
     try {
      // With notifyAuthFailure false this call returns no token rather than posting a sign-in
      // notification when the user must act.
      String token = accountManager.blockingGetAuthToken( account, this.authTokenType, false );
      if ( token != null ) {
       accountManager.invalidateAuthToken( CountryCodeUtil.getAccountType( this.context ), token );
      }
     } catch ( OperationCanceledException | AuthenticatorException | IOException e ) {
      // the token request below is made anyway
     }
    }
   }
   this.options.putString( "androidPackageName", this.context.getPackageName() );
   this.options.putString( "androidApplicationName",
       NetworkUtils2.getInstance().getAppName() );
   this.options.putString( "source", DeviceInfo.getSource( this.context ) );
   this.options.putBoolean( "get_st_no_from_catche", this.refresh );
   // With an Activity the platform can show any account picker or sign-in screen itself; without
   // one a different callback class receives the result.
   if ( this.context instanceof Activity ) {
    AccountManager.get( this.context ).getAuthTokenByFeatures(
      CountryCodeUtil.getAccountType( this.context ), this.authTokenType,
      null, (Activity) this.context, this.options, this.options,
      new ActivityAuthTokenCallback( this ), null );
    return;
   }
   AccountManager.get( this.context ).getAuthTokenByFeatures(
     CountryCodeUtil.getAccountType( this.context ), this.authTokenType,
     null, null, this.options, this.options, new AuthTokenCallback( this ), null );
  } catch ( Exception e ) {
   // Only errors raised while starting the request land here, reported as "USS-C1000" with no TTL;
   // results and errors of the asynchronous request reach the callback instead.
   this.listener.onFinished( UserAuthHelper.newStInfo( false, "USS-C1000", null ) );
   LogUtil2.i( "SSOSingleUserAuth", e.toString() );
  }
 }

}
