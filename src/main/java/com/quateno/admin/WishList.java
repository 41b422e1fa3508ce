/*
 * Lists the stored user's wish-listed products in a two-column grid and removes items on request.
 * onCreate starts a GET for the list, processResponse parses the products on a 200, and
 * postexecute builds the adapter, showing the empty-state text when nothing came back. removeItem
 * keeps the product id and row position in fields, preparePutData turns the id into the PUT body,
 * and a 200 on the removal URL drops that row. The callbacks tell the two flows apart by comparing
 * the URL with the stored ones.
 */
package com.quateno.admin;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateno.admin.DataBase.GetRequest;
import com.quateno.admin.DataBase.ProductDetail;
import com.quateno.admin.DataBase.PutRequest;
import com.quateno.admin.util.Interfaces;
import com.quateno.admin.util.Parser;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class WishList extends AppCompatActivity implements Callbacks, PutCallbacks, WishlistRVAdapter.RemoveItem, Interfaces.viewProduct {

    private ArrayList<ProductDetail> products = new ArrayList<>();
    private RecyclerView recyclerView;
    private WishlistRVAdapter adapter;
    private String wishlistUrl;
    private TextView noData;
    private ProgressDialog progressDialog;
    private SharedPreferences prefs;
    /**
     * These hold only the latest removal; each removeItem call overwrites them, even before the
     * earlier PUT finishes.
     */
    private String removeItemUrl, productId;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wish_list);
        progressDialog = new ProgressDialog(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        prefs = getSharedPreferences("Users", MODE_PRIVATE);
        // An absent userId leaves an empty path segment in the URL.
        wishlistUrl = "https://shop.example/store/api/v3/wish-list/"+prefs.getString("userId", "")+"/?format=json&fields=p|d|dp|i|pr|t";
        new GetRequest(WishList.this, wishlistUrl, WishList.this);

        recyclerView = (RecyclerView) findViewById(R.id.catList);
        GridLayoutManager grid = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(grid);

        noData = (TextView) findViewById(R.id.nodata);
    }

    @Override
    public void postexecute(String url, int code) {
        progressDialog.dismiss();
        // Only a 200 from the list URL fills the grid; any other code just dismisses the dialog.
        if(url.equalsIgnoreCase(wishlistUrl) && code == 200){
            adapter = new WishlistRVAdapter(products, WishList.this);
            if(products.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                noData.setVisibility(View.VISIBLE);
            }
            else {
                recyclerView.setVisibility(View.VISIBLE);
                noData.setVisibility(View.GONE);
                recyclerView.setAdapter(adapter);
            }
        }
        else if(url.equalsIgnoreCase(removeItemUrl) && code == 200){
            // Removes by the stored position, which must still point at the row that was passed to
            // removeItem.
            products.remove(position);
            adapter.notifyDataSetChanged();
            if(noData != null && products.size() <= 0) {
                noData.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        if(id==android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void preexecute(String url) {
        // Only the list load sets a message, so a removal reuses whatever message the dialog last
        // had.
        if(url.equalsIgnoreCase(wishlistUrl))
            progressDialog.setMessage("Loading");
        progressDialog.show();
    }

    @Override
    public void processResponse(HttpResponse response, String url) {
        if(url.equalsIgnoreCase(wishlistUrl)) {
            int responseCode = response.getStatusLine().getStatusCode();

            if (responseCode == 200) {
                try {
                    // Replaces the products list, and the adapter built in postexecute then uses
                    // this new list.
                    products = Parser.parse_product_wishlist(response, WishList.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        else if(url.equalsIgnoreCase(removeItemUrl)){
            try {
                Utils.log("tag", "data sent from cust="+Utils.convertInputStreamToString(response.getEntity().getContent()));
            } catch (Exception e) {e.printStackTrace(); }
        }
    }

    @Override
    public HttpPut preparePutData(String url, HttpPut putData) {
        // Sends {"product_id": id} only for the removal URL; any other URL returns null.
        if(url.equalsIgnoreCase(removeItemUrl)){
            try {
                JSONObject object = new JSONObject();
                object.put("product_id", productId);

                StringEntity se = new StringEntity(object.toString(), "UTF-8"); // encode your data here.
                se.setContentType("application/json");
                putData.setEntity(se);
            } catch (Exception e) {e.printStackTrace(); }
        }
        else{
            putData = null;
        }
        return putData;
    }

    @Override
    public HttpPost preparePostData(String url, HttpPost postData) {
        // This screen only makes GET and PUT requests, so no POST body is built.
        return null;
    }

    @Override
    public void viewProduct(String pid, ImageView imageView) {
        Intent intent = new Intent(WishList.this, ProductDetailActivity.class);
        intent.putExtra("id", pid);
        startActivity(intent);
    }

    @Override
    public void removeItem(String pid, int position) {
        // Called by the adapter with a product id and its row position; the URL is rebuilt each
        // time from the stored userId.
        removeItemUrl = "https://shop.example/v1/user/wish-list/"+ prefs.getString("userId", "")+"/remove-item/?format=json";
        this.productId = pid;
        this.position = position;
        new PutRequest(WishList.this, removeItemUrl, WishList.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
