// Stand-in for EasyPopup 1.0.x's EasyPopup (not served): a PopupWindow over a layout, set up with
// chained calls and built by createPopup(). The dim is a translucent black drawn over the host
// Activity's window while the popup shows.
package com.zyyoona7.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Setters only record options, and createPopup() applies them. It calls initAttributes() before
 * inflating, so a subclass can set the layout first, and initViews(View) after, so getView and the
 * show calls need createPopup() to have run. Showing adds the dim overlay, and the wrapped dismiss
 * listener removes it before calling the caller's listener.
 */
public class EasyPopup {
    private final Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private int layoutId;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean outsideEnable = true;
    private boolean dimEnable;
    private float dimValue = 0.7f;
    private int animationStyle = -1;
    private PopupWindow.OnDismissListener onDismissListener;
    private ViewGroup dimmedRoot;
    private ColorDrawable dimDrawable;

    public EasyPopup(Context context) {
        this.context = context;
    }

    protected void initAttributes() {
    }

    protected void initViews(View view) {
    }

    public EasyPopup setContentView(int layoutId, int width, int height) {
        this.layoutId = layoutId;
        this.width = width;
        this.height = height;
        return this;
    }

    /** Whether a tap outside dismisses the popup. It is always focusable, so its text fields take input. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        outsideEnable = enable;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        dimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public EasyPopup createPopup() {
        initAttributes();
        contentView = LayoutInflater.from(context).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, width, height);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(outsideEnable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimmedRoot != null) {
                    dimmedRoot.getOverlay().remove(dimDrawable);
                    dimmedRoot = null;
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        initViews(contentView);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) contentView.findViewById(viewId);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        dim();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /** Only CENTER/CENTER (0, 0), the one the app asks for: the popup's center on the anchor's center. */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity) {
        contentView.measure(spec(width, anchor.getWidth()), spec(height, anchor.getHeight()));
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Centers the popup on the anchor: an anchor at x 100 with width 300 and a popup measured
        // at 200 gives 100 + (300 - 200) / 2 = 150.
        int x = location[0] + (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        int y = location[1] + (anchor.getHeight() - contentView.getMeasuredHeight()) / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    private static int spec(int size, int parentSize) {
        if (size >= 0) return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) return View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.EXACTLY);
        return View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.AT_MOST);
    }

    private void dim() {
        if (dimEnable && dimmedRoot == null && context instanceof Activity) {
            dimmedRoot = (ViewGroup) ((Activity) context).getWindow().getDecorView().getRootView();
            dimDrawable = new ColorDrawable(Color.BLACK);
            dimDrawable.setBounds(0, 0, dimmedRoot.getWidth(), dimmedRoot.getHeight());
            dimDrawable.setAlpha((int) (255 * dimValue));
            dimmedRoot.getOverlay().add(dimDrawable);
        }
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
