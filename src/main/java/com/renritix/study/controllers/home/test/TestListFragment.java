/*
 * Shows the tests matching a status number taken from the arguments, loaded in offset-based pages
 * from APITestRequest into the tests list that UUAdapter draws. loadTests is the single loader.
 * The first pager tab loads in onCreateView, other tabs load the first time they become visible
 * with an empty list, and pull-to-refresh or scroll-to-end call it after a 500 ms delay, with
 * isRefresh set first. Results fetched at offset 0 replace the list, later pages append, and
 * total_count decides whether the footer offers more or reports the end. Tapping a row opens the
 * exam detail screen for its test id.
 */
package com.renritix.study.controllers.home.test;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.classs.ClassExamDetailActivity;
import com.renritix.study.models.TestBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APITestRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestListFragment extends YCBaseFragment {

    /**
     * Status filter sent with every fetch; it is -1 when the arguments lack "status".
     */
    private int status;
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    /**
     * Recomputed on every loadTests call from isRefresh and the current list size.
     */
    int offset;
    /**
     * Read by loadTests to choose offset 0 (refresh) or the list size (load more); the action
     * handler sets it just before each call.
     */
    private boolean isRefresh;
    /**
     * Server-reported total, compared with the list size to decide whether more pages remain.
     */
    private int totalCount;
    private List<TestBean> tests=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_list_fragment,container,false);
        ButterKnife.bind(this,view);
        setupRecyclerView();
        // Only the pager's first page loads here; other pages wait for setUserVisibleHint. The
        // host activity must contain R.id.pager.
        ViewPager viewPager= (ViewPager) getActivity().findViewById(R.id.pager);
        if(viewPager.getCurrentItem()==0){
            loadTests();
        }
        return view;
    }

    @Override
    public void setArguments(Bundle bundle) {
        // A missing key gives -1; the bundle itself must not be null.
        status=bundle.getInt("status", -1);
        super.setArguments(bundle);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Loads only when the tab shows with nothing in it and mContext is available, so
            // returning to a filled tab keeps its data.
            if(tests.size()==0&&mContext!=null){
                loadTests();
            }
        }
    }
    private void loadTests(){
        // During pull-to-refresh the swipe spinner already shows progress, so no dialog is opened
        // and null is what later reaches closeDialog.
        final ProgressDialog progressDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with 20 tests shown, a load-more asks for offset 20, while a refresh asks for 0
        // and later replaces the list.
        offset=isRefresh ? 0 : tests.size();
        // Captured so the callback decides replace versus append by this request's offset, not by
        // the field that a later call may overwrite.
        final int requestOffset = offset;
        APITestRequest.fetchTestList(mContext, offset,status,0, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext,progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null result at offset 0 means there are no tests, so the empty view is shown;
                // at a later offset nothing is added and the list is only redrawn.
                if (data == null&&requestOffset==0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }else if(data == null){
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject resultObjects = (JSONObject) data;
                    totalCount = resultObjects.optInt("total_count");
                    JSONArray jsonArray=resultObjects.optJSONArray("tests");
                    List<TestBean> list = ICGson.getInstance().fromJson(jsonArray.toString(), new TypeToken<List<TestBean>>() {
                    }.getType());
                    // Clearing happens only once data arrives, so old rows stay on screen during a
                    // refresh and remain if the refresh fails.
                    if (requestOffset == 0)tests.clear();
                    tests.addAll(list);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: a total_count of 45 with 40 loaded shows the load-more footer; once
                    // 45 are held, it shows the end-of-data state.
                    if (tests.size() >= totalCount)
                        recyclerView.showNoMoreData();
                    else recyclerView.showLoadMore();

                }

            }

            @Override
            public void onFailure(Object tag, Object error) {
                // The list is left as it was; only the refresh spinner and the dialog are closed
                // before the error is shown.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext,progressDialog);
                SystemUtil.showFailureDialog(mContext,error);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // Scrolling is locked for as long as the swipe layout reports a refresh in
                // progress.
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isRefresh must be set before loadTests, which reads it to pick the
                        // offset.
                        isRefresh=true;
                        loadTests();
                    }
                },500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh=false;
                        loadTests();
                    }
                },500);
            }
        });
    }


    /**
     * Adapter over the fragment's tests list, with one row per test and a single row type (0).
     */
    public class UUAdapter extends ICRecyclerAdapter {


        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return tests.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_test_list, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {

                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                TestBean test = tests.get(position);
                itemViewHolder.imageView.setImageURI(Uri.parse(test.getPic()));
                itemViewHolder.tvTitle.setText(test.getTest_name());
                // Duration is the end time minus the start time in TestBean's units, formatted by
                // DateUtil with the "M" pattern.
                long time= test.getEnd_time()-test.getStart_time();
                itemViewHolder.tvTotalTime.setText(String.format("时长：%s", DateUtil.formatsScond(time, "M")));
                // The exam time shown is only the start date, in year-month-day form.
                itemViewHolder.tvTestTime.setText(String.format("考试时间：%s",
                        DateUtil.getTimeString(test.getStart_time(), "yyyy-MM-dd")));
            }


        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.imageView)
            SimpleDraweeView imageView;
            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.tvTotalTime)
            TextView tvTotalTime;
            @Bind(R.id.tvTestTime)
            TextView tvTestTime;
            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this,itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A holder being removed or not yet laid out reports NO_POSITION (-1); a
                        // tap then does nothing instead of indexing tests with -1.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        TestBean test = tests.get(getAdapterPosition());
                        // Rows with a test id of 0 do not open the detail screen.
                        if(test!=null&&test.getTest_id()!=0){
                            Intent intent=new Intent(mContext,ClassExamDetailActivity.class);
                            intent.putExtra("test_id",test.getTest_id());
                            startActivity(intent);
                        }
                    }
                });
            }
        }
    }
}
