// Stand-in for MPAndroidChart's ViewPortHandler (not served): only handed to value formatters; the charts here do not zoom or pan.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
