/*
 * Shows five tree images over a background, where each tree's picture reflects a yearly energy
 * value. bindParam parses the level thresholds from the intent extras. onCreate binds the views,
 * starts the network fetch, and waits for the first pre-draw. At that point it widens the
 * background to a fixed aspect ratio and sizes and places each tree relative to it. When the fetch
 * succeeds, showTreeImages picks an image per tree by comparing energy values against those
 * thresholds. The fetch runs independently of layout, so the images may arrive before or after the
 * trees are positioned.
 */
package com.renritix.study.controllers.user;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllTreeActivity extends YCBaseFragmentActivity {
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.lyBg)
    LinearLayout lyBg;
    @Bind(R.id.lyTree5)
    LinearLayout lyTree5;
    @Bind(R.id.ivTree5)
    ImageView ivTree5;
    @Bind(R.id.lyTree1)
    LinearLayout lyTree1;
    @Bind(R.id.ivTree1)
    ImageView ivTree1;
    @Bind(R.id.lyTree2)
    LinearLayout lyTree2;
    @Bind(R.id.ivTree2)
    ImageView ivTree2;
    @Bind(R.id.lyTree4)
    LinearLayout lyTree4;
    @Bind(R.id.ivTree4)
    ImageView ivTree4;
    @Bind(R.id.lyTree3)
    LinearLayout lyTree3;
    @Bind(R.id.ivTree3)
    ImageView ivTree3;

    private JSONObject energyLevels;
    /**
     * Background size measured in the first pre-draw pass; layoutTree divides these values, so it
     * must run only after they are set.
     */
    private int bgHeight;
    private int bgWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_tree);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        loadYearEnergy();
        // Waits for the first pre-draw pass so that lyBg has a real measured height to scale from.
        lyBg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bgHeight = lyBg.getHeight();
                // Width is height times 1.78, about 16:9. For example, a height of 900 px gives
                // (int) 1602.0 = 1602 px.
                bgWidth = (int) (bgHeight * 1.78);
                ViewGroup.LayoutParams layoutParams = lyBg.getLayoutParams();
                layoutParams.width = bgWidth;
                lyBg.setLayoutParams(layoutParams);
                // The listener removes itself, so the resize and tree layout happen once.
                // Returning false cancels this draw pass, which then runs again with the new
                // sizes.
                lyBg.getViewTreeObserver().removeOnPreDrawListener(this);

                layoutTree(ivTree5, lyTree5, 6.75, 3.1, 13.48, 4.5);
                layoutTree(ivTree1, lyTree1, 4.5, 2.1, 0, 46.5);
                layoutTree(ivTree2, lyTree2, 5.6, 2.6, 0, 10);
                layoutTree(ivTree4, lyTree4, 7.0, 3.2, 0, 4.3);
                layoutTree(ivTree3, lyTree3, 5.0, 2.3, 0, 44.1);

                return false;
            }
        });
    }

    private void loadYearEnergy() {
        // The progress dialog is closed in both callbacks, so it never stays open after the
        // request ends.
        final MaterialDialog dialog = SystemUtil.showMtrlProgress(mContext);
        APIUserRequest.fetchYearEnergy(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, dialog);
                // A null response leaves the trees with whatever images the layout gave them.
                if (data != null) {
                    JSONObject responseJson = (JSONObject) data;
                    JSONArray energyArray = responseJson.optJSONArray("year_energy_list");
                    showTreeImages(energyArray);
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showFailureDialog(mContext, error);

            }
        });

    }


    private void showTreeImages(JSONArray energyArray) {
        // Entry i of the response is applied to ivTrees[i], so the first entry goes to tree 1. The
        // array must hold at most five entries.
        ImageView[] ivTrees = new ImageView[]{ivTree1, ivTree2, ivTree3, ivTree4, ivTree5};
        for (int i = 0; i < energyArray.length(); i++) {
            JSONObject energy = energyArray.optJSONObject(i);
            int energyValue = energy.optInt("energy_value");
            String imgName = "img_tree7";
            // Counting down means the last match wins: the image is the lowest level j whose
            // threshold is at least the value. With level_1=10 and level_2=20, a value of 15 gives
            // img_tree2. A value above every threshold keeps the top level's img_tree7.
            for (int j = 7; j >= 1; j--) {
                if (energyValue <= energyLevels.optInt("level_" + j)) {
                    imgName = "img_tree" + j;
                }
            }
            // The image is resolved by resource name at runtime, so drawables img_tree1 through
            // img_tree7 must exist.
            ivTrees[i].setImageDrawable(ContextCompat.getDrawable(mContext, SystemUtil.getDrawableIdByName(mContext, imgName)));
        }
    }

    @Override
    protected void bindParam(Bundle extras) {
        if (extras != null) {
            try {
                // energyLevels is read only from the intent extra "energyLevel". showTreeImages
                // takes its thresholds from it.
                energyLevels = new JSONObject(extras.getString("energyLevel"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes the image as a fraction of the background and offsets its container from the left and
     * bottom. With bgWidth 1602, bgHeight 900 and dividers 6.75 and 3.1, the image is 237 by 290
     * px. A marginHeight of 4.5 gives a bottom margin of 200 px.
     */
    private void layoutTree(View imageView, View linearLayout, double dividerWidth, double dividerHeight, double marginWidth, double marginHeight) {
        int imageWidth = (int) (bgWidth / dividerWidth);
        int imageHeight = (int) (bgHeight / dividerHeight);
        ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
        imageParams.width = imageWidth;
        imageParams.height = imageHeight;
        imageView.setLayoutParams(imageParams);
        int leftMargin = (int) (bgWidth / marginWidth);
        int bottomMargin = (int) (bgHeight / marginHeight);
        // The cast requires the container's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        // A marginWidth of 0 selects a fixed 6.5dp left margin instead. The leftMargin computed
        // above is not used in that case.
        if (marginWidth == 0)
            layoutParams.setMargins((int) getResources().getDimension(R.dimen.margin_6_5dp), 0, 0, bottomMargin);
        else
            layoutParams.setMargins(leftMargin, 0, 0, bottomMargin);
        linearLayout.setLayoutParams(layoutParams);
    }
}
