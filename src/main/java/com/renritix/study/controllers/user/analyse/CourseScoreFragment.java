/*
 * Shows one course's score history as a line chart and the breakdown behind one point as a radar
 * chart, with a picker for switching courses. The charts are configured once in onCreateView. The
 * first time the page becomes visible with no points, loadCourses fetches the course list, selects
 * the first course and builds the picker. loadCourseChartData then fills chartData, courseDetail
 * and averageDetail from the server and redraws both charts. Tapping a line point switches the
 * radar chart to that point's details, and picking another course repeats the chart fetch.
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
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.chart.MyMarkerView;
import com.renritix.study.models.AverageDetailBean;
import com.renritix.study.models.ChartDataBean;
import com.renritix.study.models.CourseDataAnalyzeBean;
import com.renritix.study.models.CourseDetailBean;
import com.renritix.study.models.CoursesBean;
import com.renritix.study.models.HistoryDataBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The fragment listens to its own line chart, so a tapped point drives the radar chart.
 */
public class CourseScoreFragment extends YCBaseFragment implements OnChartValueSelectedListener {

    @Bind(R.id.chart1)
    LineChart mLineChart;

    @Bind(R.id.radarChart)
    RadarChart radarChart;

    @Bind(R.id.tvClassScore)
    TextView tvClassScore;

    @Bind(R.id.tvClassTaskScore)
    TextView tvClassTaskScore;

    @Bind(R.id.tvClassExamScore)
    TextView tvClassExamScore;

    @Bind(R.id.tvClassWorkScore)
    TextView tvClassWorkScore;

    @Bind(R.id.tvCourseName)
    TextView tvCourseName;

    @Bind(R.id.tvOtherCourse)
    TextView tvOtherCourse;

    /**
     * The user's score breakdown shown in the radar chart and the four text views. It is set from
     * the course's history average, then replaced by a tapped point's details.
     */
    private CourseDetailBean courseDetail;

    /**
     * The class average breakdown, drawn as the second radar series. It is always set together
     * with courseDetail.
     */
    private AverageDetailBean averageDetail;

    private ArrayList<String> xLabels = new ArrayList<>();
    /**
     * Line chart points in x order, where an entry's index is its x value. While this list is
     * empty, becoming visible triggers a course load.
     */
    private List<ChartDataBean> chartData = new ArrayList<>();

    /**
     * Built once after courses arrive and null until then, so tapping the other-course text does
     * nothing before that.
     */
    private OptionsPickerView coursePicker;

    /**
     * Null until loadCourses succeeds. The picker's row index maps directly into this list.
     */
    ArrayList<CoursesBean> courses;

