/*
 * A pager adapter that turns each level-1 category into a CategoryLevel2Fragment page, titled with
 * the category name. setData swaps in a new list, forces every page to be rebuilt and jumps the
 * given DummyViewPager back to the first page without animation.
 */
package com.solvimex.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.solvimex.shoppingguide.page.index.category.CategoryLevel2Fragment;
import com.solvimex.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.solvimex.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.ArrayList;
import java.util.List;

/** One page per level-1 category: the grid of its level-2 categories. */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {

    private List<CategoryLevel1> data;
    private final DummyViewPager viewPager;
    private final String pageName;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> data,
            DummyViewPager viewPager, String pageName) {
        super(fm);
        // A null list becomes an empty one, so getCount returns 0 instead of failing. A non-null
        // list is kept by reference, not copied.
        this.data = data == null ? new ArrayList<CategoryLevel1>() : data;
        this.viewPager = viewPager;
        this.pageName = pageName;
    }

    /** Replaces the pages and shows the first. */
    public void setData(List<CategoryLevel1> data) {
        this.data = data == null ? new ArrayList<CategoryLevel1>() : data;
        notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public Fragment getItem(int position) {
        return CategoryLevel2Fragment.newInstance(data.get(position), pageName);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale. After setData, the old fragments are
        // dropped and rebuilt from the new list instead of still showing the previous categories'
        // children.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getName();
    }
}
