/*
 * Drives XHttpUtils against the Store backend under Robolectric, waiting on a recording callback
 * until "finished" arrives. One test compares the rows the server saved for an anonymous post and
 * for a signed-in post, to see when the token is sent. One deletes the account's server-side
 * tokens and follows the expired-login path: the cache keys are cleared, a login dialog appears,
 * and a login returns to the same screen. One shows that a refused call is toasted by the URL
 * overload, while the RequestParams overload hands the raw body to onSuccess.
 */
package com.jalvenix.app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.base.frame.utils.SharedCacheUtils;
import com.jalvenix.app.App;
import com.jalvenix.app.R;
import com.jalvenix.app.ui.activity.MainActivity;
import com.jalvenix.app.ui.activity.user.LoginMagActivity;
import com.jalvenix.backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The rules every request of the app rests on: the token header, an expired login, and a refused call. */
@RunWith(RobolectricTestRunner.class)
public class XHttpUtilsTest {

    /** Records what reaches the caller. */
    private static final class Calls implements XHttpResultCallBack {
        /**
         * Entries keep the order of the calls, so the list shows which callbacks fired. For
         * example, ["finished"] alone means neither onSuccess nor onFailed reached the caller.
         */
        final List<String> got = new ArrayList<>();

        @Override
        public void onSuccess(String result) {
            got.add("success " + result);
        }

        @Override
        public void onFailed(int code, String msg) {
            got.add("failed " + msg);
        }

        @Override
        public void onFinished() {
            got.add("finished");
        }
    }

    /**
     * Returns the first questions row whose title matches, or null. The two posts use different
     * title prefixes, so each lookup finds its own row.
     */
    private static Map<String, Object> question(String title) {
        return Store.table("questions").stream().filter(q -> title.equals(q.get("title"))).findFirst().orElse(null);
    }

    @Test
    public void tokenHeaderGoesOnlyWithACachedToken() {
        MainActivity main = App.start();
        HttpParams params = new HttpParams();
        params.put("title", "anonymous " + App.phone());
        Calls anonymous = new Calls();
        XHttpUtils.post(main, "https://api.app.example:947/question/save", params, anonymous);
        // post is asynchronous, so the table is read only after onFinished has been recorded.
        App.await(() -> anonymous.got.contains("finished"));
        // No token is cached yet, so the saved row has no accountId.
        assertNull(question(params.get("title")).get("accountId"));

        Map<String, Object> user = App.account("user");
        // Signing in caches the token that the second post must carry, which lets the server store
        // the user's id.
        App.signIn(main, user);
        params.put("title", "signed in " + App.phone());
        Calls signedIn = new Calls();
        XHttpUtils.post(main, "https://api.app.example:947/question/save", params, signedIn);
        App.await(() -> signedIn.got.contains("finished"));
        assertEquals(user.get("id"), question(params.get("title")).get("accountId"));
    }

    @Test
    public void expiredLoginClearsTheSessionAndOffersTheLoginAgain() {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        Activity hub = App.signIn(main, user);
        // the server ends the session
        Store.table("tokens").removeIf(t -> user.get("id").equals(t.get("accountId")));

        // The password-change form is used only as a call that needs a login; its typed values
        // never take effect.
        App.click(hub, R.id.bt_pass);
        Activity change = App.next(hub);
        App.type(change, R.id.tv_shen_fen, "123456");
        App.type(change, R.id.et_idcard, "abcdef");
        App.type(change, R.id.et_mobile, "abcdef");
        App.click(change, R.id.bt_login);
        // The dialog holding bt_service is what the app shows once the login has expired; the test
        // waits until it exists.
        App.await(() -> App.dialog().findViewById(R.id.bt_service) != null);
        assertEquals("登录已失效，请重新登录", App.toast());
        // A cleared key reads back as the "" default, so each of TOKEN, IS_AUTH and USER_INFO has
        // been removed.
        assertEquals("", SharedCacheUtils.get(main, "TOKEN", ""));
        assertEquals("", SharedCacheUtils.get(main, "IS_AUTH", ""));
        assertEquals("", SharedCacheUtils.get(main, "USER_INFO", ""));
        // The refused call left the stored password as it was.
        assertEquals("123456", user.get("passWord"));

        // the dialog's login returns to the screen that asked for it
        App.click(App.dialog().findViewById(R.id.bt_user));
        // The login hub is started from the password screen, which is the screen that asked for
        // it.
        Activity loginHub = App.next(change);
        assertTrue(loginHub instanceof LoginMagActivity);
        App.click(loginHub, R.id.bt_login);
        Activity login = App.next(loginHub);
        App.type(login, R.id.et_card, (String) user.get("idNo"));
        App.type(login, R.id.et_pwd, "123456");
        App.click(login, R.id.bt_login);
        // The login screen finishes itself once the login succeeds.
        App.await(login::isFinishing);
        // The login writes IS_AUTH again, after the expiry had cleared it.
        assertEquals("2", SharedCacheUtils.get(main, "IS_AUTH", ""));
        assertTrue(loginHub.isFinishing());
        // Nothing new is started, so the user is left on the screen that asked for the login.
        assertNull("nothing opened after the login", org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void refusedCallIsToastedByTheUrlVariantsAndHandedOnByTheRequestParamsOne() {
        MainActivity main = App.start();
        Map<String, Object> user = App.account("user");
        HttpParams params = new HttpParams();
        params.put("loginName", (String) user.get("idNo"));
        params.put("passWord", "wrong1");
        Calls login = new Calls();
        // A wrong password makes the server refuse the login.
        XHttpUtils.post(main, "https://api.service.example:947/user/login", params, login);
        App.await(() -> login.got.contains("finished"));
        // Only "finished" was recorded, so the URL overload shows the server's message as a toast
        // and calls neither onSuccess nor onFailed.
        assertEquals(List.of("finished"), login.got);
        assertEquals("账号或密码错误", App.toast());

        RequestParams request = new RequestParams("https://api.service.example:947/provider/getById");
        request.addBodyParameter("id", "none");
        Calls lookup = new Calls();
        // This overload passes the body through onSuccess even when success is false, so its
        // caller has to check the flag.
        XHttpUtils.get(main, request, null, lookup);
        App.await(() -> lookup.got.contains("finished"));
        // The recorded entry serves as the failure message, so a failed assert shows what actually
        // arrived.
        assertTrue(lookup.got.get(0), lookup.got.get(0).startsWith("success ") && lookup.got.get(0).contains("\"success\":false"));
    }
}
