/*
 * Tests the order list and UpdateOrder screens against the local shop server. open loads the three
 * orders, taps one and rebuilds UpdateOrder from the started intent after sending it through a
 * Parcel, so the extras must survive parceling. Cancelling goes through a confirmation dialog. A
 * signed-in user's request is posted at once; otherwise the user must first enter an OTP issued by
 * the server. Tests read the order status back from the server's data and check the toasts for
 * refusals, an empty or wrong OTP and a stopped server.
 */
package com.quateno.admin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopapi.SignIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTest {

    private OrderList list;
    private Intent started;

    /** Opens the orders screen, taps the order at position and starts UpdateOrder with what the tap sent. */
    private UpdateOrder open(int position) throws Exception {
        list = Robolectric.buildActivity(OrderList.class).setup().get();
        ListView orders = list.findViewById(R.id.orders);
        // Three rows means the whole list has loaded before the tap.
        waitFor(() -> orders.getCount() == 3);
        orders.performItemClick(null, position, 0);
        // Kept in a field so that a test can later hand the result back to the list under the same
        // intent.
        started = shadowOf(list).peekNextStartedActivityForResult().intent;
        Parcel parcel = Parcel.obtain(); // the intent crosses to the new activity as a parcel
        started.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        // Parcelable extras need the app's class loader to be read back.
        received.setExtrasClassLoader(UpdateOrder.class.getClassLoader());
        return Robolectric.buildActivity(UpdateOrder.class, received).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** Taps "Cancel order" and "Yes"; without login, waits for the OTP dialog and returns it. */
    private static Dialog cancel(UpdateOrder order, boolean otp) throws Exception {
        // Remembered so the wait can tell a newly shown OTP dialog apart from the one already on
        // screen.
        Dialog before = ShadowDialog.getLatestDialog();
        order.findViewById(R.id.cancel_order).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        if (otp) {
            // The OTP dialog appears only after the server answers, so the loop polls for a new
            // dialog that holds the otp field.
            waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.otp) != null);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static void submit(Dialog otpDialog, String otp) {
        ((EditText) otpDialog.findViewById(R.id.otp)).setText(otp);
        click(DialogInterface.BUTTON_POSITIVE);
    }

    private String status(int index) throws Exception {
        return shop.data().getJSONArray("orders").getJSONObject(index).getString("status");
    }

    @Test
    public void tappedOrderShowsTotalsTaxTicksCartAndOptions() throws Exception {
        UpdateOrder order = open(1);
        assertEquals("Order id : 502", text(order, R.id.order_id));
        // For this order total reads 1180.0 while total_final reads 1000.00, which is the total
        // less the tax of 180.00 (9% CGST plus 9% SGST).
        assertEquals(" ₹ 1180.0", text(order, R.id.total));
        assertEquals(" ₹ 1000.00", text(order, R.id.total_final));
        assertEquals("Tax \nCGST (9%)  SGST (9%)  ", text(order, R.id.tax_text));
        assertEquals("180.00", text(order, R.id.tax_charge));
        assertEquals("30.00", text(order, R.id.codcharges));
        // A step gets a tick image only once reached: delivered has one, completed has none.
        assertNotNull(((ImageView) order.findViewById(R.id.delivered)).getDrawable());
        assertNull(((ImageView) order.findViewById(R.id.completed)).getDrawable());
        assertEquals(View.GONE, order.findViewById(R.id.archived).getVisibility());

        LinearLayout products = order.findViewById(R.id.ordered_products);
        assertEquals(2, products.getChildCount());
        View row = products.getChildAt(0);
        assertEquals("Red shirt", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("Qty: 2", ((TextView) row.findViewById(R.id.quantity)).getText().toString());
        // Line total for a quantity of 2.
        assertEquals("36.0", ((TextView) row.findViewById(R.id.total_items_price)).getText().toString());
        row.findViewById(R.id.options_view).performClick();
        LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.main_container);
        // The options dialog shows three rows; the second row's value reads RedBlue.
        assertEquals(3, options.getChildCount());
        assertEquals("RedBlue", ((TextView) options.getChildAt(1).findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void cancelledOrderAndOrderWithoutTaxTotal() throws Exception {
        JSONObject third = shop.data().getJSONArray("orders").getJSONObject(2);
        // Edits the server's data before the screen loads, so the third order arrives cancelled
        // and without total_tax_amount.
        third.put("status", "cancelled").getJSONObject("tax").remove("total_tax_amount");
        UpdateOrder order = open(2);
        assertEquals("Canceled", text(order, R.id.rejection));
        // With no tax amount to take off, total_final equals the full 1180.00.
        assertEquals(" ₹ 1180.00", text(order, R.id.total_final));
    }

    @Test
    public void loggedInCancelPostsAndTheListReloads() throws Exception {
        SignIn.signIn(RuntimeEnvironment.getApplication(), "7", "user7session");
        UpdateOrder order = open(0);
        cancel(order, false);
        // The server's answer appears in the rejection field. The order's status becomes
        // cancel-request, and the screen returns RESULT_OK.
        waitFor(() -> "Cancellation requested.".equals(text(order, R.id.rejection)));
        assertEquals("cancel-request", status(0));
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());

        // Hands UpdateOrder's result to the list, which then reloads; the first row shows the new
        // status with a capital letter.
        shadowOf(list).receiveResult(started, Activity.RESULT_OK, shadowOf(order).getResultIntent());
        ListView orders = list.findViewById(R.id.orders);
        waitFor(() -> orders.getCount() == 3 && orders.getItemAtPosition(0).toString().contains("Cancel-request"));
    }

    @Test
    public void cancelShowsTheRefusalOfADeliveredOrAnUnknownOrder() throws Exception {
        SignIn.signIn(RuntimeEnvironment.getApplication(), "7", "user7session");
        // Order 1 is delivered, so the server refuses the cancellation.
        cancel(open(1), false);
        expectToast("Couldn't place cancellation request - cancellation period is over or order cancellation is disabled by merchant");
        UpdateOrder order = open(0);
        // Removing the order from the server after the screen has opened produces the
        // unknown-order answer.
        shop.data().getJSONArray("orders").remove(0);
        cancel(order, false);
        expectToast("Order does not exist");
    }

    @Test
    public void withoutLoginCancelNeedsTheOtp() throws Exception {
        UpdateOrder order = open(0);
        // An empty code gets the request for a valid OTP.
        submit(cancel(order, true), "");
        expectToast("Please enter a valid OTP");

        Dialog otpDialog = cancel(order, true);
        String first = shop.lastOtp();
        // The neutral button asks for a new code, so the server's last OTP must change.
        click(DialogInterface.BUTTON_NEUTRAL);
        waitFor(() -> ShadowDialog.getLatestDialog() != otpDialog && ShadowDialog.getLatestDialog().findViewById(R.id.otp) != null);
        assertNotEquals(first, shop.lastOtp());
        // Sends whichever six-digit code differs from the one issued, so the attempt is always
        // wrong and the status stays initiated.
        submit(ShadowDialog.getLatestDialog(), "000000".equals(shop.lastOtp()) ? "111111" : "000000");
        expectToast("Invalid OTP");
        assertEquals("initiated", status(0));
        shop.stop(); // the server gone: the generic message, not the last request's
        cancel(order, false);
        expectToast("Something went wrong, please try again later");

        // Builds a new server and points store.server at it, so the next cancel reaches a server
        // again.
        startShop();

        // Submitting the OTP just issued completes the cancellation.
        submit(cancel(order, true), shop.lastOtp());
        waitFor(() -> "Cancellation requested.".equals(text(order, R.id.rejection)));
        assertEquals("cancel-request", status(0));
    }
}
