/*
 * Shows a full-screen note editor and posts the note to the server using caller-supplied request
 * parameters. It reuses the reply layout and relabels its send button and hint for notes. Tapping
 * send does nothing unless the text is non-blank, and the text colour of the send button tracks
 * that state. Submitting writes the text into the shared params object, shows a progress dialog
 * and calls APINoteRequest.createNoteList. On success it sets isRequestSuccess, dismisses and
 * clears the editor. On failure it shows an error dialog.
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
import com.renritix.study.service.APINoteRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;
import com.zyyoona7.lib.BaseCustomPopup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建笔记
 */
public class NotePopup extends BaseCustomPopup {
    private TextView sendView;
    private AppCompatEditText contentEdit;
    /**
     * Becomes true after a successful submit and is not reset by this class.
     */
    public boolean isRequestSuccess;
    private Context context;
    private JSONObject params;
    public NotePopup(Context context,JSONObject params) {
        super(context);
        this.context = context;
        this.params = params;
    }

    @Override
    protected void initAttributes() {
        // The reply screen layout is reused; the text and hint set in initViews adapt it for
        // notes.
        setContentView(R.layout.activity_reply, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimValue(0.5f);
    }

    @Override
    protected void initViews(View view) {
        sendView = getView(R.id.tvSend);
        contentEdit = getView(R.id.edtContent);
        sendView.setText("提交");
        contentEdit.setHint("请输入笔记内容");
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is ignored silently, with no toast, unlike the
                // evaluation form.
                if (!StringUtil.isEmpty(contentEdit.getText().toString().trim())){
                    submitNote();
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
            public void afterTextChanged(Editable s) {
                // Same trimmed test as the click handler, so a grey button means a tap will do
                // nothing.
                String content = s.toString().trim();
                if (StringUtil.isEmpty(content)){
                    sendView.setTextColor(ContextCompat.getColor(context,R.color.text_color_secondary));
                }else
                    sendView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            }
        });
    }
    //提交笔记
    private void submitNote() {
        // Not trimmed, so leading and trailing spaces are sent even though the emptiness check
        // trimmed them.
        String content = contentEdit.getText().toString();
        try {
            // Overwrites any earlier "content" value in the shared params, so a retry sends the
            // latest text.
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MaterialDialog progressDialog = SystemUtil.showMtrlProgress(context);
        APINoteRequest.createNoteList(context, params, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object requestObject, Object result) {
                SystemUtil.closeDialog(context, progressDialog);
                isRequestSuccess = true;
                dismiss();
                // Runs after dismiss so the next showing starts with an empty editor.
                contentEdit.setText("");
            }

            @Override
            public void onFailure(Object requestObject, Object error) {
                // The editor keeps its text on failure, so the user can submit again.
                SystemUtil.closeDialog(context, progressDialog);
                SystemUtil.showFailureDialog(context, error);
            }
        });
    }
}
