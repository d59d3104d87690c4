/*
 * Runs a course search screen with a short, persisted list of recent keywords. A keyword submitted
 * from the keyboard or picked from the list is shown through a CenterClassFragment in lyFgm, which
 * is created on the first search and re-run on later ones. The history lives in historyArray,
 * which the inner adapter reads directly, and each change to it is written back through FileUtil
 * under historyKey as a JSON string. onCreate binds views before loading history, because loading
 * can hide the history labels, and loads before the adapter is attached so the first item count is
 * right.
 */
package com.renritix.study.controllers.home.classs;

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

/**
 * 中心课程搜索页面
 */
public class CenterClassSearchActivity extends YCBaseFragmentActivity {

    CenterClassFragment searchFragment;
    /**
     * Storage key used by loading, saving, per-entry deletion and clearing alike.
     */
    private final String historyKey = "centerClassSearchHistory";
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
     * Recent keywords, newest first. The adapter reads this field on every call, so replacing it
     * and calling notifyDataSetChanged is enough to refresh the list.
     */
    private JSONArray historyArray = new JSONArray();
    /**
     * Right-hand drawable of edtSearch; it stays null until the first pre-draw pass, which is why
     * afterTextChanged checks it.
     */
    private Drawable clearIcon;

    /**
     * No extras are read, so the screen always starts without a query.
     */
    @Override
    protected void bindParam(Bundle extras) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        loadHistory();
        setupListeners();
        initRecyclerView();
    }

    private void setupListeners() {
        // The compound drawables are read only when the field is about to draw, and then the
        // listener removes itself so this setup runs once. Returning false cancels that one draw
        // pass.
        edtSearch.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        clearIcon = edtSearch.getCompoundDrawables()[2];
                        // Hides the clear icon until afterTextChanged sees non-blank text.
                        clearIcon
                                .setColorFilter(mContext.getResources()
                                                .getColor(android.R.color.transparent),
                                        PorterDuff.Mode.SRC_IN);
                        // 2 = right compound drawable
                        SystemUtil
                                .setDrawableClick(edtSearch, 2,
                                        new DrawableClickListener() {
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
                // The keyboard is hidden for any editor action, but only the search action runs a
                // query, and blank or whitespace-only input shows a prompt instead. Returning
                // false lets default action handling go on.
                SystemUtil.hideKeyboard(mContext);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = v.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) {
                        SystemUtil.showToast(mContext, "请输入关键词");
                    } else {
                        showSearchResult(keyword);
                        saveHistory(keyword);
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
                String keyword = s.toString().trim();
                // Uses the hint colour when the trimmed text is non-empty and transparent
                // otherwise, so typing only spaces keeps the icon hidden. The null check covers
                // edits made before the pre-draw setup has captured the icon.
                if (clearIcon != null && mContext != null) {
                    if (TextUtils.isEmpty(keyword)) {
                        clearIcon
                                .setColorFilter(mContext.getResources()
                                                .getColor(android.R.color.transparent),
                                        PorterDuff.Mode.SRC_IN);
                    } else {
                        clearIcon.setColorFilter(
                                mContext.getResources().getColor(R.color.text_color_hint),
                                PorterDuff.Mode.SRC_IN);

                    }
                }
            }
        });
    }

    /**
     * The first search makes lyFgm visible and adds a new fragment carrying the keyword. Later
     * searches, detected by lyFgm already being shown, replace the arguments on that same fragment
     * and call searchClassList instead of adding another.
     */
    private void showSearchResult(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString(CenterClassFragment.PARAMS_KEY_KEYWORD, keyword);
        if (!lyFgm.isShown()) {
            lyFgm.setVisibility(View.VISIBLE);
            searchFragment = new CenterClassFragment();
            searchFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.lyFgm, searchFragment)
                    .commit();
        } else {
            searchFragment.setArguments(bundle);
            searchFragment.searchClassList();
        }
    }

    private void loadHistory() {
        // When nothing is stored, both history labels are hidden. Otherwise the stored value is
        // parsed as a JSON array, and data that cannot be parsed falls back to an empty history.
        Object histObj = FileUtil.getFileObj(historyKey);
        if (histObj == null) {
            tvHistory.setVisibility(View.GONE);
            tvClearHistory.setVisibility(View.GONE);
        } else {
            String str = String.valueOf(histObj);
            try {
                historyArray = new JSONArray(str);
            } catch (JSONException e) {
                historyArray = new JSONArray();
                e.printStackTrace();
            }
        }
    }

    private void initRecyclerView() {
        // The adapter's count comes from historyArray, so this runs after loadHistory. The clear
        // button resets the array, stores null under the key, refreshes the list and hides itself.
        recyclerView.setAdapter(new HistoryListAdapter());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(
                new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, false, true));
        recyclerView.setEnableLoadMore(true);
        recyclerView.setEmptyView(emptyView);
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

    /**
     * Builds a new list with the keyword first, followed by the old entries minus any equal to it,
     * then drops index 5 if the length exceeds 5. Example: from a,b,c,d,e the keyword c gives
     * c,a,b,d,e, while f gives f,a,b,c,d,e and e is removed. The result is saved and both history
     * labels are shown.
     */
    private void saveHistory(String keyword) {
        JSONArray resultArray = new JSONArray();
        resultArray.put(keyword);
        for (int i = 0; i < historyArray.length(); i++) {
            String key = historyArray.optString(i);
            if (!key.equals(keyword)) {
                resultArray.put(key);
            }
        }
        if (resultArray.length() > 5) {
            resultArray.remove(5);
        }
        historyArray = resultArray;
        FileUtil.saveToFile(historyArray.toString().trim(), historyKey);
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.showNoMoreData();
        recyclerView.showEmptyView(false);
        tvHistory.setVisibility(View.VISIBLE);
        tvClearHistory.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the cancel action; selecting it finishes the activity, which is the way out since
        // the up button is disabled.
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


    /**
     * Shows historyArray as rows of a single view type, counted and read from the live array on
     * each call.
     */
    public class HistoryListAdapter extends ICRecyclerAdapter {

        @Override
        public int getBasicItemViewType(int position) {
            return 0;
        }

        @Override
        public int getBasicItemCount() {
            return historyArray.length();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_order_search_history, parent, false);
            return new HistoryHolder(item);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof HistoryHolder) {
                HistoryHolder historyHolder = (HistoryHolder) holder;
                // Tapping the row's right-hand drawable deletes the entry at the position captured
                // at bind time, saves the shorter array and refreshes. When the last entry is
                // removed, the clear button is hidden.
                String key = historyArray.optString(position);
                historyHolder.tvTitle.setText(key);
                // 2 = right compound drawable
                SystemUtil.setDrawableClick(historyHolder.tvTitle,
                        2, new DrawableClickListener() {
                            @Override
                            public void onDrawableClick() {
                                historyArray.remove(position);
                                FileUtil.saveToFile(historyArray.toString().trim(), historyKey);
                                recyclerView.getAdapter().notifyDataSetChanged();
                                if (historyArray.length() == 0) {
                                    recyclerView.showEmptyView(false);
                                    tvClearHistory.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        }


        /**
         * A tap on the whole row puts its keyword into the search field and shows results without
         * reordering or re-saving history.
         */
        class HistoryHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvTitle)
            TextView tvTitle;

            HistoryHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        v.setEnabled(false);
                        // If getAdapterPosition returns NO_POSITION, optString yields an empty
                        // string and the field is cleared.
                        int position = getAdapterPosition();
                        final String key = historyArray.optString(position);
                        edtSearch.setText(TextUtils.isEmpty(key) ? "" : key);
                        showSearchResult(key);
                        SystemUtil.hideKeyboard(mContext);
                        v.setEnabled(true);
                    }
                });
            }
        }
    }
}
