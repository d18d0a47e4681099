/*
 * Contract between the article screen and its presenter: the view methods are the callbacks for
 * results, and the presenter methods are the server requests the screen can make.
 */
package com.telnolix.smallappliances.function.article;

import com.telnolix.smallappliances.entity.SecretModel;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface ArtocleDetailContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setSecretModel(SecretModel secretModel);

        void setLikeStatus(int status, int totalLike);

        void setReadCount(int totalRead);
    }

    interface Presenter extends BasePresenter {
        void getVideoText(int videoTextId);

        /**
         * status is the state to set: 1 to like, 0 to unlike.
         */
        void toggleUserFabulous(int videoTextId, int status);

        void addVideoTextReadCount(int videoTextId);
    }
}
