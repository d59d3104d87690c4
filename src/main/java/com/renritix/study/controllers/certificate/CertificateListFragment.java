/*
 * Shows one tab's certificates as a paged list with pull-to-refresh, load-more and an empty state.
 * The list type comes from setArguments and is sent with every request. The first page loads when
 * the view is created while the host pager is on its first page, or later when the tab becomes
 * visible with nothing loaded. Refresh and load-more both go through loadCertificates, which picks
 * a start offset from the refreshing flag and the list size. On success it replaces or extends the
 * certificates list that the adapter reads. Tapping a row opens the detail screen for that
 * certificate's id.
 */
package com.renritix.study.controllers.certificate;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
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
import com.renritix.study.models.CertificatesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APICertificatesRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.Status2ZH;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 证书列表信息
 * Fragment 懒加载
 */
public class CertificateListFragment extends YCBaseFragment {

    /**
     * Filled by ButterKnife.bind in onCreateView, like the two views below; all three are null
     * before that call.
     */
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;

    /**
     * Total reported by the server in the last successful response; once the list reaches it, the
     * no-more-data footer replaces load-more.
     */
    private int totalCount;
    /**
     * Set just before each refresh or load-more request: true makes the next request start at 0
     * and replace the list, false makes it start after the items already held. It starts false, so
     * the first load uses the list size, which is 0.
     */
    private boolean refreshing;
    /**
     * Start index of the latest request. Each callback reads its own request's start index to
     * choose between replace and append.
     */
    int offset;
    /**
     * Backing list for the adapter's count, row binding and row clicks; it changes only inside a
     * successful response callback.
     */
    private List<CertificatesBean> certificates = new ArrayList<>();
    /**
     * Tab list type sent with each request; it stays empty until arguments arrive.
     */
    String listType = "";
    private String filter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_platform_certificate_list, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        // Loads right away if the host pager is on its first page when this view is created;
        // otherwise the first load waits for setUserVisibleHint.
        ViewPager pager = (ViewPager) getActivity().findViewById(R.id.pager);
        if (pager.getCurrentItem() == 0) {
            loadCertificates();
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the tab becomes visible with an empty list, so switching back to a
        // filled tab does not reload it; the mContext check skips calls made before the context is
        // set.
        if (isVisibleToUser && certificates.size() == 0 && mContext != null) {
            loadCertificates();
        }
    }

    // 只读取列表类型，不保存参数
    @Override
    public void setArguments(Bundle args) {
        if (args != null) {
            // getString returns null when the bundle has no listType key, so listType can end up
            // null rather than empty.
            listType = args.getString("listType");
        }

    }

    /**
     * 获取证书信息列表
     */
    private void loadCertificates() {
        // No progress dialog is shown during pull-to-refresh, because the swipe spinner already
        // shows progress; loadingDialog then stays null and is still handed to closeDialog in both
        // callbacks.
        final ProgressDialog loadingDialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with 20 items loaded, load-more requests offset 20, while a refresh requests
        // offset 0 whatever the list size.
        offset = (refreshing) ? 0 : certificates.size();
        // The callback reads this request's own offset, not the field a later load changes.
        final int requestOffset = offset;
        APICertificatesRequest.fetchCertificateList(mContext, offset, listType, filter, new ICHttpManager.HttpServiceRequestCallBack() {
            /**
             * 获取成功
             */
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, loadingDialog);
                swipeRefreshLayout.setRefreshing(false);
                // A null result for the first page means there is nothing to show, so the empty
                // view is turned on; for a later page the list is kept as it is.
                if (result == null && requestOffset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (result == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject data = (JSONObject) result;
                    // optInt gives 0 when total_count is missing, and in that case the size check
                    // below always shows no-more-data.
                    totalCount = data.optInt("total_count");
                    JSONArray jsonArray = data.optJSONArray("certificates");
                    List<CertificatesBean> list = ICGson.getInstance().fromJson(jsonArray.toString(), new TypeToken<List<CertificatesBean>>() {
                    }.getType());
                    // Only a first-page response clears the list, so a refresh replaces the items
                    // and load-more appends to them.
                    if (requestOffset == 0) {
                        certificates.clear();
                    }
                    certificates.addAll(list);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // Example: with total_count 45 and pages of 20, the sizes go 20, 40, 45; the
                    // third response reaches 45 and shows no-more-data instead of load-more.
                    if (certificates.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // The list is left unchanged on failure; only the dialog and the spinner are
                // cleared, and the error is shown.
                SystemUtil.closeDialog(mContext, loadingDialog);
                SystemUtil.showFailureDialog(mContext, error);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 设置recyclerView
     */
    private void setupRecyclerView() {
        UUAdapter adapter = new UUAdapter();
        recyclerView.setAdapter(adapter);
        // Vertical scrolling is blocked while the swipe spinner is active, so the list cannot be
        // scrolled during a refresh.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        // Divider thickness in pixels, taken from the space_0_5 dimension.
        int space = (int) getResources().getDimension(R.dimen.space_0_5);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, space));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        // Both actions wait 500 ms, then set refreshing immediately before loading, so
        // loadCertificates picks the matching offset: 0 for refresh, the current size for
        // load-more.
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = true;
                        loadCertificates();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshing = false;
                        loadCertificates();
                    }
                }, 500);

            }
        });
    }

    /**
     * Adapter over the fragment's certificates list; its basic-item methods supply the certificate
     * rows, all with the single view type 0.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return certificates.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_certificates, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holders of any other class are left untouched; only certificate rows are filled
            // here.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                CertificatesBean certificatesBean = certificates.get(position);
                itemViewHolder.imageView.setImageURI(Uri.parse(certificatesBean.getPic()));
                itemViewHolder.tvTitle.setText(certificatesBean.getCertificate_name());
                itemViewHolder.tvOrganizationName.setText(String.format("认证机构：%s", certificatesBean.getOrganization_name()));
                // The label text comes from Status2ZH; status 1 is shown in the primary color, and
                // any other status in the normal text color.
                itemViewHolder.tvStatus.setText(Status2ZH.certificate2CH(certificatesBean.getStatus()));
                itemViewHolder.tvStatus.setTextColor(certificatesBean.getStatus() == 1 ?
                        ContextCompat.getColor(mContext, R.color.colorPrimary) : ContextCompat.getColor(mContext, R.color.text_color_primary));
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.imageView)
            SimpleDraweeView imageView;
            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.tvOrganizationName)
            TextView tvOrganizationName;
            @Bind(R.id.tvStatus)
            TextView tvStatus;

            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, so the certificate matches the row's
                        // current place in the list.
                        CertificatesBean certificatesBean = certificates.get(getAdapterPosition());
                        Intent intent = new Intent(mContext, CertificateDetailActivity.class);
                        intent.putExtra("certificate_id", certificatesBean.getCertificate_id());
                        startActivity(intent);
                    }
                });
            }
        }
    }

}
