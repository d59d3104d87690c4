/*
 * Lets a signed-in user change the password. The confirm button checks the three inputs in turn
 * and stops at the first problem with a toast. If all checks pass, it hashes the old and new
 * passwords with StringUtil.getMD5 and sends both. On success the stored login is removed and a
 * dialog leads to the login screen, clearing the task. On failure the server's error is shown and
 * the form stays as it was.
 */
package com.renritix.study.controllers.user;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.models.Login;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码修改
 */

public class UserPasswordChangeActivity extends YCBaseFragmentActivity {


    @Bind(R.id.tool_bar)
    Toolbar toolbar;
    @Bind(R.id.edtOldPsw)
    AppCompatEditText edtOldPsw;
    @Bind(R.id.edtNewPsw)
    AppCompatEditText edtNewPsw;
    @Bind(R.id.edtNewPswConfirm)
    AppCompatEditText edtNewPswConfirm;
    @Bind(R.id.btnConfirm)
    TextView btnConfirm;

    /**
     * No extras are read, so the screen needs none when it is started.
     */
    @Override
    protected void bindParam(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_change);
        // Views must be bound before the toolbar is installed and the listener attached, since
        // both use bound fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 密码检验
                String oldPsw = edtOldPsw.getText().toString().trim();
                String newPsw = edtNewPsw.getText().toString().trim();
                String newPswConfirm = edtNewPswConfirm.getText().toString().trim();
                // Inputs are trimmed first, so spaces alone count as empty. The old password only
                // needs to be non-empty. Each new entry needs at least 6 characters, so "abc12"
                // fails and "abc123" passes, and the two new entries must match exactly.
                if (TextUtils.isEmpty(oldPsw)) {
                    SystemUtil.showToast(mContext, "密码最少设置6位数");
                } else if (TextUtils.isEmpty(newPsw) || newPsw.length() < 6) {
                    SystemUtil.showToast(mContext, "密码最少设置6位数");
                } else if (TextUtils.isEmpty(newPswConfirm) || newPswConfirm.length() < 6) {
                    SystemUtil.showToast(mContext, "密码最少设置6位数");
                } else if (!newPsw.equals(newPswConfirm)) {
                    SystemUtil.showToast(mContext, "两次新密码不一致");
                } else {
                    // Only the hashed values leave this listener; the confirm copy is used just
                    // for the match check.
                    oldPsw = StringUtil.getMD5(oldPsw);
                    newPsw = StringUtil.getMD5(newPsw);
                    // 密码修改请求
                    submitPasswordChange(oldPsw, newPsw);
                }

            }
        });

    }


    /**
     * 进行密码修改提交
     */
    private void submitPasswordChange(String oldPsw, String newPsw) {
        JSONObject params = new JSONObject();

        // A JSONException from put is printed, and the request still goes out with whatever keys
        // were set.
        try {
            params.put("old_password", oldPsw);
            params.put("new_password", newPsw);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final ProgressDialog progressDialog = SystemUtil.showCircleProgress(mContext);

        APIUserRequest.changePassword(mContext, params, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object responseInfo) {
                SystemUtil.closeDialog(mContext, progressDialog);
                // The stored login is dropped before the dialog shows, so the old session is gone
                // even if the user never taps through.
                Login.getInstance(mContext).removeMemberInfo(mContext);
                View dialogContent = getLayoutInflater().inflate(R.layout.dialog_password_change, null);

                SystemUtil.showMtrlCustomDialog(mContext, dialogContent, false, null, null, null, "去登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing the task leaves the login screen as the only activity, so back
                        // cannot return here.
                        Intent loginIntent = new Intent(mContext, LoginActivity.class);
                        // 清除activity栈，重建task根为登录页
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loginIntent);
                    }
                });


            }

            @Override
            public void onFailure(Object tag, Object responseInfo) {
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, responseInfo);

            }
        });
    }


}
