package com.quateno.admin.DataBase;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order of the shop API's order list, kept as its JSON object. The nested tax and
 * order_product objects come back as JSON text, every other value as text ("false" for archived).
 */
public class Orders implements Parcelable {

    private final JSONObject order;

    public Orders(JSONObject order) {
        this.order = order;
    }

    public String getOid() { return order.optString("id"); }

    public String getOrderstatus() { return order.optString("status"); }

    public String getOrderproduct() { return order.optString("order_product"); }

    public String getTaxJson() { return order.optString("tax"); }

    public String getOrderinfo() { return order.optString("order_info"); }

    public String getTotalorder() { return order.optString("total"); }

    public String getArchived() { return order.optString("archived"); }

    public String getPaymethod() { return order.optString("pay_method"); }

    public String getFname() { return order.optString("first_name"); }

    public String getLname() { return order.optString("last_name"); }

    public String getContact() { return order.optString("contact"); }

    public String getEmail() { return order.optString("email"); }

    public String getAdd() { return order.optString("address"); }

    public String getCity() { return order.optString("city"); }

    public String getState() { return order.optString("state"); }

    public String getCountry() { return order.optString("country"); }

    public String getCode() { return order.optString("zip"); }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(order.toString());
    }

    public static final Creator<Orders> CREATOR = new Creator<Orders>() {
        @Override
        public Orders createFromParcel(Parcel in) {
            try {
                return new Orders(new JSONObject(in.readString()));
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public Orders[] newArray(int size) {
            return new Orders[size];
        }
    };
}