    public CourseScoreFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_score, container, false);
        // Binding must come before the chart setup below, which uses the bound chart fields.
        ButterKnife.bind(this, rootView);

        setupLineChart();
        setupRadarChart();

        tvOtherCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coursePicker != null) {
                    coursePicker.show();
                }
            }
        });

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Loads only on a visible call with no points yet and a context present. If a course
        // returns no points, chartData stays empty and each later show reloads the list.
        if (isVisibleToUser && chartData.size() == 0 && mContext != null) {
            loadCourses();
        }
    }

    private void setupCoursePicker() {
        // Later calls keep the first picker and its rows; it is not rebuilt when courses change.
        if (coursePicker == null) {
            coursePicker = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {

                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the row index, and it matches the course index because the rows
                    // below are added in courses order.
                    String courseName = courses.get(options1).getCourse_name();
                    tvCourseName.setText(courseName);

                    loadCourseChartData(courses.get(options1).getCourse_id());
                }
            }).setContentTextSize(16)
                    .setDividerColor(ContextCompat.getColor(mContext, android.R.color.white))
                    .setSelectOptions(0, 1)
                    .setBgColor(0xffFFFFFF)
                    .setTitleBgColor(ContextCompat.getColor(mContext, R.color.window_bg))
                    .setTitleColor(0xffcccccc)
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .setSubCalSize(16)
                    .setTextColorCenter(0xff000000)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setBackgroundId(0x66000000) //设置外部遮罩颜色
                    .build();

            // Adds one row per course name, in list order.
            List<String> data = new ArrayList<>();
            for (CoursesBean bean : courses) {
                data.add(bean.getCourse_name());
            }
            coursePicker.setPicker(data);
        }
    }

    private void loadCourses() {
        final MaterialDialog dialog = SystemUtil.showMtrlProgress(mContext);
        APIUserRequest.fetchCourses(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object response) {
                // The progress dialog is closed first on both the success and the failure path.
                SystemUtil.closeDialog(mContext, dialog);
                if (response != null) {
                    JSONObject jsonObject = (JSONObject) response;
                    // A missing or non-array courses key leaves courses and the views unchanged.
                    if (jsonObject.optJSONArray("courses") != null) {
                        String courseString = jsonObject.optJSONArray("courses").toString();
                        courses = ICGson.getInstance().fromJson(
                                courseString,
                                new TypeToken<List<CoursesBean>>() {
                                }.getType()
                        );

                        // The first course is the default: its name is shown and its chart data
                        // fetched. With an empty list nothing is loaded and the picker is never
                        // built.
                        if (courses != null && courses.size() > 0) {
                            loadCourseChartData(courses.get(0).getCourse_id());
                            setupCoursePicker();

                            String courseName = courses.get(0).getCourse_name();
                            tvCourseName.setText(courseName);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object httpInfo, Object error) {
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    /**
     * Loads the points and radar details for courseId and redraws. Unlike loadCourses, it shows
     * no progress dialog.
     */
    private void loadCourseChartData(int courseId) {
        APIUserRequest.fetchCoursesChartData(mContext, courseId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object response) {
                if (response != null) {
                    JSONObject jsonObject = (JSONObject) response;
                    CourseDataAnalyzeBean data = ICGson.getInstance().fromJson(jsonObject.toString(), CourseDataAnalyzeBean.class);
                    // A null point list keeps the previous course's points, which are then
                    // redrawn.
                    if (data.getCourses() != null) {
                        chartData = data.getCourses();
                    }

                    HistoryDataBean historyDataBean =  data.getHistory_average();
                    // Without a history average, the radar keeps whatever details it had before.
                    if (historyDataBean != null) {
                        courseDetail = historyDataBean.getCourse_detail();
                        averageDetail = historyDataBean.getAverage_detail();
                    }
                    // The line chart is always redrawn; the radar only when both breakdowns exist.
                    refreshLineChart();
                    if (courseDetail != null && averageDetail != null) {
                        refreshRadarChart();
                    }
                }
            }

            @Override
            public void onFailure(Object httpInfo, Object error) {
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    /**
     * Writes the user's four scores to the text views and draws two radar series, the user's and
     * the class average, from the current courseDetail and averageDetail. Callers must set both
     * first.
     */
    private void refreshRadarChart() {
        tvClassScore.setText(String.valueOf(courseDetail.getChapter_score()));
        tvClassTaskScore.setText(String.valueOf(courseDetail.getTask_score()));
        tvClassExamScore.setText(String.valueOf(courseDetail.getTest_score()));
        tvClassWorkScore.setText(String.valueOf(courseDetail.getHomework_score()));


        // The entry order (task, test, homework, chapter) matches the radar axis label array by
        // index, so it must stay in step with setupRadarChart.
        ArrayList<RadarEntry> entries1 = new ArrayList<>();
        entries1.add(new RadarEntry(courseDetail.getTask_score()));
        entries1.add(new RadarEntry(courseDetail.getTest_score()));
        entries1.add(new RadarEntry(courseDetail.getHomework_score()));
        entries1.add(new RadarEntry(courseDetail.getChapter_score()));

        ArrayList<RadarEntry> entries2 = new ArrayList<>();
        entries2.add(new RadarEntry(averageDetail.getTask_score()));
        entries2.add(new RadarEntry(averageDetail.getTest_score()));
        entries2.add(new RadarEntry(averageDetail.getHomework_score()));
        entries2.add(new RadarEntry(averageDetail.getChapter_score()));

        // Once data exists, the two sets only receive new values, which keeps their colors and the
        // legend. The else branch always creates both sets, so index 1 exists whenever index 0
        // does.
        if (radarChart.getData() != null && radarChart.getData().getDataSetCount() > 0) {
            RadarDataSet set1 = (RadarDataSet) radarChart.getData().getDataSetByIndex(0);
            set1.setValues(entries1);

            RadarDataSet set2 = (RadarDataSet) radarChart.getData().getDataSetByIndex(1);
            set2.setValues(entries2);

            radarChart.invalidate();
        } else {
            RadarDataSet set1 = new RadarDataSet(entries1, "我的");
            set1.setColor(Color.rgb(139, 195, 250));
            set1.setFillColor(Color.rgb(195, 225, 253));
            set1.setDrawFilled(true);
            set1.setFillAlpha(180);
            set1.setLineWidth(0.5f);
            set1.setDrawHighlightCircleEnabled(true);
            set1.setDrawHighlightIndicators(false);

            RadarDataSet set2 = new RadarDataSet(entries2, "班级");
            set2.setColor(Color.rgb(165, 147, 228));
            set2.setFillColor(Color.rgb(214, 207, 241));
            set2.setDrawFilled(true);
            set2.setFillAlpha(180);
            set2.setLineWidth(0.5f);
            set2.setDrawHighlightCircleEnabled(true);
            set2.setDrawHighlightIndicators(false);

            ArrayList<IRadarDataSet> sets = new ArrayList<IRadarDataSet>();
            sets.add(set1);
            sets.add(set2);

            RadarData data = new RadarData(sets);
            // Values are hidden on the chart itself; the scores appear in the text views instead.
            data.setValueTextSize(8f);
            data.setDrawValues(false);
            data.setValueTextColor(Color.BLACK);

            radarChart.setData(data);

            Legend l = radarChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
            l.setOrientation(Legend.LegendOrientation.VERTICAL);

            radarChart.invalidate();
        }
    }

    /**
     * Rebuilds xLabels and the points from chartData, one entry per item, with x equal to the
     * item's index so onValueSelected can map a tap back to it.
     */
    private void refreshLineChart() {
        xLabels.clear();
        ArrayList<Entry> values = new ArrayList<Entry>();

        for (int i = 0; i < chartData.size(); i++) {
            ChartDataBean data = chartData.get(i);

            // The year of the point before, so the first point and each point in a new year get a
            // "year/month" label.
            int lastDateYear = i == 0 ? 0 : chartData.get(i - 1).getYear();

            // Example: first point with year Y > 0 and month 5 gives "Y/5"; a later point in the
            // same year, or a year of 0, gives "5月".
            String monthLabel = data.getYear() > 0 && data.getYear() != lastDateYear ? (data.getYear() + "/" + data.getMonth()) : data.getMonth() + "月";
            xLabels.add(monthLabel);

            values.add(new Entry(i, data.getScore()));
        }

        // 末尾补一个空标签
        xLabels.add("");

        // Reuses the existing set if present, so the styling below is applied only when the set is
        // first created.
        if (mLineChart.getData() != null && mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            mLineChart.invalidate();
        } else {
            LineDataSet set1 = new LineDataSet(values, "");

            set1.setDrawIcons(false);
            set1.disableDashedHighlightLine();

            // A transparent highlight color hides the highlight lines, leaving the marker view to
            // show the selected point.
            set1.setHighLightColor(ContextCompat.getColor(mContext, R.color.transparent));
            set1.setColor(Color.rgb(193, 224, 255));
            set1.setCircleColor(Color.rgb(94, 174, 255));
            set1.setCircleColorHole(0xffFFFFFF);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setDrawValues(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(false);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(dataSets);
            mLineChart.setData(data);
            mLineChart.getLegend().setForm(Legend.LegendForm.NONE);
            mLineChart.invalidate();
        }
    }

    private void setupLineChart() {
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mLineChart.setNoDataText("暂无图表数据");
        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.setDrawGridBackground(false);
        Description description = mLineChart.getDescription();
        description.setEnabled(false);

        // Enable touch gestures
        mLineChart.setTouchEnabled(true);
        // Disable scaling and dragging
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);

        MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view);
        mv.setChartView(mLineChart); // For bounds control
        mLineChart.setMarker(mv); // Set the marker to the chart

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        // The x-axis maximum is fixed at 6, whatever the number of points.
        xAxis.setAxisMaximum(6f);
        xAxis.setSpaceMax(20f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an axis value to xLabels by truncating it to an index. Example: with three
                // points xLabels has four entries; value 3 gives the trailing empty label, and
                // value 4 fails the size check and also gives an empty string.
                if (xLabels.size() == 0) {
                    return "";
                }

                if ((int) value + 1 > xLabels.size()) {
                    return "";
                }

                return xLabels.get((int) value);
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines
        // The score axis is fixed to run from 0 to 100.
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
        mLineChart.animateXY(500, 1000);
    }

    private void setupRadarChart() {
        radarChart.setNoDataText("暂无图表数据");
        radarChart.setBackgroundColor(Color.WHITE);
        radarChart.getDescription().setEnabled(false);

        radarChart.setWebLineWidth(0.5f);
        radarChart.setWebColor(Color.LTGRAY);
        radarChart.setWebLineWidthInner(0.5f);
        radarChart.setWebColorInner(Color.LTGRAY);
        radarChart.setWebAlpha(100);

        radarChart.setExtraOffsets(-200f, -200f, -200f, -200f);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // Axis labels in the same order as the radar entries built in refreshRadarChart.
            private String[] labels = new String[]{"课程任务", "课程考试", "课程作业", "课程理论"};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo wraps any value into range: value 5 gives index 1.
                return labels[(int) value % labels.length];
            }
        });
        xAxis.setTextColor(Color.BLACK);

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        yAxis.setAxisMaximum(80f);
        yAxis.setDrawLabels(false);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The entry's x was set to its chartData index in refreshLineChart, so it selects that
        // item. The item's details replace the course-level ones until the next load.
        int index = (int) e.getX();
        courseDetail = chartData.get(index).getCourse_detail();
        averageDetail = chartData.get(index).getAverage_detail();
        refreshRadarChart();
    }

    /**
     * Clearing the selection leaves the radar chart on the last details shown.
     */
    @Override
    public void onNothingSelected() {

    }

}
