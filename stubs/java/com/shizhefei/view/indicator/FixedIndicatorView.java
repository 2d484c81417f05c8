/*
 * Stand-in for the ViewPagerIndicator library (com.shizhefei), which no registry serves here.
 * FixedIndicatorView: a horizontal tab bar. Its children are the adapter's tab views, each of
 * equal width; the current tab is selected (setSelected) so the tabs' selectors show it. A tab
 * click goes to the click listener first; unless that consumes it, the tab becomes current and
 * the item-selected listener hears of it.
 */
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class FixedIndicatorView extends LinearLayout implements Indicator {

    private int currentItem = 0;
    private OnItemSelectedListener onItemSelectedListener;
    private OnIndicatorItemClickListener onIndicatorItemClickListener;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = indexOfChild(v);
            if (position < 0) {
                return;
            }
            if (onIndicatorItemClickListener != null && onIndicatorItemClickListener.onItemClick(v, position)) {
                return;
            }
            int preSelect = currentItem;
            setCurrentItem(position);
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(v, position, preSelect);
            }
        }
    };

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Makes one tab per adapter item. */
    @Override
    public void setAdapter(IndicatorAdapter adapter) {
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View tab = adapter.getView(i, null, this);
            tab.setOnClickListener(tabClickListener);
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (currentItem >= count) {
            currentItem = count > 0 ? count - 1 : 0;
        }
        updateSelection();
    }

    @Override
    public void setCurrentItem(int item) {
        if (item < 0 || item >= getChildCount()) {
            return;
        }
        currentItem = item;
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItem);
        }
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    @Override
    public void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener) {
        this.onIndicatorItemClickListener = onIndicatorItemClickListener;
    }
}
