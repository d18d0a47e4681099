/*
 * Pairs the liked-article screen with its presenter: the presenter loads pages, toggles likes and
 * records reads, then reports back through the View methods.
 */
package com.telnolix.smallappliances.function.user.like;

import com.telnolix.smallappliances.entity.SecretModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

public interface LikeArticleContract extends BasicsView {
    interface View extends BasicsView {
        void setLikeArticle(List<SecretModel> data);

        /**
         * Takes the article id, not a row position.
         */
        void delAdapterItem(int videoTextId);

        /**
         * Receives the read total returned by the server.
         */
        void setReadCount(int totalRead);

        void showProgress();

        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取用户点赞过的视频 图文参数分页列表
         *
         * @param pageNum
         * @param pageSize
         */
        void getTextFabulousParamList(int pageNum, int pageSize);

        /**
         * 切换用户点赞状态
         *
         * @param position
         * @param videoTextId
         * @param fabulousStatus
         */
        void toggleUserFabulous(int position, int videoTextId, int fabulousStatus);

        void addVideoTextReadCount(int videoTextId);
    }
}
