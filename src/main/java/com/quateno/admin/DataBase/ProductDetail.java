package com.quateno.admin.DataBase;

/** One product as the shop API's lists, wish list and detail answers give it. */
public class ProductDetail {

    private String id;
    private String name;
    private String price;
    private String image;
    private String description;

    public ProductDetail(String id, String name, String price, String image, String description) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.image = image;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public String getDescription() {
        return description;
    }
}
