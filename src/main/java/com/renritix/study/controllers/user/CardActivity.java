/*
 * Shows a pager of awards that can be redeemed and, below it, the collectible cards of the award
 * on screen, from which the user can take or give a card, redeem the award, or open related
 * screens. onCreate binds the views, builds the card slots and the pager, then starts two
 * requests: one fills the level label, the other loads the award list into awards. The pager
 * adapter draws each page from awards. currentPage, updated on every page change, decides which
 * award showCards draws into the shared slots and which goods id a redemption sends. A successful
 * redemption reloads the list so counts and overlays are drawn again.
 */
package com.renritix.study.controllers.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.renritix.study.R;
import com.renritix.study.controllers.WebViewActivity;
import com.renritix.study.controllers.base.YCBaseFragmentActivity;
import com.renritix.study.controllers.base.salvage.RecyclingPagerAdapter;
import com.renritix.study.models.AwardBean;
import com.renritix.study.models.CardBean;
import com.renritix.study.models.User;
import com.renritix.study.models.UserCardView;
import com.renritix.study.models.base.ICGson;
import com.renritix.study.service.APIUserRequest;
import com.renritix.study.service.ICHttpManager;
import com.renritix.study.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardActivity extends YCBaseFragmentActivity {
    @Bind(R.id.ivAwardImg)
    SimpleDraweeView ivAwardImg;
    @Bind(R.id.tvAwardName)
    TextView tvAwardName;
    @Bind(R.id.tvStore)
    TextView tvStore;
    @Bind(R.id.tvAwardDes)
    TextView tvAwardDes;

    @Bind(R.id.ivCard1)
    SimpleDraweeView ivCard1;
    @Bind(R.id.tvCard1)
    TextView tvCard1;
    @Bind(R.id.tvCard1Num)
    TextView tvCard1Num;
    @Bind(R.id.vOverlay1)
    View vOverlay1;

    @Bind(R.id.ivCard2)
    SimpleDraweeView ivCard2;
    @Bind(R.id.tvCard2)
    TextView tvCard2;
    @Bind(R.id.tvCard2Num)
    TextView tvCard2Num;
    @Bind(R.id.vOverlay2)
    View vOverlay2;

    @Bind(R.id.ivCard3)
    SimpleDraweeView ivCard3;
    @Bind(R.id.tvCard3)
    TextView tvCard3;
    @Bind(R.id.tvCard3Num)
    TextView tvCard3Num;
    @Bind(R.id.vOverlay3)
    View vOverlay3;

    @Bind(R.id.ivCard4)
    SimpleDraweeView ivCard4;
    @Bind(R.id.tvCard4)
    TextView tvCard4;
    @Bind(R.id.tvCard4Num)
    TextView tvCard4Num;
    @Bind(R.id.vOverlay4)
    View vOverlay4;

    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.tool_bar)
    Toolbar toolbar;

    @Bind(R.id.tvChange)
    TextView tvChange;

    @Bind(R.id.tvPointLevel)
    TextView tvPointLevel;

    /**
     * Filled by initCards in display order; card i of the current award is drawn into
     * cardViews.get(i).
     */
    List<UserCardView> cardViews = new ArrayList<>();

    /**
     * Replaced as a whole on each successful award load; the adapter's page count and every lookup
     * by currentPage read this list.
     */
    List<AwardBean> awards = new ArrayList<>();

    /**
     * Index of the selected pager page, also used as the index into awards; it starts at 0 and is
     * not reset when the list is reloaded.
     */
    private int currentPage;

    private final int takeGiveRequestCode = 1;

    @Override
    protected void bindParam(Bundle params) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card);
        // Binding must come after setContentView so the views exist, and before
        // setSupportActionBar and initCards, which use the bound fields.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        //init card
        initCards();

        // initCards has to run first, because the success callback here calls
        // viewPager.getAdapter(), which is set only at the end of initCards.
        loadAwardList();

        //load user info
        loadUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void loadUserInfo() {
        APIUserRequest.fetchUserInfo(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object url, Object successData) {
                // The level is read from User.getUser() once the request succeeds, not from
                // successData, and is shown after the label text meaning "current level".
                tvPointLevel.setText(String.format("当前等级：%s", String.valueOf(User.getUser().getEnergy().getPoint_level()))  );
            }

            @Override
            public void onFailure(Object url, Object failureData) {
                SystemUtil.showFailureDialog(mContext,failureData);
            }
        });
    }

    private void loadAwardList() {
        //load award list
        final MaterialDialog progressDialog = SystemUtil.showMtrlProgress(mContext);

        // The progress dialog is closed first in both callbacks, so it is already gone before the
        // response is parsed.
        APIUserRequest.fetchAwardList(mContext, new ICHttpManager.HttpServiceRequestCallBack() {
            @Override
            public void onSuccess(Object url, Object successData) {
                SystemUtil.closeDialog(mContext,progressDialog);
                if (successData != null){
                    JSONObject object = (JSONObject) successData;
                    JSONArray globalList = object.optJSONArray("award_list");
                    // Gson builds a new AwardBean list from the award_list array; because the old
                    // list is replaced, the adapter is notified before the cards are drawn.
                    awards = ICGson.getInstance().fromJson(globalList.toString(),new TypeToken<List<AwardBean>>(){}.getType());
                    viewPager.getAdapter().notifyDataSetChanged();
                    // currentPage keeps its value, so after a reload, such as the one after a
                    // redemption, the same page index is drawn again.
                    showCards(awards.get(currentPage).getCards());
                }
            }

            @Override
            public void onFailure(Object url, Object failureData) {
                SystemUtil.closeDialog(mContext,progressDialog);
                SystemUtil.showFailureDialog(mContext,failureData);
            }
        });
    }

    private void initCards() {
        // The order of these adds fixes the slot index: the first slot added is index 0 and takes
        // each award's first card.
        cardViews.add(new UserCardView(ivCard1,tvCard1,tvCard1Num,vOverlay1));
        cardViews.add(new UserCardView(ivCard2,tvCard2,tvCard2Num,vOverlay2));
        cardViews.add(new UserCardView(ivCard3,tvCard3,tvCard3Num,vOverlay3));
        cardViews.add(new UserCardView(ivCard4,tvCard4,tvCard4Num,vOverlay4));

        int curWidth = SystemUtil.getWidthPx(mContext);
        // Worked example: if px2dip returns 360 for the screen width, paddingDip is (360 - 200) /
        // 2 = 80, which dip2px converts for the left padding; the right padding is a fixed 30
        // passed through dip2px. Integer division drops any odd remainder.
        int paddingDip = (SystemUtil.px2dip(mContext,curWidth) - 200) /2;
        viewPager.setPadding(SystemUtil.dip2px(mContext,paddingDip),0,SystemUtil.dip2px(mContext,30f),0);
        // Keeps three pages on each side of the current one alive, so nearby pages are not rebuilt
        // while the user scrolls.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentPage must be set before showCards runs, because showCards looks the award
                // up again by this index.
                currentPage = position;
                List<CardBean> cards = awards.get(position).getCards();
                showCards(cards);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ViewPagerAdapter adapter = new ViewPagerAdapter();
        // awards is still empty at this point, so the pager has no pages until the award list
        // arrives and the adapter is notified.
        viewPager.setAdapter(adapter);
    }

    private void showCards(List<CardBean> cards) {
        final AwardBean award = awards.get(currentPage);

        // Only as many slots as there are cards are updated. With an empty list the loop does not
        // run, and tvChange keeps whatever state the previous award left it in.
        for (int i = 0; i < cards.size(); i++) {
            final CardBean card = cards.get(i);
            final UserCardView cardView = cardViews.get(i);

            cardView.getIvCardPic().setImageURI(Uri.parse(card.getPic()));
            //dynamic show
            cardView.getBtnCard().setText(card.getCount() > 0 ? getString(R.string.cardGive) : getString(R.string.cardTake));

            // An owned card (count above zero) gets the give label, no overlay and a visible
            // count; a count of zero gets the take label, shows the overlay and hides the count.
            cardView.getvOverlay().setVisibility(card.getCount() > 0 ? View.GONE : View.VISIBLE);
            //dynamic num
            cardView.getTvCardNum().setVisibility(card.getCount() > 0 ? View.VISIBLE : View.GONE);
            cardView.getTvCardNum().setText(String.valueOf(card.getCount()));

            // Each button gets its listener once and keeps it for every award, so the listener
            // must find the card when it is clicked instead of capturing card from this loop.
            if (!cardView.getBtnCard().hasOnClickListeners()){
                cardView.getBtnCard().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card index comes from the button's tag, which must be a String
                        // holding the slot number; a missing or non-numeric tag throws at this
                        // line.
                        int index = Integer.valueOf((String) v.getTag());
                        // the listener is set only once, so read the award shown now
                        List<CardBean> cards = awards.get(currentPage).getCards();
                        int cardId = cards.get(index).getCard_id();
                        Intent intent = new Intent(mContext, CardTakeGiveActivity.class);
                        // type carries the button's current label, so the next screen receives the
                        // give or take text exactly as shown.
                        intent.putExtra("type",((TextView)v).getText().toString());
                        intent.putExtra("card_id",cardId);
                        intent.putExtra("card_name",cards.get(index).getName());
                        startActivityForResult(intent,takeGiveRequestCode);
                    }
                });
            }

            //the exchange button stays enabled only if every card is owned
            if (i == 0) {
                // The first card sets the button back to enabled; each later card can only turn it
                // off.
                tvChange.setEnabled(true);
            }

            // Example with counts 2, 1, 0, 3: the button is still enabled after the first two
            // cards, the third disables it, and the fourth is skipped because the button is
            // already disabled.
            if (tvChange.isEnabled())
                tvChange.setEnabled(card.getCount() > 0);
        }

        //update award info
        ivAwardImg.setImageURI(Uri.parse(award.getPic()));
        tvAwardName.setText(award.getGoods_name());

        String storeStr = "库存0件";
        // replace swaps each '0' in the template, which has only one, for the store value; a store
        // of "15" gives the text for "stock: 15 items".
        tvStore.setText(storeStr.replace("0",award.getStore()));

        tvAwardDes.setText(award.getDesc());
    }

    /**
     * Builds one pager page per award; a view passed back in for reuse keeps its ViewHolder in the
     * tag, so it is not bound a second time.
     */
    public class ViewPagerAdapter extends RecyclingPagerAdapter {
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.page_item_card, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            //init data
            AwardBean award = awards.get(position);
            List<CardBean> cards = award.getCards();

            holder.ivCardMainImg.setImageURI(Uri.parse(award.getPic()));
            // Only the first four cards have overlays on the page; as in the slots below the
            // pager, an overlay is hidden when its card is owned and shown when it is not.
            for (int i = 0;i < cards.size();i++){
                CardBean card = cards.get(i);
                if (i == 0) holder.cardOverlay1.setVisibility(card.getCount() > 0 ? View.GONE : View.VISIBLE);
                if (i == 1) holder.cardOverlay2.setVisibility(card.getCount() > 0 ? View.GONE : View.VISIBLE);
                if (i == 2) holder.cardOverlay3.setVisibility(card.getCount() > 0 ? View.GONE : View.VISIBLE);
                if (i == 3) holder.cardOverlay4.setVisibility(card.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            return view;
        }

        @Override
        public int getCount() {
            // Follows awards, so notifyDataSetChanged after a reload changes the number of pages.
            return awards.size();
        }

        public class ViewHolder {
            @Bind(R.id.ivCardMainImg)
            SimpleDraweeView ivCardMainImg;
            @Bind(R.id.cardOverlay1)
            SimpleDraweeView cardOverlay1;
            @Bind(R.id.cardOverlay2)
            SimpleDraweeView cardOverlay2;
            @Bind(R.id.cardOverlay3)
            SimpleDraweeView cardOverlay3;
            @Bind(R.id.cardOverlay4)
            SimpleDraweeView cardOverlay4;

            public ViewHolder(View view) {
                // Binds the fields against the page view passed in rather than the activity.
                ButterKnife.bind(this,view);
            }
        }
    }

    //award list here
    public void onMineAwardClick(View v) {
        // Opens AwardListActivity with the integer extra type set to 2.
        Intent intent = new Intent(mContext, AwardListActivity.class);
        intent.putExtra("type",2);
        startActivity(intent);
    }

    //change award here
    public void onChangeAwardClick(View v) {
        // Asks the user to confirm the redemption first; the request starts only from the confirm
        // button.
        SystemUtil.showMtrlDialogEvent(mContext, null, "确认兑换奖品吗？", "确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final MaterialDialog progressDialog = SystemUtil.showMtrlProgress(mContext);
                // The goods id is read when the user confirms, from the award on screen at that
                // moment.
                APIUserRequest.changeAward(mContext, awards.get(currentPage).getGoods_id(), new ICHttpManager.HttpServiceRequestCallBack() {
                    @Override
                    public void onSuccess(Object url, Object successData) {
                        SystemUtil.closeDialog(mContext, progressDialog);

                        SystemUtil.showMtrlDialogEvent(mContext, null, "恭喜你，兑换成功", "我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Once the success message is acknowledged, the award list is
                                // reloaded, which redraws the pages, the card counts and the state
                                // of the exchange button.
                                loadAwardList();
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Object url, Object failureData) {
                        SystemUtil.closeDialog(mContext, progressDialog);
                        SystemUtil.showFailureDialog(mContext, failureData);
                    }
                });
            }
        });
    }

    //level description here
    public void onLevelDesClick(View v) {
        // Opens WebViewActivity on a fixed base address with the levelUrl string resource
        // appended, passing null as the second argument.
        WebViewActivity.startInstance(mContext, null, "http://study-app.example/" + getString(R.string.levelUrl));
    }
}
