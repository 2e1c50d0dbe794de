/*
 * Keeps its own copies of the title and subtitle lists plus one selected index, and shows them
 * through an inner adapter as fixed-width text cells in a horizontal LinearLayoutManager. setItems
 * and setSelectedPosition both cause a full rebind, so every cell recomputes its colours from
 * selectedPosition. A tap reads the cell's current adapter position and selects it through the
 * same setSelectedPosition path. Only then is the listener called, so it already sees the new
 * selection.
 */
package com.solvimex.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of items (a title over a subtitle, e.g. a round's time and state); the selected
 * one is marked, a tap selects it and tells the listener.
 */
public class RecyclerIndicatorView extends RecyclerView {

    public interface OnIndicatorClickListener {
        void onIndicatorClick(int position);
    }

    private final List<String> titles = new ArrayList<>();
    private final List<String> subtitles = new ArrayList<>();
    /**
     * -1 means nothing is selected: no cell matches it, so none is highlighted.
     */
    private int selectedPosition = -1;
    private OnIndicatorClickListener listener;

    public RecyclerIndicatorView(Context context) {
        this(context, null);
    }

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new IndicatorAdapter());
    }

    /**
     * Copies both lists. subtitles must hold at least as many entries as titles, because the item
     * count comes from titles alone and binding reads subtitles at the same index.
     */
    public void setItems(List<String> titles, List<String> subtitles) {
        this.titles.clear();
        this.titles.addAll(titles);
        this.subtitles.clear();
        this.subtitles.addAll(subtitles);
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Rebinds every cell so that the previously selected one loses its highlight too; a negative
     * position skips the scroll.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        getAdapter().notifyDataSetChanged();
        if (position >= 0) {
            scrollToPosition(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnIndicatorClickListener(OnIndicatorClickListener listener) {
        this.listener = listener;
    }

    private class IndicatorAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            // Cells are 80 dp wide, e.g. 240 px at density 3, and as tall as the strip.
            float density = getResources().getDisplayMetrics().density;
            tv.setLayoutParams(new LayoutParams((int) (80 * density), ViewGroup.LayoutParams.MATCH_PARENT));
            tv.setGravity(Gravity.CENTER);
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            boolean selected = position == selectedPosition;
            tv.setText(titles.get(position) + "\n" + subtitles.get(position));
            tv.setSelected(selected);
            tv.setTextColor(selected ? Color.WHITE : 0xff666666);
            tv.setBackgroundColor(selected ? 0xffff4a4a : Color.TRANSPARENT);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken at bind time, because
                    // the holder may have moved or been rebound since. NO_POSITION during a
                    // pending update makes the tap do nothing.
                    int p = holder.getAdapterPosition();
                    if (p == NO_POSITION) {
                        return;
                    }
                    setSelectedPosition(p);
                    if (listener != null) {
                        listener.onIndicatorClick(p);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return titles.size();
        }
    }
}
