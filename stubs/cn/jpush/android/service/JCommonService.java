/*
 * Stand-in for JPush's JCommonService (push service SDK, not served by Maven Central): the service
 * the app subclasses as the push core's entry point; JPushInterface.init starts it. The stand-in's
 * service side runs in the app's process (JPushStandIn), so this one only has to start; it binds
 * nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
