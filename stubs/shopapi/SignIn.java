// Stand-in for the app's sign-in, which is not in these files and is not rebuilt. It leaves what a
// sign-in leaves: "userId" and "sessionid" in the "Users" preferences, and the sessionid cookie for
// the host that store.server names (the shop's host when it is unset).
package shopapi;

import android.content.Context;
import android.net.Uri;

import com.loopj.android.http.PersistentCookieStore;

import org.apache.http.impl.cookie.BasicClientCookie;

public class SignIn {

    public static void signIn(Context context, String userId, String sessionId) {
        context.getSharedPreferences("Users", Context.MODE_PRIVATE).edit()
                .putString("userId", userId).putString("sessionid", sessionId).commit();
        String server = System.getProperty("store.server", "");
        BasicClientCookie cookie = new BasicClientCookie("sessionid", sessionId);
        cookie.setDomain(Uri.parse(server.isEmpty() ? "https://shop.example" : server).getHost());
        cookie.setPath("/");
        new PersistentCookieStore(context).addCookie(cookie);
    }
}
