/*
 * Shows a paged list of companies with pull-to-refresh and load-more. The first load happens when
 * the fragment becomes visible with an empty list. Later loads come from the refresh and load-more
 * handlers, which set refreshRequested and then call loadCompanies after a delay. loadCompanies
 * requests a page starting at offset, then replaces or extends the shared companies list and tells
 * the recycler view whether more pages remain. UUAdapter reads that same list to draw one row per
 * company.
 */
package com.renritix.study.controllers.company;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.renritix.study.models.CompanyBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIPublicRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanyFragment extends YCBaseFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;

    //数据部分
    private List<CompanyBean> companies = new ArrayList<>();
    /**
     * Start index of the latest request; the success callback reads it to choose between clearing
     * the list and appending to it.
     */
    int offset;
    /**
     * True for a refresh and false for load-more; it decides whether offset restarts at 0.
     */
    private boolean refreshRequested;
    /**
     * Total reported by the server on the last successful page; it is compared with the list size
     * to switch load-more on or off.
     */
    private int totalCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_list, container, false);
        ButterKnife.bind(this, rootView);

        setupRecyclerView();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the list is still empty and mContext is set, so showing the fragment
        // again does not refetch.
        if (isVisibleToUser && companies.size() == 0 && mContext != null) {
            loadCompanies();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        args.getString("");
        super.setArguments(args);
    }

    private void loadCompanies() {
        final ProgressDialog progressDialog;
        // A pull-to-refresh already shows its own spinner, so the progress dialog is used only for
        // other loads; the null here is what closeDialog later receives.
        if (swipeRefreshLayout.isRefreshing()) {
            progressDialog = null;
        } else {
            progressDialog = SystemUtil.showCircleProgress(mContext);
        }

        // Example: with 20 companies loaded, load-more asks for offset 20, while a refresh asks
        // for offset 0 whatever the list size.
        offset = refreshRequested ? 0 : companies.size();
        APIPublicRequest.fetchCompanyList(mContext, offset, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null result on the first page means there is nothing to show, so the empty
                // view is turned on; on later pages the existing rows stay.
                if (result == null && offset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (result == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {

                    JSONObject object = (JSONObject) result;
                    totalCount = object.optInt("total_count");
                    JSONArray companyArray = object.optJSONArray("enterprise");
                    List<CompanyBean> companyItemList = ICGson.getInstance().fromJson(companyArray.toString(), new TypeToken<List<CompanyBean>>() {
                    }.getType());

                    //如果是0，说明是重新加载
                    if (offset == 0) {
                        companies.clear();
                    }
                    companies.addAll(companyItemList);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: total_count 45 with 40 rows keeps load-more; once a page brings the
                    // list to 45, no-more-data is shown instead.
                    if (companies.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // On failure the list is left unchanged; only the error dialog is shown and the
                // progress dialog and refresh spinner are cleared.
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, error);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is blocked while a refresh runs, while the list may be cleared and
        // refilled.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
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
                // The flag is set inside the delayed runnable, just before loadCompanies reads it,
                // so it matches the request that is actually sent after the 500 ms wait.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRequested = true;
                        loadCompanies();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshRequested = false;
                        loadCompanies();
                    }
                }, 500);
            }
        });
    }

    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            // The row count comes straight from the shared companies list, so every change to that
            // list must be followed by a notify call, as loadCompanies does.
            return companies.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_company, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                CompanyBean company = companies.get(position);
                itemHolder.imageView.setImageURI(Uri.parse(company.getLogo()));
                itemHolder.tvTitle.setText(company.getName());

                // Each line gets a Chinese label (cooperation type, contact, cooperation time,
                // phone); the time is formatted by DateUtil with the yyyy/MM/dd pattern.
                itemHolder.tvCooperateType.setText(String.format("合作类型：%s", company.getCooperate_type()));
                itemHolder.tvLinkman.setText(String.format("联系人：%s", company.getRealname()));
                itemHolder.tvCooperateTime.setText(String.format("合作时间：%s", DateUtil.getTimeString(company.getCooperate_time(), "yyyy/MM/dd")));
                itemHolder.tvMobile.setText(String.format("电话：%s", company.getTel()));
            }
        }

        /**
         * Binding in the constructor means each holder's widgets are ready as soon as
         * onCreateItemViewHolder returns it.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            //界面元素的内容
            @Bind(R.id.imageView)
            SimpleDraweeView imageView;
            @Bind(R.id.tvTitle)
            TextView tvTitle;

            @Bind(R.id.tvCooperateType)
            TextView tvCooperateType;
            @Bind(R.id.tvLinkman)
            TextView tvLinkman;
            @Bind(R.id.tvCooperateTime)
            TextView tvCooperateTime;
            @Bind(R.id.tvMobile)
            TextView tvMobile;

            ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }
        }
    }
}
