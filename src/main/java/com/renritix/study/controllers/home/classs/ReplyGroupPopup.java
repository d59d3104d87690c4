/*
 * A bottom-sheet style popup for writing a reply to a group. Clicking the send label adds the
 * typed text to the caller's params under "content" and posts it through
 * APIClassRequest.replyGroup. On success it sets isRequestSuccess, dismisses itself and clears the
 * text. On failure it stays open and shows an error dialog. While the user types, the send label's
 * color reflects whether the trimmed text is empty.
 */
package com.renritix.study.controllers.home.classs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renritix.study.R;
import com.renritix.study.service.APIClassRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;
import com.zyyoona7.lib.BaseCustomPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyGroupPopup extends BaseCustomPopup {

    private Context context;
    private String hint;
    private JSONObject params;
    private TextView sendView;
    private AppCompatEditText contentEdit;
    /**
     * Only this class sets this to true, after a successful send. Nothing in this class resets it.
     */
    public boolean isRequestSuccess;

    ReplyGroupPopup(Context context, String hint, JSONObject params) {
        super(context);
        this.context = context;
        this.hint = hint;
        this.params = params;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.activity_reply, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    /**
     * contentEdit is assigned in initViews, so this can only be called after the popup's views
     * exist.
     */
    public void setParams(String hint, JSONObject params){
        this.hint = hint;
        this.params = params;
        contentEdit.setHint(hint);
    }

    @Override
    protected void initViews(View view) {
        sendView = getView(R.id.tvSend);
        contentEdit = getView(R.id.edtContent);
        sendView.setText("发送");
        contentEdit.setHint(hint);
        // Input that is empty or only whitespace is ignored, and no request is made.
        sendView.setOnClickListener(v -> {
            String content = contentEdit.getText().toString().trim();
            if (!StringUtil.isEmpty(content)) {
                sendReply();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label is secondary-colored while the trimmed text is empty and
                // primary-colored otherwise. The color does not change whether a click sends.
                String content = s.toString().trim();
                if (StringUtil.isEmpty(content)) {
                    sendView.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary));
                } else {
                    sendView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }
        });
    }

    private void sendReply() {
        // The check uses trimmed text, but the untrimmed text is what gets sent.
        String content = contentEdit.getText().toString();
        try {
            // This writes into the same JSONObject the caller passed in, overwriting "content" on
            // each send.
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MaterialDialog progress = SystemUtil.showMtrlProgress(context);
        APIClassRequest.replyGroup(context, params, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(context, progress);
                isRequestSuccess = true;
                dismiss();
                // The text is cleared only on success, so the next time the popup opens it starts
                // empty. After a failure, the typed text stays.
                contentEdit.setText("");
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.closeDialog(context, progress);
                SystemUtil.showFailureDialog(context, error);
            }
        });
    }
}
