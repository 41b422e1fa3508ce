package com.quateno.admin;

import android.widget.EditText;

import com.loopj.android.http.PersistentCookieStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends ShopTest {

    private ChangePassword screen;

    private void save(String current, String newPassword, String confirm) {
        ((EditText) screen.findViewById(R.id.oldPass)).setText(current);
        ((EditText) screen.findViewById(R.id.newPass)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.confirmPass)).setText(confirm);
        screen.findViewById(R.id.save).performClick();
    }

    private String password() throws Exception {
        return shop.data().getJSONArray("users").getJSONObject(0).getString("password");
    }

    @Test
    public void changePasswordChecksPostsAndShowsTheAnswer() throws Exception {
        logIn();
        screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        save("secret1", "", "");
        assertEquals("Please enter a new password", ShadowToast.getTextOfLatestToast());
        save("secret1", "secret99", "secret98");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog()); // no request started

        save("wrong", "abc", "abc");
        expectToast("Current password is incorrect.\r\nToo short.\r\n");
        save("secret1", "secret99", "secret99");
        expectToast("Password updated");
        assertEquals("secret99", password());

        new PersistentCookieStore(RuntimeEnvironment.getApplication()).clear();
        save("secret99", "secret77", "secret77");
        expectToast("Something went wrong, please try again.");
        assertEquals("secret99", password());
    }
}
