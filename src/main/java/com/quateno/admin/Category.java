package com.quateno.admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quateno.admin.DataBase.Categories;
import com.quateno.admin.DataBase.DatabaseHandler;
import com.quateno.admin.DataBase.GetRequest;
import com.quateno.admin.DataBase.ProductDetail;
import com.quateno.admin.util.Interfaces;
import com.quateno.admin.util.Parser;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;

/**
 * Product list for one category, or for the "featured" pseudo-id. Loading runs in a chain: an
 * attribute request first, then the first product page, then further pages as the user scrolls.
 */
public class Category extends Fragment implements Callbacks, Interfaces.filter {


    /**
     * Static and shared by all instances. A null value or the text "null" stops paging.
     */
    public static String next_url = "?format=json&limit=10&grouped=true&fields=i|t|cats|p|dp|bp|di&cats__id=";// query for the paging requests
    public static String next_url_first = "?format=json&limit=10&grouped=true&fields=i|t|cats|bp|p|dp|di|sd|d&cats__in=";// query for the first product request
    LinearLayout resultsLayout;
    LinearLayout noResultsLayout;
    ProdListRecyclerViewAdapter productAdapter;
    int firstVisiblePosition; // will hold the lower index of visible list items when scrolling down
    int visibleItemCount; // number of visible item in list view as a whole
    int totalItemCount; // number of total item in list view  as whole
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private String categoryId = "";
    private ArrayList<ProductDetail> products;
    private ProgressDialog progressDialog;
    private DatabaseHandler productDatabase;
    private String attributeUrl = "http://store.example/store/api/v4/attribute-key/?format=json&fields=n|f|ft|so|kgp|kvs|cats|v|vsc&kgp__gcats__in=";
    /**
     * Example: category "12" with sub-categories 15 and 16 gives "12,15,16".
     */
    private String categoryFilter;// category id followed by its sub-category ids
    private DatabaseHandler categoryDatabase;
    float maxPrice = 0;
    float minPrice = 0;
    private int loadedCount = 0;
    private boolean canLoadMore = true;
    private String baseUrl = "http://store.example/store/api/v4/product/";
    private String defaultQuery = "?format=json&f=true&grouped=true&limit=10&fields=i|cats|p|dp|di|f|sd|t";
    private String attributeFilter = "";

    public static Category newInstance(String catID) {
        Category fragment = new Category();
        Bundle bundle = new Bundle();
        bundle.putString("CatId", catID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString("CatId");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);

        Context context = view.getContext();
        recyclerView = (RecyclerView) view.findViewById(R.id.catList);
        recyclerView.setBackgroundColor(Color.WHITE);
        resultsLayout = (LinearLayout) view.findViewById(R.id.results);
        noResultsLayout = (LinearLayout) view.findViewById(R.id.noResults);
        layoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(layoutManager);
        products = new ArrayList<>();
        categoryDatabase = new DatabaseHandler(getActivity());
        // Old attributes are cleared before the new attribute request, so the filter never mixes
        // in another category's keys.
        categoryDatabase.removeAllAttributres();
        categoryFilter = appendSubCategoryIds(categoryId);
        // "featured" skips the attribute step and asks for the product list directly.
        if (categoryId.equalsIgnoreCase("featured")) {
            new GetRequest(this, baseUrl + defaultQuery,
                    getActivity());
        } else {
            new GetRequest(this, attributeUrl + categoryFilter,
                    getActivity());
        }
        return view;
    }

    private String appendSubCategoryIds(String categoryId) {
        String categoryIdsSubIds = categoryId;
        // "featured" and null are returned unchanged, with no sub-category lookup.
        if (categoryId != null && !categoryId.equalsIgnoreCase("featured")) {
            ArrayList<Categories> subCats = categoryDatabase.getAllSubCategories(categoryId);
            for (int i = 0; i < subCats.size(); i++) {
                categoryIdsSubIds = categoryIdsSubIds + "," + subCats.get(i).getCid();
            }
        }
        return categoryIdsSubIds;

    }

    private void setupProductList() {
        productDatabase = new DatabaseHandler(getActivity());
        // Products are read from the database only when categoryId itself holds several
        // comma-separated ids. Otherwise the list holds only what processResponse added.
        if (categoryId.contains(",")) {
            String[] catIds = categoryId.split(",");
            for (int i = 0; i < catIds.length; i++) {
                products.addAll(productDatabase.getAllProducts(catIds[i]));
            }

        }
        if (products.size() <= 0) {
            ((Interfaces.HideRfa) getActivity()).hide();
        }
        computePriceRange();
        if (categoryId.equalsIgnoreCase("featured")) {
            ((Interfaces.changeTitle) getActivity()).setTitle("Featured Products", maxPrice, minPrice);
        } else {
            ((Interfaces.changeTitle) getActivity()).setTitle(productDatabase.getCatNameFromId(categoryId), maxPrice, minPrice);
        }


        if (products.size() > 0) {
            resultsLayout.setVisibility(View.VISIBLE);
            noResultsLayout.setVisibility(View.GONE);
            productAdapter = new ProdListRecyclerViewAdapter(products, getActivity());
            recyclerView.setAdapter(productAdapter);

        } else {
            resultsLayout.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.VISIBLE);
        }
        // Paging takes two scroll events. The first one that sees more items than loadedCount arms
        // the load. A later one within 5 items of the end sends it.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();

