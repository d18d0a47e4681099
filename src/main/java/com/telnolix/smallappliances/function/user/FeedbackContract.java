/*
 * Declares the feedback screen's two sides: the view shows and hides progress, reacts to success
 * and reopens submission, while the presenter takes the text, image paths, phone and user id to
 * send.
 */
package com.telnolix.smallappliances.function.user;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

/**
 * @描述: TODO(意见反馈)
 */
public interface FeedbackContract extends BasicsView {

    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void sumbitSuccess();

        /**
         * 设置提交
         *
         * @param isSubmit
         */
        void setSubmit(boolean isSubmit);
    }

    interface Presenter extends BasePresenter {

        void addSuggestion(String content, List<String> list, String phone, int userId);
    }
}
