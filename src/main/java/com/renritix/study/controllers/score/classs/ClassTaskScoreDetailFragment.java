/*
 * Shows the score detail of one task in a class. Once its views are bound, the fragment reads
 * course and task ids from its host activity's intent and fetches the task from the server. It
 * then fills status, title, score and finish time from the reply. A failed request only shows the
 * shared failure dialog.
 */
package com.renritix.study.controllers.score.classs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.models.TaskBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.text.MessageFormat;

import org.json.JSONObject;

public class ClassTaskScoreDetailFragment extends YCBaseFragment {


    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvTitle)
    TextView tvTitle;

    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.tvFinishTime)
    TextView tvFinishTime;


    private int courseId;
    private int taskId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = inflater.inflate(R.layout.fragment_class_task_score_detail, container, false);
        ButterKnife.bind(this, root_view);
        // The ids come from the activity's intent, not from fragment arguments; a missing extra
        // reads as 0 and is sent as is.
        Intent intent = getActivity().getIntent();
        courseId = intent.getIntExtra("course_id", 0);
        taskId = intent.getIntExtra("task_id", 0);
        loadTaskScoreDetail();
        return root_view;
    }

    private void loadTaskScoreDetail() {

        APIClassRequest.fetchTaskScoreDetail(mContext, courseId, taskId, new ICHttpManager.HttpServiceRequestCallBack() {

            @Override
            public void onSuccess(Object tag, Object result) {
                TaskBean taskBean;
                // With a null reply the views keep the text from the layout.
                if (result != null) {
                    JSONObject jsonObject = (JSONObject) result;
                    JSONObject taskObj = jsonObject.optJSONObject("task");
                    taskBean = ICGson.getInstance().fromJson(taskObj.toString(), new TypeToken<TaskBean>() {
                    }.getType());
                    // An end time of 0 or below shows the unfinished label instead of a date
                    // formatted as year/month/day hour:minute.
                    tvFinishTime.setText(taskBean.getEnd_time() > 0 ? DateUtil.getTimeString(taskBean.getEnd_time(), "yyyy/MM/dd HH:mm") : "未完成");
                    tvScore.setText(MessageFormat.format("{0}分", taskBean.getScore()));
                    // Status 2 is the only completed case; 1 shows unfinished but keeps score and
                    // time, while any other value also overwrites finish time and score with the
                    // unfinished label, replacing what the two lines above set.
                    switch (taskBean.getStatus()) {
                        case 1:
                            tvStatus.setText("未完成");
                            break;
                        case 2:
                            tvStatus.setText("已完成");
                            break;
                        default:
                            tvStatus.setText("未完成");
                            tvFinishTime.setText("未完成");
                            tvScore.setText("未完成");
                            break;
                    }
                    tvTitle.setText(taskBean.getTask_name());
                }
            }

            @Override
            public void onFailure(Object tag, Object result) {
                SystemUtil.showFailureDialog(mContext, result);
            }
        });

    }
}
