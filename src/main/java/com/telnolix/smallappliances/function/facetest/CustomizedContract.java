/*
 * Pairs the requests a presenter offers with the callbacks its views receive. The two fragments
 * here call getTestRecord, getDeviceList, getEssenceList and getFaceAiImage, and receive results
 * through the set methods of View.
 */
package com.telnolix.smallappliances.function.facetest;

import com.telnolix.smallappliances.entity.Customized;
import com.telnolix.smallappliances.entity.FaceAiImage;
import com.telnolix.smallappliances.entity.UpdateDevice;
import com.project.core.BasicsView;

public interface CustomizedContract extends BasicsView {
    interface Presenter {
        void getTestRecord(String name, int recordId);

        /**
         * depage is a page number; CustomizedFragment sends page 2 and upward here.
         */
        void getDeviceList(String tags, String level, int depage, int size);

        void getEssenceList(String tags, String level, int depage, int size);

        void getFaceAiImage(int userReportId);

    }
    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setTestRecordList(Customized customized);

        void setDeviceList(UpdateDevice deviceModel);

        void setEssenceList(UpdateDevice deviceModel);

        void setFaceAiImage(FaceAiImage faceAiImage);

    }
}
