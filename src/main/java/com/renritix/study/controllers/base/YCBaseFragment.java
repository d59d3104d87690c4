/*
 * Gives subclasses a Context without calling getContext; callbacks that may arrive after onDetach
 * must expect mContext to be null.
 */
package com.renritix.study.controllers.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: mContext is set while the fragment is attached, null otherwise.
 */
public abstract class YCBaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
