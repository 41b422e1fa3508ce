/*
 * Shows the wish list's products by reusing the parent adapter's binding and adding two click
 * handlers per row. The context is cast to each callback interface only inside the click handlers,
 * so a context that lacks one compiles and binds normally and throws ClassCastException only when
 * that tap happens.
 */
package com.quateno.admin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quateno.admin.DataBase.ProductDetail;
import com.quateno.admin.util.Interfaces;

import java.util.ArrayList;

/**
 * The wish list's products, with a remove button. The context is the RemoveItem (the remove
 * button) and the Interfaces.viewProduct (a tap on the product).
 */
public class WishlistRVAdapter extends ProdListRecyclerViewAdapter {

    public interface RemoveItem {
        void removeItem(String pid, int position);
    }

    public WishlistRVAdapter(ArrayList<ProductDetail> products, Context context) {
        super(products, context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the wishlist_item layout in place of the parent's row layout, while the holder is
        // still the parent's ViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wishlist_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The parent binds the shared product views first. The listeners are set again on every
        // bind because holders are recycled, and each listener captures the product of this
        // position.
        super.onBindViewHolder(holder, position);
        final ProductDetail product = products.get(position);
        // The position is read with getAdapterPosition() at click time, not taken from the bound
        // position, so it stays right after earlier rows are removed. It can be
        // RecyclerView.NO_POSITION (-1) while the row itself is being removed.
        holder.itemView.findViewById(R.id.remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RemoveItem) context).removeItem(product.getId(), holder.getAdapterPosition());
            }
        });
        // Passes the row's holder.image along with the id, so the host gets the very image view
        // that was tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Interfaces.viewProduct) context).viewProduct(product.getId(), holder.image);
            }
        });
    }
}
