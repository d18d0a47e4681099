/*
 * A bottom sheet that lets the user pick an image from the gallery or take one with the system
 * camera. Each choice starts an activity for result on the host, using request code SEL_PHOTO or
 * TAKE_PHOTO, then closes the sheet. The constructor's Context is cast to Activity, so it must be
 * one. For a camera shot, the target file path and URI are kept in fields. The caller keeps this
 * same instance and reads getPhotoUri or getFilePath when TAKE_PHOTO comes back.
 */
package com.telnolix.smallappliances.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.telnolix.smallappliances.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class FeedbackDialog extends Dialog implements View.OnClickListener {

    public final static int TAKE_PHOTO = 1;
    public final static int SEL_PHOTO = 2;

    private Context mContext;

    private TextView tvSelPhoto;
    private TextView tvTakePhoto;
    private TextView tvCancel;
    private LinearLayout lytDialog;
    private Uri photoUri;
    private String filePath;
    private String takePath;

    public FeedbackDialog(Context context) {
        super(context, R.style.BottomFullDialog);
        setContentView(R.layout.dialog_feedback);

        mContext = context;
        init();
    }

    private void init() {
        tvSelPhoto = findViewById(R.id.tv_sel_photo);
        tvTakePhoto = findViewById(R.id.tv_take_photo);
        tvCancel = findViewById(R.id.tv_cancel);
        lytDialog = findViewById(R.id.lyt_dialog);

        tvSelPhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        lytDialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sel_photo: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                ((Activity) mContext).startActivityForResult(intent, SEL_PHOTO);
                dismiss();
            } break;

            case R.id.tv_take_photo: {
                // The millisecond timestamp gives each shot a new name under DCIM on external
                // storage. A file already at that path is deleted and recreated empty.
                filePath = Environment.getExternalStorageDirectory() + "/DCIM/" + System.currentTimeMillis() + ".jpg";

                File outputImage = new File(filePath);

                try {
                    if(outputImage.exists()){
                        outputImage.delete();
                    }
                    outputImage.createNewFile();
                } catch (IOException e) {
                    // The stack trace is printed and the code goes on, still building the URI and
                    // launching the camera.
                    e.printStackTrace();
                }

                if (Build.VERSION.SDK_INT >= 24) {
                    photoUri = FileProvider.getUriForFile(getContext(), "com.telnolix.smallappliances.provider", outputImage);
                } else {
                    photoUri = Uri.fromFile(outputImage);
                }

                // photoUri is stored before the launch so the result handler can read it back
                // through getPhotoUri.
                launchSystemCamera(photoUri, TAKE_PHOTO);
                dismiss();
            } break;

            case R.id.tv_cancel:
            // Taps on the outer layout close the sheet just as cancel does.
            case R.id.lyt_dialog: {
                dismiss();
            } break;
         }
    }

    /**
     * Looks up every activity that handles ACTION_IMAGE_CAPTURE and starts the first whose
     * application has FLAG_SYSTEM, passing uri as EXTRA_OUTPUT so the camera writes the image
     * there. If nothing matches or no match is a system app, nothing starts and no error is
     * reported. Exceptions are printed and swallowed.
     */
    public void launchSystemCamera(Uri uri, int takePhotoCode) {
        try {
            Intent infoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> infos = mContext.getPackageManager().queryIntentActivities(infoIntent, 0);
            if (null == infos || infos.size() <= 0) {
            } else {
                for (ResolveInfo info : infos) {
                    int flags = info.activityInfo.applicationInfo.flags;
                    // 只启动系统相机
                    if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                        String packageName = info.activityInfo.packageName;
                        String className = info.activityInfo.name;
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        ComponentName cn = new ComponentName(
                                packageName,
                                className);
                        // An explicit component pins the launch to that one camera activity, so no
                        // app chooser appears.
                        intent.setComponent(cn);
                        intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        ((Activity) mContext).startActivityForResult(intent, takePhotoCode);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * Null until "take photo" is tapped. Each tap replaces it with the new timestamped path.
     */
    public String getFilePath() {
        return filePath;
    }
}
