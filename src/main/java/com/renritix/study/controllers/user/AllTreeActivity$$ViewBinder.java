/*
 * Connects AllTreeActivity's toolbar, background layout and five tree containers with their images
 * to views found by id in the source. There are twelve fields in all. Each findRequiredView call
 * fails the whole bind if its id is missing, so the layout must contain every one of them. Each
 * container/image pair is bound together, in the order tree 5, 1, 2, 4, 3. unbind nulls the same
 * twelve fields so the activity no longer holds the views.
 */
package com.renritix.study.controllers.user;

import android.view.View;

import butterknife.ButterKnife;

import com.renritix.study.R;

@SuppressWarnings("unchecked")
public class AllTreeActivity$$ViewBinder<T extends AllTreeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up and then cast to the field's declared type (Toolbar, LinearLayout or
   * ImageView). The description string names the field in any failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.lyBg, "field 'lyBg'");
    target.lyBg = finder.castView(view, R.id.lyBg, "field 'lyBg'");
    view = finder.findRequiredView(source, R.id.lyTree5, "field 'lyTree5'");
    target.lyTree5 = finder.castView(view, R.id.lyTree5, "field 'lyTree5'");
    view = finder.findRequiredView(source, R.id.ivTree5, "field 'ivTree5'");
    target.ivTree5 = finder.castView(view, R.id.ivTree5, "field 'ivTree5'");
    view = finder.findRequiredView(source, R.id.lyTree1, "field 'lyTree1'");
    target.lyTree1 = finder.castView(view, R.id.lyTree1, "field 'lyTree1'");
    view = finder.findRequiredView(source, R.id.ivTree1, "field 'ivTree1'");
    target.ivTree1 = finder.castView(view, R.id.ivTree1, "field 'ivTree1'");
    view = finder.findRequiredView(source, R.id.lyTree2, "field 'lyTree2'");
    target.lyTree2 = finder.castView(view, R.id.lyTree2, "field 'lyTree2'");
    view = finder.findRequiredView(source, R.id.ivTree2, "field 'ivTree2'");
    target.ivTree2 = finder.castView(view, R.id.ivTree2, "field 'ivTree2'");
    view = finder.findRequiredView(source, R.id.lyTree4, "field 'lyTree4'");
    target.lyTree4 = finder.castView(view, R.id.lyTree4, "field 'lyTree4'");
    view = finder.findRequiredView(source, R.id.ivTree4, "field 'ivTree4'");
    target.ivTree4 = finder.castView(view, R.id.ivTree4, "field 'ivTree4'");
    view = finder.findRequiredView(source, R.id.lyTree3, "field 'lyTree3'");
    target.lyTree3 = finder.castView(view, R.id.lyTree3, "field 'lyTree3'");
    view = finder.findRequiredView(source, R.id.ivTree3, "field 'ivTree3'");
    target.ivTree3 = finder.castView(view, R.id.ivTree3, "field 'ivTree3'");
  }

  /**
   * Resets every field bound above; none are skipped.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.lyBg = null;
    target.lyTree5 = null;
    target.ivTree5 = null;
    target.lyTree1 = null;
    target.ivTree1 = null;
    target.lyTree2 = null;
    target.ivTree2 = null;
    target.lyTree4 = null;
    target.ivTree4 = null;
    target.lyTree3 = null;
    target.ivTree3 = null;
  }
}
