/*
 * Shows the signed-in user's profile and lets each entry be edited, sending every change to the
 * server. onCreateView binds the views, loads the stored user, fills the views and wires one click
 * handler. Text entries go out to an edit screen and come back through onActivityResult. Sex and
 * birthday use in-place pickers, and the avatar passes through a camera permission check, an image
 * selector and a square crop. Every route ends in submitUserInfo, whose reply replaces the stored
 * user info, redraws all views and broadcasts a change notice. infoType and bankKey carry which
 * entry was opened from the click to the later result.
 */
package com.renritix.study.controllers.user;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.yalantis.ucrop.UCrop;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.models.Login;
import com.renritix.study.models.User;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.DateUtil;
import com.renritix.study.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */

public class UserInfoFragment extends YCBaseFragment implements View.OnClickListener {


    @Bind(R.id.ivUserHead)
    SimpleDraweeView ivHead;//头像
    @Bind(R.id.tvSign)
    TextView tvSign;// 个性签名
    @Bind(R.id.tvId)
    TextView tvId;// 身份证
    @Bind(R.id.tvSex)
    TextView tvSex;// 性别
    @Bind(R.id.tvBirthday)
    TextView tvBirthday;// 生日
    @Bind(R.id.tvAddress)
    TextView tvAddress;// 地址
    @Bind(R.id.tvMobile)
    TextView tvMobile;// 手机
    @Bind(R.id.tvQQ)
    TextView tvQQ;// QQ
    @Bind(R.id.tvEmail)
    TextView tvEmail;// 邮箱
    @Bind(R.id.tvAccountName)
    TextView tvAccountName;// 账户名
    @Bind(R.id.tvBankAccount)
    TextView tvBankAccount;// 银行账号
    @Bind(R.id.tvCreateBank)
    TextView tvCreateBank;// 开户行
    @Bind(R.id.tvRemark)
    TextView tvRemark;// 备注
    @Bind(R.id.tvMineAssess)
    TextView tvMineAssess;// 自我评价
    /**
     * Tapping it asks for confirmation and then signs the user out.
     */
    @Bind(R.id.tvLogout)
    TextView tvLogout;
    /**
     * Loaded once in onCreateView, so it must be set before anything else reads it. showUserInfo
     * reads from it, and submitUserInfo swaps in new user info and saves it back.
     */
    private User currentUser;

    /**
     * Built once by initSexPicker and reused on every tap of tvSex.
     */
    private OptionsPickerView sexPicker;
    /**
     * Picker rows in order. The row "男" is sent as "1" and any other row as "2".
     */
    private ArrayList<String> sexOptions = new ArrayList<>();
    /**
     * Created lazily on the first birthday tap, then kept and shown again on later taps.
     */
    private TimePickerView birthdayPicker;


    /**
     * Order matters here. Views must be bound and currentUser loaded before showUserInfo writes to
     * them. The sex picker is built before the listeners, so a tap on tvSex always finds it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info, container, false);
        ButterKnife.bind(this, view);
        currentUser = User.getUser();
        showUserInfo();
        initSexPicker();
        setClickListeners();
        return view;
    }

    /**
     * Routes taps on every editable entry and on tvLogout to onClick, which tells them apart by
     * view id.
     */
    private void setClickListeners() {
        tvSex.setOnClickListener(this);
        tvBirthday.setOnClickListener(this);
        ivHead.setOnClickListener(this);
        tvSign.setOnClickListener(this);
        tvId.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        tvMobile.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvAccountName.setOnClickListener(this);
        tvBankAccount.setOnClickListener(this);
        tvCreateBank.setOnClickListener(this);
        tvRemark.setOnClickListener(this);
        tvMineAssess.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }

    /**
     * State kept between a tap and its edit result. infoType is the field name sent to the server,
     * and bankKey is the key inside the bank object when infoType is "bank". Other entries leave
     * bankKey unchanged, so it only counts for bank taps. editTitle is only passed on as the edit
     * screen's title.
     */
    String infoType = "";
    String bankKey = "";
    String editTitle = "";

