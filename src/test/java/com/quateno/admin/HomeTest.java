/*
 * Exercises MainActivity's home list and its category product screens against the local shop
 * server. The @Before step waits until the home adapter exists and its second row is laid out, so
 * each test starts from a loaded home. Helpers open a category by id and wait for a given product
 * count, choose an item in the filter dialog opened by the rfa button, and read the first
 * product's name. The tests cover slides, category rows, the price range subtitle, paging, the
 * empty case and the filter options.
 */
package com.quateno.admin;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ShopTest {

    private MainActivity main;

    @Before
    public void startMain() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for position 1 means the first category row is bound, not only the slider at
        // position 0.
        waitFor(() -> home().getAdapter() != null && home().findViewHolderForAdapterPosition(1) != null);
    }

    private RecyclerView home() {
        return (RecyclerView) main.findViewById(R.id.homeList);
    }

    private RecyclerView products() {
        return (RecyclerView) main.findViewById(R.id.catList);
    }

    private View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private void open(String id, final int count) throws Exception {
        main.onClickparentCat(id);
        shown(count);
    }

    private void shown(final int count) throws Exception {
        // The item count alone is not enough: children must also be laid out before any row is
        // read.
        waitFor(() -> products() != null && products().getAdapter() != null
                && products().getAdapter().getItemCount() == count && products().getChildCount() > 0);
    }

    private void pick(int item) throws Exception {
        main.findViewById(R.id.rfa).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The item index is passed as both position and id.
        dialog.getListView().performItemClick(null, item, item);
    }

    private String firstName() {
        RecyclerView.ViewHolder first = products().findViewHolderForAdapterPosition(0);
        // Returns an empty string while the first row is not bound yet, so waitFor keeps polling
        // instead of failing on null.
        return first == null ? "" : ((TextView) first.itemView.findViewById(R.id.productName)).getText().toString();
    }

    @Test
    public void homeShowsSlidesInOrderThenCategoryRowsWithProductsOrFeaturedImage() throws Exception {
        assertEquals(3, home().getAdapter().getItemCount());
        SliderLayout slider = (SliderLayout) row(home(), 0, R.id.slider);
        String slides = "";
        // Reads the current slide and then moves one step forward, three times, so the string
        // records the slides in order.
        for (int i = 0; i < 3; i++, slider.moveNextPosition(false)) {
            slides += slider.getCurrentSlider().getDescription() + ", ";
        }
        assertEquals("Back to School, Lamp Week, Ink Days, ", slides);
        assertEquals("Clothes", ((TextView) row(home(), 1, R.id.catName)).getText().toString());
        assertEquals(4, ((RecyclerView) row(home(), 1, R.id.catItems)).getAdapter().getItemCount());
        // Row 2 starts off screen; scrolling binds it so its view holder can be found.
        home().scrollToPosition(2);
        waitFor(() -> home().findViewHolderForAdapterPosition(2) != null);
        // Row 2 hides its product container and shows the featured image instead.
        assertEquals(View.GONE, row(home(), 2, R.id.cat_container).getVisibility());
        assertEquals(View.VISIBLE, row(home(), 2, R.id.image_container).getVisibility());
    }

    @Test
    public void categoryOpensWithSubCategoryProductsTitlePriceRangeAndPages() throws Exception {
        row(home(), 1, R.id.catName).performClick();
        waitFor(() -> products() != null && products().getAdapter() != null);
        assertEquals(10, products().getAdapter().getItemCount());
        assertEquals("Clothes", main.getSupportActionBar().getTitle());
        // The subtitle joins minPrice and maxPrice, each with two decimals, using " - ".
        assertEquals(20f, main.minPrice, 0);
        assertEquals(65f, main.maxPrice, 0);
        assertEquals("20.00 - 65.00", main.getSupportActionBar().getSubtitle());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rfa).getVisibility());
        waitFor(() -> products().getChildCount() > 0);
        // Scrolling to the end loads the next page: 10 items become 12, and next_url then holds
        // the text "null".
        products().scrollBy(0, 3000);
        waitFor(() -> products().getAdapter().getItemCount() == 12);
        assertEquals("null", Category.next_url);
    }

    @Test
    public void emptyCategoryShowsNoResultsAndTheMenuOpensFeaturedProducts() throws Exception {
        main.onClickparentCat("30");
        waitFor(() -> main.findViewById(R.id.noResults) != null
                && main.findViewById(R.id.noResults).getVisibility() == View.VISIBLE);
        // With no results, the filter button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.rfa).getVisibility());
        // Going back to home clears the category subtitle.
        main.getSupportFragmentManager().popBackStackImmediate();
        assertNull(main.getSupportActionBar().getSubtitle());
        shadowOf(main).clickMenuItem(R.id.featured);
        shown(4);
        assertEquals("Featured Products", main.getSupportActionBar().getTitle());
    }

    @Test
    public void filterDialogSortsAndFiltersByAttribute() throws Exception {
        open("12", 10);
        // Dialog item 3 reorders the list so that shorts comes first. Item 6 then narrows it to 4
        // products, led by red shirt.
        pick(3);
        waitFor(() -> firstName().equals("shorts"));
        pick(6);
        waitFor(() -> firstName().equals("red shirt"));
        assertEquals(4, products().getAdapter().getItemCount());
    }

    @Test
    public void filterDialogOffersOnlyTheOpenCategorysAttributes() throws Exception {
        open("12", 10);
        main.getSupportFragmentManager().popBackStackImmediate();
        open("20", 2);
        main.findViewById(R.id.rfa).performClick();
        // Eight entries: six fixed ones plus the two attributes of category 20, with nothing left
        // over from category 12.
        assertEquals(6 + 2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
    }
}
