package com.quateno.admin;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.quateno.admin.DataBase.GetRequest;
import com.quateno.admin.DataBase.ProductDetail;
import com.quateno.admin.util.Parser;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/** One product (extra "id"), loaded from the shop API: name, price, description and image. */
public class ProductDetailActivity extends AppCompatActivity implements Callbacks {

    private ProductDetail product;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        new GetRequest(this, "https://store.example/store/api/v4/product/"
                + getIntent().getStringExtra("id") + "/?format=json", this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void preexecute(String url) {
    }

    @Override
    public void processResponse(HttpResponse response, String url) {
        try {
            if (response.getStatusLine().getStatusCode() == 200) {
                product = Parser.parse_product(new JSONObject(
                        Utils.convertInputStreamToString(response.getEntity().getContent())));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postexecute(String url, int statusCode) {
        if (product != null) {
            getSupportActionBar().setTitle(product.getName());
            ((TextView) findViewById(R.id.productName)).setText(product.getName());
            ((TextView) findViewById(R.id.productPrice)).setText(product.getPrice());
            ((TextView) findViewById(R.id.productDescription)).setText(product.getDescription());
            Utils.setImageWithCheck(this, product.getImage(), (ImageView) findViewById(R.id.productImage));
        }
    }

    @Override
    public HttpPost preparePostData(String url, HttpPost httpPost) {
        return null;
    }
}
