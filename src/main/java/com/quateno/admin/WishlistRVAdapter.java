package com.quateno.admin;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateno.admin.DataBase.ProductDetail;
import com.quateno.admin.util.Interfaces;

import java.util.ArrayList;

/**
 * The wish list's products. The context is the RemoveItem (the remove button) and the
 * Interfaces.viewProduct (a tap on the product).
 */
public class WishlistRVAdapter extends RecyclerView.Adapter<WishlistRVAdapter.ViewHolder> {

    private final ArrayList<ProductDetail> products;
    private final Context context;

    public interface RemoveItem {
        void removeItem(String pid, int position);
    }

    public WishlistRVAdapter(ArrayList<ProductDetail> products, Context context) {
        this.products = products;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wishlist_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProductDetail product = products.get(position);
        holder.name.setText(product.getName());
        holder.price.setText(product.getPrice());
        Utils.setImageWithCheck(context, product.getImage(), holder.image);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RemoveItem) context).removeItem(product.getId(), holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Interfaces.viewProduct) context).viewProduct(product.getId(), holder.image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final ImageView image;
        final Button remove;

        public ViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.productName);
            price = (TextView) view.findViewById(R.id.productPrice);
            image = (ImageView) view.findViewById(R.id.productImage);
            remove = (Button) view.findViewById(R.id.remove);
        }
    }
}
