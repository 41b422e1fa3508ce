package com.quateno.admin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopapi.SignIn;

/**
 * The app's start in its host: the shop API stand-in, the sign-in stand-in as the data file's first
 * user, then MainActivity under Robolectric, whose screen is printed once the home data has loaded.
 * Not part of the test suite; run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends ShopTest {

    @Test
    public void start() throws Exception {
        System.out.println("Shop API stand-in: " + shop.url());
        JSONObject user = shop.data().getJSONArray("users").getJSONObject(0);
        SignIn.signIn(RuntimeEnvironment.getApplication(), user.getString("id"), user.getString("session"));
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView homeList = (RecyclerView) activity.findViewById(R.id.homeList);
        waitFor(() -> homeList.getAdapter() != null && homeList.getChildCount() > 1);
        System.out.println(print(activity.getWindow().getDecorView(), ""));
    }

    private static String print(View view, String indent) {
        StringBuilder screen = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                screen.append(print(((ViewGroup) view).getChildAt(i), indent + "  "));
            }
        }
        return screen.toString();
    }
}
