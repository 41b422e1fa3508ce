package com.quateno.admin.DataBase;

import java.util.ArrayList;

/** One row of the home list: a category with its products, or a featured category with its image. */
public class CategoryWithProducts {

    private String cId;
    private String cName;
    private String cImage;
    private String cIsFeat;
    private ArrayList<ProductDetail> cListProd;

    public CategoryWithProducts(String cId, String cName, String cImage, String cIsFeat,
                                ArrayList<ProductDetail> cListProd) {
        this.cId = cId;
        this.cName = cName;
        this.cImage = cImage;
        this.cIsFeat = cIsFeat;
        this.cListProd = cListProd;
    }

    public String get_cId() {
        return cId;
    }

    public String get_cName() {
        return cName;
    }

    public String get_cImage() {
        return cImage;
    }

    public String get_cIsFeat() {
        return cIsFeat;
    }

    public ArrayList<ProductDetail> get_cListProd() {
        return cListProd;
    }
}
