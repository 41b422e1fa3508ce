package com.quateno.admin.util;

import android.content.Context;

import com.quateno.admin.Category;
import com.quateno.admin.DataBase.Categories;
import com.quateno.admin.DataBase.CategoryWithProducts;
import com.quateno.admin.DataBase.DatabaseHandler;
import com.quateno.admin.DataBase.ProductDetail;
import com.quateno.admin.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** Turns the shop API's answers into the app's data. */
public class Parser {

    /** "asha RAO" gives "Asha Rao". */
    public static String toTitleCase(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder titleCase = new StringBuilder();
        boolean nextTitleCase = true;
        for (char c : text.toLowerCase().toCharArray()) {
            if (Character.isSpaceChar(c)) {
                nextTitleCase = true;
            } else if (nextTitleCase) {
                c = Character.toTitleCase(c);
                nextTitleCase = false;
            }
            titleCase.append(c);
        }
        return titleCase.toString();
    }

    /** One product of any answer (keys i, t, p, di, d). */
    public static ProductDetail parse_product(JSONObject product) {
        return new ProductDetail(product.optString("i"), product.optString("t"), product.optString("p"),
                product.optString("di"), product.optString("d"));
    }

    /**
     * The products of one product-list page, also kept in the database under categoryId. The
     * page's "next" link becomes Category.next_url as its query part ("?..."), or "null".
     */
    public static ArrayList<ProductDetail> add_product_search(HttpResponse response, Context context,
                                                              String categoryId) throws Exception {
        JSONObject answer = new JSONObject(Utils.convertInputStreamToString(response.getEntity().getContent()));
        String next = answer.optString("next");
        Category.next_url = answer.isNull("next") ? "null" : next.substring(next.indexOf("?"));
        ArrayList<ProductDetail> products = parse_products(answer.getJSONArray("results"));
        DatabaseHandler database = new DatabaseHandler(context);
        for (int i = 0; i < products.size(); i++) {
            database.addProduct(products.get(i), categoryId);
        }
        return products;
    }

    /** Stores every value of every attribute key of the answer, in the answer's order. */
    public static void parse_attributes(String result, Context context) throws JSONException {
        JSONArray keys = new JSONObject(result).getJSONArray("results");
        DatabaseHandler database = new DatabaseHandler(context);
        for (int i = 0; i < keys.length(); i++) {
            JSONObject key = keys.getJSONObject(i);
            JSONArray values = key.getJSONArray("kvs");
            for (int j = 0; j < values.length(); j++) {
                database.addAttribute(key.getString("n"), key.getString("f"), values.getJSONObject(j).getString("v"));
            }
        }
    }

    public static ArrayList<ProductDetail> parse_product_wishlist(HttpResponse response, Context context)
            throws Exception {
        String result = Utils.convertInputStreamToString(response.getEntity().getContent());
        return parse_products(new JSONObject(result).getJSONArray("results"));
    }

    /**
     * The home answer: puts the slider images into images keyed name + "_n" + number (from 1),
     * replaces the stored categories with the answer's ones and returns the rows of the home
     * list, the top-level categories that have products or are featured with an image.
     */
    public static ArrayList<CategoryWithProducts> parse_home(String result, Context context,
                                                             HashMap<String, String> images) throws JSONException {
        JSONObject answer = new JSONObject(result);
        JSONArray slider = answer.getJSONArray("slider");
        for (int i = 0; i < slider.length(); i++) {
            images.put(slider.getJSONObject(i).getString("name") + "_n" + (i + 1),
                    slider.getJSONObject(i).getString("image"));
        }
        ArrayList<CategoryWithProducts> rows = new ArrayList<>();
        JSONArray categories = answer.getJSONArray("categories");
        DatabaseHandler database = new DatabaseHandler(context);
        database.removeAllCategories();
        for (int i = 0; i < categories.length(); i++) {
            JSONObject category = categories.getJSONObject(i);
            String name = toTitleCase(category.getString("name"));
            String parent = category.isNull("parent") ? null : category.getString("parent");
            database.addCategory(new Categories(category.getString("id"), name, parent));
            ArrayList<ProductDetail> products = parse_products(category.getJSONArray("products"));
            boolean featured = category.optBoolean("featured") && !category.optString("image").equalsIgnoreCase("null");
            if (parent == null && (products.size() > 0 || featured)) {
                rows.add(new CategoryWithProducts(category.getString("id"), name, category.optString("image"),
                        category.optString("featured"), products));
            }
        }
        return rows;
    }

    private static ArrayList<ProductDetail> parse_products(JSONArray results) throws JSONException {
        ArrayList<ProductDetail> products = new ArrayList<>();
        for (int i = 0; i < results.length(); i++) {
            products.add(parse_product(results.getJSONObject(i)));
        }
        return products;
    }
}
