/*
 * Drives the camera screen. onCreate defers building the CameraxManager until the preview view is
 * attached, then registers a listener that receives the saved photo's path. Clicks either close
 * the screen or, once the manager exists, switch cameras or take the photo. The saved path is
 * handed to the report screen under the key "imagePath", and this screen then finishes. onDestroy
 * releases the manager if it was ever created.
 */
package com.telnolix.smallappliances.function.camera;

import android.os.Bundle;
import android.view.View;

import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.camerax.CameraXCustomPreviewView;
import com.telnolix.smallappliances.camerax.CameraxManager;
import com.telnolix.smallappliances.camerax.FocusImageView;
import com.telnolix.smallappliances.function.facetest.TestReportActivity;
import com.project.core.base.CommonActivity;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * The plain camera screen: preview, switch camera, take the photo, which opens the report with it.
 */
public class OldCameraActivity extends CommonActivity {
    @BindView(R.id.preview_view)
    CameraXCustomPreviewView previewView;
    @BindView(R.id.focus_view)
    FocusImageView focusView;

    private CameraxManager cameraxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager reads the preview's display, which it has once attached.
        previewView.post(() -> {
            cameraxManager = new CameraxManager(this, previewView, focusView);
            // Runs after a photo is saved. The path goes into the bundle, the report screen opens,
            // and this screen finishes so that going back from the report doesn't return to the
            // camera.
            cameraxManager.setUiListener(path -> {
                Bundle bundle = new Bundle();
                bundle.putString("imagePath", path);
                openActivity(TestReportActivity.class, bundle);
                finish();
            });
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_old_camera;
    }

    /**
     * The three ids bound here are the only views that reach this handler.
     */
    @OnClick({R.id.iv_back, R.id.iv_switch, R.id.iv_take})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Back always works, even before the camera manager exists.
        if (id == R.id.iv_back) {
            finishActivity();
        } else if (cameraxManager != null) {
            if (id == R.id.iv_switch) {
                cameraxManager.reverse();
            } else {
                // The only id left here is iv_take.
                cameraxManager.saveImage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers a screen destroyed before the posted block ran.
        if (cameraxManager != null) {
            cameraxManager.destory();
        }
        super.onDestroy();
    }
}
