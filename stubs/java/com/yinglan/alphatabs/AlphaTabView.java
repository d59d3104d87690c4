// Stand-in for AlphaTabsIndicator's AlphaTabView (not served): one tab, a TextView whose selected
// state follows the tab bar (so state-list text colors and drawables show it).
package com.yinglan.alphatabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AlphaTabView extends TextView {

    public AlphaTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
