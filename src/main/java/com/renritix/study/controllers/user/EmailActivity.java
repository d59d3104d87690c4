/*
 * Lists the letters of one mail folder in pages, with pull-to-refresh and load-more. bindParam
 * reads folder_type, which picks the toolbar title and is sent with every request. loadEmails
 * fetches a page starting at offset and merges it into the shared letters list that UUAdapter
 * renders. The refreshing flag is set by the action handler before each delayed load and decides
 * whether a request starts over at 0 or continues after the rows already held. Tapping a row marks
 * it read locally and opens EmailDetailActivity with its letter_id.
 */
package com.renritix.study.controllers.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.Letter;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmailActivity extends YCBaseFragmentActivity {
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    /**
     * The single backing list for the adapter. loadEmails replaces or extends it, and row clicks
     * change its items in place.
     */
    private List<Letter> letters = new ArrayList<>();
    /**
     * A folderType of 1 titles the screen as the inbox. Any other value, including 0 when no
     * bundle was given, titles it as the outbox.
     */
    int folderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_card_man_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(folderType == 1 ? "收件箱" : "发件箱");
        }
        initRecyclerView();
        loadEmails();
    }

    /**
     * Set to true by pull-to-refresh and to false by load-more, just before loadEmails reads it.
     */
    private boolean refreshing;
    /**
     * Offset of the page last requested. The callbacks read it to tell a first page (0) from a
     * following one.
     */
    int offset;
    /**
     * Total letters reported by the server, compared with letters.size() to decide whether more
     * pages remain.
     */
    private int totalCount;

    private void loadEmails() {
        // A blocking progress dialog is shown only when the swipe spinner is not already visible.
        // Otherwise dialogToClose is null, and the later closeDialog calls receive null.
        final ProgressDialog dialogToClose = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with 10 letters held, load-more requests offset 10, while a refresh requests
        // offset 0 and later replaces the list.
        offset = refreshing ? 0 : letters.size();
        APIUserRequest.fetchEmail(mContext, offset, folderType, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object resultData) {
                SystemUtil.closeDialog(mContext, dialogToClose);
                swipeRefreshLayout.setRefreshing(false);
                // A null result on the first page means the folder is empty, so the list is
                // cleared and the empty view shown.
                if (resultData == null && offset == 0) {
                    letters.clear();
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (resultData == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject json = (JSONObject) resultData;
                    totalCount = json.optInt("total_count");
                    JSONArray letterJson = json.optJSONArray("letters");
                    List<Letter> list = ICGson.getInstance().fromJson(letterJson.toString(), new TypeToken<List<Letter>>() {
                    }.getType());

                    // A first page replaces the rows held from before a refresh instead of being
                    // appended to them.
                    if (offset == 0)
                        letters.clear();
                    letters.addAll(list);
                    recyclerView.getAdapter().notifyDataSetChanged();

                    // Example: total_count 25 with 20 rows held shows load-more. Once a further
                    // page brings the count to 25 or more, the no-more-data footer is shown.
                    if (letters.size() >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object errData) {
                // On failure the list is left unchanged, and both progress indicators are stopped
                // before the error dialog appears.
                SystemUtil.closeDialog(mContext, dialogToClose);
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.showFailureDialog(mContext, errData);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Vertical scrolling is switched off while the swipe layout shows its refresh spinner, so
        // the list cannot be scrolled during a reload.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        // Divider thickness is the space_0_5 dimension, truncated to whole pixels by the int cast.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false,
                false, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Both actions wait 500 ms, then set refreshing before calling loadEmails, so the
                // offset is computed for the right mode.
                recyclerView.postDelayed(new Runnable() {
                    public void run() {
                        refreshing = true;
                        loadEmails();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    public void run() {
                        refreshing = false;
                        loadEmails();
                    }
                }, 500);
            }
        });

    }

    @Override
    protected void bindParam(Bundle param) {
        if (param != null) {
            folderType = param.getInt("folder_type");
        }
    }

    /**
     * Renders letters with a single row type, 0. Rows are inflated from list_item_email and filled
     * from the letter at the same position.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        public UUAdapter() {
        }

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return letters.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.list_item_email, parent, false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder holder = (ItemViewHolder) viewHolder;

                Letter letter = letters.get(position);
                // The avatar URL is parsed into a Uri for the drawee view to load.
                holder.ivHead.setImageURI(Uri.parse(letter.getAvatar()));
                holder.tvName.setText(letter.getNickname());
                holder.tvTime.setText(DateUtil.getTimeString(letter.getCreated_time(),
                        "yyyy-MM-dd HH:mm:ss"));
                holder.tvContent.setText(letter.getTitle());
                // The unread marker is visible only while is_read is false.
                holder.vIsRead.setVisibility(letter.isIs_read() ? View.GONE : View.VISIBLE);
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.ivHead)
            SimpleDraweeView ivHead;
            @Bind(R.id.tvName)
            TextView tvName;
            @Bind(R.id.tvTime)
            TextView tvTime;
            @Bind(R.id.tvContent)
            TextView tvContent;
            @Bind(R.id.vIsRead)
            View vIsRead;


            ItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click marks the letter read in the shared list before opening the
                        // detail screen. The redraw after startActivity then hides its unread
                        // marker.
                        Letter letter = letters.get(getAdapterPosition());
                        letter.setIs_read(true);
                        Intent intent = new Intent(mContext, EmailDetailActivity.class);
                        intent.putExtra("letter_id", letter.getLetter_id());
                        startActivity(intent);
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        }

    }
}
