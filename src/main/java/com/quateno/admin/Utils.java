package com.quateno.admin;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.quateno.admin.DataBase.OrderCart;
import com.quateno.admin.DataBase.Orders;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void showToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder result = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            result.append(line);
        }
        reader.close();
        return result.toString();
    }

    /** Loads the image at url into imageView; a null or "null" url leaves the view as it is. */
    public static void setImageWithCheck(Context context, String url, ImageView imageView) {
        if (url != null && !url.equalsIgnoreCase("null") && !url.isEmpty()) {
            Picasso.with(context).load(url).placeholder(R.drawable.placeholder).into(imageView);
        }
    }

    public static String capitalizeFirstLetter(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /**
     * The products of the order's order_product JSON as parallel cart lists. A product missing a
     * value ends the parsing there, so the lists always stay the same length.
     */
    public static OrderCart ParseOrderData(Orders order) {
        OrderCart orderCart = new OrderCart();
        try {
            JSONArray products = new JSONObject(order.getOrderproduct()).getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                String name = product.getString("name");
                String price = product.getString("price");
                String discountedPrice = product.optString("discounted_price");
                int quantity = product.getInt("quantity");
                float finalPrice = (float) product.getDouble("final_price");
                String image = product.optString("image");
                String options = product.optString("options", "[]");
                orderCart.getName().add(name);
                orderCart.getPrice().add(price);
                orderCart.getDiscountedPrice().add(discountedPrice);
                orderCart.getQuantity().add(quantity);
                orderCart.getFinal_price_list().add(finalPrice);
                orderCart.getImage().add(image);
                orderCart.getOption_list().add(options);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderCart;
    }
}
