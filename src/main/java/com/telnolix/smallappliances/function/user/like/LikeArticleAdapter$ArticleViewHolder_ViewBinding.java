/*
 * Binds and releases the views of one liked-article list row. The constructor looks up each widget
 * in the inflated row by its resource id and stores it in the holder's fields, and unbind clears
 * those fields again. The constructor must run first, and unbind may run only once per binding.
 */
package com.telnolix.smallappliances.function.user.like;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.view.RoundImageView;

public class LikeArticleAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled; unbind sets it to null, and that null also marks the binding
   * as already released.
   */
  private LikeArticleAdapter.ArticleViewHolder target;

  @UiThread
  public LikeArticleAdapter$ArticleViewHolder_ViewBinding(LikeArticleAdapter.ArticleViewHolder target,
      View source) {
    this.target = target;

    // Butter Knife's required lookups throw if the id is absent or the view has a different type;
    // the quoted field name goes into that error message.
    target.clArticle = Utils.findRequiredViewAsType(source, R.id.cl_article, "field 'clArticle'", ConstraintLayout.class);
    target.ivArticle = Utils.findRequiredViewAsType(source, R.id.iv_article, "field 'ivArticle'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'tvReadNum'", TextView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.tvLikeNum = Utils.findRequiredViewAsType(source, R.id.tv_like_num, "field 'tvLikeNum'", TextView.class);
    target.lytLike = Utils.findRequiredViewAsType(source, R.id.lyt_like, "field 'lytLike'", LinearLayout.class);
    // Looked up as a plain View, so no type check applies.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.view_bottom_line, "field 'viewBottomLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeArticleAdapter.ArticleViewHolder target = this.target;
    // A second unbind call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clArticle = null;
    target.ivArticle = null;
    target.tvTitle = null;
    target.tvReadNum = null;
    target.ivLike = null;
    target.tvLikeNum = null;
    target.lytLike = null;
    target.viewBottomLine = null;
  }
}
