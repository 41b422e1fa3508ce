/*
 * Tests the wish list screen, reached from MainActivity's wish_list menu item for a given
 * signed-in user. open checks that the menu starts WishList and then builds that activity from the
 * same intent. User 7 has two saved products and user 8 has none. The tests cover showing the list
 * or the no-data view, removing an item on the server and in the list, and opening a product's
 * detail.
 */
package com.quateno.admin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopapi.SignIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WishListTest extends ShopTest {

    /** Opens the wish list from MainActivity's menu. */
    private WishList open(String userId) {
        // Signs in before MainActivity starts, so the menu opens this user's list.
        SignIn.signIn(RuntimeEnvironment.getApplication(), userId, "user" + userId + "session");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.wish_list);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WishList.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(WishList.class, intent).setup().get();
    }

    private RecyclerView list(WishList wishList) {
        return (RecyclerView) wishList.findViewById(R.id.catList);
    }

    private View loaded(final WishList wishList, int id) throws Exception {
        // Two laid-out rows mean user 7's list has loaded; the requested view is taken from the
        // first row.
        waitFor(() -> list(wishList).getChildCount() == 2);
        return list(wishList).findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void showsTheUsersProductsOrNoData() throws Exception {
        assertEquals("red shirt", ((TextView) loaded(open("7"), R.id.productName)).getText().toString());
        final WishList empty = open("8");
        waitFor(() -> empty.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
        // With no data, the list itself is hidden.
        assertEquals(View.GONE, list(empty).getVisibility());
    }

    @Test
    public void removeTakesTheItemOffTheServerAndTheList() throws Exception {
        final WishList wishList = open("7");
        loaded(wishList, R.id.remove).performClick();
        waitFor(() -> list(wishList).getAdapter().getItemCount() == 1);
        // Only product 201 stays in the first user's wish list on the server.
        assertEquals("[\"201\"]", shop.data().getJSONArray("users").getJSONObject(0)
                .getJSONArray("wish_list").toString());
    }

    @Test
    public void tappingAProductOpensItsDetail() throws Exception {
        WishList wishList = open("7");
        loaded(wishList, R.id.productName);
        // Row 1 is product 201. The detail screen loads its name, price and description from the
        // id extra.
        list(wishList).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(wishList).getNextStartedActivity();
        assertEquals("201", intent.getStringExtra("id"));
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) detail.findViewById(R.id.productName)).getText().toString().equals("running shoes"));
        assertEquals("60.00", ((TextView) detail.findViewById(R.id.productPrice)).getText().toString());
        assertEquals("Light running shoes.", ((TextView) detail.findViewById(R.id.productDescription)).getText().toString());
    }
}
