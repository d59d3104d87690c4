/*
 * Shows comprehensive scores as a line chart with one score per period, plus a radar chart and
 * five text views that break a score into five parts. The fragment inflates and binds its layout
 * and configures both charts. It fetches data at once when the host pager is on page 0, or later
 * when the page becomes visible with no data yet. The response fills chartDataList and the course
 * and project detail fields, which both update methods read. The history average drives the first
 * radar view, and tapping a point on the line chart swaps in that period's details and redraws the
 * radar.
 */
package com.renritix.study.controllers.user.analyse;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.AxisBase;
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.controllers.chart.MyMarkerView;
import com.renritix.study.models.ChartDataBean;
import com.renritix.study.models.ComprehensiveData;
import com.renritix.study.models.CourseDetailBean;
import com.renritix.study.models.HistoryDataBean;
import com.renritix.study.models.ProjectDetailBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ColligateScoreFragment extends YCBaseFragment
        implements OnChartValueSelectedListener {

    /**
     * These views are filled by the generated binder during ButterKnife.bind in onCreateView, so
     * they are null before that call.
     */
    @Bind(R.id.chart1)
    LineChart mLineChart;
    @Bind(R.id.radarChart)
    RadarChart radarChart;

    @Bind(R.id.tvClassScore)
    TextView tvClassScore;
    @Bind(R.id.tvClassTaskScore)
    TextView tvClassTaskScore;
    @Bind(R.id.tvTrainTaskScore)
    TextView tvTrainTaskScore;
    @Bind(R.id.tvClassExamScore)
    TextView tvClassExamScore;
    @Bind(R.id.tvClassWorkScore)
    TextView tvClassWorkScore;

    /**
     * Scores per period, replaced wholesale by each successful load. Line chart entry x values are
     * indices into this list, and an empty list means no load has filled it yet.
     */
    private List<ChartDataBean> chartDataList = new ArrayList<>();
    /**
     * Axis labels kept parallel to chartDataList, rebuilt by updateLineChartData and read by the
     * line chart's x-axis formatter.
     */
    private ArrayList<String> monthLabels = new ArrayList<>();
    /**
     * Breakdown shown by the radar chart, set from the history average on load and from the chosen
     * point on selection. Both fields must be set before updateRadarChartData runs.
     */
    private CourseDetailBean courseDetail;
    private ProjectDetailBean projectDetail;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater,
                      @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_colligate_score,
                                         container, false);
        ButterKnife.bind(this, rootView);

        setupLineChart();
        setupRadarChart();

        // Only when the pager is on its first page does the load start here; otherwise the
        // fragment relies on setUserVisibleHint.
        final ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.pager);
        if (viewPager.getCurrentItem() == 0) {
            loadComprehensiveData();
        }

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when shown, when the list is still empty and when mContext is set. While the
        // first request is pending the size is still zero, so becoming visible again starts
        // another fetch. A load that leaves the list empty does the same.
        if (isVisibleToUser && chartDataList.size() == 0 && mContext != null) {
            loadComprehensiveData();
        }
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

        // Negative extra offsets subtract from the margins the chart computes around the web, so
        // the web takes more of the view.
        radarChart.setExtraOffsets(-200.f, -200.f, -200.f, -200.f);

        XAxis xAxis = radarChart.getXAxis();
        xAxis.setTextSize(12f);
        xAxis.setYOffset(0f);
        xAxis.setXOffset(0f);
        xAxis.setValueFormatter(new IAxisValueFormatter() {

            // Order matches the RadarEntry values added in updateRadarChartData: entry 0 is the
            // course task score, 1 the project task score, and so on.
            private String[] labels = {"课程任务", "实战任务", "课程考试", "课程作业", "课程理论"};

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Axis values are entry indices 0 to 4, and the modulo keeps any larger index
                // inside the array.
                return labels[(int) value % labels.length];
            }
        });
        xAxis.setTextColor(Color.BLACK);

        YAxis yAxis = radarChart.getYAxis();
        yAxis.setLabelCount(5, false);
        yAxis.setTextSize(12f);
        yAxis.setAxisMinimum(0f);
        // The fixed 0 to 80 range keeps the web the same size whatever the scores are.
        yAxis.setAxisMaximum(80f);
        yAxis.setDrawLabels(false);
    }

    private void loadComprehensiveData() {
        APIUserRequest.fetchComprehensives(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object responseResult) {
                // A null result is ignored and leaves the charts as they were.
                if (responseResult != null) {
                    JSONObject result = (JSONObject) responseResult;
                    // Parses the JSON text into ComprehensiveData with the shared Gson instance.
                    // The detail fields set next must be filled before updateRadarChartData reads
                    // them.
                    ComprehensiveData comprehensiveData = ICGson.getInstance().fromJson(result.toString(), ComprehensiveData.class);
                    chartDataList = comprehensiveData.getComprehensives();
                    HistoryDataBean averageComprehensive = comprehensiveData.getHistory_average_comprehensive();
                    courseDetail = averageComprehensive.getCourse_detail();
                    projectDetail = averageComprehensive.getProject_detail();
                    updateLineChartData();
                    updateRadarChartData();
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    /**
     * Builds one label and one Entry per item, with x equal to the item's index. startYear is 0
     * for the first item and the item's own year otherwise, so only the first item can pass the
     * test below. With a positive year it gets "year/month", and every later item gets "month月".
     * For example, years Y, Y, Y+1 with months 11, 12, 1 give "Y/11", "12月", "1月".
     */
    private void updateLineChartData() {
        monthLabels.clear();
        ArrayList<Entry> values = new ArrayList<>();

        for (int i = 0; i < chartDataList.size(); i++) {
            ChartDataBean bean = chartDataList.get(i);
            int startYear = i == 0 ? 0 : bean.getYear();
            String label;
            if (bean.getYear() > 0 && bean.getYear() != startYear) {
                label = bean.getYear() + "/" + bean.getMonth();
            } else {
                label = bean.getMonth() + "月";
            }
            monthLabels.add(label);
            values.add(new Entry(i, bean.getScore()));
        }

        // A chart that already has data keeps its styled dataset and only swaps in the new values,
        // so a repeated load does not rebuild the styling.
        if (mLineChart.getData() != null &&
                mLineChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mLineChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mLineChart.invalidate();
        } else {
            // create a dataset
            LineDataSet set1 = new LineDataSet(values, "");

            set1.setDrawIcons(false);

            set1.disableDashedHighlightLine();
            // A transparent highlight color hides the highlight line, so the marker view is the
            // visible feedback on a tap.
            set1.setHighLightColor(ContextCompat.getColor(mContext, R.color.transparent));

            set1.setColor(Color.rgb(193, 224, 255));
            set1.setCircleColor(Color.rgb(94, 174, 255));
            set1.setCircleColorHole(Color.WHITE);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(true);
            set1.setDrawValues(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(false);

            List<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);
            data.setValueFormatter(new DecimalValueFormatter());
            mLineChart.setData(data);

            // Legend form NONE hides the legend key for this unlabeled dataset.
            mLineChart.getLegend().setForm(Legend.LegendForm.NONE);
        }
    }

    private void updateRadarChartData() {
        // Requires courseDetail and projectDetail to be set. The five text views and the five
        // radar entries show the same scores.
        tvClassScore.setText(String.valueOf(courseDetail.getChapter_score()));
        tvClassTaskScore.setText(String.valueOf(courseDetail.getTask_score()));
        tvClassExamScore.setText(String.valueOf(courseDetail.getTest_score()));
        tvClassWorkScore.setText(String.valueOf(courseDetail.getHomework_score()));
        tvTrainTaskScore.setText(String.valueOf(projectDetail.getTask_score()));

        ArrayList<RadarEntry> values = new ArrayList<>();

        // Entry order must stay in step with the label array in setupRadarChart, since the x-axis
        // formatter picks a label by entry index.
        values.add(new RadarEntry(courseDetail.getTask_score()));
        values.add(new RadarEntry(projectDetail.getTask_score()));
        values.add(new RadarEntry(courseDetail.getTest_score()));
        values.add(new RadarEntry(courseDetail.getHomework_score()));
        values.add(new RadarEntry(courseDetail.getChapter_score()));

        if (radarChart.getData() != null &&
                radarChart.getData().getDataSetCount() > 0) {
            RadarDataSet set1 = (RadarDataSet) radarChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            radarChart.invalidate();
        } else {
            RadarDataSet set1 = new RadarDataSet(values, "");
            set1.setColor(Color.rgb(139, 195, 250));
            set1.setFillColor(Color.rgb(195, 225, 253));
            set1.setDrawFilled(true);
            set1.setFillAlpha(180);
            set1.setLineWidth(.5f);
            set1.setDrawHighlightCircleEnabled(true);
            set1.setDrawHighlightIndicators(false);

            List<IRadarDataSet> sets = new ArrayList<>();
            sets.add(set1);

            RadarData data = new RadarData(sets);
            data.setValueTextSize(8f);
            data.setDrawValues(false);
            data.setValueTextColor(Color.BLACK);

            radarChart.setData(data);
            radarChart.getLegend().setForm(Legend.LegendForm.NONE);

            radarChart.invalidate();
        }
    }

    private void setupLineChart() {
        // Sets the full-screen flag on the host activity's window, which affects the whole
        // activity and not only this chart.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mLineChart.setNoDataText("暂无图表数据");

        mLineChart.setOnChartValueSelectedListener(this);
        mLineChart.setDrawGridBackground(false);
        // no description text
        mLineChart.getDescription().setEnabled(false);

        // enable touch gestures, but no dragging or scaling
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);

        // The marker view is drawn for the tapped point, and setChartView links it to this chart.
        MyMarkerView myMarkerView = new MyMarkerView(mContext, R.layout.custom_marker_view);
        myMarkerView.setChartView(mLineChart);

        mLineChart.setMarker(myMarkerView);

        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        // The x range stops at index 6, so only points with indices 0 to 6, seven at most, fall
        // inside the drawn axis.
        xAxis.setAxisMaximum(6);
        xAxis.setSpaceMax(20f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                if (monthLabels.size() == 0) return "";
                // Returns "" when there are no labels or the index is past the end. With three
                // labels, value 4 gives 5 > 3 and an empty label.
                return (int) value + 1 > monthLabels.size() ? "" : monthLabels.get((int) value);
            }
        });

        YAxis leftAxis = mLineChart.getAxisLeft();
        // remove all limit lines
        leftAxis.removeAllLimitLines();

        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLimitLinesBehindData(true);
        leftAxis.setDrawAxisLine(false);

        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);

        // Plays a 500 ms horizontal and a 1000 ms vertical entry animation.
        mLineChart.animateXY(500, 1000);
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Entry x holds the item's index in chartDataList, as set in updateLineChartData, so it
        // maps the tapped point back to its item.
        int index = (int) e.getX();

        // Replaces the averaged breakdown with this period's, so the radar chart and the text
        // views now show the tapped point.
        courseDetail = chartDataList.get(index).getCourse_detail();
        projectDetail = chartDataList.get(index).getProject_detail();
        updateRadarChartData();

        Log.i("Entry selected", e.toString());
        Log.i("LOWHIGH", "low: " + mLineChart.getLowestVisibleX() + ", high: " + mLineChart.getHighestVisibleX());
        Log.i("MIN MAX", "xmin: " + mLineChart.getXChartMin() + ", xmax: " + mLineChart.getXChartMax() + ", ymin: " + mLineChart.getYChartMin() + ", ymax: " + mLineChart.getYChartMax());
    }

    @Override
    public void onNothingSelected() {
        Log.i("Nothing selected", "Nothing selected.");
    }

    private class DecimalValueFormatter implements IValueFormatter {

        @Override
        public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
            // Formats with one decimal place and no forced leading digit: 85 gives "85.0" and 0.5
            // gives ".5".
            return new DecimalFormat("#.0").format(value);
        }
    }
}
