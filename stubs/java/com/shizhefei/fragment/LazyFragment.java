/*
 * Stand-in for the ViewPagerIndicator library (com.shizhefei), which no registry serves here.
 * LazyFragment: a support Fragment whose content is built late. onCreateView returns an empty
 * container; the subclass builds its content in onCreateViewLazy (calling setContentView) once
 * the fragment is visible to the user: at once when it is the shown page, otherwise when a pager
 * makes it the current page (setUserVisibleHint(true)). onDestroyViewLazy runs when a built view
 * is destroyed.
 */
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {

    private LayoutInflater inflater;
    private FrameLayout layout;
    private View contentView;
    private Bundle savedInstanceState;
    private boolean isInit = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedInstanceState = savedInstanceState;
        layout = new FrameLayout(inflater.getContext());
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getUserVisibleHint()) {
            initLazy();
        }
        return layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && layout != null && getActivity() != null) {
            initLazy();
        }
    }

    private void initLazy() {
        if (isInit) {
            return;
        }
        isInit = true;
        onCreateViewLazy(savedInstanceState);
    }

    /** Builds the content; the subclass calls setContentView here. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /** Undoes onCreateViewLazy when the view goes away. */
    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, layout, false));
    }

    public void setContentView(View view) {
        layout.removeAllViews();
        contentView = view;
        layout.addView(view);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        layout = null;
        contentView = null;
        inflater = null;
        savedInstanceState = null;
    }
}
