/*
 * Shows a line chart of the user's scores against the class average for one project, with a picker
 * to switch projects. The first time the fragment becomes visible with no chart data, it fetches
 * the project list, shows the first project's name and chart, and builds the picker from that
 * list. Choosing a picker item fetches that project's chart data, and every chart fetch replaces
 * chartData and redraws through refreshChart. refreshChart rebuilds axisLabels, which the x-axis
 * formatter set up in initChart reads on each draw, so the chart must be set up in onCreateView
 * before any data arrives.
 */
package com.renritix.study.controllers.user.analyse;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.chart.MyMarkerView;
import com.renritix.study.models.ProjectBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectsScoreFragment extends YCBaseFragment implements OnChartValueSelectedListener {

    @Bind(R.id.chart1)
    LineChart mLineChart;
    @Bind(R.id.tvCourseName)
    TextView tvCourseName;
    @Bind(R.id.tvOtherCourse)
    TextView tvOtherCourse;
    /**
     * Built once after the project list arrives and null until then, so taps on tvOtherCourse do
     * nothing before that.
     */
    private OptionsPickerView projectPicker;
    /**
     * Labels for x positions, rebuilt by refreshChart and read by the axis formatter; holds one
     * entry per chart point plus a trailing empty string.
     */
    private ArrayList<String> axisLabels = new ArrayList<>();
    /**
     * Project list from the first fetch; a picker row index maps directly into it.
     */
    ArrayList<ProjectBean> projects = new ArrayList<>();
    /**
     * Points for the project now shown; while this is empty, becoming visible starts a fresh load
     * of projects.
     */
    private List<ProjectBean> chartData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_score, container, false);
        ButterKnife.bind(this, view);

        // initChart uses the bound mLineChart, so it must run after bind.
        initChart();
        tvOtherCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker exists only after loadProjects succeeds with at least one project.
                if (projectPicker != null)
                    projectPicker.show();
            }
        });

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mContext is checked because the hint can arrive before the fragment has a context.
        // chartData stays empty if nothing has loaded yet or the last chart fetch failed or
        // returned no array, so loading repeats on each later visibility.
        if (isVisibleToUser && chartData.size() == 0 && mContext != null) {
            loadProjects();
        }
    }

    private void initProjectPicker() {
        // Built only once; later loads of projects do not rebuild it, so its rows reflect the list
        // at build time.
        if (projectPicker == null) {
            projectPicker = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the selected row, which matches the index in projects because
                    // the names were added in the same order.
                    String projectName = projects.get(options1).getProject_name();
                    tvCourseName.setText(projectName);
                    loadChartData(projects.get(options1).getProject_id());
                }
            })
                    .setContentTextSize(16)//设置滚轮文字大小
                    .setDividerColor(ContextCompat.getColor(mContext, android.R.color.white))//设置分割线的颜色
                    .setSelectOptions(0, 1)//设置默认选中项
                    .setBgColor(Color.WHITE)
                    .setTitleBgColor(ContextCompat.getColor(mContext, R.color.window_bg))
                    .setTitleColor(Color.LTGRAY)
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .setSubCalSize(16)
                    .setTextColorCenter(Color.BLACK)
                    .isCenterLabel(false)
                    .setBackgroundId(0x66000000)
                    .build();

            List<String> projectNames = new ArrayList<>();
            for (ProjectBean projectBean : projects) {
                projectNames.add(projectBean.getProject_name());
            }
            projectPicker.setPicker(projectNames);
        }
    }

    private void loadProjects() {
        // The progress dialog is closed on both the success and the failure path.
        final MaterialDialog mtrlProgress = SystemUtil.showMtrlProgress(mContext);
        APIUserRequest.fetchProjects(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, mtrlProgress);
                if (result != null) {
                    JSONObject data = (JSONObject) result;
                    // Requires a non-empty array so that projects.get(0) below is valid; otherwise
                    // only the dialog closes.
                    if (data.optJSONArray("projects") != null && data.optJSONArray("projects").length() > 0) {
                        projects = ICGson.getInstance().fromJson(data.optJSONArray("projects").toString(),
                                new TypeToken<List<ProjectBean>>() {
                                }.getType());
                        // Starts the first project's chart fetch, then builds the picker from the
                        // list just parsed and shows the first name.
                        loadChartData(projects.get(0).getProject_id());
                        initProjectPicker();
                        String projectName = projects.get(0).getProject_name();
                        tvCourseName.setText(projectName);
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object ex) {
                SystemUtil.closeDialog(mContext, mtrlProgress);
                SystemUtil.showFailureDialog(mContext, ex);
            }
        });
    }

    private void loadChartData(int projectId) {
        APIUserRequest.fetchProjectsChartData(mContext, projectId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                if (result != null) {
                    JSONObject data = (JSONObject) result;
                    // This local array shadows the projects field, which is left untouched here.
                    JSONArray projects = data.optJSONArray("projects");
                    // When the response has no projects array, chartData keeps its previous
                    // points, and the chart is still redrawn with them.
                    if (projects != null) {
                        chartData = ICGson.getInstance().fromJson(projects.toString(),
                                new TypeToken<List<ProjectBean>>() {
                                }.getType());
                    }
                    refreshChart();
                }
            }

            @Override
            public void onFailure(Object tag, Object ex) {
                // Unlike loadProjects, this request shows no progress dialog, so only the error is
                // reported.
                SystemUtil.showFailureDialog(mContext, ex);
            }
        });
    }

    private void refreshChart() {
        // Labels are rebuilt from scratch each time so they stay aligned with the entry indexes.
        axisLabels.clear();
        ArrayList<Entry> projectsScores = new ArrayList<>();
        ArrayList<Entry> averageScores = new ArrayList<>();
        // Each point uses its list index as x, so point i's label is axisLabels[i].
        for (int i = 0; i < chartData.size(); i++) {
            ProjectBean projectBean = chartData.get(i);
            String axisLabel;
            //只有第一个标签显示年份
            int year = 0;
            // year acts as a sentinel: 0 for the first point and the point's own year for the
            // rest, which makes the comparison below true only for a first point with a positive
            // year. For example, a first point with month 9 gives "<its year>/9", and a second
            // point with month 10 gives "10月".
            if (i == 0) {
                year = 0;
            } else {
                year = projectBean.getYear();
            }
            if (projectBean.getYear() > 0 && projectBean.getYear() != year) {
                axisLabel = projectBean.getYear() + "/" + projectBean.getMonth();
            } else {
                axisLabel = projectBean.getMonth() + "月";
            }
            axisLabels.add(axisLabel);
            projectsScores.add(new Entry(i, projectBean.getScore()));
            averageScores.add(new Entry(i, projectBean.getAverage_score()));
        }
        // The extra blank label makes the list one longer than the points, so the position just
        // past the last point maps to an empty label.
        axisLabels.add("");
        // Reuses the two datasets made on the first call, taking index 0 as the user's scores and
        // index 1 as the class averages, the order in which they are added below.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet projectSet = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            LineDataSet averageSet = (LineDataSet) mLineChart.getData().getDataSetByIndex(1);
            projectSet.setValues(projectsScores);
            averageSet.setValues(averageScores);
            mLineChart.invalidate();
        } else {
            // create the datasets with their legend labels
            LineDataSet projectsSet = new LineDataSet(projectsScores, "我的");
            LineDataSet averageSet = new LineDataSet(averageScores, "班级");

            projectsSet.setDrawIcons(false);
            averageSet.setDrawIcons(false);

            // no dashed highlight line
            projectsSet.disableDashedHighlightLine();

            // A transparent highlight colour hides the highlight lines when a point is touched.
            projectsSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.transparent));

            // line thickness and point size
            projectsSet.setColor(Color.rgb(193, 224, 255));
            projectsSet.setCircleColor(Color.rgb(94, 174, 255));
            projectsSet.setCircleColorHole(Color.WHITE);
            projectsSet.setLineWidth(2f);
            projectsSet.setCircleRadius(3f);
            projectsSet.setDrawCircleHole(true);
            projectsSet.setDrawValues(false);
            projectsSet.setValueTextSize(9f);

            // no filled area
            projectsSet.setDrawFilled(false);

            averageSet.setHighLightColor(ContextCompat.getColor(mContext, R.color.transparent));
            averageSet.setColor(Color.rgb(187, 242, 233));
            averageSet.setCircleColor(Color.rgb(21, 211, 175));
            averageSet.setCircleColorHole(Color.WHITE);
            averageSet.setLineWidth(2f);
            averageSet.setCircleRadius(3f);
            averageSet.setDrawCircleHole(true);
            averageSet.setDrawValues(false);
            averageSet.setValueTextSize(9f);
            averageSet.setDrawFilled(false);


            // Order matters: the reuse branch above reads the user's set at index 0 and the class
            // set at index 1.
            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(projectsSet); // add the datasets
            dataSets.add(averageSet);

            // create a data object with the datasets
            LineData data = new LineData(dataSets);

            // set data
            mLineChart.setData(data);
            Legend l = mLineChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            mLineChart.invalidate();
        }
    }

    private void initChart() {
        // Sets the fullscreen flag on the host activity's window, which affects the whole
        // activity, not just this fragment.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLineChart.setNoDataText("暂无图表数据");
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.setDrawGridBackground(false);
        // no description text
        mLineChart.getDescription().setEnabled(false);

        // enable touch gestures
        mLineChart.setTouchEnabled(true);

        // disable scaling and dragging
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);

        // Touch stays enabled so a touched point is highlighted and shows this marker, while drag
        // and scale stay off.
        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view);
        // Set the marker to the chart
        mv.setChartView(mLineChart);
        mLineChart.setMarker(mv);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        // The x range is fixed at 0 to 6, giving at most seven labelled positions.
        xAxis.setAxisMaximum(6f);
        xAxis.setSpaceMax(20f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Returns a blank for an empty label list or for any index at or past its size,
                // because the axis can ask for positions up to 6 when there are fewer points. For
                // example, with 3 points (4 labels), value 5 gives "" and value 2 gives the third
                // label.
                if (axisLabels.size() == 0) {
                    return "";
                }
                if (((int) value + 1) > axisLabels.size()) {
                    return "";
                }
                return axisLabels.get((int) value);
            }
        });
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines();
        // Scores are drawn on a fixed 0 to 100 scale regardless of the data.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setDrawAxisLine(false);
        /** right **/
        YAxis rightAxis = mLineChart.getAxisRight();
        // Only the left axis shows values.
        rightAxis.setEnabled(false);

        // Animates x over 500 ms and y over 1000 ms.
        mLineChart.animateXY(500,1000);
    }

    /**
     * Both callbacks are required by the listener registered in initChart; selecting a point does
     * nothing further here.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

}
