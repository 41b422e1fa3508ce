package com.quateno.admin;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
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
