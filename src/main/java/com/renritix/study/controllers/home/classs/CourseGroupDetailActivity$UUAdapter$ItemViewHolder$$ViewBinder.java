/*
 * Binds one reply row's views into an ItemViewHolder and clears them again, so a recycled row
 * reaches its avatar, name, time, text and quoted-reply block through fields rather than repeated
 * lookups.
 */
package com.renritix.study.controllers.home.classs;

import com.renritix.study.R;

public class CourseGroupDetailActivity$UUAdapter$ItemViewHolder$$ViewBinder<T extends CourseGroupDetailActivity.UUAdapter.ItemViewHolder>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder,
            final T target, Object source) {
        // Every view here is required: a row layout lacking one of these ids makes bind fail with
        // an error naming the field, and castView converts each match to its field's type.
        target.tvAskerName = finder.castView(finder.findRequiredView(source,
                R.id.tvAskerName, "field 'tvAskerName'"),
                R.id.tvAskerName, "field 'tvAskerName'");
        target.tvAskTime = finder.castView(finder.findRequiredView(source,
                R.id.tvAskTime, "field 'tvAskTime'"),
                R.id.tvAskTime, "field 'tvAskTime'");
        target.tvContent = finder.castView(finder.findRequiredView(source,
                R.id.tvContent, "field 'tvContent'"),
                R.id.tvContent, "field 'tvContent'");
        // The avatar field ivHead is looked up under the id ivUserHead, so renaming either side
        // means changing this pair together.
        target.ivHead = finder.castView(finder.findRequiredView(source,
                R.id.ivUserHead, "field 'ivHead'"),
                R.id.ivUserHead, "field 'ivHead'");
        target.lyReplyer = finder.findRequiredView(source, R.id.lyReplyer,
                "field 'lyReplyer'");
        target.tvReplyerName = finder.castView(finder.findRequiredView(source,
                R.id.tvReplyerName, "field 'tvReplyerName'"),
                R.id.tvReplyerName, "field 'tvReplyerName'");
        target.tvReplyerContent = finder.castView(finder.findRequiredView(source,
                R.id.tvReplyerContent, "field 'tvReplyerContent'"),
                R.id.tvReplyerContent, "field 'tvReplyerContent'");
    }

    @Override
    public void unbind(final T target) {
        // Clearing all seven fields drops the holder's references to the row's views.
        target.tvAskerName = null;
        target.tvAskTime = null;
        target.tvContent = null;
        target.ivHead = null;
        target.lyReplyer = null;
        target.tvReplyerName = null;
        target.tvReplyerContent = null;
    }
}
