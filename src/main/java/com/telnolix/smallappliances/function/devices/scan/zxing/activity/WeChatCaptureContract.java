/*
 * Declares the scan screen's two sides: the presenter loads a page of entries for a device type
 * and checks and consumes a scanned code, and the view receives the entry list and the outcome of
 * that check.
 */
package com.telnolix.smallappliances.function.devices.scan.zxing.activity;

import com.telnolix.smallappliances.entity.EssenceModel;
import com.telnolix.smallappliances.function.devices.bean.CheckConsumeResponse;
import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

public interface WeChatCaptureContract extends BasicsView {
    interface View extends BasicsView {

        void  setEssenceList(List<EssenceModel.EssenceInfo> list);


        void consumResult(boolean isConsum,CheckConsumeResponse checkConsumeResponse);
    }

    interface Presenter extends BasePresenter {
        void  forDeviceByPage(int pageNum,int pageSize,String deviceType);

        void  checkAndConsume(String devCode,String consumCodee);
    }
}
