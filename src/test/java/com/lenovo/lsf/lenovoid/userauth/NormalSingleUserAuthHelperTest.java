/*
 * Calls NormalSingleUserAuthHelper directly, with no screens, against a SignInServer holding one
 * account. Each sign-in is checked from three sides: the LoginResultInfo returned, the current
 * account that AccountAuth reports afterwards, and whether loginWithCachedSt can then get a
 * service ticket from what was stored. On failure the helper reports its error code in the access
 * token field and leaves no current account.
 */
package com.lenovo.lsf.lenovoid.userauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lenovo.lsf.lenovoid.LenovoIDApi;
import com.lenovo.lsf.lenovoid.STInfo;
import com.lenovo.lsf.lenovoid.api.HttpMethod;
import com.lenovo.lsf.lenovoid.api.LoginResultInfo;
import com.lenovo.lsf.lenovoid.api.ServerApi;
import com.lenovo.lsf.lenovoid.data.DBDataStorage;
import com.lenovo.lsf.lenovoid.data.ResourceUtil;
import com.lenovo.lsf.lenovoid.utility.DeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.signin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class NormalSingleUserAuthHelperTest {

    private static final String RID = "com.lenovo.smartvest";
    private static final String PHONE = "13800138000";
    private static final String PASSWORD = "Passw0rd!x";

    private Application app;
    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = SignInServer.start(0);
        ResourceUtil.serverUrl = server.baseUrl();
        // LenovoIDApi.init runs after the URL is set, with the same RID that the tests pass to the
        // helper.
        LenovoIDApi.init(app, RID, null);
        server.addAccount(PHONE, PASSWORD);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void passwordLoginKeepsTheTicketForSts() {
        LoginResultInfo info = NormalSingleUserAuthHelper.loginWithPassword(app, PHONE, PASSWORD, 1, false, RID);

        assertFalse(info.errorFlag);
        assertEquals(PHONE, info.getUserId());
        assertEquals(PHONE, AccountAuth.getCurrentAccount(app));
        // The access token is stored under "TgtData" for the account. After that, a service ticket
        // starting with "ST-" can be had from the cache alone.
        assertEquals(info.getAccessToken(), DBDataStorage.getInstance().getValue(app, "TgtData", PHONE));
        STInfo st = NormalSingleUserAuthHelper.loginWithCachedSt(app, RID, PHONE, null, null, null);
        assertTrue(st.isStinfo());
        assertTrue(st.getSt().startsWith("ST-"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginResultInfo info = NormalSingleUserAuthHelper.loginWithPassword(app, PHONE, "wrong-pass1", 1, false, RID);

        assertTrue(info.errorFlag);
        // On failure the error code comes back in the access token field, not as an exception.
        assertEquals("USS-0101", info.getAccessToken());
        assertNull(AccountAuth.getCurrentAccount(app));
    }

    private void askForSmsCode(String phone) throws Exception {
        // Asks the server to send a login code. The parameter array alternates names and values,
        // with t and code left null.
        ServerApi.executeRequest(app, HttpMethod.POST, ResourceUtil.getServerUrl(app),
                "accounts1.2/1.4/sendRegLoginClientCode", new String[]{"mobile", phone, "realm",
                        "accounts.realm.example", "deviceId", DeviceInfo.getDeviceId(app), "t", null, "code", null,
                        "lang", DeviceInfo.getLanguage(app)}, null);
    }

    @Test
    public void smsCodeLoginSignsInTheNumber() throws Exception {
        String phone = "13900139000";
        askForSmsCode(phone);

        // This number was never added with addAccount, and the issued code alone signs it in.
        LoginResultInfo info = NormalSingleUserAuthHelper.loginByRegCode(app, phone, RID, server.lastCode(phone));

        assertFalse(info.errorFlag);
        assertEquals(phone, info.getUserId());
        assertEquals(phone, AccountAuth.getCurrentAccount(app));
        assertTrue(NormalSingleUserAuthHelper.loginWithCachedSt(app, RID, phone, null, null, null).isStinfo());
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        askForSmsCode(PHONE);
        // Any code that differs from the issued one will do: 111111 when the issued code happens
        // to be 000000, otherwise 000000.
        String wrong = "000000".equals(server.lastCode(PHONE)) ? "111111" : "000000";

        LoginResultInfo info = NormalSingleUserAuthHelper.loginByRegCode(app, PHONE, RID, wrong);

        assertTrue(info.errorFlag);
        // A wrong code gives an access token that begins with 110004_, the same number as the
        // string_errortip_110004 refusal on the sign-in screen.
        assertTrue(info.getAccessToken().startsWith("110004_"));
        assertNull(AccountAuth.getCurrentAccount(app));
    }
}
