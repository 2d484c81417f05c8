/*
 * Feeds the main screen's tab indicator and pager from three parallel collections that are set
 * together through setData. The fragment list decides the page count, and position i takes
 * names[i] and icons[i] for its tab view and fragments.get(i) for its page. Until setData runs,
 * the count is zero.
 */
package com.lordemex.msgremind.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordemex.msgremind.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

/**
 * Tabs and pages of the main screen: tab i shows names[i] over icons[i] and opens fragments[i].
 */
public class MainPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final LayoutInflater inflater;
    private List<Fragment> fragments;
    private String[] names;
    private int[] icons;

    public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        inflater = LayoutInflater.from(context);
    }

    /**
     * names and icons need at least as many entries as fragments, because getViewForTab indexes
     * them by the same position.
     */
    public void setData(List<Fragment> fragments, String[] names, int[] icons) {
        this.fragments = fragments;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A recycled tab view is reused, but its icon and text are set again for the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_main, container, false);
        }
        ImageView tabIcon = convertView.findViewById(R.id.tab_icon);
        TextView tabText = convertView.findViewById(R.id.tab_text);
        tabIcon.setImageResource(icons[position]);
        tabText.setText(names[position]);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return fragments.get(position);
    }
}
