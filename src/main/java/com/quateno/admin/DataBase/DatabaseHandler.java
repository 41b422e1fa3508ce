package com.quateno.admin.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The shop's categories, the products seen per category and the current category's attributes. */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "shop.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE categories (id TEXT PRIMARY KEY, name TEXT, parent TEXT)");
        db.execSQL("CREATE TABLE products (id TEXT, category TEXT, name TEXT, price TEXT, image TEXT,"
                + " description TEXT, PRIMARY KEY (id, category))");
        db.execSQL("CREATE TABLE attributes (name TEXT, field TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void removeAllCategories() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("categories", null, null);
        db.close();
    }

    public void addCategory(Categories category) {
        ContentValues values = new ContentValues();
        values.put("id", category.getCid());
        values.put("name", category.getName());
        values.put("parent", category.getParent());
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict("categories", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /** The direct sub-categories of the category parentId. */
    public ArrayList<Categories> getAllSubCategories(String parentId) {
        ArrayList<Categories> categories = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT id, name, parent FROM categories WHERE parent = ? ORDER BY rowid", new String[]{parentId});
        while (cursor.moveToNext()) {
            categories.add(new Categories(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
        }
        cursor.close();
        db.close();
        return categories;
    }

    /** The category's name, or null for an unknown id. */
    public String getCatNameFromId(String id) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT name FROM categories WHERE id = ?", new String[]{id});
        String name = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return name;
    }

    public void addProduct(ProductDetail product, String categoryId) {
        ContentValues values = new ContentValues();
        values.put("id", product.getId());
        values.put("category", categoryId);
        values.put("name", product.getName());
        values.put("price", product.getPrice());
        values.put("image", product.getImage());
        values.put("description", product.getDescription());
        SQLiteDatabase db = getWritableDatabase();
        db.insertWithOnConflict("products", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    public ArrayList<ProductDetail> getAllProducts(String categoryId) {
        ArrayList<ProductDetail> products = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT id, name, price, image, description FROM products WHERE category = ? ORDER BY rowid",
                new String[]{categoryId});
        while (cursor.moveToNext()) {
            products.add(new ProductDetail(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        db.close();
        return products;
    }

    public void addAttribute(String name, String field, String value) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("field", field);
        values.put("value", value);
        SQLiteDatabase db = getWritableDatabase();
        db.insert("attributes", null, values);
        db.close();
    }

    public void removeAllAttributres() {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("attributes", null, null);
        db.close();
    }

    /** Each stored attribute value as {name, query field, value}, in the order stored. */
    public ArrayList<String[]> getAllAttributes() {
        ArrayList<String[]> attributes = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(
                "SELECT name, field, value FROM attributes ORDER BY rowid", null);
        while (cursor.moveToNext()) {
            attributes.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
        }
        cursor.close();
        db.close();
        return attributes;
    }
}
