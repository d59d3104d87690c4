/*
 * Shows a list of scores for one year in a recycler view backed by a JSONArray. onCreateView
 * inflates the layout, binds the views and installs UUAdapter, the empty view and a linear layout
 * manager. setArguments then fills the year label, replaces scoreList from the "listData" JSON
 * string and refreshes the adapter. The adapter reads scoreList and scoreType directly, so both
 * must be set before rows are bound.
 */
package com.renritix.study.controllers.certificate;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreDetailFragment extends YCBaseFragment {
    @Bind(R.id.recycler_view) ICRecyclerView recyclerView;
    @Bind(R.id.empty_view) View emptyView;
    @Bind(R.id.tvYear) TextView tvYear;
    /**
     * Starts empty, so the adapter reports zero rows until setArguments supplies data.
     */
    private JSONArray scoreList = new JSONArray();
    /**
     * Decides which JSON field names a row: any value containing "project" selects project_name.
     */
    private String scoreType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_score_detail, container, false);
        ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because initRecyclerView uses the bound recyclerView and
        // emptyView.
        initRecyclerView();
        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        String listData = args.getString("listData");
        String year = args.getString("year");
        scoreType = args.getString("type");
        if (year != null) {
            // Replaces the "一" character in the label template with numToCH's result for the
            // parsed year. For example, "3" becomes numToCH(3) in that position.
            tvYear.setText("第一学年".replace("一", StringUtil.numToCH(Integer.valueOf(year))));
        }
        try {
            scoreList = new JSONArray(listData);
        } catch (JSONException e) {
            e.printStackTrace();
            // Removes items from the end, one per pass, until the array holds none, so data from
            // an earlier call is cleared before the empty view is shown.
            for (int i = scoreList.length(); i > 0; i--) {
                scoreList.remove(scoreList.length() - 1);
            }
            recyclerView.showEmptyView(true);
        }
        // Runs in both branches so the list redraws with either the new data or no rows.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setEnableLoadMore(false);
    }

    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int i) {
            // Every row uses the same layout, so there is a single view type, 0.
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return scoreList.length();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int itemViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_score_detail, viewGroup, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                JSONObject object = scoreList.optJSONObject(position);
                holder.tvScore.setText(object.optString("score"));
                // Assumes setArguments has already set scoreType, since contains is called on it.
                holder.tvCourseName.setText(scoreType.contains("project") ? object.optString("project_name") : object.optString("course_name"));
                // Rows alternate colours by position: 0 is light blue, 1 is white, 2 is light blue
                // again.
                holder.rootView.setBackgroundColor(position % 2 == 0 ? Color.rgb(234, 244, 254) : ContextCompat.getColor(mContext, R.color.white));
            }
        }

        /**
         * Keeps the root view so onBindItemViewHolder can set the alternating background on the
         * whole row.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            @Bind(R.id.tvCourseName) TextView tvCourseName;
            @Bind(R.id.tvScore) TextView tvScore;

            ItemViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
