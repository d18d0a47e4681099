package com.telnolix.smallappliances.baidu.face;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.function.facetest.TestReportActivity;
import com.project.core.base.CommonActivity;
import com.project.core.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The face screen: the licensed face SDK finds the face; its photo is saved as a JPEG and the
 * report opens with it. Without a licence (the SDK refused it at start) the screen says so and
 * goes no further.
 */
public class FaceDetectExpActivity extends CommonActivity {
    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!FaceSDKManager.getInstance().isInitialized()) {
            tvTip.setText(R.string.face_licence_refused);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_face_detect;
    }

    /** What the SDK's detection hands over: the face photo. */
    protected void onFaceDetected(Bitmap face) {
        File file = new File(FileUtil.getExternalPicturesPath(this), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            face.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("imagePath", file.getAbsolutePath());
        openActivity(TestReportActivity.class, bundle);
        finish();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finishActivity();
    }
}
