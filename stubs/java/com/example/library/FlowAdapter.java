/*
 * Stand-in for the AutoFlowLayout library (com.example.library), which no registry serves here.
 * FlowAdapter: the items of an AutoFlowLayout and the view that shows each one.
 */
package com.example.library;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T> {

    private final List<T> list;

    public FlowAdapter(List<T> list) {
        this.list = list;
    }

    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public abstract View getView(int position);
}
