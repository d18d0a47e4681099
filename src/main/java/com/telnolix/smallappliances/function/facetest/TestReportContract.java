/*
 * Declares the two sides of the report screen: a presenter that loads a record by id or runs face
 * testing on an image path, and a view that receives a report or user record and toggles progress
 * display.
 */
package com.telnolix.smallappliances.function.facetest;

import com.telnolix.smallappliances.entity.FaceTestReportModel;
import com.telnolix.smallappliances.entity.UserTestRecord;
import com.project.core.BasicsView;

public interface TestReportContract extends BasicsView {
    interface Presenter {
        void getTestRecord(int recordId);

        void FaceTesting(String imagePath);
    }

    interface View extends BasicsView {
        void setTestRecordList(FaceTestReportModel faceTestReportModel);
        void setTestRecordList(UserTestRecord faceTestReportModel);

        void showProgress();

        void closeProgress();

        void removeProcess(boolean b);
    }
}
