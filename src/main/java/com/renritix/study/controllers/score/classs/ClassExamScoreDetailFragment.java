/*
 * Shows one exam's details for the test_id found in the hosting activity's intent. onCreateView
 * hides the toolbar, the final score and the web view, sets up the web view, then fetches the
 * exam. The success callback uses the test's status, and for status 3 its join flag, to choose
 * which status text, score and web content to show. It then fills the title, the total score and
 * the time range whatever the status is.
 */
package com.renritix.study.controllers.score.classs;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.service.APITestRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONObject;

public class ClassExamScoreDetailFragment extends YCBaseFragment {
    @Bind(R.id.tool_bar) Toolbar toolbar;
    @Bind(R.id.tvExamStatus) TextView tvExamStatus;
    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.tvTotalScore) TextView tvTotalScore;
    @Bind(R.id.tvExamFinishScore) TextView tvExamFinishScore;
    @Bind(R.id.webView) WebView webView;
    /**
     * Defaults to 0 when the intent has no test_id extra.
     */
    private int testId;
    /**
     * Kept so that the callback can look up tv1 and line1, which are not bound fields.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_exam_detail, container, false);
        ButterKnife.bind(this, rootView);
        testId = getActivity().getIntent().getIntExtra("test_id", 0);
        toolbar.setVisibility(View.GONE);
        // Hidden by default; only the status branches below make these views visible again.
        tvExamFinishScore.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        initWebView();
        loadExamDetail();
        return rootView;
    }

    private void initWebView() {
        // JavaScript is enabled so that the image-resizing script run in onPageFinished can take
        // effect.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        WebViewClient wvc = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Opens every link inside this same WebView; returning true marks the navigation
                // as handled here.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Limit images to the page width
                webView.loadUrl("javascript:(function(){" +
                        "var objs = document.getElementsByTagName('img'); " +
                        "for(var i=0;i<objs.length;i++)  " +
                        "{" +
                        "var img = objs[i];   " +
                        "    img.style.maxWidth = '100%'; " +
                        "img.style.height = 'auto';  " +
                        "}" +
                        "})()");
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        };
        webView.setWebViewClient(wvc);
    }

    private void loadExamDetail() {
        APITestRequest.fetchExamDetail(mContext, testId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                if (result != null) {
                    JSONObject data = (JSONObject) result;
                    JSONObject test = data.optJSONObject("test");
                    String totalScore = test.optString("total_score");
                    int status = test.optInt("status");
                    boolean isJoin = test.optBoolean("is_join");
                    // Status 0 shows the exam's description HTML, loaded as a string with an
                    // about:blank base URL.
                    if (status == 0) {
                        webView.setVisibility(View.VISIBLE);
                        tvExamStatus.setText("考试未开始");
                        webView.loadDataWithBaseURL("about:blank", test.optString("desc"), "text/html", "utf-8", null);
                    } else if (status == 1) {
                        // For statuses 1 and 2 only the status text stays, and tv1 and line1 are
                        // hidden.
                        tvExamStatus.setText("考试正在进行\n请在电脑端进行考试");
                        rootView.findViewById(R.id.tv1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.line1).setVisibility(View.GONE);
                    } else if (status == 2) {
                        tvExamStatus.setText("考试已结束\n正在批阅中...");
                        rootView.findViewById(R.id.tv1).setVisibility(View.GONE);
                        rootView.findViewById(R.id.line1).setVisibility(View.GONE);
                    } else if (status == 3) {
                        // Status 3 shows a notice if the user did not take part, otherwise it
                        // shows the final score and loads the content page.
                        if (!isJoin) {
                            tvExamStatus.setText("您未参与本轮考试\n本轮没有考试成绩");
                            rootView.findViewById(R.id.tv1).setVisibility(View.GONE);
                            rootView.findViewById(R.id.line1).setVisibility(View.GONE);
                        } else {
                            String testScore = test.optString("test_score");
                            tvExamFinishScore.setVisibility(View.VISIBLE);
                            // The status text gives way to the final score.
                            tvExamStatus.setVisibility(View.GONE);
                            rootView.findViewById(R.id.tv1).setVisibility(View.GONE);
                            rootView.findViewById(R.id.line1).setVisibility(View.GONE);
                            tvExamFinishScore.setText(testScore);
                            webView.setVisibility(View.VISIBLE);
                            webView.loadUrl(test.optString("content_url"));
                        }
                    }
                    // This runs for every status, including values not handled above.
                    tvTitle.setText(test.optString("test_name"));
                    // The start time shows the full date and the end time only the hour and
                    // minute. The duration is the difference divided by 60 with integer division,
                    // so a gap of 5400 or 5430 both show 90 minutes.
                    String timeString = DateUtil.getTimeString(test.optLong("start_time"), "yyyy/MM/dd HH:mm") + " ~ " + DateUtil.getTimeString(test.optLong("end_time"), "HH:mm") + "（" + (test.optLong("end_time") - test.optLong("start_time")) / 60 + "分钟）";
                    tvTotalScore.setText("总分：" + totalScore + "分\t\t" + timeString);
                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // On failure a dialog is shown and the views keep the state set in onCreateView.
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }
}
