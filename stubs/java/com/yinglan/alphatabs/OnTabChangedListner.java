// Stand-in for AlphaTabsIndicator's OnTabChangedListner (not served; the name's spelling is the
// library's): told which tab became selected.
package com.yinglan.alphatabs;

public interface OnTabChangedListner {

    void onTabSelected(int tabNum);
}
