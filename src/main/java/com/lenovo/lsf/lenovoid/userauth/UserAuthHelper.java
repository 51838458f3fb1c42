/*
 * Static helpers for the account flow that UserAuthManager uses when CountryCodeUtil.isChinaUser
 * holds. They find the device account of the configured type, decide whether a cached service
 * token is still fresh, and fetch tokens from the platform AccountManager. getStData2 either works
 * synchronously, checking the PreferenceStore cache and then making a blocking getAuthToken call,
 * or hands the work to SingleUserAuthThread when a listener is given. parseBundleResult turns an
 * asynchronous AccountManager reply into an STInfo for a listener. Results are built with
 * newStInfo, which stores an error code in place of the token on failure.
 */
package com.lenovo.lsf.lenovoid.userauth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;

import com.lenovo.lsf.lenovoid.OnSTInfoListener;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.data.PreferenceStore;
import com.lenovo.lsf.lenovoid.api.AccountResult;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.utility.CountryCodeUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;
import com.lenovo.lsf.lenovoid.utility.ErrorMessageResolver;
import com.lenovo.lsf.lenovoid.utility.LogUtil2;
import com.lenovo.lsf.lenovoid.utility.NetworkUtils2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class UserAuthHelper {
 /**
  * Returns 1 when no account of the configured type exists on the device and 2 otherwise.
  */
 public static int getStatus( Context context ) {
  if ( getAccountByType( context, CountryCodeUtil.getAccountType( context ) ) == null ) {
   LogUtil2.i( "SSOSingleUserAuth", "getStatus offline" );
   return 1;
  }
  return 2;
 }

 public static String getAccountName( Context context ) {
  Account accountByType = getAccountByType( context, CountryCodeUtil.getAccountType( context ) );
  if ( accountByType == null ) {
   return null;
  }
  return accountByType.name;
 }

 /**
  * Returns null without a server call if either argument is null; otherwise any cookie and session
  * key in the reply are cached in PreferenceStore under the token, and a null reply is passed back
  * unchanged.
  */
 public static AccountResult loadAuthInfo( Context context, String authToken, String authTokenType ) {
  if ( authToken == null || authTokenType == null ) {
   LogUtil2.w( "UserAuthHelper", "authToken is null or authTokenType is null" );
   return null;
  }
  AccountResult queryAccount = ServerApi.queryAccount( context, authToken, authTokenType );
  if ( queryAccount != null ) {
   String cookie = queryAccount.getCookie();
   if ( cookie != null ) {
    PreferenceStore.getInstance().saveCookie( context, authToken, cookie );
   }
   String sessionKey = queryAccount.getSessionKey();
   if ( sessionKey != null ) {
    PreferenceStore.getInstance().saveSessionKey( context, authToken, sessionKey );
   }
  }
  return queryAccount;
 }

 /**
  * Matches the exact, case-sensitive name among accounts of the configured type and returns null
  * when none match.
  */
 public static Account getAccountByName( Context context, String name ) {
  Account[] accountsByType = AccountManager.get( context ).getAccountsByType(
    CountryCodeUtil.getAccountType( context ) );
  Log.d( "UserAuthHelper", "getAccountByName:accounts.length ==" + accountsByType.length );
  for ( Account account : accountsByType ) {
   if ( account.name.equals( name ) ) {
    return account;
   }
  }
  return null;
 }

 /**
  * When several accounts of the type exist, the first one the AccountManager lists is returned.
  */
 public static Account getAccountByType( Context context, String accountType ) {
  Account[] accountsByType = AccountManager.get( context ).getAccountsByType( accountType );
  if ( accountsByType == null || accountsByType.length <= 0 ) {
   return null;
  }
  return accountsByType[0];
 }

 /**
  * Returns true only when a token, TTL and save time exist and now lies between the save time and
  * the TTL end minus the margin. Example: saveTime 1000 and ttl 86400 give validUntil 1000 + 86400
  * - 7200 = 80200, so now = 80199 accepts the cache and now = 80200 rejects it. A clock earlier
  * than the save time also rejects it. Non-numeric strings make Long.valueOf throw
  * NumberFormatException to the caller.
  */
 static boolean isStCacheValid( String token, String ttl, String saveTime ) {
  if ( token == null ) {
   return false;
  }
  LogUtil2.w( "UserAuthHelper", "getStData(): cache soldtime == " + saveTime );
  LogUtil2.w( "UserAuthHelper", "getStData(): cache soldttl == " + ttl );
  if ( saveTime == null || ttl == null ) {
   return false;
  }
  long savedAt = Long.valueOf( saveTime ).longValue();
  // the cached token is treated as expired 7200 seconds before its TTL ends
  long validUntil = savedAt + Long.valueOf( ttl ).longValue() - 7200;
  Time time = new Time();
  time.setToNow();
  // toMillis gives epoch milliseconds, and dividing by 1000 gives seconds, so saveTime and ttl are
  // compared as seconds.
  long now = time.toMillis( false ) / 1000;
  if ( now < savedAt ) {
   LogUtil2.w( "UserAuthHelper", "getStData(): system time changed, st is invalid" );
   return false;
  } else if ( now < validUntil ) {
   LogUtil2.w( "UserAuthHelper", "getStData(): cache stdata is valid" );
   return true;
  } else {
   return false;
  }
 }

 /**
  * The defaults "USS-C0208" and "AuthenticatorException" remain for a null bundle, an
  * AuthenticatorException or any unexpected exception. A non-empty "errorCode" supplies the
  * bundle's own code and message. An "authtoken" marks success and puts the token where the code
  * would go. Having neither, or an IOException, yields "USS-C1000", and cancellation yields
  * "USS-C0001".
  */
 static void parseBundleResult( AccountManagerFuture future, OnSTInfoListener onSTInfoListener, String str, Context context ) {
  String message = "AuthenticatorException";
  String code = "USS-C0208";
  LogUtil2.i( "SSOSingleUserAuth", "[sdk parseBuddleResultInfo] ==AccountManagerCallback==" );
  String ttl = null;
  boolean success = false;
  try {
   Bundle result = (Bundle) future.getResult();
   if ( result == null ) {
    throw new AuthenticatorException();
   }
   String errorCode = result.getString( "errorCode" );
   if ( errorCode != null && !"".equals( errorCode ) ) {
    LogUtil2.i( "SSOSingleUserAuth", "[sdk parseBuddleResult] errorCode:********** " + errorCode );
    message = result.getString( "errorMessage" );
    code = errorCode;
   } else {
    String token = result.getString( "authtoken" );
    if ( token != null ) {
     success = true;
     ttl = result.getString( "authtoken_ttl" );
     message = null;
     code = token;
    } else {
     code = "USS-C1000";
     message = null;
    }
   }
  } catch ( IOException e ) {
   LogUtil2.i( "SSOSingleUserAuth", "[sdk parseBuddleResult] IOException:" + e.getMessage() );
   code = "USS-C1000";
   message = null;
  } catch ( OperationCanceledException e ) {
   LogUtil2.w( "SSOSingleUserAuth", "[sdk parseBuddleResult] android.accounts.OperationCanceledException" );
   code = "USS-C0001";
   message = "OperationCanceledException";
  } catch ( AuthenticatorException e ) {
   LogUtil2.w( "SSOSingleUserAuth", "[sdk parseBuddleResult] AuthenticatorException:" + e.getMessage() );
  } catch ( Exception e ) {
   LogUtil2.w( "SSOSingleUserAuth", "[sdk parseBuddleResult] AuthenticatorException:" + e.getMessage() );
  }
  // Only failures are saved with ErrorMessageResolver, so a token is never stored as an error
  // code; the listener is optional and is called afterwards.
  if ( !success ) {
   ErrorMessageResolver.getInstance().saveError( code, message );
  }
  if ( onSTInfoListener != null ) {
   onSTInfoListener.onFinished( newStInfo( success, code, ttl ) );
  }
 }

 /**
  * On success tokenOrCode becomes the token and ttl its lifetime; on failure tokenOrCode becomes
  * the error code and ttl is ignored, so newStInfo(false, "USS-C1000", null) yields isStinfo false
  * with that code.
  */
 public static STInfo newStInfo( boolean success, String tokenOrCode, String ttl ) {
  STInfo sTInfo = new STInfo();
  sTInfo.setStinfo( success );
  if ( success ) {
   sTInfo.setSt( tokenOrCode );
   sTInfo.setStTTL( ttl );
  } else {
   sTInfo.setErrorCode( tokenOrCode );
  }
  return sTInfo;
 }

 /**
  * With a null listener it works on the calling thread and blocks on the token request, for at
  * most 120 seconds except on the Activity path. With a listener it starts SingleUserAuthThread,
  * which needs a non-null bundle, and returns an empty STInfo at once; the real result comes
  * through the listener.
  */
 public static STInfo getStData2( Context context, String authTokenType, boolean refresh, OnSTInfoListener onSTInfoListener, Bundle bundle ) {
  if ( onSTInfoListener == null ) {
   try {
    Account accountByType = getAccountByType( context, CountryCodeUtil.getAccountType( context ) );
    if ( accountByType == null ) {
     LogUtil2.i( "SSOSingleUserAuth", "account == null" );
     return newStInfo( false, null, null );
    }
    String cachedToken = PreferenceStore.getInstance().getValue( context, accountByType.name, authTokenType, "authtoken" );
    String cachedTime = PreferenceStore.getInstance().getValue( context, accountByType.name, authTokenType, "authtokenTime" );
    String cachedTtl = PreferenceStore.getInstance().getValue( context, accountByType.name, authTokenType, "authtokenTtl" );
    // refresh removes the cached token from PreferenceStore and always asks the authenticator;
    // without refresh a still-valid cached entry is returned without any AccountManager call.
    if ( refresh ) {
     if ( cachedToken != null ) {
      PreferenceStore.getInstance().clearToken( context, cachedToken, true );
     }
    } else if ( isStCacheValid( cachedToken, cachedTtl, cachedTime ) ) {
     return newStInfo( true, cachedToken, cachedTtl );
    }
    Bundle authBundle = new Bundle();
    authBundle.putString( "source", DeviceInfo.getSource( context ) );
    authBundle.putString( "androidPackageName", context.getPackageName() );
    authBundle.putString( "androidApplicationName", NetworkUtils2.getInstance().getAppName() );
    authBundle.putBoolean( "get_st_no_from_catche", refresh );
    AccountManager accountManager = AccountManager.get( context );
    // Without an Activity the platform cannot prompt, so when the user must act the returned
    // bundle holds an "intent" instead of a token; below API 14 the Activity overload is used with
    // a null Activity, and otherwise the notifyAuthFailure overload is used with false.
    if ( context instanceof Activity ) {
     authBundle = accountManager.getAuthToken( accountByType, authTokenType, authBundle,
       (Activity) context, null, null ).getResult();
    } else if ( Build.VERSION.SDK_INT < 14 ) {
     authBundle = accountManager.getAuthToken( accountByType, authTokenType, authBundle,
       null, null, null ).getResult( 120, TimeUnit.SECONDS );
    } else {
     authBundle = accountManager.getAuthToken( accountByType, authTokenType, authBundle,
       false, null, null ).getResult( 120, TimeUnit.SECONDS );
    }
    if ( authBundle == null ) {
     LogUtil2.i( "SSOSingleUserAuth", "getAuthToken result == null" );
     return newStInfo( false, null, null );
    }
    // When an intent is present it is started in a new task, which a non-Activity context
    // requires, and a failure with a null code is returned; the caller must ask again after the
    // user finishes.
    Intent intent = (Intent) authBundle.getParcelable( "intent" );
    if ( intent == null ) {
     String token = authBundle.getString( "authtoken" );
     String errorCode = authBundle.getString( "errorCode" );
     LogUtil2.i( "SSOSingleUserAuth", "syncGetStData error code === " + errorCode );
     String ttl = authBundle.getString( "authtoken_ttl" );
     String code;
     // A token starting with "USS" is treated as an error code sent in the token slot; a token
     // shorter than three characters makes substring throw, which the catch below turns into a
     // failure with no code.
     if ( token == null || token.substring( 0, 3 ).equalsIgnoreCase( "USS" ) ) {
      // This code is returned with its prefix and is not recorded with ErrorMessageResolver.
      if ( "USS-0195".equalsIgnoreCase( errorCode ) ) {
       return newStInfo( false, "USS-0195", null );
      }
      // A null token gives an empty code even when errorCode is set, and so does a token under
      // five characters; "USS-0540" gives "0540".
      if ( token == null || token.length() < 5 ) {
       code = "";
      } else {
       // Drops the first four characters, which are the prefix and separator in a code such as
       // "USS-xxxx".
       code = token.substring( 4 );
      }
      LogUtil2.i( "SSOSingleUserAuth", "syncGetStData errorCode === " + code );
      ErrorMessageResolver.getInstance().record( code, context );
      return newStInfo( false, code, null );
     }
     return newStInfo( true, token, ttl );
    }
    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
    UserAuthManager.getInstance();
    context.startActivity( intent );
    return newStInfo( false, null, null );
   } catch ( Exception e ) {
    LogUtil2.i( "SSOSingleUserAuth", "syncGetStData exception === " + e.toString() );
    return newStInfo( false, null, null );
   }
  }
  STInfo stInfo = new STInfo();
  new SingleUserAuthThread( refresh, context, authTokenType, bundle, onSTInfoListener ).start();
  return stInfo;
 }
}
