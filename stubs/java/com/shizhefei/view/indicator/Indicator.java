/*
 * Stand-in for the ViewPagerIndicator library (com.shizhefei), which no registry serves here.
 * Indicator: what a tab bar offers to IndicatorViewPager: tab views from an adapter, the current
 * tab, and listeners for tab clicks and for a tab chosen by the user.
 */
package com.shizhefei.view.indicator;

import android.view.View;
import android.view.ViewGroup;

public interface Indicator {

    void setAdapter(IndicatorAdapter adapter);

    void setCurrentItem(int item);

    void setOnItemSelectListener(OnItemSelectedListener onItemSelectedListener);

    void setOnIndicatorItemClickListener(OnIndicatorItemClickListener onIndicatorItemClickListener);

    /** Called when the user picks a tab (not when setCurrentItem moves the selection). */
    interface OnItemSelectedListener {
        void onItemSelected(View selectItemView, int select, int preSelect);
    }

    /** Called first on a tab click; returning true consumes the click. */
    interface OnIndicatorItemClickListener {
        boolean onItemClick(View clickItemView, int position);
    }

    /** Supplies the tab views. */
    abstract class IndicatorAdapter {

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);
    }
}
