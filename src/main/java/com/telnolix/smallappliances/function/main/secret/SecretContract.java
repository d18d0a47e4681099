/*
 * Defines the article-search presenter calls (paged fetch, like toggle, read count, page setting)
 * and the view callbacks that deliver lists, like results, read totals, progress state and network
 * failure.
 */
package com.telnolix.smallappliances.function.main.secret;

import com.telnolix.smallappliances.entity.SecretModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

public interface SecretContract extends BasicsView {
    interface Presenter extends BasePresenter {

        /**
         * SecretActivity sends pageNo starting at 1 and isClear as false.
         */
        void getSecretList(int pageNo, int pageSize, boolean isClear,String keyword);

        /*
        * 点赞
        * */
        void toggleUserFabulous(int position, int userId, int id, int type);

        void setPageNum();
        void addVideoTextReadCount(int id);
    }

    interface View extends BasicsView {
        /**
         * The list may be null or empty; SecretActivity treats both as no data for that page.
         */
        void setSwcretList(List<SecretModel> list);
        void showProgress();
        void closeProgress();
        void setLikeStatus(int position, int status,int totalNum);
        void setReadCount(int totalRead);
        void netConnectFail();
    }
}
