/*
 * Shows a course's questions in a paged, pull-to-refresh list whose first row is a prompt to ask a
 * new question. loadQuests requests a page at an offset derived from questList. Its callback then
 * either resets the list with a null placeholder at index 0 or appends to it, and tells the list
 * view whether more pages exist. Refresh, load-more, an OK result from the detail screen and a
 * successful post all set isReload and then call loadQuests. UUAdapter reads questList directly,
 * mapping index 0 to the ask row and every other index to a question row; course must come from
 * the arguments before any load.
 */
package com.renritix.study.controllers.home.classs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseTabFragment;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.models.AskBean;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIAskRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseQuestsFragment extends YCBaseTabFragment {

    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    View emptyView;

    /**
     * Holds the null placeholder at index 0 once the first page has loaded, so size() is one more
     * than the number of questions; offsets and the paging check leave it out.
     */
    private List<AskBean> questList = new ArrayList<>();
    private CoursesBean course;
    /**
     * True makes the next load start at offset 0 and replace questList, and false appends the next
     * page; every caller sets it right before calling loadQuests.
     */
    private boolean isReload;
    /**
     * The total taken from the latest page, compared with the question count to pick the load-more
     * or the no-more-data footer.
     */
    private int totalCount;
    /**
     * Created on first use and reused for every later question.
     */
    private ReplyPopup replyPopup;
    /**
     * Offset of the latest request; the callback reads it to tell a first page, at 0, from a later
     * one.
     */
    int offset;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_ask, container, false);
        // Binding must come before initRecyclerView, which uses the bound fields.
        ButterKnife.bind(this, view);
        initRecyclerView();

        return view;
    }

    @Override
    public void setArguments(Bundle args) {
        // Reads the course before passing the arguments on; with null arguments course keeps its
        // previous value.
        if (args != null) {
            course = (CoursesBean) args.getSerializable("coursesBean");
        }
        super.setArguments(args);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result, such as from the detail screen started with request code 0, reloads from
        // the first page.
        if (resultCode == Activity.RESULT_OK) {
            isReload = true;
            loadQuests();
        }
    }

    private void loadQuests() {
        // While the swipe spinner is showing, no progress dialog is opened, so the callbacks pass
        // null to closeDialog.
        final ProgressDialog loadingDialog = swipeRefreshLayout.isRefreshing() ? null :
                SystemUtil.showCircleProgress(mContext);
        // On load-more the offset is the number of questions, without the placeholder. After a
        // first page of 10 questions the next request uses offset 10.
        offset = isReload ? 0 : Math.max(questList.size() - 1, 0);

        // course.getCourse_id() has no null guard, so the arguments must have carried a
        // coursesBean first.
        APIAskRequest.fetchQuestList(mContext, offset, course.getCourse_id(), 1, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object request, Object data) {
                SystemUtil.closeDialog(mContext, loadingDialog);
                swipeRefreshLayout.setRefreshing(false);

                // An empty response on the first page shows the empty view; on a later page it
                // only redraws the rows already held.
                if (data == null && offset == 0) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else if (data == null) {
                    recyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    JSONObject result = (JSONObject) data;
                    totalCount = result.optInt("total_count");
                    JSONArray array = result.optJSONArray("quest_list");
                    List<AskBean> rst = ICGson.getInstance().fromJson(array.toString(), new TypeToken<List<AskBean>>() {
                    }.getType());
                    // A first page replaces everything and re-inserts the placeholder so the ask
                    // row stays at position 0.
                    if (offset == 0) {
                        questList.clear();
                        questList.add(null); //提问的位置
                    }
                    questList.addAll(rst);
                    recyclerView.getAdapter().notifyDataSetChanged();

                    // The placeholder is not counted. With total_count 10, the placeholder plus 10
                    // questions gives 11 rows, and no more data is offered.
                    if (questList.size() - 1 >= totalCount) {
                        recyclerView.showNoMoreData();
                    } else {
                        recyclerView.showLoadMore();
                    }
                }
            }

            @Override
            public void onFailure(Object request, Object data) {
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, loadingDialog);
                SystemUtil.showFailureDialog(mContext, data);
            }
        });
    }

    private void initRecyclerView() {
        // Vertical scrolling is blocked while the swipe layout is refreshing, so the list stays
        // still during a refresh.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        };
        UUAdapter adapter = new UUAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // The load starts 500 ms after the gesture, and isReload is set inside the
                // runnable so it matches the request that actually runs.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReload = true;
                        loadQuests();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                // Load-more uses the same delay and sets isReload to false, so the offset becomes
                // the current question count.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isReload = false;
                        loadQuests();
                    }
                }, 500);
            }
        });

        // The empty view's ask button opens the same question popup as the ask row, since the
        // placeholder row is not shown while the list is empty.
        emptyView.findViewById(R.id.tvAsk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyPopup("来提一个吧~", true);
            }
        });
    }

    private void showReplyPopup(String hint, boolean isQuestion) {
        // The question is attached to the current course; a JSONException is only logged, and
        // param may then be missing keys.
        JSONObject param = new JSONObject();
        try {
            param.put("sup_type", 1);
            param.put("sup_id", course.getCourse_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The popup is built once and later calls only replace its hint, params and mode, so the
        // dismiss listener is attached a single time.
        if (replyPopup == null) {
            replyPopup = (ReplyPopup) new ReplyPopup(mContext, hint, param, isQuestion).
                    setAnimationStyle(R.style.BottomShowPopAnim).createPopup();
            replyPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Reloads only after a successful post, then clears the flag so a later
                    // dismissal without posting does not reload.
                    if (replyPopup.isRequestSuccess) {
                        isReload = true;
                        loadQuests();
                    }
                    replyPopup.isRequestSuccess = false;
                }
            });
        } else {
            replyPopup.setParams(hint, param, isQuestion);
        }

        // Anchored to the fragment's root view, so that view must exist when this runs.
        replyPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /*************************************** 获取数据 ***************************************/

    @Override
    public void fetchData() {
        // Loads only while the list is empty. After a first page with data, the list holds at
        // least the placeholder, so later tab visits do not refetch. After an empty first response
        // it stays empty and the next call retries.
        if (questList.size() == 0) {
            if (mContext != null) {
                loadQuests();
            }
        }
    }

    public class UUAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return position;
        }

        @Override
        public int getBasicItemCount() {
            // Counts the placeholder, so 10 loaded questions give 11 rows.
            return questList.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == 0) {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_ask, viewGroup, false);
                holder = new ItemAskHolder(view);
            } else {
                View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_class_ask, viewGroup, false);
                holder = new ItemViewHolder(view);
            }
            return holder;
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The ask row is filled once in its constructor, so only question rows are bound here;
            // their position indexes questList directly because the placeholder holds index 0.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                AskBean questBean = questList.get(position);
                itemHolder.tvAskerName.setText(questBean.getAuthor());
                // Replaces the 0 in the template with the reply count, so a count of 3 gives
                // 共3个回答.
                itemHolder.tvAnswerCount.setText("共0个回答".replace("0",
                        String.valueOf(questBean.getReply_count())));
                itemHolder.tvAskTime.setText(questBean.getTime_str());
                itemHolder.tvContent.setText(questBean.getContent());
                itemHolder.ivAuthorHead.setImageURI(Uri.parse(questBean.getAvatar()));
            }
        }

        class ItemAskHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.ivUserHead)
            SimpleDraweeView ivUserHead;

            ItemAskHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The current user's avatar is set once when the holder is created and is not
                // refreshed on rebind.
                ivUserHead.setImageURI(Uri.parse(User.getUser().getUser_info().getAvatar()));
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showReplyPopup("来提一个吧~", true);
                    }
                });
            }
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.tvAskerName)
            TextView tvAskerName;
            @Bind(R.id.tvAnswerCount)
            TextView tvAnswerCount;
            @Bind(R.id.tvAskTime)
            TextView tvAskTime;
            @Bind(R.id.tvContent)
            TextView tvContent;
            @Bind(R.id.ivAuthorHead)
            SimpleDraweeView ivAuthorHead;

            LinearLayout itemLayout;

            ItemViewHolder(View itemView) {
                super(itemView);
                // The row layout's root must be a LinearLayout, or this cast throws.
                itemLayout = (LinearLayout) itemView;
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row without a current adapter position ignores the click, so the list
                        // is not indexed with NO_POSITION.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        AskBean questBean = questList.get(getAdapterPosition());
                        // Skips the null placeholder and questions whose id is 0; the detail
                        // screen is opened for a result so that an OK result reloads the list
                        // through onActivityResult.
                        if (questBean != null && questBean.getQuest_id() != 0) {
                            Intent intent = new Intent(mContext, QuestDetailActivity.class);
                            intent.putExtra("quest_id", questBean.getQuest_id());
                            startActivityForResult(intent, 0);
                        }
                    }
                });
            }
        }
    }
}
