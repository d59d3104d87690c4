/*
 * Builds the home screen: one network request returns up to four JSON arrays (courses, projects,
 * tests, certificates), and each non-empty one becomes a row in a pull-to-refresh list.
 * loadHomeData parses the response into the four bean lists and records in viewTypes, in fixed
 * order, which sections exist. UUAdapter reads viewTypes to size the list and to pick which bean
 * list fills each row. Row 0 also carries the category buttons, so a standalone header is shown
 * only when there are no rows. Navigation goes through categoryClickListener, which maps a view's
 * String tag to a center screen, or through per-tile listeners that open a detail screen.
 */
package com.renritix.study.controllers.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerAdapter;
import com.renritix.study.controllers.base.view.loadmore.ICRecyclerView;
import com.renritix.study.controllers.certificate.CertificateDetailActivity;
import com.renritix.study.controllers.certificate.CertificateMainActivity;
import com.renritix.study.controllers.home.classs.CenterClassActivity;
import com.renritix.study.controllers.home.classs.ClassDetailActivity;
import com.renritix.study.controllers.home.classs.ClassExamDetailActivity;
import com.renritix.study.controllers.home.test.TestMainActivity;
import com.renritix.study.controllers.home.train.TrainCenterActivity;
import com.renritix.study.controllers.home.train.TrainDetailActivity;
import com.renritix.study.models.CertificatesBean;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.ProjectBean;
import com.renritix.study.models.TestBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIHomeRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends YCBaseFragment {

    /**
     * Filled by HomeFragment$$ViewBinder when ButterKnife.bind runs in onCreateView; they are null
     * before that.
     */
    @Bind(R.id.recycler_view)
    ICRecyclerView recyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.empty_view)
    TextView emptyView;

    /**
     * Ordinals of ViewType, one per visible row, in row order; cleared and rebuilt on each
     * successful load. The adapter's item count is its size, so any change to it must be followed
     * by notifyDataSetChanged.
     */
    private List<Integer> viewTypes = new ArrayList<>();

    /**
     * Each list is replaced only when the response holds a non-empty array for its section, and is
     * read only for rows whose ordinal is in viewTypes, so a row never binds before its list is
     * set. A list missing from a later response keeps its old contents but is no longer shown.
     */
    private List<CoursesBean> courseList;
    private List<ProjectBean> projectList;
    private List<TestBean> testList;
    private List<CertificatesBean> certificateList;
    /**
     * Only ordinal() values are stored and compared; they are the section kinds 0 to 3, not
     * adapter view types, which are row positions.
     */
    enum ViewType{
        VIEW_TYPE_COURSES,
        VIEW_TYPE_PROJECT,
        VIEW_TYPE_TEST,
        VIEW_TYPE_CERTIFY
    }
    /**
     * Header outside the list. It is visible only when the home request returns no sections,
     * because otherwise row 0 carries the category buttons.
     */
    private View headView;

    /**
     * Binds views, wires the three category buttons in the standalone header, sets up the list and
     * starts the first load; those buttons rely on their view tags matching the category tag
     * strings.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_main_fragment, container, false);
        // Must run before setupRecyclerView, which uses the bound fields.
        ButterKnife.bind(this, view);
        headView = view.findViewById(R.id.lyHead);

        view.findViewById(R.id.tvClassCenter).setOnClickListener(categoryClickListener);
        view.findViewById(R.id.tvProjectCenter).setOnClickListener(categoryClickListener);
        view.findViewById(R.id.tvTestCenter).setOnClickListener(categoryClickListener);
        setupRecyclerView();
        loadHomeData();
        return view;
    }

    private void setupRecyclerView() {
        recyclerView.setAdapter(new UUAdapter());
        // Blocks vertical scrolling while the refresh indicator is showing; it is released when
        // either load callback calls setRefreshing(false).
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext) {
            @Override
            public boolean canScrollVertically() {
                return !swipeRefreshLayout.isRefreshing();
            }
        });

        recyclerView.addItemDecoration(new ItemDecoration());
        recyclerView.setEmptyView(emptyView);
        recyclerView.setSwipeRefreshLayout(swipeRefreshLayout);
        recyclerView.setEnableLoadMore(true);
        // A pull-to-refresh reloads through the same loadHomeData path as the first load.
        recyclerView.setActionHandler(new ICRecyclerView.RecyclerActionHandler() {
            @Override
            public void onRefresh() {
                super.onRefresh();
                // Loading starts 500 ms after the pull. loadHomeData then sees the layout as
                // refreshing, so it skips the progress dialog.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHomeData();
                    }
                }, 500);
            }
        });
    }


    /**
     * Turns viewTypes into rows: each row holds a colored tag, a title, a "more" link and a
     * container of tiles, one tile per bean in that section's list.
     */
    public class UUAdapter extends ICRecyclerAdapter {

        /**
         * Each position is its own view type, so position 0 gets a holder built with the header
         * and never shares one with other rows. Example: viewTypes [0, 2] gives types 0 and 1,
         * meaning courses with header, then tests.
         */
        @Override
        public int getBasicItemViewType(int position) {
            return position;
        }

        @Override
        public int getBasicItemCount() {
            return viewTypes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            LinearLayout rowLayout = null;
            // viewType is the row position here, so this is the first row: the home_head_item view
            // is put in at index 0, above the row's own children, before the holder binds its
            // fields.
            if(viewType==0){
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_head_item, parent, false);
                rowLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_main, parent, false);
                rowLayout.addView(view, 0);
            }else{
                rowLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_main, parent, false);
            }
            return new ItemViewHolder(rowLayout);
        }

        /**
         * Row 0 wires the header's four category buttons, including tvCertifyCenter, which the
         * standalone header leaves unwired. Then the section kind at viewTypes[position] picks the
         * tag string for "more", the tag color, the title and the bean list that fills lyItem.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemViewHolder) {
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

                if(position==0){
                    itemViewHolder.rootView.findViewById(R.id.tvClassCenter).setOnClickListener(categoryClickListener);
                    itemViewHolder.rootView.findViewById(R.id.tvProjectCenter).setOnClickListener(categoryClickListener);
                    itemViewHolder.rootView.findViewById(R.id.tvTestCenter).setOnClickListener(categoryClickListener);
                    itemViewHolder.rootView.findViewById(R.id.tvCertifyCenter).setOnClickListener(categoryClickListener);

                }
                Integer type = viewTypes.get(position);
                // Integer unboxes for ==, so the comparison is by value.
                if(type==ViewType.VIEW_TYPE_COURSES.ordinal()){
                    // The tag makes the "more" link, whose listener is set in the holder, open
                    // this section's center.
                    itemViewHolder.tvMore.setTag(getString(R.string.tagClassCenter));
                    itemViewHolder.ivTag.setBackgroundColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                    itemViewHolder.tvTitle.setText("课程中心");
                    // Clearing first keeps a rebound row from stacking a second set of tiles.
                    itemViewHolder.lyItem.removeAllViews();
                    for(int i=0;i<courseList.size();i++){
                        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_home,null);
                        itemViewHolder.lyItem.addView(view);
                        ImageView image = (ImageView) view.findViewById(R.id.image);
                        image.setImageURI(Uri.parse(courseList.get(i).getPic()));
                        // Captured for the click listener, which reads the list when clicked, not
                        // when bound.
                        final int index = i;
                        ((TextView) view.findViewById(R.id.tvTitle)).setText(courseList.get(index).getCourse_name());
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CoursesBean coursesBean = courseList.get(index);
                                // A course id of 0 is treated as no target and the click does
                                // nothing.
                                if(coursesBean!=null && coursesBean.getCourse_id()!=0){
                                    Intent intent = new Intent(mContext, ClassDetailActivity.class);
                                    // The whole bean goes in the extra; projects do the same under
                                    // "trainBean", while tests and certificates send only their
                                    // id.
                                    intent.putExtra("coursesBean",coursesBean);
                                    startActivity(intent);
                                }
                            }
                        });
                    }


                }else if (type==ViewType.VIEW_TYPE_PROJECT.ordinal()){
                    itemViewHolder.tvMore.setTag(getString(R.string.tagProjectCenter));
                    itemViewHolder.ivTag.setBackgroundColor(ContextCompat.getColor(mContext,android.R.color.holo_red_light));
                    itemViewHolder.tvTitle.setText("实战中心");
                    itemViewHolder.lyItem.removeAllViews();
                    for(int i=0;i<projectList.size();i++){
                        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_home,null);
                        itemViewHolder.lyItem.addView(view);
                        final int index = i;
                        ImageView image = (ImageView) view.findViewById(R.id.image);
                        image.setImageURI(Uri.parse(projectList.get(index).getPic()));
                        ((TextView) view.findViewById(R.id.tvTitle)).setText(projectList.get(index).getProject_name());
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProjectBean projectBean = projectList.get(index);
                                if(projectBean!=null && projectBean.getProject_id()!=0){
                                    Intent intent = new Intent(mContext,TrainDetailActivity.class);
                                    intent.putExtra("trainBean", projectBean);
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                }else if(type==ViewType.VIEW_TYPE_TEST.ordinal()){
                    itemViewHolder.tvMore.setTag(getString(R.string.tagTestCenter));
                    itemViewHolder.ivTag.setBackgroundColor(ContextCompat.getColor(mContext,android.R.color.holo_green_light));
                    itemViewHolder.tvTitle.setText("考试中心");
                    itemViewHolder.lyItem.removeAllViews();
                    for(int i=0;i<testList.size();i++){
                        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_home,null);
                        itemViewHolder.lyItem.addView(view);
                        final int index = i;
                        // Tests and certificates cast the tile image to SimpleDraweeView, while
                        // courses and projects use it as an ImageView; setImageURI is called in
                        // both cases.
                        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image);
                        image.setImageURI(Uri.parse(testList.get(index).getPic()));
                        ((TextView) view.findViewById(R.id.tvTitle)).setText(testList.get(index).getTest_name());
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TestBean testBean = testList.get(index);
                                if(testBean!=null && testBean.getTest_id()!=0){
                                    Intent intent = new Intent(mContext,ClassExamDetailActivity.class);
                                    intent.putExtra("test_id", testBean.getTest_id());
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                }else if(type==ViewType.VIEW_TYPE_CERTIFY.ordinal()){
                    itemViewHolder.tvMore.setTag(getString(R.string.tagCertifyCenter));
                    itemViewHolder.ivTag.setBackgroundColor(ContextCompat.getColor(mContext,android.R.color.holo_orange_dark));
                    itemViewHolder.tvTitle.setText("认证中心");
                    itemViewHolder.lyItem.removeAllViews();
                    for(int i=0;i<certificateList.size();i++){
                        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item_home,null);
                        itemViewHolder.lyItem.addView(view);
                        final int index = i;
                        SimpleDraweeView image = (SimpleDraweeView) view.findViewById(R.id.image);
                        image.setImageURI(Uri.parse(certificateList.get(index).getPic()));
                        ((TextView) view.findViewById(R.id.tvTitle)).setText(certificateList.get(index).getCertificate_name());
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CertificatesBean certificatesBean = certificateList.get(index);
                                if(certificatesBean!=null && certificatesBean.getCertificate_id()!=0){
                                    Intent intent = new Intent(mContext, CertificateDetailActivity.class);
                                    intent.putExtra("certificate_id", certificatesBean.getCertificate_id());
                                    startActivity(intent);
                                }
                            }
                        });
                    }

                }

            }
        }


        /**
         * Created per row type; ButterKnife binds through the generated
         * HomeFragment$UUAdapter$ItemViewHolder$$ViewBinder, and rootView keeps the whole row so
         * row 0 can find the header buttons.
         */
        class ItemViewHolder extends RecyclerView.ViewHolder {
            View rootView;
            @Bind(R.id.ivTag)
            View ivTag;
            @Bind(R.id.tvTitle)
            TextView tvTitle;
            @Bind(R.id.tvMore)
            TextView tvMore;
            @Bind(R.id.lyItem)
            LinearLayout lyItem;

            ItemViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                ButterKnife.bind(this, itemView);

                // Every row's "more" link shares categoryClickListener; the target depends on the
                // tag set in onBindItemViewHolder.
                tvMore.setOnClickListener(categoryClickListener);

            }

        }

    }

    /**
     * Fetches the home sections and rebuilds viewTypes and the bean lists. A progress dialog is
     * shown only for loads not started by pull-to-refresh; both callbacks close it and stop the
     * refresh indicator.
     */
    private void loadHomeData(){
        // Final so the anonymous callback can capture it; it stays null during a pull-to-refresh.
        final ProgressDialog progressDialog;
        if (swipeRefreshLayout.isRefreshing()) {
            progressDialog = null;
        } else {
            progressDialog = SystemUtil.showCircleProgress(mContext);
        }
        APIHomeRequest.homeList(mContext, new ICHttpManager.HttpServiceRequestCallBack(){

            @Override
            public void onSuccess(Object tag, Object data) {
                // Old sections are cleared on every load, whether a pull-to-refresh or a view made
                // again.
                viewTypes.clear();
                SystemUtil.closeDialog(mContext, progressDialog);
                swipeRefreshLayout.setRefreshing(false);
                // With sections, the list's header row takes over from the standalone header. With
                // none, the standalone header stays so the category buttons remain on screen.
                headView.setVisibility(data!=null?View.GONE:View.VISIBLE);
                if(data==null) {
                    recyclerView.showEmptyView(true);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    return;
                }
                // data is taken to be a JSONObject; optJSONArray yields null for a missing or
                // non-array key, which the checks below treat like an empty array.
                JSONObject jsonObject = (JSONObject)data;

                JSONArray coursesArray = jsonObject.optJSONArray("courses");
                JSONArray certificatesArray = jsonObject.optJSONArray("certificates");
                JSONArray projectsArray = jsonObject.optJSONArray("projects");
                JSONArray testsArray = jsonObject.optJSONArray("tests");

                // Sections are added in the fixed order courses, projects, tests, certificates,
                // regardless of the order the keys are read or sent.
                if(coursesArray!=null && coursesArray.length()!=0) {
                    // The anonymous TypeToken subclass carries the List<CoursesBean> element type
                    // to Gson.
                    courseList = ICGson.getInstance().fromJson(coursesArray.toString(), new TypeToken<List<CoursesBean>>() {
                    }.getType());
                    viewTypes.add(ViewType.VIEW_TYPE_COURSES.ordinal());
                }
                if(projectsArray!=null && projectsArray.length()!=0) {
                    projectList = ICGson.getInstance().fromJson(projectsArray.toString(), new TypeToken<List<ProjectBean>>() {
                    }.getType());
                    viewTypes.add(ViewType.VIEW_TYPE_PROJECT.ordinal());
                }
                if(testsArray!=null && testsArray.length()!=0) {
                    testList = ICGson.getInstance().fromJson(testsArray.toString(), new TypeToken<List<TestBean>>() {
                    }.getType());
                    viewTypes.add(ViewType.VIEW_TYPE_TEST.ordinal());
                }
                if(certificatesArray!=null && certificatesArray.length()!=0) {
                    certificateList = ICGson.getInstance().fromJson(certificatesArray.toString(), new TypeToken<List<CertificatesBean>>() {
                    }.getType());
                    viewTypes.add(ViewType.VIEW_TYPE_CERTIFY.ordinal());
                }
                // Recomputed because non-null data can still yield no sections; for example
                // {"courses":[]} leaves viewTypes empty, so the header shows and the list has no
                // rows.
                headView.setVisibility(viewTypes.isEmpty()?View.VISIBLE:View.GONE);

                // Rows are rebuilt only now, after every list is assigned, because binding reads
                // the lists through viewTypes.
                recyclerView.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object tag, Object error) {
                swipeRefreshLayout.setRefreshing(false);
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    /**
     * Picks the target screen by comparing the clicked view's tag with the four category tag
     * strings; the tag is cast to String.
     */
    private View.OnClickListener categoryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            String tag = (String) view.getTag();
            if(tag.equals(getString(R.string.tagClassCenter))){
                intent.setClass(mContext, CenterClassActivity.class);
            }
            if(tag.equals(getString(R.string.tagProjectCenter))){
                intent.setClass(mContext, TrainCenterActivity.class);
            }
            if(tag.equals(getString(R.string.tagTestCenter))){
                intent.setClass(mContext, TestMainActivity.class);
            }
            if(tag.equals(getString(R.string.tagCertifyCenter))){
                intent.setClass(mContext, CertificateMainActivity.class);
            }
            startActivity(intent);
        }
    };

    /**
     * Adds a margin_10dp gap under every row and none on the other sides; the super call's offsets
     * are all overwritten, and the float pixel size is truncated by the int cast.
     */
    protected class ItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 0;
            outRect.left = 0;
            outRect.right = 0;
            outRect.bottom = (int) getResources().getDimension(R.dimen.margin_10dp);
        }
    }
}
