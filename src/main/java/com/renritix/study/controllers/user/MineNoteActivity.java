/*
 * Lists the student's notes for one item in pages, with pull-to-refresh, load-more, a popup for
 * writing a note and a delete button on each row. Every load goes through loadNotes. Its caller
 * sets reloadFromStart, which picks either offset 0 or the current list size, and the response
 * then replaces or extends notes. totalCount from the server decides whether the footer offers
 * more. A successful write in NotePopup reloads from the start when the popup closes. Deleting
 * removes the row locally and lowers totalCount, without a reload.
 */
package com.renritix.study.controllers.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.home.classs.NotePopup;
import com.renritix.study.models.NoteBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APINoteRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的笔记: the student's notes for one item (sup_type/sup_id, sub_type/sub_id from the extras),
 * paged, with writing and deleting.
 */
public class MineNoteActivity extends YCBaseFragmentActivity {
    private ICRecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The four ids of the item whose notes are shown; they go to both the list request and the
     * popup.
     */
    private int supType, supId, subType, subId;
    private List<NoteBean> notes = new ArrayList<>();
    /**
     * totalCount is the server's count of all notes for this item; offset is the start sent with
     * the latest request and is read again in its callback.
     */
    private int totalCount, offset;
    /**
     * Set by the refresh, load-more and popup paths right before loadNotes. It starts false, but
     * the first load still uses offset 0 because notes is empty.
     */
    private boolean reloadFromStart;
    /**
     * Built on first use and kept, so its dismiss listener is installed only once.
     */
    private NotePopup notePopup;

    @Override protected void bindParam(Bundle extras) {
        if (extras != null) {
            // getInt gives 0 for a missing key, so missing extras become ids of 0.
            supType = extras.getInt("sup_type");
            supId = extras.getInt("sup_id");
            subType = extras.getInt("sub_type");
            subId = extras.getInt("sub_id");
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_note);
        recyclerView = (ICRecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        getSupportActionBar().setTitle("笔记");
        findViewById(R.id.tvGoNote).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showNotePopup();
            }
        });
        setupRecyclerView();
        loadNotes();
    }

    private void loadNotes() {
        // No dialog during a pull-to-refresh, which shows its own spinner.
        final ProgressDialog dialog = swipeRefreshLayout.isRefreshing() ? null : SystemUtil.showCircleProgress(mContext);
        // Example: with 20 notes loaded, a load-more sends offset 20, while a refresh or a saved
        // note sends 0.
        offset = reloadFromStart ? 0 : notes.size();
        APINoteRequest.fetchNoteList(mContext, offset, supId, supType, subId, subType, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, dialog);
                swipeRefreshLayout.setRefreshing(false);
                // Offset 0 means a fresh load, so old rows are dropped before the new page is
                // added; any other offset appends.
                if (offset == 0) {
                    notes.clear();
                }
                if (result != null) {
                    JSONObject data = (JSONObject) result;
                    // optInt gives 0 when the field is missing, and the list is then treated as
                    // complete.
                    totalCount = data.optInt("total_count");
                    JSONArray array = data.optJSONArray("notes");
                    // Converts the "notes" array with Gson; the TypeToken keeps the element type
                    // of the list.
                    List<NoteBean> page = ICGson.getInstance().fromJson(array.toString(), new TypeToken<List<NoteBean>>() {
                    }.getType());
                    notes.addAll(page);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                // Example: totalCount 45 with 40 loaded shows the load-more footer; after the next
                // page, 45 ≥ 45 shows no more data.
                if (notes.size() >= totalCount) {
                    recyclerView.showNoMoreData();
                } else {
                    recyclerView.showLoadMore();
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.closeDialog(mContext, dialog);
                // On failure the rows already loaded stay as they are.
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void deleteNote(final NoteBean note) {
        final ProgressDialog dialog = SystemUtil.showCircleProgress(mContext);
        APINoteRequest.deleteNote(mContext, note.getNote_id(), new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, dialog);
                // Removes the very object taken from the list when the delete was tapped.
                notes.remove(note);
                // Lowered along with the local removal so that notes.size() >= totalCount still
                // holds true at the end. The next load-more offset, notes.size(), also drops by
                // one, which matches the server's list without the deleted note.
                totalCount--;
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private void showNotePopup() {
        if (notePopup == null) {
            // Tells the popup which item the new note belongs to, using the same four ids as the
            // list request.
            JSONObject params = new JSONObject();
            try {
                params.put("sup_type", supType);
                params.put("sup_id", supId);
                params.put("sub_type", subType);
                params.put("sub_id", subId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notePopup = (NotePopup) new NotePopup(mContext, params).setAnimationStyle(R.style.BottomShowPopAnim).createPopup();
            notePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // When the popup reports a successful request, the list reloads from offset 0
                    // so the new note appears. The flag is then reset so a later close without
                    // writing does not reload.
                    if (notePopup.isRequestSuccess) {
                        reloadFromStart = true;
                        loadNotes();
                    }
                    notePopup.isRequestSuccess = false;
                }
            });
        }
        // The list only supplies the window; Gravity.BOTTOM with zero offsets puts the popup at
        // the bottom of it.
        notePopup.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                // Scrolling is blocked while a refresh runs, because the rows are about to be
                // replaced.
                return !swipeRefreshLayout.isRefreshing();
            }
        });
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true, (int) getResources().getDimension(R.dimen.space_0_5)));
        recyclerView.setEmptyView(findViewById(R.id.empty_view));
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        // Turns on the load-more footer, whose trigger calls onLoadMore below.
        recyclerView.setEnableLoadMore(true);
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override public void onRefresh() {
                super.onRefresh();
                recyclerView.postDelayed(new Runnable() {
                    @Override public void run() {
                        // The flag is set inside the delayed run, right before loadNotes computes
                        // the offset, so each trigger gets its own choice even if another fired
                        // during the wait.
                        reloadFromStart = true;
                        loadNotes();
                    }
                }, 500);
            }

            @Override public void onLoadMore() {
                super.onLoadMore();
                recyclerView.postDelayed(new Runnable() {
                    @Override public void run() {
                        // Keeps the current rows, so loadNotes asks for the page starting at
                        // notes.size().
                        reloadFromStart = false;
                        loadNotes();
                    }
                }, 500);
            }
        });
    }

    /**
     * Rows read notes directly, and every change to notes is followed by notifyDataSetChanged.
     */
    public class UUAdapter extends ICRecyclerAdapter {
        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return notes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_mine_note, parent, false));
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            NoteBean note = notes.get(position);
            vh.tvTime.setText(note.getTime_str());
            vh.tvContent.setText(note.getContent());
        }

        /**
         * Views are found and the delete button is hooked once, in the constructor, so a recycled
         * holder keeps a single listener.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            TextView tvTime;
            TextView tvContent;

            ItemViewHolder(View view) {
                super(view);
                tvTime = (TextView) view.findViewById(R.id.tvTime);
                tvContent = (TextView) view.findViewById(R.id.tvContent);
                view.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The note is taken from the row's current position before the dialog
                        // opens, so the confirmed delete targets that note even if the list
                        // changes in the meantime.
                        final NoteBean note = notes.get(getAdapterPosition());
                        SystemUtil.showMtrlDialogEvent(mContext, true, null, "确定删除这条笔记吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteNote(note);
                            }
                        });
                    }
                });
            }
        }
    }
}
