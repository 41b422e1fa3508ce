package com.quateno.admin;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.quateno.admin.DataBase.CategoryWithProducts;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the home list. Position 0 is the slider header and every later position shows
 * categories.get(position - 1), so getItemCount() is always categories.size() + 1.
 */
public class CatListRecyclerViewAdapter
        extends RecyclerView.Adapter<CatListRecyclerViewAdapter.ViewHolder> implements BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    private final ArrayList<CategoryWithProducts> categories;
    private final Context context;
    private HashMap<String,String> images;

    public CatListRecyclerViewAdapter(ArrayList<CategoryWithProducts> categories, HashMap<String,String> images, Context context) {
        this.categories = categories;
        this.context = context;
        this.images=images;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ViewHolder holder;
        // getItemViewType returns the position unchanged, so only position 0 gets the header
        // layout and every other position gets fragment_item. A holder's fields are set only for
        // its own layout type.
        if (getItemViewType(type) == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rv_main_cat_header, parent, false);
             holder = new ViewHolder(view,0);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_item, parent, false);
           holder = new ViewHolder(view,1);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Rebuilds the slider from scratch on every bind. removeAllSliders() keeps slides from
        // being added twice when the header is bound again.
        if(position == 0){
            holder.slider.setVisibility(View.VISIBLE);
            holder.slider.removeAllSliders();
            for(String name : images.keySet()){
                DefaultSliderView sliderView = new DefaultSliderView(context );

                // The description is the key cut just before the character that comes before its
                // last "n". For example, "abc_n1" gives "abc". A key with no "n" at index 1 or
                // later makes substring throw.
                sliderView
                        .description(name.substring(0,name.lastIndexOf("n")-1))
                        .image(images.get(name))
                        .empty(R.drawable.placeholder)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);

                //add your extra information
                sliderView.bundle(new Bundle());
                // The full key is kept in the slide's bundle under "extra", so a click handler can
                // identify the slide.
                sliderView.getBundle()
                        .putString("extra",name);

                holder.slider.addSlider(sliderView);
            }
        }else {
            // An id of "-2" marks an entry whose get_cImage() holds a drawable resource id. It
            // must parse as an int, or parseInt throws.
            if(categories.get(position-1).get_cId().equalsIgnoreCase("-2")){
                holder.catContainer.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.VISIBLE);
                holder.imageStatic.setBackgroundResource(Integer.parseInt(categories.get(position-1).get_cImage()));
            }else if(categories.get(position-1).get_cIsFeat()!=null &&
                    categories.get(position-1).get_cIsFeat().equalsIgnoreCase("true") &&
                        categories.get(position-1).get_cImage()!=null &&
                            !categories.get(position-1).get_cImage().equalsIgnoreCase("null")){
                holder.catContainer.setVisibility(View.GONE);
                holder.imageContainer.setVisibility(View.VISIBLE);
                holder.name.setText(categories.get(position - 1).get_cName());
                Utils.setImageWithCheck(context,categories.get(position-1).get_cImage(),holder.imageStatic);
                // The image, "view all" and the name all open the same category. The cast requires
                // the context to be a MainActivity.
                holder.imageStatic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.log("category id", categories.get(position - 1).get_cId());
                        ((MainActivity) context).onClickparentCat(categories.get(position - 1).get_cId());
                    }
                });
                holder.viewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.log("category id", categories.get(position - 1).get_cId());
                        ((MainActivity) context).onClickparentCat(categories.get(position - 1).get_cId());
                    }
                });

                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) context).onClickparentCat(categories.get(position - 1).get_cId());
                    }
                });
            }else if(categories.get(position-1).get_cListProd()!=null && categories.get(position-1).get_cListProd().size()>0) {
                holder.name.setText(categories.get(position - 1).get_cName());

                // A new horizontal LayoutManager is created on every bind, so a holder never
                // shares one between RecyclerViews.
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.items.setLayoutManager(mLayoutManager);
                if (position == 1) {
                    holder.items.setAdapter(new ProdListRecyclerViewAdapter(categories.get(position - 1).get_cListProd(), context));
                } else {
                    holder.items.setAdapter(new ProdListRecyclerViewAdapterLimited(
                            categories.get(position - 1).get_cListProd(), context));
                }

                holder.items.setAdapter(new ProdListRecyclerViewAdapterLimited(
                        categories.get(position - 1).get_cListProd(), context));


                holder.viewAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.log("category id", categories.get(position - 1).get_cId());
                        ((MainActivity) context).onClickparentCat(categories.get(position - 1).get_cId());
                    }
                });


                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) context).onClickparentCat(categories.get(position - 1).get_cId());
                    }
                });

            }
        }

    }


    @Override
    public int getItemCount() {
        return categories.size()+1;//We add 1 extra, which is the slider header
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private RecyclerView items;
        private TextView viewAll;
        public final View mView;
        LinearLayout catContainer;
        LinearLayout imageContainer;
        private ImageView imageStatic;
        private SliderLayout slider;

        public ViewHolder(View view, int type) {
            super(view);
            mView = view;
            // Type 0 wires only the slider. All other fields stay null for this holder, and the
            // reverse holds for type 1.
            if(type==0){
                slider = (SliderLayout) mView.findViewById(R.id.slider);
                slider.setPresetTransformer(SliderLayout.Transformer.ZoomOutSlide);
                slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                slider.setCustomAnimation(new DescriptionAnimation());
                // Each slide stays on screen for 5000 ms.
                slider.setDuration(5000);
                slider.addOnPageChangeListener(CatListRecyclerViewAdapter.this);

            }else {
                name = (TextView) mView.findViewById(R.id.catName);
                items = (RecyclerView) mView.findViewById(R.id.catItems);
                viewAll = (TextView) mView.findViewById(R.id.viewAll);
                catContainer = (LinearLayout) mView.findViewById(R.id.cat_container);
                imageContainer = (LinearLayout) mView.findViewById(R.id.image_container);

                imageStatic = (ImageView) mView.findViewById(R.id.image_static);
            }
        }

    }
}
