/*
 * Shows one level-1 category's children as a grid of names, each with an image slot. newInstance
 * flattens the children into two parallel string lists and stores them in the fragment arguments.
 * onCreateView reads those lists back to feed an inline grid adapter, so the fragment can be
 * rebuilt from its arguments alone.
 */
package com.solvimex.shoppingguide.page.index.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.solvimex.shoppingguide.page.index.category.bean.CategoryLevel2;

import java.util.ArrayList;

/** A page of the category tab: the level-2 names and images of one level-1 category. */
public class CategoryLevel2Fragment extends Fragment {

    /**
     * newInstance writes under these keys and onCreateView reads under them, so a change to a key
     * must be made in both places.
     */
    private static final String ARG_NAMES = "names";
    private static final String ARG_IMAGES = "images";

    /**
     * Fills names and images in the same order, one entry per child, so index i of both lists is
     * child i. A null child list gives two empty lists and so an empty grid. The category's own
     * name and id are not stored.
     */
    public static CategoryLevel2Fragment newInstance(CategoryLevel1 category, String pageName) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> images = new ArrayList<>();
        if (category.getChildren() != null) {
            for (CategoryLevel2 child : category.getChildren()) {
                names.add(child.getName());
                images.add(child.getImage());
            }
        }
        Bundle args = new Bundle();
        args.putString("tag", pageName);
        args.putStringArrayList(ARG_NAMES, names);
        args.putStringArrayList(ARG_IMAGES, images);
        CategoryLevel2Fragment fragment = new CategoryLevel2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category_level2, container, false);
        // Relies on the arguments that newInstance sets. Both lists must be present and of equal
        // length, because getView reads images at the same position it reads names.
        final ArrayList<String> names = getArguments().getStringArrayList(ARG_NAMES);
        final ArrayList<String> images = getArguments().getStringArrayList(ARG_IMAGES);
        GridView grid = (GridView) root.findViewById(R.id.grid_category_level2);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public Object getItem(int position) {
                return names.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled item when the grid passes one, and inflates a new item only
                // the first time a slot is used.
                View item = convertView != null ? convertView : LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.item_category_level2, parent, false);
                ((TextView) item.findViewById(R.id.tv_category_level2_name))
                        .setText(names.get(position));
                // An empty or null image string hides the view with INVISIBLE, which keeps its
                // space, so items with and without an image stay the same size.
                ImageView img = (ImageView) item.findViewById(R.id.img_category_level2);
                // a placeholder stands in for the image (no image is fetched)
                img.setVisibility(TextUtils.isEmpty(images.get(position)) ? View.INVISIBLE : View.VISIBLE);
                return item;
            }
        });
        return root;
    }
}
