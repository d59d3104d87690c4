/*
 * Shows one homework item: its name, chapter, status, score and a web page with its content.
 * onCreate binds the views, configures the WebView and starts a single detail request for
 * homeworkId. The success callback parses the "homework" object and fills every view, including
 * the toolbar title. Status -1 shows the hint and hides the score, and status 0 is drawn in deep
 * red.
 */
package com.renritix.study.controllers.home.classs;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.models.Homework;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONObject;

public class CourseWorkDetailActivity extends YCBaseFragmentActivity {

    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.tvScore)
    TextView tvScore;
    @Bind(R.id.tvStatus)
    TextView tvStatus;
    @Bind(R.id.tvWorkName)
    TextView tvWorkName;
    @Bind(R.id.tvHint)
    TextView tvHint;
    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    /**
     * Read from "homework_id" in bindParam. It stays 0 if no bundle arrives.
     */
    private int homeworkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_work_detail);
        ButterKnife.bind(this);

        setupWebView();
        loadWorkDetail();
    }

    @Override
    protected void bindParam(Bundle paramBundle) {
        if (paramBundle != null) {
            homeworkId = paramBundle.getInt("homework_id");
        }
    }

    private void setupWebView() {
        // JavaScript is turned on, and pages without a declared charset are read as UTF-8.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //on receive url
                webView.loadUrl(url);
                // Returning true after loading the link into this WebView keeps every navigation
                // inside it instead of handing it off.
                return true;
            }

            // Both page callbacks only defer to WebViewClient.
            @Override
            public void onPageFinished(WebView view, String url) {
                //on load finished
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };

        webView.setWebViewClient(webViewClient);
    }

    private void loadWorkDetail() {

        final ProgressDialog loadingDialog = SystemUtil.showCircleProgress(mContext);

        APIClassRequest.fetchWorkDetail(mContext, homeworkId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, loadingDialog);

                JSONObject json = (JSONObject) data;
                // Only the nested "homework" object is parsed into Homework.
                json = json.optJSONObject("homework");
                Homework homework = ICGson.getInstance().fromJson(json.toString(), Homework.class);

                tvHint.setVisibility(homework.getStatus() == -1 ? View.VISIBLE : View.GONE);
                // Chapter number, then name: chapter 3 with the name "Intro" gives 第3章 Intro.
                tvWorkName.setText(String.format("第%s章 %s", homework.getChapter_num(), homework.getChapter_name()));
                tvStatus.setText(getStatusText(homework.getStatus()));
                // Deep red marks status 0, and every other status uses the primary color.
                tvStatus.setTextColor(homework.getStatus() == 0 ? ContextCompat.getColor(mContext, R.color.color_deep_red_primary) : ContextCompat.getColor(mContext, R.color.colorPrimary));

                // The score is hidden when status is -1 or the score is empty.
                tvScore.setVisibility(homework.getStatus() == -1 || StringUtil.isEmpty(homework.getScore()) ? View.GONE : View.VISIBLE);
                String score = String.format("得分：%s分", homework.getScore());
                SpannableStringBuilder scoreBuilder = new SpannableStringBuilder(score);
                ForegroundColorSpan scoreSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorPrimary));
                // The color starts just after the full-width colon. For a score of 90 the text is
                // "得分：90分", the colon sits at index 2, and the span covers indexes 3 to 6, that is
                // "90分". Being inclusive at the end, it also colors text appended later.
                scoreBuilder.setSpan(scoreSpan, score.indexOf("：") + 1, score.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                tvScore.setText(scoreBuilder);
                webView.loadUrl(homework.getContent_url());

                // The toolbar becomes the action bar only once data arrives, with the homework
                // name as its title.
                setSupportActionBar(toolbar);
                getSupportActionBar().setTitle(homework.getName());
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.closeDialog(mContext, loadingDialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

    private String getStatusText(int status) {
        // 0 gives "晚提交", 1 gives "已提交", and every other value, -1 included, keeps the default
        // "未提交".
        String statusText = "未提交";
        if (status == 0) {
            statusText = "晚提交";
        } else if (status == 1) {
            statusText = "已提交";
        }
        return statusText;
    }

}
