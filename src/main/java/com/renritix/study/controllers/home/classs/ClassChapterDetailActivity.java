/*
 * Shows one chapter of a course: the teacher, the studied and total time, a countdown of the
 * remaining time, title, author and date, and the chapter's web content. It also offers buttons
 * for notes, questions and video playback. onCreate binds the views and stamps the start time,
 * then fetches the chapter detail. The fetch callback fills the views, stores the video URL and
 * title for the play button, and starts the countdown. The course and chapter ids come from the
 * "course_id" and "chapter_id" extras in bindParam. onDestroy reports the viewing period and stops
 * the timer.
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
import com.renritix.study.controllers.WebPlayActivity;
import com.renritix.study.controllers.base.UuCountDownTimer;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.user.MineNoteActivity;
import com.renritix.study.controllers.user.MineQuestActivity;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONObject;

public class ClassChapterDetailActivity extends YCBaseFragmentActivity{

    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.ivUserHead)
    SimpleDraweeView ivHead;
    @Bind(R.id.tvTeacher)
    TextView tvTeacher;
    @Bind(R.id.tvRemainderTime)
    TextView tvRemainderTime;
    @Bind(R.id.tvTotalTime)
    TextView tvTotalTime;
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
     * Filled by bindParam and used by the detail request, the read report and the extras for the
     * notes and questions screens.
     */
    private int courseId;
    private int chapterId;

    /**
     * Empty until the detail response arrives, so a tap on play before then shows the no-video
     * toast.
     */
    private String videoUrl;
    private String chapterTitle;
    private UuCountDownTimer countDownTimer;

    /**
     * Wall-clock milliseconds taken in onCreate; onDreate's counterpart in onDestroy divides it by
     * 1000 for the read report.
     */
    private Long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_chapter_detail);
        ButterKnife.bind(this);

        startTime = System.currentTimeMillis();

        setSupportActionBar(toolbar);
        setupWebView();
        loadChapterDetail();

        setupClickListeners();

    }

    private void setupClickListeners() {


        lyNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notes and questions screens receive the same four extras: sup_type 1 with
                // the course id and sub_type 1 with the chapter id.
                Intent intent = new Intent(mContext, MineNoteActivity.class);
                intent.putExtra("sup_type", 1);
                intent.putExtra("sup_id", courseId);
                intent.putExtra("sub_type", 1);
                intent.putExtra("sub_id", chapterId);
                startActivity(intent);
            }
        });

        lyQuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MineQuestActivity.class);
                intent.putExtra("sup_type", 1);
                intent.putExtra("sup_id", courseId);
                intent.putExtra("sub_type", 1);
                intent.putExtra("sub_id", chapterId);
                startActivity(intent);
            }
        });

        lyPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission check runs on every tap, even when there is no video. When the
                // URL is present but the check returns false, this handler starts nothing.
                boolean isAllowed = SystemUtil.hasPermissions(mContext, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE"}, 0);
                if (StringUtil.isEmpty(videoUrl)) {
                    SystemUtil.showToast(mContext, "暂无视频哦~");
                } else if (isAllowed) {
                    Intent intent = new Intent(mContext, WebPlayActivity.class);

                    intent.putExtra("videoUrl", videoUrl);
                    intent.putExtra("title", chapterTitle);
                    startActivity(intent);
                }
            }
        });
    }

    private void setupWebView() {
        // JavaScript is switched on for the chapter page loaded from content_url, and text without
        // a declared charset is decoded as UTF-8.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebViewClient client = new WebViewClient() {
            // Loading the link in this same WebView and returning true keeps navigation inside the
            // screen instead of handing the URL to another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }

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

    private void loadChapterDetail() {
        // Runs with whatever courseId and chapterId hold when onCreate calls it. A null response
        // leaves every view at its layout default and starts no countdown.
        APIClassRequest.fetchChapterDetail(mContext, courseId, chapterId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object response) {
                if (response != null) {
                    JSONObject data = ((JSONObject) response).optJSONObject("chapter");
                    ivHead.setImageURI(Uri.parse(data.optString("teacher_avatar")));
                    tvTeacher.setText(String.format("科任老师：%s", data.optString("teacher_name")));

                    // Both values are taken as seconds, because startCountDown multiplies their
                    // difference by 1000 to get milliseconds.
                    int totalTime = data.optInt("total_time");
                    int studiedTime = data.optInt("studied_time");
                    tvTotalTime.setText(DateUtil.formatsScond(studiedTime, "M") + " / "  + DateUtil.formatsScond(totalTime, "M"));
                    chapterTitle = data.optString("chapter_name");
                    tvTitle.setText(chapterTitle);
                    tvAuthor.setText(String.format("发布者：%s", data.optString("author_name")));
                    // created_time is read as a long and formatted as year-month-day.
                    tvCreateTime.setText(String.format("发布时间：%s", DateUtil.getTimeString(data.optLong("created_time"), "yyyy-MM-dd")));

                    webView.loadUrl(data.optString("content_url"));

                    videoUrl = data.optString("video_url");

                    // The remaining time is the total minus what was studied; for example 1800 −
                    // 600 = 1200 seconds.
                    startCountDown(totalTime - studiedTime);
                }
            }

            @Override
            public void onFailure(Object tag, Object response) {
                SystemUtil.showFailureDialog(mContext, response);
            }
        });
    }

    /**
     * A zero or negative remainder shows 00:00:00 without creating a timer, which keeps
     * countDownTimer null.
     */
    private void startCountDown(int total) {
        if (total <= 0) {
            tvRemainderTime.setText("剩余时间：00:00:00");
        } else {
            // The timer runs for total seconds and ticks once a second; 1200 seconds gives
            // 1,200,000 ms.
            countDownTimer = new UuCountDownTimer(total * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Only slots 1, 2 and 3 of the returned array are shown, as hours, minutes and
                    // seconds. Each is padded to two digits, so 1 hour, 2 minutes and 5 seconds
                    // reads 01:02:05.
                    long[] array = StringUtil.formatDuringV2(millisUntilFinished / 1000);
                    String hour = array[1] < 10 ? "0" + array[1] : "" + array[1];
                    String minute = array[2] < 10 ? "0" + array[2] : "" + array[2];
                    String second = array[3] < 10 ? "0" + array[3] : "" + array[3];
                    tvRemainderTime.setText(String.format("剩余时间：%s", hour + ":" + minute + ":" + second));
                }

                @Override
                public void onFinish() {
                    tvRemainderTime.setText("剩余时间：00:00:00");
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The read report sends both timestamps in whole seconds; for example 65,400 ms after the
        // start comes out 65 seconds later. Its callbacks are empty, so the result is ignored.
        Long endTime = System.currentTimeMillis();

        APIClassRequest.updateRead(mContext, startTime / 1000, endTime / 1000, courseId, chapterId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object response) {

            }

            @Override
            public void onFailure(Object tag, Object response) {

            }
        });

        // Cancelling stops onTick from writing to the text view once the activity has been
        // destroyed; the null check covers the case where no timer was started.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void bindParam(Bundle bundle) {
        // With a null bundle, both ids keep their default of 0.
        if (bundle != null) {
            courseId = bundle.getInt("course_id");
            chapterId = bundle.getInt("chapter_id");
        }
    }
}
