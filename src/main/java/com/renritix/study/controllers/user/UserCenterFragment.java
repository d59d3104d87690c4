/*
 * Shows the user centre tab. onCreateView inflates the layout, puts the stored account's name in
 * tvName, and makes this fragment the click listener for every id in ROWS. onClick maps the tapped
 * id to the activity for that row, adds any extras that screen reads, and starts it. A new row
 * needs two things: an entry in ROWS, or it never receives clicks, and a case in the switch, or it
 * falls to the default.
 */
package com.renritix.study.controllers.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragment;
import com.renritix.study.models.User;

/**
 * 我的: the user centre tab, one row per screen.
 */
public class UserCenterFragment extends YCBaseFragment implements View.OnClickListener {

    /**
     * Each id here must exist in fragment_user_center. A missing one leaves findViewById returning
     * null, and the setOnClickListener call then fails.
     */
    private static final int[] ROWS = {R.id.tvInfo, R.id.tvTree, R.id.tvPoints, R.id.tvQuest, R.id.tvInbox,
            R.id.tvOutbox, R.id.tvInteraction, R.id.tvPassword, R.id.tvSet};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        ((TextView) view.findViewById(R.id.tvName)).setText(User.getUser().getAccount().getName());
        for (int id : ROWS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tvInfo:
                intent = new Intent(mContext, InfoActivity.class);
                break;
            case R.id.tvTree:
                intent = new Intent(mContext, TreeMainActivity.class);
                break;
            case R.id.tvPoints:
                intent = new Intent(mContext, PointsActivity.class);
                break;
            case R.id.tvQuest:
                intent = new Intent(mContext, MineQuestActivity.class);
                intent.putExtra("isUserCenterInto", true);
                break;
            case R.id.tvInbox:
            case R.id.tvOutbox:
                intent = new Intent(mContext, EmailActivity.class);
                // Inbox and outbox share one screen and differ only in folder_type: 1 for tvInbox
                // and 2 for tvOutbox.
                intent.putExtra("folder_type", v.getId() == R.id.tvInbox ? 1 : 2);
                break;
            case R.id.tvInteraction:
                intent = new Intent(mContext, InteractionActivity.class);
                break;
            case R.id.tvPassword:
                intent = new Intent(mContext, UserPasswordChangeActivity.class);
                break;
            // Catches tvSet and any other id that has no case above.
            default:
                intent = new Intent(mContext, SetActivity.class);
        }
        startActivity(intent);
    }
}
