/*
 * Pages are plain views. instantiateItem asks the subclass for a view, offering one saved by an
 * earlier destroyItem, and adds it to the pager; destroyItem removes the view and saves it.
 * Because getItemPosition always answers POSITION_NONE, notifyDataSetChanged rebuilds every page,
 * and their views go back through the scrap stack.
 */
package com.renritix.study.controllers.base.salvage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A PagerAdapter of views that hands views of removed pages back to getView for reuse.
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

    /**
     * Views of removed pages, waiting to be reused; it grows by one for each destroyed page not
     * yet reused.
     */
    private final Deque<View> scrap = new ArrayDeque<>();

    public abstract View getView(int position, View convertView, ViewGroup container);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // poll returns null when the stack is empty, so getView must build a view when convertView
        // is null. A reused view may come from another position and must be fully rebound.
        View view = getView(position, scrap.poll(), container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // push and poll both work at the head, so the most recently removed view is the first one
        // reused.
        scrap.push(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
