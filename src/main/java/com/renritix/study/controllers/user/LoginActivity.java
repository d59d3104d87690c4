/*
 * Login screen that pre-fills the saved username, asks for storage permission, and logs in
 * automatically with saved credentials once the permission flow finishes. A manual login reads
 * both fields when the button is tapped, and attemptLogin validates them, hashes a typed password
 * and calls the login API. Success stores the account and the parsed User, then replaces the task
 * with MainTabActivity; failure shows the error, removes saved member info and clears the password
 * field.
 */
package com.renritix.study.controllers.user;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.MainTabActivity;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.models.Login;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends YCBaseFragmentActivity {

    @Bind(R.id.edtName)
    AppCompatEditText edtName;

    @Bind(R.id.edtPassword)
    AppCompatEditText edtPassword;

    @Bind(R.id.tvLogin)
    TextView tvLogin;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setPressBackToExit(true);
        ButterKnife.bind(this);
        showVersion();
        // Starts with the name field marked selected; focusChangeListener afterwards keeps the
        // mark on the focused field only.
        edtName.setSelected(true);
        final Login login = Login.getInstance(mContext);
        edtName.setText(login.username);
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "访问SD卡", R.drawable.permission_ic_storage));
        // Closing the permission dialog finishes the activity; onFinish logs in automatically only
        // when Login reports a saved session, putting the saved password into the field first.
        HiPermission.create(this)
                .permissions(permissionItems)
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        if (login.isLogin()){
                            edtPassword.setText(login.password);
                            attemptLogin(login.username,login.password);
                        }
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {
                    }
                });
        bindListeners();
    }

    @Override
    protected void bindParam(Bundle extras) {
    }

    /**
     * Shows the app's versionName after V., e.g. 1.2.0 appears as V.1.2.0; if the package is not
     * found only the stack trace is printed and the text stays as laid out.
     */
    private void showVersion() {
        TextView tvVersion = (TextView) findViewById(R.id.tvVersion);

        try {
            String pkName = getPackageName();
            tvVersion.setText(MessageFormat.format("{0}{1}", "V.", getPackageManager().getPackageInfo(pkName, 0).versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void bindListeners() {
        edtName.setOnFocusChangeListener(focusChangeListener);
        edtPassword.setOnFocusChangeListener(focusChangeListener);

        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input of only spaces counts as empty in
                // attemptLogin.
                String name = edtName.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                attemptLogin(name, password);
            }
        });
    }

    /**
     * Checks the name first, then the password, marking only the first empty field with an error
     * and sending no request.
     */
    private void attemptLogin(final String userName, String password) {
        if (TextUtils.isEmpty(userName)) {
            edtName.setError(getString(R.string.userNameUnWrite));
        } else if (TextUtils.isEmpty(password)) {
            edtPassword.setError(getString(R.string.passwordUnWrite));
        } else {
            // A typed password is sent as its MD5 hash; while Login reports a saved session the
            // password is sent unchanged, which is the path onFinish takes with the saved
            // password.
            if (!Login.getInstance(mContext).isLogin()) {
                password = StringUtil.getMD5(password);
            }

            // finalPassword is the value actually sent, and the one saveMemberInfo receives on
            // success.
            final String finalPassword = password;
            final ProgressDialog progressDialog = SystemUtil.showCircleProgress(mContext);
            APIUserRequest.login(mContext, userName, password, new ICHttpManager.HttpServiceRequestCallBack() {
                @Override
                public void onSuccess(Object httpInfo, Object objData) {
                    SystemUtil.closeDialog(mContext, progressDialog);
                    // A null payload closes the dialog without storing anything or navigating.
                    if (objData != null) {
                        JSONObject jsonObject = (JSONObject) objData;
                        JSONObject account = jsonObject.optJSONObject("account");
                        // When the account object lacks username, the name used to log in is added
                        // before it is saved.
                        if (!account.has("username")){
                            try {
                                account.put("username",userName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        Login.getInstance(mContext).saveMemberInfo(mContext, account, finalPassword);
                        // The whole response, not just account, is parsed into the cached User.
                        User.saveUser(ICGson.getInstance().fromJson(jsonObject.toString(), new TypeToken<User>() {
                        }.getType()));
                        Intent intent = new Intent(mContext, MainTabActivity.class);
                        // NEW_TASK with CLEAR_TASK removes this screen and everything below it, so
                        // back from the main tabs does not return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                    }
                }

                @Override
                public void onFailure(Object httpInfo, Object objData) {
                    SystemUtil.closeDialog(mContext, progressDialog);
                    SystemUtil.showFailureDialog(mContext, objData);
                    // Saved member info is removed and the password field emptied, so the user
                    // must enter the password again.
                    Login.getInstance(mContext).removeMemberInfo(mContext);
                    edtPassword.setText("");
                }
            });

        }
    }

    /**
     * A field losing focus clears both marks; the field gaining focus gets its own event and marks
     * itself, so only the focused field stays selected.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int vId = v.getId();
            edtName.setSelected(vId == R.id.edtName && hasFocus);
            edtPassword.setSelected(vId == R.id.edtPassword && hasFocus);
        }
    };
}
