/*
 * Shows a full-screen popup where the user types text and taps a send label to post it, either as
 * a new question or as a reply, depending on isQuestion. The caller supplies a JSONObject of
 * request fields. On send, the typed text is added to it under "content" and the object goes to
 * APIAskRequest. A progress dialog covers each request. On success the popup is dismissed, the
 * field is cleared and isRequestSuccess is set; on failure the text stays and an error dialog is
 * shown. The send label turns primary-coloured only while the trimmed text is non-empty.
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
import com.renritix.study.service.APIAskRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;
import com.zyyoona7.lib.BaseCustomPopup;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplyPopup extends BaseCustomPopup {
    private String hint;
    private boolean isQuestion;
    private TextView sendText;
    private AppCompatEditText contentEdit;
    /**
     * Request body shared by both submit paths; it is changed in place, so the caller's object
     * gains a "content" entry on each send.
     */
    private JSONObject params;
    private Context context;
    /**
     * Becomes true after a question or reply request succeeds; nothing in this class sets it back
     * to false.
     */
    public boolean isRequestSuccess;

    public ReplyPopup(Context context, String hint, JSONObject params, boolean isQuestion) {
        super(context);
        this.context=context;
        this.hint = hint;
        this.params = params;
        this.isQuestion = isQuestion;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.activity_reply, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f);
    }

    /**
     * Retargets the popup at another question or reply without building a new one; sendText and
     * contentEdit must already be bound by initViews.
     */
    public void setParams(String hint, JSONObject params, boolean isQuestion) {
        this.hint = hint;
        this.params = params;
        this.isQuestion = isQuestion;
        // The question label when asking, the send label when replying, matching the choice made
        // in initViews.
        if (isQuestion) sendText.setText("提问");
        else sendText.setText("发送");
        contentEdit.setHint(hint);
    }

    @Override
    protected void initViews(View view) {
        sendText = getView(R.id.tvSend);
        contentEdit = getView(R.id.edtContent);
        if (isQuestion) sendText.setText("提问");
        else sendText.setText("发送");
        contentEdit.setHint(hint);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input is ignored, but the text that is sent is the untrimmed
                // original.
                if (!StringUtil.isEmpty(contentEdit.getText().toString().trim())) {
                    if (isQuestion) submitQuestion();
                    else submitReply();
                }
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
            public void afterTextChanged(Editable editable) {
                // Uses the same trimmed-empty test as the click handler, so the secondary colour
                // marks the state where a tap is ignored and the primary colour the state where it
                // sends.
                if (StringUtil.isEmpty(editable.toString().trim())) {
                    sendText.setTextColor(ContextCompat.getColor(context, R.color.text_color_secondary));
                } else {
                    sendText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }
        });
    }

    private void submitReply() {
        String content = contentEdit.getText().toString();
        try {
            // put replaces any earlier "content", so a resend after a failure carries the current
            // text rather than the old one.
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MaterialDialog dialog = SystemUtil.showMtrlProgress(context);
        APIAskRequest.replyQuest(context, params, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(context, dialog);
                isRequestSuccess = true;
                dismiss();
                // The field is cleared only on success, so text from a failed attempt is still
                // there for another try.
                contentEdit.setText("");
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.closeDialog(context, dialog);
                SystemUtil.showFailureDialog(context, error);
            }
        });
    }

    private void submitQuestion() {
        String content = contentEdit.getText().toString();
        try {
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final MaterialDialog dialog = SystemUtil.showMtrlProgress(context);
        // Same flow as submitReply, except the request goes to the endpoint that creates a
        // question.
        APIAskRequest.createQuestList(context, params, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object result) {
                SystemUtil.closeDialog(context, dialog);
                isRequestSuccess = true;
                dismiss();
                contentEdit.setText("");
            }

            @Override
            public void onFailure(Object tag, Object error) {
                SystemUtil.closeDialog(context, dialog);
                SystemUtil.showFailureDialog(context, error);
            }
        });
    }
}
