package com.renritix.study.controllers.base;

import android.os.Bundle;

/**
 * Base for tab fragments; it adds no lifecycle behaviour and requires subclasses to supply
 * fetchData for loading.
 */
public abstract class YCBaseTabFragment extends YCBaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 数据加载方法，由子类实现
     */
    abstract public void fetchData();

}
