/*
 * Gives VerticalTabLayout one TabItemView per level-1 category, built from that category's name
 * and image each time the layout asks for it.
 */
package com.solvimex.shoppingguide.page.index.category.adapter;

import android.content.Context;

import com.solvimex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout.TabItemView;
import com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabItemLayout;
import com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/** One tab per level-1 category. */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {

    private final List<CategoryLevel1> data;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as no tabs, so setTabAdapter's loop never asks getTab for a position.
        return data == null ? 0 : data.size();
    }

    @Override
    public VerticalTabItemLayout getTab(Context context, int position) {
        // Builds with the context the layout passes in, not the one given to the constructor.
        CategoryLevel1 category = data.get(position);
        return new TabItemView(context, category.getName(), category.getImage());
    }
}
