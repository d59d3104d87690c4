/*
 * Shows the score detail of one chapter. When its view is created, it reads course_id and
 * chapter_id from the hosting activity's intent, using 0 when either is absent. It then shows a
 * progress dialog and asks APIClassRequest for that chapter's score, and the dialog is closed on
 * both success and failure. On success, the reply's "chapter" object is parsed into a ChapterBean,
 * whose name, status, study time, score and start and finish times fill the six bound text views.
 * On failure, the error is shown in a dialog.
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

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.models.ChapterBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.text.MessageFormat;

import org.json.JSONObject;

public class ClassChapterScoreDetailFragment extends YCBaseFragment {

    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvStudyTime)
    TextView tvStudyTime;
    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.tvStartTime)
    TextView tvStartTime;
    @Bind(R.id.tvFinishTime)
    TextView tvFinishTime;


    private int courseId;
    private int chapterId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_class_chapter_score_detail, container, false);
        ButterKnife.bind(this, view);

        // Parameters come from the activity's intent rather than fragment arguments, so the host
        // must carry these extras.
        Intent intent = getActivity().getIntent();
        courseId = intent.getIntExtra("course_id", 0);
        chapterId = intent.getIntExtra("chapter_id", 0);
        // Runs after ButterKnife.bind, so the text views exist by the time the callback fills
        // them.
        loadChapterScore();

        return view;
    }

    private void loadChapterScore() {
        final MaterialDialog dialog = SystemUtil.showMtrlProgress(mContext);
        APIClassRequest.fetchChapterScoreDetail(mContext, this.courseId, chapterId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, dialog);
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    // The reply must contain a "chapter" object, because toString is called on the
                    // lookup result directly.
                    ChapterBean chapter = ICGson.getInstance().fromJson(json.optJSONObject("chapter").toString(), new TypeToken<ChapterBean>() {
                    }.getType());

                    // An end time of 0 or less means not set: the view shows 未完成 (not completed)
                    // instead of a date formatted as yyyy/MM/dd HH:mm.
                    tvFinishTime.setText(chapter.getEnd_time()>0 ? DateUtil.getTimeString(chapter.getEnd_time(), "yyyy/MM/dd HH:mm"):"未完成");
                    // Status 1 shows 进行中 (in progress) and 2 shows 已完成 (completed). Any other
                    // value shows 未开始 (not started) and overwrites the finish time set above with
                    // 未完成, even when an end time was present.
                    switch (chapter.getStatus()) {
                        case 1: {
                            tvStatus.setText("进行中");
                            break;
                        }
                        case 2: {
                            tvStatus.setText("已完成");
                            break;
                        }
                        default: {
                            tvStatus.setText("未开始");
                            tvFinishTime.setText("未完成");
                        }
                        break;
                    }
                    tvTitle.setText(chapter.getChapter_name());
                    tvStudyTime.setText(DateUtil.formatsScond(chapter.getTotal_time(), "M"));
                    tvScore.setText(MessageFormat.format("{0}分", chapter.getScore()));
                    // The start time follows the same rule as the finish time, but an unset value
                    // shows 未开始 (not started).
                    tvStartTime.setText(chapter.getStart_time()>0 ? DateUtil.getTimeString(chapter.getStart_time(), "yyyy/MM/dd HH:mm"):"未开始");
                }
            }

            @Override
            public void onFailure(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, dialog);
                SystemUtil.showFailureDialog(mContext, data);
            }
        });
    }
}
