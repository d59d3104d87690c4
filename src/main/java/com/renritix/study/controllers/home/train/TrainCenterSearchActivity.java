/*
 * Runs a training search screen that keeps up to five recent keywords in a file-backed JSON array
 * and lists them. onCreate binds the views, loads the saved history, then wires the search box and
 * the history list. Submitting a keyword from the keyboard or tapping a history row goes through
 * performSearch, which adds a TrainCenterFragment into the lyFgm container on first use and later
 * reuses it with new arguments. historyArray is shared by the adapter and by the add, remove and
 * clear handlers, and each change is written back under historyKey before the list is refreshed.
 */
package com.renritix.study.controllers.home.train;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.DrawableClickListener;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.base.view.decoration.DividerItemDecoration;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.utils.FileUtil;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class TrainCenterSearchActivity extends YCBaseFragmentActivity {

    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.edtSearch)
    AppCompatEditText edtSearch;
    @Bind(R.id.tvHistory)
    View tvHistory;
    @Bind(R.id.tvClearHistory)
    View tvClearHistory;
    @Bind(R.id.empty_view_search)
    View emptyView;
    @Bind(R.id.lyFgm)
    View lyFgm;

    /**
     * Right-hand compound drawable of the search box, taken on the first pre-draw; it is tinted
     * transparent while the box is empty and with the hint color otherwise, so the clear icon only
     * shows when there is text.
     */
    private Drawable clearDrawable;
    /**
     * Most recent keyword first; it stays empty when nothing is stored or the stored text fails to
     * parse.
     */
    private JSONArray historyArray = new JSONArray();
    /**
     * The same key is used for every read and write of the history.
     */
    private final String historyKey = "trainCenterSearchHistory";
    /**
     * Null until the first search adds it; performSearch uses lyFgm's visibility to tell whether
     * it exists yet.
     */
    TrainCenterFragment fragment;

    @Override
    protected void bindParam(Bundle params) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Up navigation is off; the cancel menu item closes the screen instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // History is loaded before the adapter is set, so the adapter's first count already
        // reflects saved keywords.
        loadHistory();
        setupEditText();
        setupRecyclerView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cancel, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_cancel) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupEditText() {
        // The drawable lookup waits for the first pre-draw so the view is laid out; the listener
        // removes itself after one run, and returning false cancels only that drawing pass.
        edtSearch.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Index 2 is the right drawable in the left, top, right, bottom order; it starts
                // transparent because the box starts empty.
                clearDrawable = edtSearch.getCompoundDrawables()[2];
                clearDrawable.setColorFilter(mContext.getResources().getColor(android.R.color.transparent),
                        PorterDuff.Mode.SRC_IN);
                // The listener empties the box, and the text watcher below then turns the icon
                // transparent again.
                SystemUtil.setDrawableClick(edtSearch, 2, new DrawableClickListener() {
                    @Override
                    public void onDrawableClick() {
                        edtSearch.setText("");
                    }
                });
                edtSearch.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for every editor action, not only search.
                SystemUtil.hideKeyboard(mContext);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Whitespace-only input counts as empty and only shows a toast; nothing is
                    // searched or stored.
                    String keyword = v.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        SystemUtil.showToast(mContext, "请输入关键词");
                    } else {
                        // The search runs before the keyword is recorded; returning false leaves
                        // the action unconsumed.
                        performSearch(keyword);
                        addToHistory(keyword);
                    }
                }
                return false;
            }
        });

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString().trim();
                // clearDrawable is null until the first pre-draw, so text changes before then
                // leave the icon untouched.
                if (clearDrawable != null && mContext != null) {
                    if (TextUtils.isEmpty(text)) {
                        clearDrawable.setColorFilter(mContext.getResources().getColor(android.R.color.transparent),
                                PorterDuff.Mode.SRC_IN);
                    } else {
                        clearDrawable.setColorFilter(mContext.getResources().getColor(R.color.text_color_hint),
                                PorterDuff.Mode.SRC_IN);
                    }
                }
            }
        });
    }

    private void performSearch(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(TrainCenterFragment.PARAMS_KEY_KEYWORD, keyword);
        // A hidden lyFgm marks the first search: the container is shown and a fresh fragment is
        // added with the keyword bundle. Later searches put new arguments on that same fragment
        // and call its search again.
        if (!lyFgm.isShown()) {
            lyFgm.setVisibility(View.VISIBLE);
            fragment = new TrainCenterFragment();
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.lyFgm, fragment).commit();
        } else {
            fragment.setArguments(bundle);
            fragment.searchTrainList();
        }
    }

    private void loadHistory() {
        Object fileObj = FileUtil.getFileObj(historyKey);
        // A null stored object means no history yet, so the label and clear button are hidden;
        // otherwise the stored text is parsed, and unreadable text resets the array to empty while
        // the views stay visible.
        if (fileObj == null) {
            tvHistory.setVisibility(View.GONE);
            tvClearHistory.setVisibility(View.GONE);
        } else {
            String history = String.valueOf(fileObj);
            try {
                historyArray = new JSONArray(history);
            } catch (JSONException e) {
                historyArray = new JSONArray();
                e.printStackTrace();
            }
        }
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new HistoryListAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true));
        recyclerView.setEnableLoadMore(true);
        recyclerView.setEmptyView(emptyView);
        // Clearing empties the array, saves null under the key, refreshes the list and hides only
        // the clear button; tvHistory keeps its visibility.
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyArray = new JSONArray();
                FileUtil.saveToFile(null, historyKey);
                recyclerView.getAdapter().notifyDataSetChanged();
                tvClearHistory.setVisibility(View.GONE);
                recyclerView.showEmptyView(false);
            }
        });
    }

    private void addToHistory(String keyword) {
        // Builds a new array with the keyword first, then older entries that differ from it, so a
        // repeat moves to the front instead of being duplicated. With [a,b,c,d,e] and keyword f,
        // temp is [f,a,b,c,d,e] and index 5 (e) is dropped; with keyword c it is [c,a,b,d,e] and
        // nothing is dropped.
        JSONArray temp = new JSONArray();
        temp.put(keyword);
        for (int i = 0; i < historyArray.length(); i++) {
            String h = historyArray.optString(i);
            if (!h.equals(keyword)) {
                temp.put(h);
            }
        }
        // A single removal keeps the cap at five when the previous array held at most five
        // entries.
        if (temp.length() > 5) {
            temp.remove(5);
        }
        historyArray = temp;
        FileUtil.saveToFile(historyArray.toString().trim(), historyKey);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.showNoMoreData();
        recyclerView.showEmptyView(false);
        // These may have been hidden by loadHistory or by clearing, so every addition shows them
        // again.
        tvHistory.setVisibility(View.VISIBLE);
        tvClearHistory.setVisibility(View.VISIBLE);
    }

    public class HistoryListAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            // All rows share one view type.
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            // Rows follow historyArray directly, so every change to it needs a
            // notifyDataSetChanged.
            return historyArray.length();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_order_search_history, parent, false);
            return new HistoryHolder(v);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HistoryHolder) {
                HistoryHolder h = (HistoryHolder) holder;
                // optString returns an empty string for an index with no value.
                String key = historyArray.optString(position);
                h.tvTitle.setText(key);
                // Tapping the row's drawable removes the entry at the position captured when this
                // row was bound; notifyDataSetChanged then rebinds every row, so later taps
                // capture fresh positions.
                SystemUtil.setDrawableClick(h.tvTitle, 2, new DrawableClickListener() {
                    @Override
                    public void onDrawableClick() {
                        historyArray.remove(position);
                        FileUtil.saveToFile(historyArray.toString().trim(), historyKey);
                        recyclerView.getAdapter().notifyDataSetChanged();
                        // When the last entry goes, only the clear button is hidden; tvHistory
                        // keeps its visibility.
                        if (historyArray.length() == 0) {
                            recyclerView.showEmptyView(false);
                            tvClearHistory.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }

        class HistoryHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvTitle)
            TextView tvTitle;

            HistoryHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The position is read at tap time; the view is disabled while handling to block a
                // repeat tap, and a row tap searches without changing the history order.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        view.setEnabled(false);
                        int pos = getAdapterPosition();
                        String keyword = historyArray.optString(pos);
                        // The search box is filled so it shows the tapped keyword.
                        edtSearch.setText(TextUtils.isEmpty(keyword) ? "" : keyword);
                        performSearch(keyword);
                        SystemUtil.hideKeyboard(mContext);
                        view.setEnabled(true);
                    }
                });
            }
        }
    }
}
