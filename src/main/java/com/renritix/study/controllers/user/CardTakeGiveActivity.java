/*
 * Sends or requests a number of cards with another user. The title is built from the extras, and
 * loadUsers fetches the contacts into two parallel lists: the raw JSON objects, and the nicknames
 * shown by an ArrayAdapter. Tapping a name calls submit with that row's user_id. submit checks the
 * count, then calls giveCard when the type equals the cardGive string resource and takeCard
 * otherwise. On success it closes with RESULT_OK.
 */
package com.renritix.study.controllers.user;

import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renritix.study.R;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠送 / 索要 a card: pick a card contact and a count. Extras: type (the button's label), card_id, card_name.
 */
public class CardTakeGiveActivity extends YCBaseFragmentActivity {

    private String type;
    private int cardId;
    private String cardName;
    /**
     * users and names are filled together in one loop, so one index means the same person in both,
     * and a tapped list position indexes users.
     */
    private List<JSONObject> users = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private AppCompatEditText edtCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_take_give);
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        if (getSupportActionBar() != null) {
            // Joined without a separator; a missing extra appears as "null" in the title.
            getSupportActionBar().setTitle(type + cardName);
        }
        edtCount = (AppCompatEditText) findViewById(R.id.edtCount);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // optInt gives 0 when the contact has no user_id.
                submit(users.get(position).optInt("user_id"));
            }
        });
        loadUsers();
    }

    @Override
    protected void bindParam(Bundle param) {
        if (param != null) {
            type = param.getString("type");
            // getInt gives 0 when card_id is missing.
            cardId = param.getInt("card_id");
            cardName = param.getString("card_name");
        }
    }

    private void loadUsers() {
        APIUserRequest.fetchCardLinkman(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object data) {
                // A null response or a missing "users" array leaves the list empty.
                JSONArray array = data == null ? null : ((JSONObject) data).optJSONArray("users");
                for (int i = 0; array != null && i < array.length(); i++) {
                    // Entries are appended, which stays correct because loadUsers only runs from
                    // onCreate.
                    users.add(array.optJSONObject(i));
                    names.add(array.optJSONObject(i).optString("nickname"));
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object httpInfo, Object data) {
                SystemUtil.showFailureDialog(mContext, data);
            }
        });
    }

    private void submit(int userId) {
        String text = edtCount.getText().toString().trim();
        // Empty input counts as 0, so it fails the check below.
        int count = text.isEmpty() ? 0 : Integer.parseInt(text);
        // Rejects 0 and negative counts; the error shows on the count field and no request is
        // sent.
        if (count < 1) {
            edtCount.setError("请填写数量");
            return;
        }
        final MaterialDialog progress = SystemUtil.showMtrlProgress(mContext);
        ICHttpManager.HttpServiceRequestCallBack callBack = new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object httpInfo, Object data) {
                SystemUtil.closeDialog(mContext, progress);
                // The toast reuses the button's label, followed by 成功.
                SystemUtil.showToast(mContext, type + "成功");
                // RESULT_OK is returned only after the server accepted the request.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(Object httpInfo, Object data) {
                SystemUtil.closeDialog(mContext, progress);
                SystemUtil.showFailureDialog(mContext, data);
            }
        };
        // Any type other than the cardGive string, null included, takes the takeCard path.
        if (getString(R.string.cardGive).equals(type)) {
            APIUserRequest.giveCard(mContext, cardId, count, userId, callBack);
        } else {
            APIUserRequest.takeCard(mContext, cardId, count, userId, callBack);
        }
    }
}
