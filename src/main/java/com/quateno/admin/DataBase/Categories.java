package com.quateno.admin.DataBase;

/** One category as kept in DatabaseHandler; parent is null for a top-level category. */
public class Categories {

    private String cid;
    private String name;
    private String parent;

    public Categories(String cid, String name, String parent) {
        this.cid = cid;
        this.name = name;
        this.parent = parent;
    }

    public String getCid() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getParent() {
        return parent;
    }
}
