/*
 * Shows one task of a course. The course and task ids come from the intent extras. onCreate
 * inflates and binds the layout, hides the play row, sets the toolbar, prepares the web view and
 * requests the task detail. The success callback fills the teacher, score, title, author and date
 * views and loads the task's content_url into the web view. The note and question rows open their
 * screens with the same course and task ids.
 */
package com.renritix.study.controllers.home.classs;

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
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.user.MineNoteActivity;
import com.renritix.study.controllers.user.MineQuestActivity;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONObject;

public class ClassTaskDetailActivity extends YCBaseFragmentActivity {
    /**
     * Both are filled in bindParam from the "course_id" and "task_id" extras, and stay 0 when
     * there are no extras.
     */
    private int courseId;
    private int taskId;

    @Bind(R.id.ivUserHead)
    SimpleDraweeView ivHead;
    @Bind(R.id.tvTeacher)
    TextView tvTeacher;
    @Bind(R.id.tvTotalScore)
    TextView tvTotalScore;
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
    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before anything else here touches them. loadTaskDetail reads courseId
        // and taskId, so bindParam must already have set them by this point.
        setContentView(R.layout.activity_class_task_detail);
        ButterKnife.bind(this);
        // The play row is hidden at all times on this screen.
        lyPlay.setVisibility(View.GONE);
        setSupportActionBar(toolbar);
        initWebView();
        loadTaskDetail();
        bindClickListeners();
    }

    private void bindClickListeners() {
        lyNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MineNoteActivity.class);
                // The note screen and the question screen get the same four extras: sup_type 1
                // with the course id, and sub_type 2 with the task id.
                intent.putExtra("sup_type", 1);
                intent.putExtra("sup_id", courseId);
                intent.putExtra("sub_type", 2);
                intent.putExtra("sub_id", taskId);
                startActivity(intent);
            }
        });

        lyQuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, MineQuestActivity.class);
                intent.putExtra("sup_type", 1);
                intent.putExtra("sup_id", courseId);
                intent.putExtra("sub_type", 2);
                intent.putExtra("sub_id", taskId);
                startActivity(intent);
            }
        });
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link that is followed loads in this same WebView, and returning true stops
                // the system from handing the URL to another app.
                webView.loadUrl(url);
                return true;
            }

            // Both page callbacks only call the superclass, so they add no behavior.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(wvc);
    }


    private void loadTaskDetail() {
        APIClassRequest.fetchTaskDetail(mContext, courseId, taskId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object request, Object response) {
                // A null response leaves all views showing their layout defaults.
                if (response != null) {
                    JSONObject data = (JSONObject) response;
                    JSONObject taskObj = data.optJSONObject("task");
                    // optJSONObject returns null when there is no "task" key, and every line below
                    // dereferences taskObj.
                    ivHead.setImageURI(Uri.parse(taskObj.optString("teacher_avatar")));
                    tvTeacher.setText(String.format("科任老师：%s", taskObj.optString("teacher_name")));
                    // The score string is used as it is, between the label and its unit.
                    tvTotalScore.setText("学分：" + taskObj.optString("total_score") + "分");
                    tvTitle.setText(taskObj.optString("task_name"));
                    tvAuthor.setText(String.format("发布者：%s", taskObj.optString("author_name")));
                    // optLong gives 0 when created_time is absent, and the value is passed to
                    // DateUtil to format as yyyy-MM-dd.
                    tvCreateTime.setText(String.format("发布时间：%s", DateUtil.getTimeString(taskObj.optLong("created_time"), "yyyy-MM-dd")));
                    // The task body is rendered from content_url, with JavaScript on and the link
                    // handling set up in initWebView.
                    webView.loadUrl(taskObj.optString("content_url"));
                }
            }

            @Override
            public void onFailure(Object request, Object response) {
                // On failure only the error dialog is shown, and the header views keep their
                // layout defaults.
                SystemUtil.showFailureDialog(mContext, response);
            }
        });
    }

    @Override
    protected void bindParam(Bundle extras) {
        // With null extras both ids stay 0, and that 0 is what the request and both click handlers
        // send.
        if (extras != null) {
            courseId = extras.getInt("course_id");
            taskId = extras.getInt("task_id");
        }
    }
}
