/*
 * Shows two entries, tvLottery and tvCard, according to the is_turnplate and is_card flags from
 * the server, and opens the matching screen when one is tapped. onCreate requests the flags once
 * behind a progress dialog; the reply shows or hides each entry and reveals the empty view when
 * both are off.
 */
package com.renritix.study.controllers.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renritix.study.R;
import com.renritix.study.controllers.WebViewActivity;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.service.APIPublicRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONObject;

public class InteractionActivity extends YCBaseFragmentActivity {
    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.empty_view)
    View emptyView;

    @Bind(R.id.tvLottery)
    TextView tvLottery;

    @Bind(R.id.tvCard)
    TextView tvCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        loadActivityInfo();
    }

    @Override
    protected void bindParam(Bundle extras) {

    }

    private void loadActivityInfo() {
        final ProgressDialog dialog = SystemUtil.showCircleProgress(mContext);
        APIPublicRequest.fetchAcInfo(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object objData) {
                SystemUtil.closeDialog(mContext,dialog);
                JSONObject jsonObject = (JSONObject) objData;
                // The flags sit under interest_activity; optBoolean yields false for a missing
                // key, which hides that entry.
                jsonObject = jsonObject.optJSONObject("interest_activity");
                boolean isCard = jsonObject.optBoolean("is_card");
                boolean isTurnPlate = jsonObject.optBoolean("is_turnplate");

                tvLottery.setVisibility(isTurnPlate?View.VISIBLE:View.GONE);
                tvCard.setVisibility(isCard?View.VISIBLE:View.GONE);

                // Example: is_card and is_turnplate both false hide both entries and reveal the
                // empty view; otherwise the empty view keeps its layout visibility.
                if (!(isCard||isTurnPlate)){
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Object httpInfo, Object objData) {
                // On failure both entries keep their layout visibility and only the error dialog
                // is shown.
                SystemUtil.closeDialog(mContext,dialog);
                SystemUtil.showFailureDialog(mContext,objData);
            }
        });

    }

    public void onLotteryDrawClick(View v) {
        // Opens a fixed web page in WebViewActivity, passing null as the second argument.
        WebViewActivity.startInstance(mContext,null, "http://study-portal.example/" + "student/web/draw-center/roll-act-app");
    }

    public void onCardClick(View v) {
        Intent intent = new Intent(mContext, CardActivity.class);
        startActivity(intent);
    }
}
