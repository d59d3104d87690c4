/*
 * Shows the signed-in user's account details as a single-column list. onCreate binds the views and
 * then calls initMenu. initMenu reads item definitions from the accountInfo.json file and gives
 * each entry, by position, one account value as its "subtitle". The results go into menuItems,
 * which UserCenterAdapter renders and ItemSpaceDecoration uses for spacing. Both inner classes
 * read the activity's menuItems and mContext directly, so the list is the one shared state between
 * building and drawing.
 */
package com.renritix.study.controllers.user;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ListItemModel;
import com.renritix.study.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountInfoActivity extends YCBaseFragmentActivity {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.tool_bar)
    Toolbar         toolbar;
    private User                user;
    /**
     * Backing list for the adapter and the decoration. It is filled only in initMenu, after the
     * adapter has already been attached.
     */
    private List<ListItemModel> menuItems = new ArrayList<>();
    private JSONObject menuJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_account_info);
        user = User.getUser();
        // Views must be bound before setSupportActionBar and initMenu, because both use the bound
        // toolbar and recyclerView fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        initMenu();
    }

    @Override
    protected void bindParam(Bundle extras) {
    }

    private void initMenu() {
        // A 4-span grid where every position returns span 4, so each item fills a whole row and
        // the grid acts as a vertical list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 4;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemSpaceDecoration());
        recyclerView.setAdapter(new UserCenterAdapter());

        User.AccountBean accountBean = user.getAccount();
        // The order here is a contract with the JSON file: menu entry i receives subtitles.get(i).
        // The file must therefore list at most seven entries in this order (name, student number,
        // major, head teacher, class, identity, used time).
        List<String> subtitles = new ArrayList<>();
        subtitles.add(accountBean.getName());
        subtitles.add(accountBean.getStudent_num());
        subtitles.add(accountBean.getMajor());
        subtitles.add(accountBean.getHeadtercher_name());
        subtitles.add(accountBean.getClass_name());
        subtitles.add(accountBean.getIdentity());
        // Used time is divided by 3600 and then by 24 with integer division, so it becomes whole
        // days rounded down. For example, 200000 gives 200000/3600 = 55, then 55/24 = 2.
        subtitles.add((accountBean.getUsed_time() / 3600 / 24) + "天");
        String jsonStr = FileUtil.readJsonString(mContext, "accountInfo.json");
        try {
            menuJson = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        assert menuJson != null;
        JSONArray menu = menuJson.optJSONArray("menu");
        for (int i = 0; i < menu.length(); i++) {
            JSONObject jsonobj = menu.optJSONObject(i);
            try {
                jsonobj.put("subtitle", subtitles.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every entry gets the single view type. The JSON object itself is stored as the item
            // data, with its "subtitle" key now set.
            menuItems.add(new ListItemModel(ViewType.VIEW_TYPE_SINGLE_ITEM.ordinal(), jsonobj));
        }
        // The adapter was attached before menuItems was filled, so it must be told the data
        // changed for the rows to appear.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Sets only a bottom gap under each row. The size comes from the item's JSON "space" value,
     * and the first row gets a fixed large gap.
     */
    private class ItemSpaceDecoration extends RecyclerView.ItemDecoration {

        private int largeSpace = (int) getResources().getDimension(R.dimen.margin_8dp);
        private int smallSpace = (int) getResources().getDimension(R.dimen.margin_2dp);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // All four sides are zeroed first, so a row whose "space" is neither 8 nor 2 gets no
            // gap at all.
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = 0;
            int position = parent.getChildLayoutPosition(view);
            // Guards against positions outside menuItems, such as extra rows the load-more adapter
            // may add; those keep zero offsets.
            if (position < menuItems.size()) {
                if (position == 0) {
                    outRect.bottom = largeSpace;
                } else {
                    JSONObject jsonObj = (JSONObject) menuItems.get(position).getData();
                    // optInt yields 0 when "space" is absent. So "space": 8 maps to the 8dp
                    // dimension, 2 maps to 2dp, and a missing value or any other value leaves the
                    // bottom at 0.
                    int space = jsonObj.optInt("space");
                    if (space == 8)
                        outRect.bottom = largeSpace;
                    if (space == 2)
                        outRect.bottom = smallSpace;
                }
            }
        }

    }

    enum ViewType {
        VIEW_TYPE_SINGLE_ITEM
    }

    /**
     * Exposes menuItems to ICRecyclerAdapter through the "basic" item hooks, and reads view types
     * from each ListItemModel.
     */
    protected class UserCenterAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return menuItems.get(position).getViewType();
        }

        @Override
        public int getBasicItemCount() {
            return menuItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            // Only VIEW_TYPE_SINGLE_ITEM inflates a row; any other type returns a null holder.
            if (viewType == ViewType.VIEW_TYPE_SINGLE_ITEM.ordinal()) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_user_info, viewGroup, false);
                viewHolder = new ItemViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                // The item data is the JSON object built in initMenu. optString returns an empty
                // string for a missing key rather than throwing.
                JSONObject data = (JSONObject) menuItems.get(position).getData();
                holder.tvTitle.setText(data.optString("title"));
                holder.tvSubtitle.setText(data.optString("subtitle"));
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvSubtitle)
            TextView tvSubtitle;
            @Bind(R.id.tvTitle)
            TextView tvTitle;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
