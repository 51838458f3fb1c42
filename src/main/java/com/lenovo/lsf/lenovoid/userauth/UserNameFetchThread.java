/*
 * Fetches the user's name on a background thread and hands one UkiInfo to the listener on each
 * return path. It gets a service token synchronously through UserAuthManager.getStData and calls
 * ServerApi.getNameInfo with it. A failed first token request is reported at once with its own
 * code. A refresh is tried only when the request succeeds but returns an empty token.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.lsf.lenovoid.OnUkiInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.UkiInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.api.UkiResult;

class UserNameFetchThread extends Thread {
 final UserAuthManager manager;
 final Context context;
 final String authTokenType;
 final OnUkiInfoListener listener;

 UserNameFetchThread( UserAuthManager userAuthManager, Context context, String authTokenType, OnUkiInfoListener onUkiInfoListener ) {
  this.manager = userAuthManager;
  this.context = context;
  this.authTokenType = authTokenType;
  this.listener = onUkiInfoListener;
 }

 @Override
 public void run() {
  UkiInfo ukiInfo = new UkiInfo();
  STInfo stInfo = this.manager.getStData( this.context, this.authTokenType, false, null, null );
  if ( !stInfo.isStinfo() ) {
   ukiInfo.setErrorcode( stInfo.getErrorCode() );
   this.listener.onResult( ukiInfo );
   return;
  }
  if ( TextUtils.isEmpty( stInfo.getSt() ) ) {
   stInfo = this.manager.getStData( this.context, this.authTokenType, true, null, null );
  }
  // The refreshed request may fail with its own code, or succeed and still carry no token, which
  // is reported as "USS-C0208".
  if ( !stInfo.isStinfo() ) {
   ukiInfo.setErrorcode( stInfo.getErrorCode() );
   this.listener.onResult( ukiInfo );
  } else if ( TextUtils.isEmpty( stInfo.getSt() ) ) {
   ukiInfo.setErrorcode( "USS-C0208" );
   this.listener.onResult( ukiInfo );
  } else {
   UkiResult nameInfo = ServerApi.getNameInfo( this.context, this.authTokenType, stInfo.getSt() );
   String error = nameInfo.getError();
   // Any error code from the name query is passed on unchanged, and the name fields are then left
   // unset.
   if ( !TextUtils.isEmpty( error ) ) {
    ukiInfo.setErrorcode( error );
    this.listener.onResult( ukiInfo );
    return;
   }
   ukiInfo.setFirstName( nameInfo.getUserId() );
   ukiInfo.setLastName( nameInfo.getNickname() );
   this.listener.onResult( ukiInfo );
  }
 }

}
