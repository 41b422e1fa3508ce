package com.quateno.admin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateno.admin.DataBase.ProductDetail;

import java.util.ArrayList;

/** Products as cards: image, name and price. */
public class ProdListRecyclerViewAdapter extends RecyclerView.Adapter<ProdListRecyclerViewAdapter.ViewHolder> {

    final ArrayList<ProductDetail> products;
    final Context context;

    public ProdListRecyclerViewAdapter(ArrayList<ProductDetail> products, Context context) {
        this.products = products;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductDetail product = products.get(position);
        holder.name.setText(product.getName());
        holder.price.setText(product.getPrice());
        Utils.setImageWithCheck(context, product.getImage(), holder.image);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final ImageView image;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.productName);
            price = (TextView) view.findViewById(R.id.productPrice);
            image = (ImageView) view.findViewById(R.id.productImage);
        }
    }
}
