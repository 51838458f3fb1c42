/*
 * Gathers a user's profile details on a background thread and reports one UkiInfo to the listener
 * on each return path. It obtains a service token through UserAuthManager.getStData, tries a
 * cached token first and asks for a fresh one if that fails. It then queries ServerApi for the
 * profile record and then for the avatar. A "USS-0540" reply from the profile query triggers one
 * more token refresh and a single retry; any other error code is passed straight to the listener.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.OnUkiInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.UkiInfo;
import com.lenovo.lsf.lenovoid.api.AvatarResult;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.api.UkiResult;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;

class UkiInfoFetchThread extends Thread {
 final UserAuthManager manager;
 final Context context;
 final String authTokenType;
 final OnUkiInfoListener listener;

 UkiInfoFetchThread( UserAuthManager userAuthManager, Context context, String authTokenType, OnUkiInfoListener onUkiInfoListener ) {
  this.manager = userAuthManager;
  this.context = context;
  this.authTokenType = authTokenType;
  this.listener = onUkiInfoListener;
 }

 @Override
 public void run() {
  // A null listener makes getStData return its result directly on this thread; false allows a
  // cached token to be used.
  STInfo stInfo = this.manager.getStData( this.context, this.authTokenType, false, null, null );
  if ( !stInfo.isStinfo() ) {
   stInfo = this.manager.getStData( this.context, this.authTokenType, true, null, null );
  }
  UkiInfo ukiInfo = new UkiInfo();
  if ( !stInfo.isStinfo() ) {
   ukiInfo.setErrorcode( "USS-C1000" );
   this.listener.onResult( ukiInfo );
  } else {
   UkiResult ukiInfo2 = ServerApi.getUkiInfo( this.context, this.authTokenType, stInfo.getSt() );
   String error = ukiInfo2.getError();
   if ( !TextUtils.isEmpty( error ) ) {
    if ( "USS-0540".equalsIgnoreCase( error ) ) {
     // the token was rejected, so retry once with a fresh one
     stInfo = this.manager.getStData( this.context, this.authTokenType, true, null, null );
     if ( !stInfo.isStinfo() ) {
      ukiInfo.setErrorcode( "USS-C1000" );
      this.listener.onResult( ukiInfo );
      return;
     }
     ukiInfo2 = ServerApi.getUkiInfo( this.context, this.authTokenType, stInfo.getSt() );
     error = ukiInfo2.getError();
     if ( !TextUtils.isEmpty( error ) ) {
      ukiInfo.setErrorcode( error );
      this.listener.onResult( ukiInfo );
      return;
     }
    } else {
     ukiInfo.setErrorcode( error );
     this.listener.onResult( ukiInfo );
     return;
    }
   }
   // Reached with either the first or the retried profile result in ukiInfo2; the avatar query
   // uses whichever token produced it.
   AvatarResult avatarInfo = ServerApi.getAvatarInfo( this.context, this.authTokenType, stInfo.getSt() );
   error = avatarInfo.getError();
   if ( TextUtils.isEmpty( error ) ) {
    // The profile fields are copied only when the avatar query also succeeds, so an avatar error
    // reports just that code and no profile data.
    ukiInfo.setAlias( ukiInfo2.getUkiSecret() );
    ukiInfo.setGender( ukiInfo2.getUkiToken() );
    String avatarUrl = avatarInfo.getAvatarUrl();
    Bitmap bitmap = null;
    if ( !TextUtils.isEmpty( avatarUrl ) ) {
     bitmap = CountryCodeUtil.loadBitmap( avatarUrl );
    }
    // An empty avatar URL or a bitmap that fails to load is not an error; the result is then
    // delivered without an avatar.
    if ( bitmap != null ) {
     ukiInfo.setAvatar( bitmap );
    }
    this.listener.onResult( ukiInfo );
    return;
   }
   ukiInfo.setErrorcode( error );
   this.listener.onResult( ukiInfo );
  }
 }

}
