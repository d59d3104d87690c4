/*
 * Shows the detail of one certificate application: its title, issuing organization, picture and a
 * timeline of application status entries. bindParam reads the certificate id from the launch
 * bundle. onCreate inflates the layout, binds the views, installs the toolbar and then starts the
 * detail request. The request callback fills the bound views and appends one inflated row per
 * status entry to lyList. The progress dialog opened before the request is closed in both the
 * success and failure callbacks.
 */
package com.renritix.study.controllers.certificate;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.models.CertificatesBean;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APICertificatesRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.StringUtil;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class CertificateStatusActivity extends YCBaseFragmentActivity {
    @Bind(R.id.tvOrganizationName) TextView tvOrganizationName;
    @Bind(R.id.tvTitle) TextView tvTitle;
    @Bind(R.id.ivCertificate) SimpleDraweeView ivCertificate;
    @Bind(R.id.tool_bar) Toolbar toolbar;
    @Bind(R.id.lyList) LinearLayout lyList;
    /**
     * Stays 0 when no bundle is supplied, and is also 0 when the bundle lacks the key; that value
     * is sent to the request unchanged.
     */
    int certificateId;

    @Override
    protected void bindParam(Bundle bundle) {
        if (bundle != null) {
            certificateId = bundle.getInt("certificate_id", 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must come before
        // setSupportActionBar and the request, because toolbar and the views used in the callback
        // stay null until bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificate_apply_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        loadCertificateDetail();
    }

    private void loadCertificateDetail() {
        // The dialog is held as final so both callbacks can close the same instance.
        final MaterialDialog progressDialog = SystemUtil.showMtrlProgress(mContext);
        APICertificatesRequest.fetchCertificateDetail(mContext, certificateId, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object tag, Object data) {
                SystemUtil.closeDialog(mContext, progressDialog);
                // A null payload closes the dialog and leaves every view empty, with no error
                // shown.
                if (data != null) {
                    JSONObject json = (JSONObject) data;
                    // Only the nested "certificate" object is parsed into CertificatesBean,
                    // through the shared Gson instance.
                    CertificatesBean bean = ICGson.getInstance().fromJson(json.optJSONObject("certificate").toString(), CertificatesBean.class);
                    tvTitle.setText(bean.getCertificate_name());
                    tvOrganizationName.setText(String.format("认证机构：%s", bean.getOrganization_name()));
                    ivCertificate.setImageURI(Uri.parse(bean.getPic()));
                    ArrayList<CertificatesBean.ApplyStatusBean> list = bean.getApply_status();
                    // Rows are appended to lyList in list order, so the first entry is the top of
                    // the timeline.
                    for (int i = 0; i < list.size(); i++) {
                        CertificatesBean.ApplyStatusBean applyStatus = list.get(i);
                        View view = getLayoutInflater().inflate(R.layout.list_item_express_data, null);
                        View text1 = view.findViewById(R.id.text1);
                        View lineTop = view.findViewById(R.id.LineTop);
                        View pointSuccess = view.findViewById(R.id.ivPointSuccess);
                        View pointFail = view.findViewById(R.id.ivPointFail);
                        View pointMiddle = view.findViewById(R.id.ivPoint);
                        TextView tvStatus = (TextView) view.findViewById(R.id.tvStatus);
                        TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
                        TextView tvDesc = (TextView) view.findViewById(R.id.tvContent);
                        // The description line starts hidden and is shown again only for the
                        // failure status (2).
                        tvDesc.setVisibility(View.GONE);
                        // The header view appears only on the first row, and that row's top
                        // connector is painted white while every later row uses the divider
                        // colour.
                        text1.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                        lineTop.setBackgroundColor(i == 0 ? ContextCompat.getColor(mContext, R.color.white) : ContextCompat.getColor(mContext, R.color.text_color_dividers));
                        // Status 1 shows the success marker in the primary colour, 2 shows the
                        // fail marker and the reason, and 0 shows the middle marker with the
                        // application time. Any other value sets no marker and no status or time
                        // text.
                        if (applyStatus.getStatus() == 1) {
                            pointSuccess.setVisibility(View.VISIBLE);
                            tvStatus.setText("审核成功");
                            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                            tvTime.setText(String.format("审核时间：%s", StringUtil.getStrTime(applyStatus.getCreated_time())));
                        } else if (applyStatus.getStatus() == 2) {
                            pointFail.setVisibility(View.VISIBLE);
                            tvStatus.setText("审核失败");
                            tvTime.setText(String.format("审核时间：%s", StringUtil.getStrTime(applyStatus.getCreated_time())));
                            tvDesc.setText(String.format("失败原因：%s", applyStatus.getReason()));
                            tvDesc.setVisibility(View.VISIBLE);
                        } else if (applyStatus.getStatus() == 0) {
                            pointMiddle.setVisibility(View.VISIBLE);
                            tvStatus.setText("提交申请");
                            tvTime.setText(String.format("申请时间：%s", StringUtil.getStrTime(applyStatus.getCreated_time())));
                        }
                        lyList.addView(view);
                    }

                }
            }

            @Override
            public void onFailure(Object tag, Object error) {
                // The dialog is closed first, then the error object is handed to the shared
                // failure dialog.
                SystemUtil.closeDialog(mContext, progressDialog);
                SystemUtil.showFailureDialog(mContext, error);
            }
        });
    }

}
