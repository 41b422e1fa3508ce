package com.quateno.admin.util;

import android.widget.ImageView;

import java.util.ArrayList;

public class Interfaces {

    /** A product list that can be sorted (sortType 0..5, -1 for none) and filtered by one attribute. */
    public interface filter {
        void filterBy(int sortType, boolean isSearch, float minPrice, float maxPrice);

        void attributeFilerBy(String attribute, ArrayList<String> data);
    }

    /** Hides the host's filter button. */
    public interface HideRfa {
        void hide();
    }

    public interface changeTitle {
        void setTitle(String title, float maxPrice, float minPrice);
    }

    public interface viewProduct {
        void viewProduct(String pid, ImageView imageView);
    }
}
