/*
 * Declares the MVP pair for the skin-check history screen: the presenter fetches pages of records
 * for a user and deletes one by id, and the view shows or hides a progress dialog and receives the
 * loaded lists or a deletion notice.
 */
package com.telnolix.smallappliances.function.historytest;

import com.telnolix.smallappliances.entity.AIPhoto;
import com.telnolix.smallappliances.entity.SkinCheckModel;
import com.project.core.BasicsView;

import java.util.List;

public interface FaceTestHistoryContract extends BasicsView {

    interface Presenter {
        //检测记录
        void getTestRecordList(int userId, int pageNo, int pageSize);

        //删除测试记录
        void deleteTestRecord(int recordId);
    }

    interface View extends BasicsView {
        //等待弹框
        void showProgress();

        //关闭等待弹框
        void closeProgress();

        //检测记录
        void setCheckRecordList(List<SkinCheckModel> list);

        //人工智能检测记录
        void setCheckAIRecordList(List<AIPhoto> list);

        //删除检测记录
        void delTestRecord();
    }
}