    @Override
    public void onClick(View v) {
        // Each text entry records its server field name before opening the editor, because the
        // result arrives later in onActivityResult carrying only the new text. For example,
        // tapping tvQQ sets infoType to "qq" and opens a number-only editor prefilled with the
        // current text.
        switch (v.getId()) {
            case R.id.ivUserHead:
                requestCameraPermission();
                break;
            case R.id.tvSign:
                infoType = "autograph";
                editTitle = "个性签名";
                startEditActivity(editTitle, tvSign.getText().toString(), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.tvId:
                infoType = "id_card";
                editTitle = "身份证";
                startEditActivity(editTitle, tvId.getText().toString(), InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.tvSex:
                sexPicker.show();
                break;
            case R.id.tvBirthday:
                showBirthdayPicker();
                break;
            case R.id.tvAddress:
                infoType = "address";
                editTitle = "地址";
                startEditActivity(editTitle, tvAddress.getText().toString(), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.tvMobile:
                infoType = "mobile";
                editTitle = "手机号";
                startEditActivity(editTitle, tvMobile.getText().toString(), InputType.TYPE_CLASS_PHONE);
                break;
            case R.id.tvQQ:
                infoType = "qq";
                editTitle = "QQ";
                startEditActivity(editTitle, tvQQ.getText().toString(), InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.tvEmail:
                infoType = "email";
                editTitle = "邮箱";
                startEditActivity(editTitle, tvEmail.getText().toString(), InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            // The four bank entries share infoType "bank" and differ only in bankKey. bankKey
            // names the single key wrapped into a JSON object when the edit returns.
            case R.id.tvAccountName:
                infoType = "bank";
                bankKey = "name";
                editTitle = "账户名";
                startEditActivity(editTitle, tvAccountName.getText().toString(), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.tvBankAccount:
                infoType = "bank";
                bankKey = "bank_id";
                editTitle = "银行账号";
                startEditActivity(editTitle, tvBankAccount.getText().toString(), InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.tvCreateBank:
                infoType = "bank";
                bankKey = "open_bank_name";
                editTitle = "开户行";
                startEditActivity(editTitle, tvCreateBank.getText().toString(), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.tvRemark:
                infoType = "bank";
                bankKey = "remark";
                editTitle = "备注";
                startEditActivity(editTitle, tvRemark.getText().toString(), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.tvMineAssess:
                infoType = "introduce";
                editTitle = "自我评价";
                startEditActivity(editTitle, tvMineAssess.getText().toString(), InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.tvLogout:
                // 退出登录
                SystemUtil.showMtrlDialogEvent(mContext, true, null, "确定退出登录吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only once the user confirms in the dialog. The push unbind request
                        // is fired without waiting for it, so sign-out goes ahead whatever its
                        // result.
                        unbindPush();//解绑推送

                        // The stored login and then the stored user are cleared before leaving, so
                        // the login screen starts with neither.
                        Login.getInstance(mContext).removeMemberInfo(mContext);

                        User.removeUser();

                        Intent loginIntent = new Intent(mContext, LoginActivity.class);
                        // 清除activity栈，重建task根为登录页
                        loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loginIntent);

                    }
                });

                break;
        }
    }

    /**
     * 解绑推送
     */
    private void unbindPush() {
        // Both callbacks are empty, so neither outcome is shown to the user.
        APIUserRequest.unBindPush(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object responseInfo) {

            }

            @Override
            public void onFailure(Object tag, Object responseInfo) {

            }
        });
    }

    /**
     * 跳到编辑界面
     *
     * @param title     标题
     * @param content   内容
     * @param inputType 输入框类型
     */
    private void startEditActivity(String title, String content, int inputType) {


        // The edit screen receives the title, the current text and the keyboard type as extras.
        // Request code 1004 routes its result to the edit branch of onActivityResult, which reads
        // the returned "content" extra.
        Intent intent = new Intent(mContext, EditUserInfoActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("inputType", inputType);
        startActivityForResult(intent, 1004);

    }

    /**
     * Asks for the camera permission through HiPermission. The image selector is opened from
     * onFinish; the close, deny and per-permission callbacks are left empty.
     */
    private void requestCameraPermission() {
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, "照相", R.drawable.permission_ic_camera));
        HiPermission.create(mContext)
                .permissions(permissionItems)
                .title("开启拍照权限")
                .checkMutiPermission(new PermissionCallback() {
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        openImageSelector();
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });

    }

    private void openImageSelector() {
        // Opens the selector for a single picture with a camera option. Request code 1002 sends
        // the chosen path on to the crop step in onActivityResult.
        Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
        // 是否显示调用相机拍照
        intent.putExtra("show_camera", true);
        // 最大图片选择数量
        intent.putExtra("max_select_count", 1);
        // 选择模式：单选
        intent.putExtra("select_count_mode", 0);
        startActivityForResult(intent, 1002);

    }


    private void showBirthdayPicker() {
        // Built on the first tap and reused after that, so the select listener is attached only
        // once.
        if (birthdayPicker == null) {
            birthdayPicker = DateUtil.showTimePicker(mContext, new boolean[]{true, true, true, false, false, false},
                    new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The view handed to show, tvBirthday, comes back as v, so the cast
                            // puts the chosen date on screen at once. The server gets the time in
                            // whole seconds; for example, 1500000000123 ms becomes 1500000000.
                            String timeString = DateUtil.getTime(date, "yyyy-MM-dd");
                            ((TextView) v).setText(timeString);
                            // 上传修改
                            submitUserInfo("birthday", date.getTime() / 1000);
                        }
                    });
        }
        // Passing tvBirthday here is what makes it the view handed back to onTimeSelect.
        birthdayPicker.show(tvBirthday);
    }

    /**
     * Handles three request codes, each only on RESULT_OK: 1002 is the picked image, 1003 the
     * cropped image and 1004 the edited text. Any other code, or a cancelled result, does nothing
     * beyond the superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // Only the first selected path is used, which matches the single-pick mode.
            List<String> pathList = data.getStringArrayListExtra("select_result");
            Uri sourceUri = Uri.fromFile(new File(pathList.get(0)));
            // The crop writes into the cache directory under the source file's name; for example,
            // a source named IMG_1.jpg becomes cacheDir/IMG_1.jpg. The output is a 1:1 image of at
            // most 400 by 400, and its result comes back under 1003.
            UCrop.of(sourceUri, Uri.fromFile(new File(mContext.getCacheDir(), new File(pathList.get(0)).getName())))
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(400, 400)
                    .start(mContext, this, 1003);

        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            assert resultUri != null;
            String path = resultUri.getPath();
            // The cropped File itself is sent as the avatar value, not a path string.
            submitUserInfo("avatar", new File(path));

        } else if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            // Nothing is sent if the edit screen returns without a "content" extra.
            if (data.hasExtra("content")) {
                String newValue = data.getStringExtra("content");
                // Bank fields are sent as a one-key object; for example, bankKey "bank_id" and
                // text "123" give {"bank_id":"123"}. Other fields are sent as the bare string
                // under infoType.
                if (infoType.equals("bank")) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(bankKey, newValue);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    submitUserInfo(infoType, jsonObject);
                } else {
                    submitUserInfo(infoType, newValue);
                }
            }
        }
    }


    /**
     * 提交修改
     *
     * @param type     信息类型
     * @param newValue 修改后的值
     */
    private void submitUserInfo(String type, Object newValue) {
        // Shows a progress dialog that both callbacks close. newValue may be a String, a Long, a
        // File or a JSONObject depending on the caller, and is passed on with type as the field
        // name.
        final MaterialDialog progress = SystemUtil.showMtrlProgress(mContext);
        APIUserRequest.changeUserInfo(mContext, type, newValue, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object responseInfo) {
                SystemUtil.closeDialog(mContext, progress);
                // The reply's "user_info" object is parsed into a UserInfoBean, which replaces the
                // old one and is saved. The views are then redrawn from it, so they show what the
                // server returned. A local "USER.INFO.CHANGE" broadcast then goes out to any
                // registered receivers.
                JSONObject rtInfo = (JSONObject) responseInfo;
                JSONObject userInfoJson = rtInfo.optJSONObject("user_info");
                User.UserInfoBean userInfoBean = ICGson.getInstance().fromJson(userInfoJson.toString(), new TypeToken<User.UserInfoBean>() {
                }.getType());
                currentUser.setUser_info(userInfoBean);
                User.saveUser(currentUser);
                showUserInfo();
                // 广播通知
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("USER.INFO.CHANGE"));
            }


            @Override
            public void onFailure(Object tag, Object responseInfo) {
                // Nothing local changes on failure. A value a picker has already written to its
                // view stays there until the next redraw.
                SystemUtil.closeDialog(mContext, progress);

                SystemUtil.showFailureDialog(mContext, responseInfo);
            }
        });
    }


    /**
     * 设置用户信息
     */
    private void showUserInfo() {
        // Rewrites every view from currentUser, so it runs both at creation and after each
        // successful save. The sex text is "男" only when the stored value equals "1"; any other
        // value shows "女". The birthday is formatted as yyyy-MM-dd.
        User.UserInfoBean userInfoBean = currentUser.getUser_info();
        User.UserInfoBean.BankBean bankBean = currentUser.getUser_info().getBank();
        ivHead.setImageURI(Uri.parse(userInfoBean.getAvatar()));
        tvSign.setText(userInfoBean.getAutograph());
        tvId.setText(userInfoBean.getId_card());  // 身份证
        tvSex.setText(userInfoBean.getSex().equals("1") ? "男" : "女");  // 性别
        tvBirthday.setText(DateUtil.getTimeString(userInfoBean.getBirthday(), "yyyy-MM-dd"));  // 生日
        tvAddress.setText(userInfoBean.getAddress());  // 地址
        tvMobile.setText(userInfoBean.getMobile());    // 手机
        tvQQ.setText(userInfoBean.getQq());  // QQ
        tvEmail.setText(userInfoBean.getEmail());    // 邮箱
        tvAccountName.setText(bankBean.getName()); // 账户名
        tvBankAccount.setText(bankBean.getBank_id());  //银行账号
        tvCreateBank.setText(bankBean.getOpen_bank_name());  //开户行
        tvRemark.setText(bankBean.getRemark());  //备注
        tvMineAssess.setText(userInfoBean.getIntroduce());  //自我评价

    }

    /**
     * 初始化性别选择器
     */
    private void initSexPicker() {
        // The option list is rebuilt on each call, but the picker is built only once. The listener
        // reads sexOptions by index, so the list order must stay 男 then 女 to match the "1"/"2"
        // mapping.
        sexOptions.clear();
        sexOptions.add("男");
        sexOptions.add("女");

        if (sexPicker == null) {
            sexPicker = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 is the picked row; for example, row 1 gives "女", which is sent as
                    // "2".
                    String selectedSex = sexOptions.get(options1);
                    tvSex.setText(selectedSex);
                    // 提交修改
                    submitUserInfo("sex", selectedSex.equals("男") ? "1" : "2");
                }
            })
                    .setContentTextSize(16)
                    .setDividerColor(ContextCompat.getColor(mContext, android.R.color.white))
                    .setSelectOptions(0, 1)
                    .setBgColor(Color.WHITE)
                    .setTitleBgColor(ContextCompat.getColor(mContext, R.color.window_bg))
                    .setTitleColor(Color.LTGRAY)
                    .setCancelColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
                    .setSubCalSize(16)
                    .setTextColorCenter(Color.BLACK)
                    .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                    .setBackgroundId(0x66000000) //设置外部遮罩颜色
                    .build();

            // The rows are attached after build, so the picker has options the first time it
            // opens.
            sexPicker.setPicker(sexOptions);

        }

    }


}
