// Stand-in for EasyPopup 1.0.x's BaseCustomPopup (not served): an EasyPopup whose subclass sets
// its layout and options in initAttributes() and finds its views in initViews(View), both called
// by createPopup().
package com.zyyoona7.lib;

import android.content.Context;
import android.view.View;

public abstract class BaseCustomPopup extends EasyPopup {

    protected BaseCustomPopup(Context context) {
        super(context);
    }

    @Override
    protected abstract void initAttributes();

    @Override
    protected abstract void initViews(View view);
}
