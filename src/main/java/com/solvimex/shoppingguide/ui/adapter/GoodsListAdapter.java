/*
 * Backs goods lists with an owned copy of the data and a set of selected ids. setData replaces the
 * items and clears the selection, while addData appends and keeps it. Selection is keyed by goods
 * id, not by position, so it survives appends. Binding draws prices, coupon, sales and the invalid
 * mark, and shows a checkbox only while selecting. Every select or deselect notifies just the
 * changed row, so a bulk change notifies each row.
 */
package com.solvimex.shoppingguide.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1249343.R;
import com.solvimex.shoppingguide.model.GoodsBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/** Goods list shared by the screens. While selecting, a tap toggles the item, then the listener runs. */
public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    /**
     * The adapter owns this list; callers' lists are copied in, never kept.
     */
    private final List<GoodsBean> data = new ArrayList<>();
    /**
     * Keyed by id, so goods that share an id are selected and deselected together.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private boolean selecting;
    private OnItemClickListener listener;

    public GoodsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the selection as well, so ids from an earlier list never remain selected.
     */
    public void setData(List<GoodsBean> list) {
        data.clear();
        selectedIds.clear();
        // A null list leaves the adapter empty instead of failing.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends and keeps the current selection; ids already chosen stay chosen on the new rows too.
     */
    public void addData(List<GoodsBean> list) {
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list; changing it directly skips every notify call, so the view will not
     * redraw.
     */
    public List<GoodsBean> getData() {
        return data;
    }

    public void setSelecting(boolean selecting) {
        // Redraws every row so each checkbox is shown or hidden at once; the selection itself is
        // kept.
        this.selecting = selecting;
        notifyDataSetChanged();
    }

    public boolean isSelecting() {
        return selecting;
    }

    /**
     * The position must be inside the current list, or data.get throws.
     */
    public void setSelected(int position, boolean selected) {
        String id = data.get(position).getId();
        if (selected) selectedIds.add(id); else selectedIds.remove(id);
        notifyItemChanged(position);
    }

    public void selectAll(boolean selected) {
        // Calls setSelected per row, so a list of 20 sends 20 single-row notifications.
        for (int i = 0; i < data.size(); i++) setSelected(i, selected);
    }

    public void selectInvalid(boolean selected) {
        for (int i = 0; i < data.size(); i++) {
            // Only goods whose invalid value is exactly 1 are touched; the other rows keep their
            // state.
            if (data.get(i).getInvalid() == 1) setSelected(i, selected);
        }
    }

    /** Selected ids in list order. */
    public List<String> getSelectedIds() {
        // Walks data, not the set, so ids of goods no longer listed are left out; goods sharing an
        // id each add it again.
        List<String> ids = new ArrayList<>();
        for (GoodsBean goods : data) {
            if (selectedIds.contains(goods.getId())) ids.add(goods.getId());
        }
        return ids;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        GoodsBean goods = data.get(position);
        holder.title.setText(goods.getTitle());
        // Locale.US keeps a dot as the decimal sign; a price of 12.5 shows as "¥12.50".
        holder.price.setText(String.format(Locale.US, "¥%.2f", goods.getPrice()));
        holder.orgPrice.setText(String.format(Locale.US, "¥%.2f", goods.getOrg_price()));
        // The strike-through flag is OR-ed in, so the view's other paint flags are kept.
        holder.orgPrice.setPaintFlags(holder.orgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The text is set even for zero coupons, but the next line hides the view in that case.
        holder.coupon.setText("券" + amount(goods.getCoupon()) + "元");
        // Zero or negative coupon amounts hide the badge.
        holder.coupon.setVisibility(goods.getCoupon() > 0 ? View.VISIBLE : View.GONE);
        holder.sales.setText("已售" + goods.getSales());
        holder.invalid.setVisibility(goods.getInvalid() == 1 ? View.VISIBLE : View.GONE);
        holder.select.setVisibility(selecting ? View.VISIBLE : View.GONE);
        // The checked state is restored on every bind, even while the box is hidden, because views
        // are recycled.
        holder.select.setChecked(selectedIds.contains(goods.getId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the current position instead of the bound one, since rows can shift after
                // binding.
                int pos = holder.getAdapterPosition();
                // A row that is being removed has no position, so the tap is ignored.
                if (pos == RecyclerView.NO_POSITION) return;
                // Toggles before calling the listener, so the listener already sees the new
                // selection.
                if (selecting) setSelected(pos, !selectedIds.contains(data.get(pos).getId()));
                if (listener != null) listener.onItemClick(v, pos);
            }
        });
    }

    private static String amount(double value) {
        // Whole amounts drop the decimal part: 5.0 gives "5", and 5.5 stays "5.5".
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so binding does no findViewById calls.
         */
        final TextView title, price, orgPrice, coupon, sales, invalid;
        final CheckBox select;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tv_goods_title);
            price = (TextView) view.findViewById(R.id.tv_goods_price);
            orgPrice = (TextView) view.findViewById(R.id.tv_goods_org_price);
            coupon = (TextView) view.findViewById(R.id.tv_goods_coupon);
            sales = (TextView) view.findViewById(R.id.tv_goods_sales);
            invalid = (TextView) view.findViewById(R.id.tv_goods_invalid);
            select = (CheckBox) view.findViewById(R.id.checkbox_goods_select);
        }
    }
}
