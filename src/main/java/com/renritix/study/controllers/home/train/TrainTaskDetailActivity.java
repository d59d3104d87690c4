/*
 * Shows one training task: its teacher and author header, its HTML content and three actions for
 * notes, questions and video. onCreate binds the views, configures the WebView, requests the task
 * and then wires the click handlers. The request and the note and question screens use projectId
 * and taskId, which only bindParam sets and which stay 0 otherwise. The success callback fills the
 * header and stores taskTitle and videoUrl, which the play row reads when it is tapped.
 */
package com.renritix.study.controllers.home.train;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renritix.study.R;
import com.renritix.study.controllers.WebPlayActivity;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.user.MineNoteActivity;
import com.renritix.study.controllers.user.MineQuestActivity;
import com.renritix.study.service.APITrainRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONObject;

// 培训任务详情
public class TrainTaskDetailActivity extends YCBaseFragmentActivity {
    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.ivUserHead)
    SimpleDraweeView ivHead;
    @Bind(R.id.tvTeacher)
    TextView tvTeacher;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvAuthor)
    TextView tvAuthor;
    @Bind(R.id.tvCreateTime)
    TextView tvCreateTime;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.lyNote)
    View lyNote;
    @Bind(R.id.lyQuest)
    View lyQuest;
    @Bind(R.id.lyPlay)
    View lyPlay;

    /**
     * Filled from task_name when the detail loads, and passed as the player's title.
     */
    private String taskTitle;
    private int projectId; // 项目Id
    private int taskId; // 任务Id
    /**
     * Stays null until the detail loads, so tapping play before that, or for a task without a
     * video, shows the no-video toast.
     */
    private String videoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_task_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // Runs before the request so that JavaScript and the link handling are already set up when
        // content_url is loaded in the callback.
        setupWebView();
        loadTaskDetail();
        bindClickListeners();
    }

    /**
     * The note and question rows send identical extras: sup_type 2 with projectId and sub_type 2
     * with taskId, plus isUserCenterInto false.
     */
    private void bindClickListeners() {
        lyNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MineNoteActivity.class);
                intent.putExtra("sup_type", 2);
                intent.putExtra("sup_id", projectId);
                intent.putExtra("sub_type", 2);
                intent.putExtra("sub_id", taskId);
                intent.putExtra("isUserCenterInto", false);
                startActivity(intent);
            }
        });

        lyQuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MineQuestActivity.class);
                intent.putExtra("sup_type", 2);
                intent.putExtra("sup_id", projectId);
                intent.putExtra("sub_type", 2);
                intent.putExtra("sub_id", taskId);
                intent.putExtra("isUserCenterInto", false);
                startActivity(intent);
            }
        });

        lyPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The permission check runs before the URL test, so it happens even when there is
                // no video. When a URL exists but the check returns false, the tap opens nothing.
                boolean hasPermissions = SystemUtil.hasPermissions(mContext,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_PHONE_STATE}, 0);
                if (StringUtil.isEmpty(videoUrl)) {
                    SystemUtil.showToast(mContext, "暂无视频哦~");
                } else {
                    if (hasPermissions) {
                        Intent intent = new Intent(mContext, WebPlayActivity.class);
                        intent.putExtra("videoUrl", videoUrl);
                        intent.putExtra("title", taskTitle);
                        startActivity(intent);
                    }
                }


            }
        });
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        WebViewClient client = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here keeps each followed link inside this
                // WebView instead of passing it on to another app.
                webView.loadUrl(url); // 在当前WebView内打开链接
                return true;
            }

            // Both page callbacks only call the super implementation and add no behavior.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(client);
    }

    private void loadTaskDetail() {
        // Null data, or data without a task, on success leaves the header, content and videoUrl
        // unchanged.
        APITrainRequest.fetchTaskDetail(mContext, projectId, taskId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                // The data is cast to JSONObject. optJSONObject yields null when "task" is absent
                // or is not an object, and that case skips every update below.
                JSONObject task = data == null ? null : ((JSONObject) data).optJSONObject("task");
                if (task != null) {
                    // optString returns an empty string for a missing key, so absent fields show
                    // labels with nothing after the colon rather than failing.
                    ivHead.setImageURI(Uri.parse(task.optString("teacher_avatar")));
                    tvTeacher.setText(String.format("科任老师：%s", task.optString("teacher_name")));

                    taskTitle = task.optString("task_name");
                    tvTitle.setText(taskTitle);
                    tvAuthor.setText(String.format("发布者：%s", task.optString("author_name")));
                    // A missing created_time becomes 0 through optLong and is formatted as a
                    // yyyy-MM-dd date.
                    tvCreateTime.setText(String.format("发布时间：%s", DateUtil.getTimeString(task.optLong("created_time"), "yyyy-MM-dd")));
                    webView.loadUrl(task.optString("content_url"));

                    videoUrl = task.optString("video_url");

                }
            }

            @Override
            public void onFailure(Object tag, Object data) {
                SystemUtil.showFailureDialog(mContext, data);
            }
        });
    }

    /**
     * getInt returns 0 for a missing key, so a bundle without these ids requests task 0 of project
     * 0.
     */
    @Override
    protected void bindParam(Bundle bundle) {
        if (bundle != null) {
            projectId = bundle.getInt("project_id");
            taskId = bundle.getInt("task_id");
        }
    }
}
