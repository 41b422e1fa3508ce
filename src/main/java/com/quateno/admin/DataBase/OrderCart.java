package com.quateno.admin.DataBase;

import java.util.ArrayList;

/** The products of one order as parallel lists: index i of every list is product i. */
public class OrderCart {

    private final ArrayList<String> name = new ArrayList<>();
    private final ArrayList<String> price = new ArrayList<>();
    private final ArrayList<String> discountedPrice = new ArrayList<>();
    private final ArrayList<Integer> quantity = new ArrayList<>();
    private final ArrayList<Float> finalPriceList = new ArrayList<>();
    private final ArrayList<String> image = new ArrayList<>();
    private final ArrayList<String> optionList = new ArrayList<>();

    public ArrayList<String> getName() { return name; }

    public ArrayList<String> getPrice() { return price; }

    public ArrayList<String> getDiscountedPrice() { return discountedPrice; }

    public ArrayList<Integer> getQuantity() { return quantity; }

    public ArrayList<Float> getFinal_price_list() { return finalPriceList; }

    public ArrayList<String> getImage() { return image; }

    /** Each product's options as JSON array text. */
    public ArrayList<String> getOption_list() { return optionList; }
}
