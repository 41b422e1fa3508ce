package com.quateno.admin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quateno.admin.DataBase.GetRequest;
import com.quateno.admin.DataBase.Orders;
import com.quateno.admin.util.Parser;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONObject;

/** The shop's orders; a tap opens UpdateOrder, which answers RESULT_OK when the order changed. */
public class OrderList extends AppCompatActivity implements Callbacks {

    static final int UPDATE_ORDER = 1;

    private String ordersUrl = "https://shop.example/store/api/data/order/?format=json";
    ArrayList<Orders> orders = new ArrayList<>();
    ArrayList<Orders> loaded;
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ListView list = (ListView) findViewById(R.id.orders);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OrderList.this, UpdateOrder.class);
                intent.putExtra("order", orders.get(position));
                startActivityForResult(intent, UPDATE_ORDER);
            }
        });
        new GetRequest(this, ordersUrl, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == UPDATE_ORDER && resultCode == RESULT_OK) {
            new GetRequest(this, ordersUrl, this);
        }
    }

    @Override
    public void preexecute(String url) {
        loaded = null;
    }

    @Override
    public void processResponse(HttpResponse response, String url) {
        try {
            JSONArray results = new JSONObject(Utils.convertInputStreamToString(response.getEntity().getContent()))
                    .getJSONArray("results");
            ArrayList<Orders> parsed = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                parsed.add(new Orders(results.getJSONObject(i)));
            }
            loaded = parsed;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void postexecute(String url, int statusCode) {
        if (statusCode != 200 || loaded == null) {
            Utils.showToast("Couldn't load the orders, please try again later", this);
            return;
        }
        orders = loaded;
        adapter.clear();
        for (Orders order : orders) {
            adapter.add("Order " + order.getOid() + "   " + Utils.capitalizeFirstLetter(order.getOrderstatus())
                    + "   ₹ " + order.getTotalorder() + "\n" + Parser.toTitleCase(order.getFname() + " " + order.getLname()));
        }
    }

    @Override
    public HttpPost preparePostData(String url, HttpPost httpPost) {
        return httpPost;
    }
}
