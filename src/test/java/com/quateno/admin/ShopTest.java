package com.quateno.admin;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.impl.cookie.BasicClientCookie;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import shopapi.ShopApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the screen tests: a fresh shop API stand-in per test, which store.server points at. */
public abstract class ShopTest {

    protected ShopApiServer shop;

    @Before
    public void startShop() throws Exception {
        shop = new ShopApiServer(ShopApiServer.DATA_FILE);
        System.setProperty("store.server", shop.url());
    }

    @After
    public void stopShop() {
        System.clearProperty("store.server");
        shop.stop();
    }

    /** Logged in as user 7: the stored "sessionid" and that session's cookie. */
    public static void logIn() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Users", Context.MODE_PRIVATE).edit().putString("sessionid", "user7session").commit();
        BasicClientCookie cookie = new BasicClientCookie("sessionid", "user7session");
        cookie.setDomain("127.0.0.1");
        cookie.setPath("/");
        new PersistentCookieStore(app).addCookie(cookie);
    }

    public static void expectToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until condition holds, as the requests answer in the background. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached in time");
    }
}
