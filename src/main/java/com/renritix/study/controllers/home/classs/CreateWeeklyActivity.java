/*
 * Creates, edits or displays one weekly report, depending on the weekly_id and status extras read
 * in bindParam. With an id and status 1 it shows a read-only layout filled through findViewById.
 * Otherwise it binds the form and, when an id exists, preloads that report for editing. All form
 * data gathers in the shared params object: the date pickers write the times, validateForm adds
 * content, course_id and status, and createWeekly or editWeekly sends it. A successful send sets
 * RESULT_OK and finishes.
 */
package com.renritix.study.controllers.home.classs;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.TimePickerView;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.models.Weekly;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIWeeklyRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateWeeklyActivity extends YCBaseFragmentActivity {
    /**
     * Request body built up by the pickers, loadWeekly and validateForm. Keys persist between
     * attempts, so a failed validation still leaves the latest content and status in it.
     */
    private JSONObject params = new JSONObject();
    /**
     * Zero or less means a new report; any positive id means edit or view.
     */
    private int weeklyId;
    /**
     * 1 selects the read-only view; a missing extra gives -10, which takes the form path.
     */
    private int status;
    private int courseId;
    @Bind(R.id.edtContent)
    AppCompatEditText edtContent;
    @Bind(R.id.tvStartTime)
    TextView tvStartTime;
    @Bind(R.id.tvEndTime)
    TextView tvEndTime;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    private TimePickerView start_time_picker;
    private TimePickerView end_time_picker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on bindParam having filled weeklyId and status already. ButterKnife is not
        // bound on this branch, so the annotated fields stay null.
        if (hasWeeklyId() && status == 1) {   //查看周报
            setContentView(R.layout.ly_weekly_check);
            // This local toolbar hides the bound field, which is null in view mode.
            Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("周报详情");
        } else {
            setContentView(R.layout.activity_create_weekly);
            ButterKnife.bind(this);
            setSupportActionBar(toolbar);
            edtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the editor scrolls the form to its bottom.
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
        if (hasWeeklyId()) {
            loadWeekly();
        }
    }

    private boolean hasWeeklyId() {
        return weeklyId > 0;
    }

    private void loadWeekly() {
        final MaterialDialog dialog = SystemUtil.showMtrlProgress(mContext);
        APIWeeklyRequest.checkWeekly(mContext, weeklyId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, dialog);
                if (null != result) {
                    JSONObject data = (JSONObject) result;
                    JSONObject weeklyObject = data.optJSONObject("weekly");
                    Weekly weekly = ICGson.getInstance().fromJson(weeklyObject.toString(), Weekly.class);
                    // Both times are shown as dates only, in yyyy-MM-dd form.
                    String start = DateUtil.getTimeString(weekly.getStart_time(), "yyyy-MM-dd");
                    String end = DateUtil.getTimeString(weekly.getEnd_time(), "yyyy-MM-dd");
                    // In view mode the annotated fields are unbound, so the views are looked up by
                    // id in the read-only layout.
                    if (status == 1) {
                        AppCompatEditText edtContent = (AppCompatEditText) findViewById(R.id.edtContent);
                        TextView tvWeeklyTime = (TextView) findViewById(R.id.tvWeeklyTime);
                        edtContent.setText(weekly.getContent());
                        tvWeeklyTime.setText(String.format("%s ~ %s", start, end));
                    } else {
                        tvStartTime.setText(start);
                        tvEndTime.setText(end);
                        edtContent.setText(weekly.getContent());
                        try {
                            // Copying the loaded times into params lets an edit be saved without
                            // choosing dates again, since validateForm requires both keys.
                            params.put("start_time", weekly.getStart_time());
                            params.put("end_time", weekly.getEnd_time());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showFailureDialog(mContext, result);
            }
        });
    }

    @Override
    protected void bindParam(Bundle extra) {
        if (extra != null) {
            weeklyId = extra.getInt("weekly_id");
            // The -10 default keeps a missing status away from the view-only value 1.
            status = extra.getInt("status", -10);
            courseId = extra.getInt("course_id");
        }
    }

    public void tvStartTimeClick(View view) {
        showStartTimePicker();
    }

    public void tvEndTimeClick(View view) {
        showEndTimePicker();
    }

    /**
     * Save and submit differ only in the status flag validateForm writes: 0 here, 1 in tvPutClick.
     * Each one edits when an id is set and creates otherwise.
     */
    public void tvSaveClick(View view) {
        if (validateForm(false)) {
            if (hasWeeklyId()) {
                editWeekly();
            } else {
                createWeekly();
            }
        }
    }

    public void tvPutClick(View view) {
        if (validateForm(true)) {
            if (hasWeeklyId()) {
                editWeekly();
            } else {
                createWeekly();
            }
        }
    }

    private void createWeekly() {
        final MaterialDialog dialog = SystemUtil.showMtrlProgress(mContext);
        APIWeeklyRequest.createWeekly(mContext, params, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showToast(mContext, "创建成功");
                // RESULT_OK tells a caller waiting for a result that the report changed.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showFailureDialog(mContext, result);
            }
        });
    }

    private void editWeekly() {
        final MaterialDialog dialog = SystemUtil.showMtrlProgress(mContext);
        // Edit sends the same params body as create, plus the report id.
        APIWeeklyRequest.editWeeklyList(mContext, weeklyId, params, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showToast(mContext, "编辑成功");
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Object tag, Object result) {
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showFailureDialog(mContext, result);
            }
        });
    }

    private boolean validateForm(boolean isPut) {
        boolean validate = false;
        // These are read before the puts. optLong gives 0 for a missing key, but the has checks
        // below reject that case first.
        long start = params.optLong("start_time");
        long end = params.optLong("end_time");
        try {
            // Content is trimmed first, so input of only spaces counts as empty.
            params.put("content", edtContent.getText().toString().trim());
            // course_id is written only for a positive id; otherwise the key keeps any earlier
            // value or stays absent.
            if (courseId > 0) {
                params.put("course_id", courseId);
            }
            params.put("status", isPut ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (params.has("start_time") && params.has("end_time")) {
            // Equal values pass, so a report may start and end on the same day. Example: start
            // 1700 with end 1600 shows the end-before-start toast.
            if (start > end) {
                SystemUtil.showToast(mContext, "结束时间不能早于开始时间");
            } else if (params.has("content") && !StringUtil.isEmpty(params.optString("content"))) {
                validate = true;
            } else {
                SystemUtil.showToast(mContext, "请输入周报内容");
            }
        } else {
            // The checks run in order: both dates, then their order, then non-empty content. Only
            // the first failing check shows a toast.
            SystemUtil.showToast(mContext, "请选择时间");
        }
        return validate;
    }


    private void showStartTimePicker() {
        // The picker is built once and reused, and its listener writes into the same params object
        // on every selection.
        if (null == start_time_picker) {
            start_time_picker = DateUtil.showTimePicker(mContext, new boolean[]{true, true, true, false, false, false}, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The chosen date goes through its yyyy-MM-dd text before becoming a long, and
                    // the label shows that same text.
                    String start = DateUtil.getTime(date, "yyyy-MM-dd");
                    Long startTime = DateUtil.getLongTime(start, "yyyy-MM-dd");
                    // The view given to show comes back here as v, so this cast targets
                    // tvStartTime.
                    TextView tv = (TextView) v;
                    tv.setText(start);
                    try {
                        // The value is divided by 1000 before storing, and validateForm compares
                        // it with end_time stored the same way.
                        params.put("start_time", startTime / 1000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        start_time_picker.show(tvStartTime, true);
    }

    private void showEndTimePicker() {
        if (null == end_time_picker) {
            // Same flow as the start picker, but it writes end_time and the end label.
            end_time_picker = DateUtil.showTimePicker(mContext, new boolean[]{true, true, true, false, false, false}, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String end = DateUtil.getTime(date, "yyyy-MM-dd");
                    Long endTime = DateUtil.getLongTime(end, "yyyy-MM-dd");
                    TextView tv = (TextView) v;
                    tv.setText(end);
                    try {
                        params.put("end_time", endTime / 1000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

        }
        // tvEndTime passed here is the view the listener later receives as v and fills with the
        // date.
        end_time_picker.show(tvEndTime);
    }
}
