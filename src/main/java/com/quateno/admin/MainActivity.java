package com.quateno.admin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.quateno.admin.DataBase.CategoryWithProducts;
import com.quateno.admin.DataBase.DatabaseHandler;
import com.quateno.admin.DataBase.GetRequest;
import com.quateno.admin.util.Interfaces;
import com.quateno.admin.util.Parser;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The launcher: the home list (slider and category rows) from the shop API. A category opens
 * as a Category fragment on the back stack, with the filter button ("rfa") for its sort and
 * attribute filter.
 */
public class MainActivity extends AppCompatActivity implements Callbacks, Interfaces.HideRfa, Interfaces.changeTitle {

    private String homeUrl = "https://store.example/store/api/v4/home/?format=json";
    private RecyclerView homeList;
    private Button rfa;
    private ArrayList<CategoryWithProducts> categories = new ArrayList<>();
    // Slide name to image, in the server's order.
    private HashMap<String, String> images = new LinkedHashMap<>();
    // The price range of the open category, as its last setTitle gave it; shown as the subtitle.
    float maxPrice = 0;
    float minPrice = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        homeList = (RecyclerView) findViewById(R.id.homeList);
        homeList.setLayoutManager(new LinearLayoutManager(this));
        rfa = (Button) findViewById(R.id.rfa);
        rfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        // Back on the home list once every category is closed.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    homeList.setVisibility(View.VISIBLE);
                    hide();
                    getSupportActionBar().setTitle(R.string.app_name);
                    getSupportActionBar().setSubtitle(null);
                }
            }
        });
        new GetRequest(this, homeUrl, this);
    }

    public void onClickparentCat(String id) {
        homeList.setVisibility(View.GONE);
        rfa.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, Category.newInstance(id))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void hide() {
        rfa.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title, float maxPrice, float minPrice) {
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setSubtitle(String.format("%.2f - %.2f", minPrice, maxPrice));
        this.maxPrice = maxPrice;
        this.minPrice = minPrice;
    }

    /** The six sort orders (sortType 0..5), then every stored attribute value of the category. */
    private void showFilterDialog() {
        final ArrayList<String[]> attributes = new DatabaseHandler(this).getAllAttributes();
        final String[] sortOrders = getResources().getStringArray(R.array.sort_orders);
        String[] items = new String[sortOrders.length + attributes.size()];
        System.arraycopy(sortOrders, 0, items, 0, sortOrders.length);
        for (int i = 0; i < attributes.size(); i++) {
            items[sortOrders.length + i] = attributes.get(i)[0] + ": " + attributes.get(i)[2];
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.filter)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Interfaces.filter list = (Interfaces.filter) getSupportFragmentManager()
                                .findFragmentById(R.id.container);
                        if (which < sortOrders.length) {
                            list.filterBy(which, false, minPrice, maxPrice);
                        } else {
                            String[] attribute = attributes.get(which - sortOrders.length);
                            ArrayList<String> data = new ArrayList<>();
                            data.add(attribute[2]);
                            try {
                                list.attributeFilerBy("&" + attribute[1] + "="
                                        + URLEncoder.encode(attribute[2], "UTF-8"), data);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.wish_list) {
            startActivity(new Intent(this, WishList.class));
        } else if (id == R.id.orders) {
            startActivity(new Intent(this, OrderList.class));
        } else if (id == R.id.change_password) {
            startActivity(new Intent(this, ChangePassword.class));
        } else if (id == R.id.featured) {
            onClickparentCat("featured");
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
                categories = Parser.parse_home(Utils.convertInputStreamToString(response.getEntity().getContent()),
                        this, images);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postexecute(String url, int statusCode) {
        homeList.setAdapter(new CatListRecyclerViewAdapter(categories, images, this));
    }

    @Override
    public HttpPost preparePostData(String url, HttpPost httpPost) {
        return null;
    }
}
