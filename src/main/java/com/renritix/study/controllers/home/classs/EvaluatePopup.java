/*
 * Shows a full-screen course evaluation form and posts it to the server. The caller supplies a
 * JSONObject of request parameters, and this popup adds the review text, five star ratings and an
 * anonymity flag to it before sending. Tapping send checks that the text is non-blank and every
 * rating is at least one star. It then shows a progress dialog and calls
 * APIEvaluateRequest.createEvaluateList. On success it sets the public isRequestSuccess flag,
 * dismisses and clears the text. On failure it shows an error dialog and stays open.
 */
package com.renritix.study.controllers.home.classs;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renritix.study.R;
import com.renritix.study.service.APIEvaluateRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;
import com.zyyoona7.lib.BaseCustomPopup;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程评价
 */
public class EvaluatePopup extends BaseCustomPopup {

    private TextView sendView;
    private AppCompatEditText contentEdit;
    private AppCompatCheckBox anonymousCheck;
    private AppCompatRatingBar teacherRating;
    private AppCompatRatingBar courseRating;
    private AppCompatRatingBar participationRating;
    private AppCompatRatingBar practicabilityRating;
    private AppCompatRatingBar integrityRating;
    /**
     * Set to true after a successful submit and never reset here, so a caller checking it after
     * dismissal can tell a submit from a back press.
     */
    public boolean isRequestSuccess;
    private Context context;
    /**
     * Shared with the caller and mutated in place, so the entered fields stay in this object after
     * a submit.
     */
    private JSONObject params;
    public EvaluatePopup(Context context, JSONObject params) {
        super(context);
        this.context = context;
        this.params = params;
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.ly_create_evaluate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Dims the background to half strength; focus and outside handling are switched off
        // through the base popup.
        setFocusAndOutsideEnable(false).setBackgroundDimEnable(true).setDimValue(0.5f);
    }

    /**
     * Replaces the whole request object, so fields written into the previous one are not carried
     * over.
     */
    public void setParams(JSONObject params){
        this.params = params;
    }

    @Override
    protected void initViews(View view) {
        sendView = getView(R.id.tvSend);
        contentEdit = getView(R.id.edtContent);
        anonymousCheck = getView(R.id.cxbAnonymous);
        teacherRating = getView(R.id.rtbTeacher);
        courseRating = getView(R.id.rtbCourse);
        participationRating = getView(R.id.rtbParticipation);
        practicabilityRating = getView(R.id.rtbPracticability);
        integrityRating = getView(R.id.rtbIntegrity);
        getView(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text made only of spaces counts as empty and the rejected text is
                // never sent.
                String content = contentEdit.getText().toString().trim();
                if (StringUtil.isEmpty(content)){
                    SystemUtil.showToast(context,"请写入学习感受");
                    return;
                }
                float teacher = teacherRating.getRating();
                float course = courseRating.getRating();
                float participation = participationRating.getRating();
                float practicability = practicabilityRating.getRating();
                float integrity = integrityRating.getRating();
                // Each rating must be at least 1; a bar left at 0 (or 0.5 if the bar allows half
                // steps) stops the submit with a toast.
                if (teacher<1||course<1||participation<1||practicability<1||integrity<1){
                    SystemUtil.showToast(context,"最少选择一颗星");
                    return;
                }
                // A JSONException here is only printed, and submitEvaluate still runs with
                // whatever fields were written.
                try {
                    params.put("evaluate_content",content);
                    // The ratings go in as floats, for example 4.0 for four stars, under the key
                    // names as they stand.
                    params.put("teache_evaluate",teacher);
                    params.put("course_evaluate",course);
                    params.put("sense_participation",participation);
                    params.put("practicability",practicability);
                    params.put("integrality",integrity);
                    params.put("is_anonymous",anonymousCheck.isChecked());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached only when both checks pass.
                submitEvaluate();
            }
        });
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only recolours the send button as a hint; the click handler does its own empty check
            // and does not rely on this colour.
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                if (StringUtil.isEmpty(content)){
                    sendView.setTextColor(ContextCompat.getColor(context,R.color.text_color_secondary));
                }else
                    sendView.setTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            }
        });
    }
    //提交课程评价
    private void submitEvaluate(){
        // The dialog is local and closed in both callbacks, so each request opens and closes its
        // own progress dialog.
        MaterialDialog progressDialog = SystemUtil.showMtrlProgress(context);
        APIEvaluateRequest.createEvaluateList(context, params, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object requestObject, Object result) {
                SystemUtil.closeDialog(context,progressDialog);
                isRequestSuccess = true;
                dismiss();
                // Clears the text after dismissing, so a reused popup opens empty, while ratings
                // and the checkbox keep their values.
                contentEdit.setText("");
            }

            @Override
            public void onFailure(Object requestObject, Object error) {
                SystemUtil.closeDialog(context,progressDialog);
                // The popup stays open with its input intact so the user can retry.
                SystemUtil.showFailureDialog(context,error);
            }
        });
    }
}