                    firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                    if (canLoadMore) {


                        if (totalItemCount > loadedCount) {
                            canLoadMore = false;
                            loadedCount = totalItemCount;
                        }


                    }
                    // Example: 10 items, 4 visible, first visible at 1. Then 10 - 4 = 6 <= 1 + 5,
                    // so the next page is requested.
                    if (!(canLoadMore) && ((totalItemCount - visibleItemCount) <= (firstVisiblePosition + 5))) {
                        Utils.log("...", "Last Item Wow !");
                        if (next_url != null && !next_url.equalsIgnoreCase("null"))
                            new GetRequest(Category.this, baseUrl + next_url, getActivity());
                        canLoadMore = true;

                    }
                }
            }


        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void filterBy(int sortType, boolean isSearch, float minPrice, float maxPrice) {
        try {
            Log.e("sortType", "" + sortType);
            // sortType maps 0 to t, 1 to -t, 2 to p, 3 to -p, 4 to rv and 5 to -rv. -1 means no
            // ordering. Any other value sends an empty "&order_by=".
            String sortBy = "&order_by=";
            if (sortType == 3) {
                sortBy = sortBy + "-p";
            } else if (sortType == 2) {
                sortBy = sortBy + "p";
            } else if (sortType == 0) {
                sortBy = sortBy + "t";
            } else if (sortType == 1) {
                sortBy = sortBy + "-t";
            } else if (sortType == 4) {
                sortBy = sortBy + "rv";
            } else if (sortType == 5) {
                sortBy = sortBy + "-rv";
            }

            if (sortType == -1) {
                sortBy = "";
            }

            // Clearing the list and loadedCount makes the new results replace the old ones instead
            // of being appended to them.
            products.clear();
            loadedCount = 0;
            if (categoryId.equalsIgnoreCase("featured")) {
                categoryFilter = "";
            }
            new GetRequest(Category.this, baseUrl + next_url_first + categoryFilter
                    + attributeFilter + sortBy, getActivity());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void attributeFilerBy(String attribute, ArrayList<String> data) {
        if (attribute == null || attribute.equalsIgnoreCase("null")) {
            attribute = "";
        }
        attributeFilter = attribute;
        products.clear();
        loadedCount = 0;
        new GetRequest(Category.this, baseUrl + next_url_first +
                categoryFilter + attribute, getActivity());
    }


    /**
     * minPrice starts from the first product's price and maxPrice from 0, so both follow the
     * products now listed. Example: prices 5, 12 and 3 give min 3 and max 12. A
     * non-numeric price makes parseFloat throw.
     */
    private void computePriceRange() {
        maxPrice = 0;
        if (products.size() > 0) {
            minPrice = Float.parseFloat(products.get(0).getPrice());
        } else {
            minPrice = 0;
        }
        for (int i = 0; i < products.size(); i++) {
            float price = Float.parseFloat(products.get(i).getPrice());
            if (price > maxPrice) {
                maxPrice = price;
            }
            if (price < minPrice) {
                minPrice = price;
            }
        }
    }

    @Override
    public void postexecute(String url_main, int statusCode) {
        // preexecute creates a new dialog per request, and this dismisses the most recent one.
        progressDialog.dismiss();
        // The exact first-page URLs are checked before the general baseUrl match, because every
        // product URL contains baseUrl. Filtered and paged requests fall through to the
        // notifyDataSetChanged branch.
        if (url_main.equalsIgnoreCase(baseUrl + next_url_first + categoryFilter)) {
            setupProductList();
        } else if (url_main.equalsIgnoreCase(baseUrl + defaultQuery)) {
            setupProductList();
        } else if (url_main.contains(baseUrl)) {
            computePriceRange();
            if (categoryId.equalsIgnoreCase("featured")) {
                ((Interfaces.changeTitle) getActivity()).setTitle("Featured Products", maxPrice, minPrice);
            } else {
                ((Interfaces.changeTitle) getActivity()).setTitle(productDatabase.getCatNameFromId(categoryId), maxPrice, minPrice);
            }

            productAdapter.notifyDataSetChanged();
        } else if (url_main.contains(attributeUrl)) {
            if (categoryId.equalsIgnoreCase("featured")) {
                new GetRequest(Category.this, baseUrl + defaultQuery, getActivity());
            } else {
                new GetRequest(Category.this, baseUrl + next_url_first + categoryFilter, getActivity());
            }
        }
    }

    @Override
    public void preexecute(String url) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void processResponse(HttpResponse response, String url) {
        try {
            // Only 200 responses are parsed. Product URLs are checked first, and new results are
            // appended to the current list.
            if (response.getStatusLine().getStatusCode() == 200 && url.contains(baseUrl)) {
                ArrayList<ProductDetail> tempProducts = Parser.add_product_search(response,
                        getActivity(), categoryId);
                products.addAll(tempProducts);
            } else if (url.contains(attributeUrl) && response.getStatusLine().getStatusCode() == 200) {
                Log.e("url groups", url);
                try {
                    String result = Utils.convertInputStreamToString(response.getEntity().getContent());
                    Log.e("response groups  ", result);
                    Parser.parse_attributes(result, getActivity());
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public HttpPost preparePostData(String url_main, HttpPost httpPost) {
        return null;
    }
}
