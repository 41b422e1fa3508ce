/*
 * Drives the password screen through its three text fields and save button. It first checks the
 * refusals shown as toasts, then the answers from the shop server that ShopTest starts, and
 * finally the password stored in the server's data. A second test feeds a hand-built 400 response
 * straight into the screen's response and post-execute callbacks, in that order, to check how the
 * error fields are joined into one toast.
 */
package com.quateno.admin;

import android.widget.EditText;

import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopapi.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest extends ShopTest {

    private ChangePassword screen;

    /**
     * Sets all three fields before each click, so every call replaces whatever the previous call
     * typed.
     */
    private void save(String current, String newPassword, String confirm) {
        ((EditText) screen.findViewById(R.id.oldPass)).setText(current);
        ((EditText) screen.findViewById(R.id.newPass)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.confirmPass)).setText(confirm);
        screen.findViewById(R.id.save).performClick();
    }

    private String password() throws Exception {
        // Reads the first user's stored password from the server's data, which only a successful
        // save is expected to change.
        return shop.data().getJSONArray("users").getJSONObject(0).getString("password");
    }

    @Test
    public void changePasswordChecksPostsAndShowsTheAnswer() throws Exception {
        screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        // With no session yet, the save ends in the generic failure toast.
        save("secret1", "secret99", "secret99"); // not signed in
        expectToast("Something went wrong, please try again.");
        SignIn.signIn(RuntimeEnvironment.getApplication(), "7", "user7session");
        // An empty new password and a mismatched confirmation are both refused before any request
        // is made, as the closed dialog below confirms.
        save("secret1", "", "");
        assertEquals("Please enter a new password", ShadowToast.getTextOfLatestToast());
        save("secret1", "secret99", "secret98");
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no request started

        // A wrong current password and a too-short new one come back as two messages in one toast,
        // each ended by CRLF.
        save("wrong", "abc", "abc");
        expectToast("Current password is incorrect.\r\nToo short.\r\n");
        save("secret1", "secret99", "secret99");
        expectToast("Password updated");
        assertEquals("secret99", password());
    }

    @Test
    public void aBadRequestShowsPlainAndListedMessagesWhole() throws Exception {
        screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
        BasicHttpResponse answer = new BasicHttpResponse(HttpVersion.HTTP_1_1, 400, "Bad Request");
        answer.setEntity(new StringEntity("{\"status\":\"error\",\"message\":\"Bad form.\",\"old\":\"No\","
                + "\"new_password\":[\"Too short.\",\"Too common.\"]}"));
        // processResponse reads the body and postexecute shows the toast. A plain string field
        // gives its text as it is, while a list such as new_password joins its items with a space,
        // giving "Too short. Too common.".
        screen.processResponse(answer, null);
        screen.postexecute(null, 400);
        assertEquals("Bad form.\r\nNo\r\nToo short. Too common.\r\n", ShadowToast.getTextOfLatestToast());
    }
}
