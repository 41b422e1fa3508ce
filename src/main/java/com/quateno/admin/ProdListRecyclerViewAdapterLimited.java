package com.quateno.admin;

import android.content.Context;

import com.quateno.admin.DataBase.ProductDetail;

import java.util.ArrayList;

/** ProdListRecyclerViewAdapter showing at most the first LIMIT products (a home row). */
public class ProdListRecyclerViewAdapterLimited extends ProdListRecyclerViewAdapter {

    static final int LIMIT = 4;

    public ProdListRecyclerViewAdapterLimited(ArrayList<ProductDetail> products, Context context) {
        super(products, context);
    }

    @Override
    public int getItemCount() {
        return Math.min(super.getItemCount(), LIMIT);
    }
}
