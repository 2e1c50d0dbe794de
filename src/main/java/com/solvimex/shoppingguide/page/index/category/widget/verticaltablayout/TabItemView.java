/*
 * A tab view for VerticalTabLayout. It stacks an optional icon above a single-line name, centred
 * vertically. The checked state is shown only through background and text colours. setChecked is
 * the one place that changes those colours, and toggle goes through it.
 */
package com.solvimex.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.util.common.DisplayUtil;

/** A checkable tab: its name, and its image above the name when it has one. */
public class TabItemView extends VerticalTabItemLayout {

    private final TextView tvName;
    private boolean checked;

    public TabItemView(Context context, String name, String image) {
        super(context);
        LinearLayout base = new LinearLayout(context);
        base.setOrientation(LinearLayout.VERTICAL);
        base.setGravity(Gravity.CENTER);
        // The image string only decides whether an icon view is added at all. When it is added, it
        // always shows the same drawable resource.
        if (!TextUtils.isEmpty(image)) {
            ImageView img = new ImageView(context);
            int size = DisplayUtil.dp2px(20.0);
            base.addView(img, new LinearLayout.LayoutParams(size, size));
            img.setImageResource(R.drawable.category_image_placeholder);
        }
        tvName = new TextView(context);
        tvName.setText(name);
        tvName.setTextSize(13);
        tvName.setGravity(Gravity.CENTER);
        tvName.setSingleLine(true);
        base.addView(tvName);
        addView(base, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This call must follow the tvName assignment, because setChecked colours that text view.
        // It also gives the tab its unchecked colours from the start.
        setChecked(false);
    }

    /**
     * Reads the text back from the view, so it returns whatever name the constructor set.
     */
    public String getName() {
        return tvName.getText().toString();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        setBackgroundColor(getResources().getColor(
                checked ? R.color.category_tab_checked_bg : R.color.category_tab_bg));
        tvName.setTextColor(getResources().getColor(
                checked ? R.color.category_tab_checked_text : R.color.category_tab_text));
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
