/*
 * Shows one order passed in the launching intent as a parcelable extra and lets the user ask for
 * its cancellation. onCreate fills the screen from the order's JSON strings (tax breakup, order
 * info, product data) and its parsed cart, then wires up the cancel button. With a stored session
 * id, cancelling posts straight to the cancel endpoint. Without one, it first fetches an OTP,
 * keeps the session cookie from that response, and then posts the OTP typed into a dialog. Both
 * paths report through the preexecute, processResponse, preparePostData and postexecute callbacks,
 * which share otpRequested, sessionCookie, cancelOtp and errorMessage.
 */
package com.quateno.admin;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quateno.admin.DataBase.GetRequest;
import com.quateno.admin.DataBase.OrderCart;
import com.quateno.admin.DataBase.Orders;
import com.quateno.admin.DataBase.PostRequest;
import com.quateno.admin.util.Parser;
import com.joshdholtz.sentry.Sentry;
import com.loopj.android.http.PersistentCookieStore;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateOrder extends AppCompatActivity implements Callbacks {

    private Toolbar toolbar;
    ArrayList<String> statusList;
    TextView rejectionText;
    Button archivedButton, cancelButton;
    ImageView initiatedIcon, inProcessIcon, deliveredIcon, completedIcon;
    RelativeLayout cancelLayout;
    /**
     * sessionCookie holds the sessionid pair cut from the OTP response, and cancelOtp holds the
     * code typed in the dialog; both go out with the follow-up cancel POST.
     */
    String status, sessionCookie, cancelUrl, otpUrl, cancelOtp;
    Orders order;
    TextView payMethod, orderId, codCharges, orderPrice, total, address, customerName, shippingCharges, discount, totalFinal;
    String orderUrl;
    LinearLayout orderedProducts, orderProgress;
    ProgressDialog progressDialog;
    private LinearLayout wsDiscountContainer;
    private TextView wsDiscount;
    /**
     * Stays "0" when the order has no tax amount, so the prices below are then shown with no tax
     * deducted.
     */
    private String totalTax = "0";
    private LinearLayout codContainer;
    private TextView taxText;
    private TextView taxCharge;
    /**
     * otpRequested marks the OTP path: it picks the progress message and makes preparePostData add
     * the cookie header and the OTP. loggedIn is true only when a non-empty sessionid is stored.
     */
    boolean pending = false, otpRequested=false, loggedIn=false;
    String userName;
    /**
     * Cleared in preexecute and filled from a 400 response body, so postexecute shows the server's
     * message for the current request only.
     */
    String errorMessage = "";
    SharedPreferences prefs;
    private String checkoutUrl = "https://shop.example/checkout/?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        

        payMethod = (TextView) findViewById(R.id.pay_method);
        orderId = (TextView) findViewById(R.id.order_id);
        codCharges = (TextView) findViewById(R.id.codcharges);
        orderPrice = (TextView) findViewById(R.id.order_price);
        total = (TextView) findViewById(R.id.total);
        address = (TextView) findViewById(R.id.add);
        customerName = (TextView) findViewById(R.id.name);
        orderedProducts = (LinearLayout) findViewById(R.id.ordered_products);
        archivedButton = (Button) findViewById(R.id.archived);
        discount = (TextView) findViewById(R.id.discount);
        shippingCharges = (TextView) findViewById(R.id.shipping_charges);
        totalFinal = (TextView) findViewById(R.id.total_final);
        initiatedIcon = (ImageView) findViewById(R.id.initiated);
        inProcessIcon = (ImageView) findViewById(R.id.inprocess);
        deliveredIcon = (ImageView) findViewById(R.id.delivered);
        completedIcon = (ImageView) findViewById(R.id.completed);
        rejectionText = (TextView) findViewById(R.id.rejection);
        cancelButton = (Button) findViewById(R.id.cancel_order);
        cancelLayout = (RelativeLayout) findViewById(R.id.cancel_layout);
        orderProgress = (LinearLayout) findViewById(R.id.order_progress);
        wsDiscountContainer = (LinearLayout) findViewById(R.id.ws_disc_containrer);
        wsDiscount = (TextView) findViewById(R.id.ws_discount);
        codContainer = (LinearLayout) findViewById(R.id.cod_container);
        taxText = (TextView) findViewById(R.id.tax_text);
        taxCharge = (TextView) findViewById(R.id.tax_charge);
        prefs = getSharedPreferences("Users", MODE_PRIVATE);
        userName = prefs.getString("userName", "test");
        if(prefs.getString("sessionid", "").equalsIgnoreCase("")) loggedIn = false;
        else loggedIn = true;
        // One dialog is reused for every request; preexecute swaps its message and shows it, and
        // postexecute dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Requesting cancellation, please wait...");
        progressDialog.setCancelable(false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            order = extras.getParcelable("order");
        }

        // Cancel controls are hidden when the status contains "cancel" or the stored flag is
        // false; a missing flag counts as enabled.
        if (order.getOrderstatus().contains("cancel") || !prefs.getBoolean("cancellation_enabled", true)) {
            cancelButton.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
            orderProgress.setVisibility(View.GONE);
        }
        else{
            cancelButton.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.VISIBLE);
            orderProgress.setVisibility(View.VISIBLE);
            rejectionText.setVisibility(View.GONE);
        }

        // Runs after the block above, so for cancellation states it shows the cancel layout again
        // after it was just hidden. For "cancelled", the first block hides it because the status
        // contains "cancel", and this chain then shows it with the text "Canceled".
        if (order.getOrderstatus().equalsIgnoreCase("cancellation-rejected")) {
            JSONObject ord_dic;
            try {
                cancelLayout.setVisibility(View.VISIBLE);
                rejectionText.setVisibility(View.VISIBLE);
                // The rejection reason is read from the order's product JSON; optString gives an
                // empty reason when the key is absent.
                ord_dic = new JSONObject(order.getOrderproduct());
                rejectionText.setText("Cancellation-rejected : " + ord_dic.optString("cancellation_rejection_reason"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else if (order.getOrderstatus().equalsIgnoreCase("cancel-request")) {
            cancelLayout.setVisibility(View.VISIBLE);
            rejectionText.setVisibility(View.VISIBLE);
            rejectionText.setText("Cancellation requested.");
        }
        else if (order.getOrderstatus().equalsIgnoreCase("cancelled")) {
            cancelLayout.setVisibility(View.VISIBLE);
            rejectionText.setVisibility(View.VISIBLE);
            rejectionText.setText("Canceled");
        }

        status = order.getOrderstatus().toLowerCase();       //get status
        orderUrl = "https://shop.example/store/api/data/order/"+order.getOid()+"/";

        // Both endpoints share a path, and the OTP variant differs only by the get_otp query flag.
        // The callbacks tell the two apart by comparing the full URL.
        cancelUrl = "https://shop.example/user/cancel-order-mobile/"+order.getOid()+ "/?format=json";
        otpUrl = "https://shop.example/user/cancel-order-mobile/"+order.getOid()+ "/?format=json&get_otp=1";

        statusList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.array_status)));

        setStatusImages(order.getOrderstatus().toLowerCase());
        // One try covers both the tax and the order-info parsing. A JSONException in the tax part
        // therefore also skips shipping, COD, discount and totals, leaving those views as laid
        // out.
        try {
            JSONObject taxJsonObject = new JSONObject(order.getTaxJson());
            if(taxJsonObject.has("total_tax_amount")) {
                totalTax = taxJsonObject.getString("total_tax_amount");
                JSONArray breakup = taxJsonObject.getJSONArray("breakup");
                String type = "";
                // Joins each breakup entry as label (value%) followed by two spaces; entries A
                // with 9 and B with 9 give "A (9%)  B (9%)  ".
                for (int i = 0; i < breakup.length(); i++) {
                    JSONObject breakup_obj = breakup.getJSONObject(i);
                    String value = breakup_obj.optString("value");
                    String label = breakup_obj.optString("label");
                    type = type + label + " (" + value + "%)" + "  ";
                }

                taxText.setText("Tax \n" + type);
                taxCharge.setText(String.format("%.2f", Float.parseFloat(totalTax)));
            }

            String orderInfo = order.getOrderinfo();
            // Turns u' prefixes and single quotes into double quotes so the text parses as JSON:
            // {u'discount': u'5'} becomes {"discount": "5"}. Each field below parses the rewritten
            // string again.
            orderInfo = orderInfo.replace("u'", "'").replace("'", "\"");
            shippingCharges.setText(new JSONObject(orderInfo).getString("shipping_charge"));
            // The COD row is shown only for a charge above zero; zero or less hides the whole
            // container.
            if (Float.parseFloat(new JSONObject(orderInfo).getString("cod_charge")) > 0) {
                codCharges.setText(new JSONObject(orderInfo).getString("cod_charge"));
            } else {
                codContainer.setVisibility(View.GONE);
            }
            discount.setText(new JSONObject(orderInfo).getString("discount"));
            // The pre-tax total is the order total minus tax: 118.00 with tax 18 gives " ₹
            // 100.00".
            totalFinal.setText(" ₹ " + String.format("%.2f", Float.parseFloat(order.getTotalorder()) - Float.parseFloat(totalTax)));

            // The ws discount row appears only when ws_breakup exists, shown as "(-)" followed by
            // its total_discount.
            if (new JSONObject(orderInfo).has("ws_breakup")) {
                wsDiscount.setText("(-)" + new JSONObject(orderInfo).getJSONObject("ws_breakup").getString("total_discount"));
            } else {
                wsDiscountContainer.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Boolean.parseBoolean is true only for "true" in any letter case, so any other archived
        // value keeps the button visible.
        if (Boolean.parseBoolean(order.getArchived())) archivedButton.setVisibility(View.GONE);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(UpdateOrder.this);
                alertBuilder.setMessage("Are you sure you want to cancel the order?");
                alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A stored session lets the cancel POST go straight out. Otherwise
                        // otpRequested is set before the GET, so preexecute already shows the OTP
                        // message.
                        if(loggedIn) {
                            new PostRequest(UpdateOrder.this, cancelUrl, UpdateOrder.this);
                        }
                        else{
                            otpRequested = true;
                            new GetRequest(UpdateOrder.this, otpUrl, UpdateOrder.this);
                        }
                    }
                });
                alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = alertBuilder.create();
                alert.show();
            }
        });

        payMethod.setText(order.getPaymethod());
        orderId.setText("Order id : " + order.getOid());
        // Same pre-tax figure as totalFinal, shown without the currency sign.
        orderPrice.setText(String.format("%.2f", Float.parseFloat(order.getTotalorder()) - Float.parseFloat(totalTax)));
        JSONObject ord_dic;
        try {
            ord_dic = new JSONObject(order.getOrderproduct());
            // The net total comes from net_order in the product JSON, not from getTotalorder.
            total.setText(" ₹ " + Float.parseFloat(ord_dic.optString("net_order")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        customerName.setText(Parser.toTitleCase(order.getFname())+" "+ Parser.toTitleCase(order.getLname())+"\n"+order.getContact()+"\n"+order.getEmail());
        address.setText(order.getAdd()+"\n"+order.getCity()+","+order.getState()+","+order.getCountry()+","+order.getCode()+"\n"+order.getContact());

        // The cart holds parallel lists, so index i across all of them describes one product; the
        // size of the name list sets how many rows are added.
        OrderCart orderCart = Utils.ParseOrderData(order);

        for (int i = 0; i < orderCart.getName().size(); i++) {
            orderedProducts.addView(getView(orderCart.getOption_list().get(i), orderCart.getName().get(i)
                    , orderCart.getFinal_price_list().get(i), orderCart.getPrice().get(i), orderCart.getQuantity().get(i)
                    , orderCart.getDiscountedPrice().get(i), orderCart.getImage().get(i)));
        }
    }

    /**
     * Returning true without inflating anything leaves the toolbar with only the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;

        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow closes the screen; every other item goes to the default
            // handling.
            case android.R.id.home:
                finish();
                break;
            default:
                flag = super.onOptionsItemSelected(item);
                break;
        }

        return flag;
    }

    /**
     * Builds one product row. The old price is set, struck through and then hidden along with the
     * unit price, so only the name, image, quantity and final price show. Tapping the options view
     * opens the options chosen for this line.
     */
    public View getView(final String options_list, String name, float final_price, String price, int quantity, String discountedPrice, String image) {
        View view = getLayoutInflater().inflate(R.layout.order_cart_item, null, true);

        TextView name_txt = (TextView) view.findViewById(R.id.name);
        TextView price_txt = (TextView) view.findViewById(R.id.price);
        TextView old_price = (TextView) view.findViewById(R.id.oldprice);
        TextView qty = (TextView) view.findViewById(R.id.quantity);
        TextView total_price = (TextView) view.findViewById(R.id.total_items_price);
        ImageView product_image = (ImageView) view.findViewById(R.id.imgprod);
        TextView options_view = (TextView) view.findViewById(R.id.options_view);

        old_price.setText(Float.parseFloat(price) + "");

        name_txt.setText(Utils.capitalizeFirstLetter(name));
        old_price.setPaintFlags(old_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        old_price.setVisibility(View.GONE);
        price_txt.setVisibility(View.GONE);

        total_price.setText(final_price + "");
        Utils.setImageWithCheck(UpdateOrder.this, image, product_image);
        qty.setText("Qty: " + quantity);
        options_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptions(options_list);
            }
        });

        return view;
    }

    /**
     * Shows a dialog with one row per selected option, parsed from a JSON array. The shape of each
     * value depends on the option type: select and radio hold an object with text, and checkbox
     * holds an array whose texts are appended in order with no separator. A file value is an image
     * reference shown in place of the text, and any other type holds a plain string.
     */
    private void showOptions(String options_list) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(UpdateOrder.this);
        LayoutInflater layoutPopupInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutPopupInflater.inflate(R.layout.options_orderlist_popup, null);
        LinearLayout container = (LinearLayout) layout.findViewById(R.id.main_container);
        try {
            JSONArray jsonArray = new JSONArray(options_list);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                View view = layoutPopupInflater.inflate(R.layout.option_listorder_row, null);
                TextView title_view = (TextView) view.findViewById(R.id.title);
                TextView value_view = (TextView) view.findViewById(R.id.value);
                LinearLayout imgcontainer = (LinearLayout) view.findViewById(R.id.imgContainer);
                ImageView imageView = (ImageView) view.findViewById(R.id.img);
                title_view.setText(object.getJSONObject("option").getString("name"));
                if (object.getJSONObject("option").getString("type").equalsIgnoreCase("select") || object.getJSONObject("option").getString("type").equalsIgnoreCase("radio")) {
                    value_view.setText(object.getJSONObject("value").getString("text"));
                } else if (object.getJSONObject("option").getString("type").equalsIgnoreCase("checkbox")) {
                    for (int j = 0; j < object.getJSONArray("value").length(); j++) {
                        value_view.setText(value_view.getText().toString() + object.getJSONArray("value").getJSONObject(j).getString("text"));
                    }
                } else if (object.getJSONObject("option").getString("type").equalsIgnoreCase("file")) {
                    imgcontainer.setVisibility(View.VISIBLE);
                    value_view.setVisibility(View.GONE);
                    Utils.setImageWithCheck(UpdateOrder.this, object.getString("value"), imageView);
                } else {
                    value_view.setText(object.getString("value"));
                }
                container.addView(view);
            }
        } catch (JSONException e) {
            // Any parse failure shows a toast and returns before the dialog is built, dropping the
            // rows already added.
            Utils.showToast("No options applied", UpdateOrder.this);
            e.printStackTrace();
            return;
        }
        dialogBuilder.setView(layout);
        dialogBuilder.create().show();
    }

    /**
     * Ticks the progress icons cumulatively, so each later stage also ticks all earlier ones;
     * "delivered" ticks the first three. Any status not listed, the cancellation states among
     * them, ticks only the first.
     */
    private void setStatusImages(String statusName) {
        switch (statusName) {

            case "initiated":
                initiatedIcon.setImageResource(R.drawable.sign);
                break;

            case "dispatched":
                initiatedIcon.setImageResource(R.drawable.sign);
                inProcessIcon.setImageResource(R.drawable.sign);
                break;

            case "delivered":
                initiatedIcon.setImageResource(R.drawable.sign);
                inProcessIcon.setImageResource(R.drawable.sign);
                deliveredIcon.setImageResource(R.drawable.sign);
                break;

            case "completed":
                initiatedIcon.setImageResource(R.drawable.sign);
                inProcessIcon.setImageResource(R.drawable.sign);
                deliveredIcon.setImageResource(R.drawable.sign);
                completedIcon.setImageResource(R.drawable.sign);
                break;

            default:
                initiatedIcon.setImageResource(R.drawable.sign);
                break;
        }
    }

    /**
     * Called when a request ends, with its URL and status code. A 200 on the OTP URL opens the OTP
     * dialog, and a 200 on the cancel URL records RESULT_OK and switches the screen to the
     * requested state. 403 and 404 get fixed messages, and any other code shows errorMessage, or a
     * generic text when that is empty.
     */
    @Override
    public void postexecute(String url, int code) {
        progressDialog.dismiss();
        if(code == 200 && url.equalsIgnoreCase(otpUrl)){
            createOTPDialog();
        }
        else if (code == 200) {
            setResultData(true);
            Utils.showToast("Cancellation request sent successfully", UpdateOrder.this);
            cancelButton.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
            orderProgress.setVisibility(View.GONE);
            rejectionText.setVisibility(View.VISIBLE);
            rejectionText.setText("Cancellation requested.");
        } else if (code == 403) {
            Utils.showToast("Couldn't place cancellation request - cancellation period is over or order cancellation is disabled by merchant", UpdateOrder.this);
        } else if (code == 404) {
            Utils.showToast("Order does not exist", UpdateOrder.this);
        }
        else {
            if(errorMessage.length() == 0)
                Utils.showToast("Something went wrong, please try again later", UpdateOrder.this);
            else Utils.showToast(errorMessage, UpdateOrder.this);
        }
    }

    @Override
    public void preexecute(String url) {
        errorMessage = "";
        if(otpRequested) progressDialog.setMessage("Requesting OTP, please wait...");
        else progressDialog.setMessage("Requesting cancellation, please wait...");
        progressDialog.show();
    }

    /**
     * Runs on the raw response before postexecute. For the OTP URL it keeps the first Set-Cookie
     * value that mentions sessionid, up to and including its first semicolon: "sessionid=abc;
     * Path=/" gives "sessionid=abc;". Without "; " in the value, indexOf gives -1 and the result
     * is an empty string.
     */
    @Override
    public void processResponse(HttpResponse response, String url) {
        if(url.equalsIgnoreCase(otpUrl)) {
            try {
                Header[] headers = response.getHeaders("Set-Cookie");
                if (headers != null) {
                    for (int i = 0; i < headers.length; i++) {
                        if (headers[i].getValue().contains("sessionid")) {
                            sessionCookie = headers[i].getValue().substring(0, headers[i].getValue().indexOf("; ") + 1);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        try {
            // This reads the response body, so nothing after it can read the same stream again; a
            // 400 answer's message (a wrong OTP) becomes the text postexecute shows.
            String body = Utils.convertInputStreamToString(response.getEntity().getContent());
            Utils.log("", body);
            if (response.getStatusLine().getStatusCode() == 400) errorMessage = new JSONObject(body).optString("message");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the JSON body for the cancel POST. It always holds the order's email; on the OTP path
     * it also holds cancel_otp, and the request gets a Cookie header made of sessionCookie
     * followed by the first stored persistent cookie as name=value;. Failures are logged and sent
     * to Sentry at warning level.
     */
    @Override
    public HttpPost preparePostData(String url, HttpPost postData) {
        try {
            JSONObject object = new JSONObject();
            try {
                object.put("email", order.getEmail());
                if(otpRequested){
                    PersistentCookieStore persistentCookieStore = new PersistentCookieStore(UpdateOrder.this);
                    // get(0) needs at least one stored cookie; with none, the outer catch takes
                    // the exception and no body is set.
                    postData.addHeader("Cookie", sessionCookie + persistentCookieStore.getCookies().get(0).getName() + "=" + persistentCookieStore.getCookies().get(0).getValue() + ";");
                    object.put("cancel_otp", cancelOtp);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Sentry.SentryEventBuilder eventBuilder = new Sentry.SentryEventBuilder(e, Sentry.SentryEventBuilder.SentryEventLevel.WARNING);
                Sentry.captureEvent(eventBuilder);
            }
            StringEntity se = new StringEntity(object.toString(), "UTF-8"); // encode your data here.
            se.setContentType("application/json");
            postData.setEntity(se);
        } catch (Exception e) {
            e.printStackTrace();
            Sentry.SentryEventBuilder eventBuilder = new Sentry.SentryEventBuilder(e, Sentry.SentryEventBuilder.SentryEventLevel.WARNING);
            Sentry.captureEvent(eventBuilder);
        }
        return null;
    }

    /**
     * Asks for the OTP, naming the last three digits of the contact number. Submit with text
     * stores it as cancelOtp and posts to the cancel URL with otpRequested set, while an empty
     * field only shows a toast. Resend fetches a new OTP, and on success postexecute opens this
     * dialog again.
     */
    public void createOTPDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(UpdateOrder.this);
        final View layout = getLayoutInflater().inflate(R.layout.enter_otp, null);
        builder.setView(layout);
        builder.setTitle("Verify OTP");
        final EditText otp = (EditText) layout.findViewById(R.id.otp);
        TextView text = (TextView) layout.findViewById(R.id.otp_text);
        // The contact number needs at least three characters for this substring.
        text.setText("Enter OTP sent to your mobile number **" + order.getContact().substring(order.getContact().length() - 3, order.getContact().length()));
        builder.setPositiveButton("Submit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (otp.getText().length() != 0) {
                    otpRequested = true;
                    cancelOtp = otp.getText().toString();
                    new PostRequest(UpdateOrder.this, cancelUrl, UpdateOrder.this);
                    dialog.dismiss();
                } else Utils.showToast("Please enter a valid OTP", UpdateOrder.this);
            }
        });

        builder.setNeutralButton("resend", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                otpRequested = false;
                new GetRequest(UpdateOrder.this, otpUrl, UpdateOrder.this);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * RESULT_OK tells the launching screen the order changed because a cancellation was sent;
     * otherwise the result is RESULT_CANCELED. The DATA extra is the same in both cases.
     */
    public void setResultData(boolean changed) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("DATA", "your string");
        if (changed) {
            setResult(RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED, returnIntent);
        }
    }
}
