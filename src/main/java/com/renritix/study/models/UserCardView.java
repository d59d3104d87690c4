/*
 * Groups four views that make up one user card, a SimpleDraweeView, two TextViews and an overlay
 * View, so they can be passed around together. The constructor fills all four and each can be
 * swapped later through its setter; the class only holds references and changes none of the views
 * itself.
 */
package com.renritix.study.models;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class UserCardView {
    private SimpleDraweeView ivCardPic;
    private TextView btnCard;
    private TextView tvCardNum;

    public View getvOverlay() {
        return vOverlay;
    }

    public void setvOverlay(View vOverlay) {
        this.vOverlay = vOverlay;
    }

    private View vOverlay;

    public UserCardView(SimpleDraweeView ivCardPic, TextView btnCard, TextView tvCardNum, View vOverlay) {
        this.ivCardPic = ivCardPic;
        this.btnCard = btnCard;
        this.tvCardNum = tvCardNum;
        this.vOverlay = vOverlay;
    }

    public SimpleDraweeView getIvCardPic() {
        return ivCardPic;
    }

    public void setIvCardPic(SimpleDraweeView ivCardPic) {
        this.ivCardPic = ivCardPic;
    }

    public TextView getBtnCard() {
        return btnCard;
    }

    public void setBtnCard(TextView btnCard) {
        this.btnCard = btnCard;
    }

    public TextView getTvCardNum() {
        return tvCardNum;
    }

    public void setTvCardNum(TextView tvCardNum) {
        this.tvCardNum = tvCardNum;
    }
}
