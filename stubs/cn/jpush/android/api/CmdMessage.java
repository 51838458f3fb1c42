/*
 * Stand-in for JPush's CmdMessage (push service SDK, not served by Maven Central): the result of a
 * command the service ran. The stand-in sends none by itself; JPushStandIn.deliverCommand hands one on.
 */
package cn.jpush.android.api;

import java.io.Serializable;

public class CmdMessage implements Serializable {
    public int cmd;
    public int errorCode;
    public String msg;

    @Override
    public String toString() {
        return "CmdMessage{cmd=" + cmd + ", errorCode=" + errorCode + ", msg='" + msg + "'}";
    }
}
