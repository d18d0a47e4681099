/*
 * Runs a CameraX session for a custom preview view: the constructor records the aspect-ratio code,
 * a main-thread executor, the provider future and whether the device has a flash, then builds the
 * lens selector, analysis, preview and capture use cases. When the provider future completes, its
 * listener unbinds everything, binds the use cases to the context (used as a LifecycleOwner) and
 * wires tap-to-focus. Switching lens or ratio changes shared fields and reruns the whole build. A
 * capture writes a JPEG, decodes it, rotates and mirrors it by EXIF and lens, overwrites the file
 * and passes the path to the UiListener.
 */
package com.telnolix.smallappliances.camerax;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.ExifInterface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.ZoomState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.telnolix.smallappliances.utils.DisplayUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.project.core.util.FileUtil;
import com.project.core.util.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class CameraxManager {

    private final double RATIO_4_3_VALUE = 4.0 / 3.0;
    private final double RATIO_16_9_VALUE = 16.0 / 9.0;
    private Context mContext;
    private ImageCapture mImageCapture;
    private ImageAnalysis mImageAnalysis;
    private CameraSelector mCameraSelector;
    private CameraXCustomPreviewView mPreviewView;
    private Preview mPreview;
    private FocusImageView mFocusView;
    private CameraInfo mCameraInfo;
    private CameraControl mCameraControl;
    private int rotation;
    private OrientationEventListener orientationEventListener;
    private boolean isFlash;
    /**
     * Passed straight to requireLensFacing, so 0 and 1 are CameraX's LENS_FACING_FRONT and
     * LENS_FACING_BACK; the same value also decides flash setup, capture mirroring and bitmap
     * flipping.
     */
    private int mCameraSelectorInt = 0;//0 前置    1 后置

    private Executor executor;

    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    private UiListener uiListener;

    public UiListener getUiListener() {
        return uiListener;
    }

    public void setUiListener(UiListener uiListener) {
        this.uiListener = uiListener;
    }

    /**
     * The context must also be a LifecycleOwner, because bindPreview casts it for bindToLifecycle,
     * and the preview view must already be attached, because getDisplay is read here and in
     * initPreview.
     */
    public CameraxManager(Context context, CameraXCustomPreviewView previewView, FocusImageView focusView) {
        mContext = context;
        mPreviewView = previewView;
        mFocusView = focusView;
        DisplayMetrics metrics = new DisplayMetrics();
        mPreviewView.getDisplay().getMetrics(metrics);
        Log.e("startCamera: ", metrics.heightPixels + "    width = " + metrics.widthPixels);
        // Compute screen aspect ratio
        screenAspectRatio = aspectRatio(metrics.widthPixels, metrics.heightPixels);
        // Every callback in this class runs through this executor: the provider listener, the
        // frame analyzer, the focus results and the capture callbacks all run on the main thread.
        executor = ContextCompat.getMainExecutor(mContext);
        cameraProviderFuture = ProcessCameraProvider.getInstance(mContext);
        //是否有闪光灯
        isFlash = mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        initCamrex();
    }

    /**
     * The selector and use cases are rebuilt from the current field values on every call, which is
     * how reverse and modifyRatio take effect. Analysis is built before preview, so it gets the
     * rotation value held before initPreview rereads the display.
     */
    private void initCamrex() {
        initCameraSelector();
        initImageAnalysis();
        initPreview();
        providerFutureListener();
        initImageCapture();
    }

    /**
     * 始终返回 0（4:3）
     */
    private int aspectRatio(int width, int height) {
        // Width and height are ignored, so the camera always starts with code 0; only modifyRatio
        // changes screenAspectRatio after that.
        return 0;
    }

    private int selRatio = 3;
    /**
     * Holds a CameraX aspect-ratio code, either 0 for 4:3 or 1 for 16:9. This initializer runs
     * before the constructor body, so the constructor's assignment replaces it.
     */
    private int screenAspectRatio = 0;

    /**
     * 1.图像预览属性
     */
    private void initPreview() {
        Display d = mPreviewView.getDisplay();
        // Reads the display rotation once per build; afterwards the orientation listener
        // overwrites this field as the device turns.
        rotation = d.getRotation();
        mPreview = new Preview
                .Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .build();
    }

    /**
     * 2.帧分析属性
     */
    private void initImageAnalysis() {
        mImageAnalysis = new ImageAnalysis.Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)//非阻塞模式可以在分析期间保持相机模块运行并传送最近的图像，防止帧分析成为瓶颈。
                .build();
        // For YUV frames with three planes, the bytes left in the first plane's buffer are copied
        // into a new array. The frame has to be closed, because with KEEP_ONLY_LATEST no further
        // frame is delivered until it is.
        mImageAnalysis.setAnalyzer(executor, image -> {
            Log.e("===>>", "initImageAnalysis: ");
            if (image.getFormat() == ImageFormat.YUV_420_888
                    || image.getFormat() == ImageFormat.YUV_422_888
                    || image.getFormat() == ImageFormat.YUV_444_888) {
                if (image.getPlanes().length == 3) {
                    ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                    byte[] data = new byte[buffer.remaining()];
                    buffer.get(data);
                }
            }
            // Done with this frame, so the camera can deliver the next one.
            image.close();

        });
    }

    /**
     * 3.拍照属性
     */
    private void initImageCapture() {
        // Flash defaults to auto only for lens value 1 on devices that report a flash; otherwise
        // the builder's default flash mode stays in place.
        mImageCapture = new ImageCapture.Builder()
                .setTargetAspectRatio(screenAspectRatio)
                .setTargetRotation(rotation)
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY) //图片类型
                .build();
        //闪光灯
        if (isFlash && mCameraSelectorInt == 1) {
            //默认自动
            mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);
        }
        // A rebuild replaces the listener, so the one before stops listening.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // Maps the device angle to a target rotation in quarter-turn bands: for example, 100 gives
        // ROTATION_270 and 300 gives ROTATION_90. Angles from 315 to 359, angles from 0 to 44, and
        // the unknown value -1 reported when the device lies flat all fall through to ROTATION_0.
        orientationEventListener = new OrientationEventListener(mContext) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation >= 45 && orientation < 135) {
                    rotation = Surface.ROTATION_270;
                    rotationAngle = 270;
                } else if (orientation >= 135 && orientation < 225) {
                    rotation = Surface.ROTATION_180;
                    rotationAngle = 180;
                } else if (orientation >= 225 && orientation < 315) {
                    rotation = Surface.ROTATION_90;
                    rotationAngle = 90;
                } else {
                    rotation = Surface.ROTATION_0;
                    rotationAngle = 0;
                }
                // Only the capture use case follows the device tilt, so the orientation written
                // into saved photos changes while preview and analysis keep their build-time
                // rotation.
                mImageCapture.setTargetRotation(rotation);
            }
        };
        orientationEventListener.enable();
    }

    /**
     * 4.镜头属性
     */
    private void initCameraSelector() {
        // Built on each initCamrex call, so a lens change takes effect at the next bind.
        mCameraSelector = new CameraSelector.Builder()
                .requireLensFacing(mCameraSelectorInt)
                .build();
    }

    /**
     * 5.数据监听
     */
    private void providerFutureListener() {
        // A new listener is added on every rebuild. Once the future has completed, each new
        // listener is posted to the main executor and runs right away with the freshly built use
        // cases.
        cameraProviderFuture.addListener(() -> {
            // Camera provider is now guaranteed to be available
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                // Unbinding first removes the previous set of use cases, so rebinding the rebuilt
                // ones does not clash with use cases still bound from an earlier build.
                cameraProvider.unbindAll();
                // Set up the view finder use case to display camera preview
                bindPreview(cameraProvider);
            } catch (ExecutionException | InterruptedException e) {
                // Errors are ignored
            }

        }, executor);
    }

    /**
     * 6.摄像头绑定
     */
    private void bindPreview(ProcessCameraProvider cameraProvider) {
        // The surface provider has to be set before binding so the preview has a target as soon as
        // the camera opens.
        mPreview.setSurfaceProvider(mPreviewView.createSurfaceProvider());
        //将CameraProvider 将生命周期绑定相机到activity 或 fragment中
        Camera camera = cameraProvider.bindToLifecycle(
                ((LifecycleOwner) mContext),
                mCameraSelector,
                mImageCapture,
                mImageAnalysis,
                mPreview);
        // Camera info and control are replaced on every bind; the tap handler reads mCameraControl
        // when it fires, so it always drives the camera bound most recently.
        mCameraInfo = camera.getCameraInfo();
        mCameraControl = camera.getCameraControl();
        Log.e("initImageCapture:11", "rotation = " + mCameraInfo.getSensorRotationDegrees());
        initCameraListener();
    }


    /**
     * 7.预览触摸监听（点击对焦）
     */
    private void initCameraListener() {
        // Reads the current zoom range once per bind; the zoom and zoom-out callbacks below are
        // empty, so pinch gestures change nothing.
        LiveData<ZoomState> zoomState = mCameraInfo.getZoomState();   //缩放状态
        float zoomMax = zoomState.getValue().getMaxZoomRatio();   //  最大缩放比例？ 缩放值域中的最大值
        float zoomMin = zoomState.getValue().getMinZoomRatio();   // 最小缩放比例？ 缩放值域中的最小值
        mPreviewView.setCustomTouchListener(new CameraXCustomPreviewView.CustomTouchListener() {

            @Override
            public void zoom() {
            }

            @Override
            public void ZoomOut() {
            }

            /**
             * 点击
             */
            @Override
            public void click(float x, float y) {
                Log.e("click: ", "x = " + x + "  y = " + y);
                // Tap coordinates are in preview-view pixels; the factory built for the current
                // selector converts them into a normalized metering point for that lens.
                MeteringPointFactory factory = mPreviewView.createMeteringPointFactory(mCameraSelector);
                MeteringPoint point = factory.createPoint(x, y);
                // Autofocus only, with no exposure or white-balance region; after 3 seconds the
                // region is cancelled and the camera returns to its default focus.
                FocusMeteringAction action = new FocusMeteringAction.Builder(point, FocusMeteringAction.FLAG_AF) //必须要有AF
                        .setAutoCancelDuration(3, TimeUnit.SECONDS)
                        .build();
                ListenableFuture future = mCameraControl.startFocusAndMetering(action);
                if (mFocusView != null) {
                    // The indicator starts at the tapped pixel before the result is known and is
                    // later finished as a success or a failure.
                    mFocusView.startFocus(new Point((int) x, (int) y));
                    // Runs once the focus future completes, so get does not block; on the main
                    // executor the focus view is updated on the UI thread. A cancelled or failed
                    // future leaves the indicator unfinished.
                    future.addListener(() -> {
                                try {
                                    FocusMeteringResult result = (FocusMeteringResult) future.get();
                                    if (result.isFocusSuccessful()) {
                                        mFocusView.onFocusSuccess();
                                    } else {
                                        mFocusView.onFocusFailed();
                                    }
                                } catch (Exception e) {
                                }
                            },
                            executor);
                }
            }

            @Override
            public void doubleClick(float x, float y) {
            }

            /**
             *  长按
             */
            @Override
            public void longClick(float x, float y) {
            }
        });
    }

    /**
     * Set in step with rotation by the orientation listener, as degrees: 270, 180, 90 or 0.
     */
    private int rotationAngle = 90;

    /**
     * 8.切换前后镜头
     */
    public int reverse() {
        // Any value other than 1 becomes 1, so an unexpected value switches to the back lens. The
        // full rebuild also replaces the orientation listener and restores the default flash mode.
        if (mCameraSelectorInt == 1) {
            mCameraSelectorInt = 0;
        } else {
            mCameraSelectorInt = 1;
        }
        initCamrex();
        return mCameraSelectorInt;
    }

    /**
     * The parent must be a ConstraintLayout for this cast. The view shape and the CameraX code
     * change together: from 0 the view becomes 9:16 and the code becomes 1 (16:9), and the reverse
     * goes back to 3:4 and 0. Any other code matches neither case but still triggers a rebuild.
     */
    public void modifyRatio() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mPreviewView.getLayoutParams();
        switch (screenAspectRatio) {
            case 0:
                Log.e("modifyRatio: ", "====>1");
                params.dimensionRatio = "h,9:16";
                mPreviewView.setLayoutParams(params);
                screenAspectRatio = 1;
                break;
            case 1:
                Log.e("modifyRatio: ", "====>");
                params.dimensionRatio = "h,3:4";
                mPreviewView.setLayoutParams(params);
                screenAspectRatio = 0;
                break;
        }
        initCamrex();

    }

    /**
     * 9.闪光灯
     */
    public int changFlashMode() {
        // Cycles OFF to ON, ON to AUTO and AUTO to OFF, then returns the new mode; starting from
        // OFF returns ON. The capture is built in the constructor, so the OFF fallback is only
        // used if it is missing.
        if (null != mImageCapture) {
            int flashMode = mImageCapture.getFlashMode();
            switch (flashMode) {
                case ImageCapture.FLASH_MODE_ON:
                    mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_AUTO);
                    break;
                case ImageCapture.FLASH_MODE_OFF:
                    mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_ON);
                    break;
                case ImageCapture.FLASH_MODE_AUTO:
                    mImageCapture.setFlashMode(ImageCapture.FLASH_MODE_OFF);
                    break;
            }
            return mImageCapture.getFlashMode();
        }
        return ImageCapture.FLASH_MODE_OFF;
    }

    /**
     * 10.照片保存
     */
    public void saveImage() {
        ImageCapture.Metadata metadata = new ImageCapture.Metadata();
        metadata.setReversedHorizontal(mCameraSelectorInt == 0);//前置才会镜像
        // Named by the current millisecond under the app's external pictures path, so two captures
        // in the same millisecond would write to the same file.
        File file = new File(FileUtil.getExternalPicturesPath(mContext), System.currentTimeMillis() + ".jpg");
        ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions
                .Builder(file)//保存文件对象
                .setMetadata(metadata)//添加照片对应校正信息
                .build();
        // The saved callback runs on the main executor, so decoding, rotating and re-encoding the
        // full-size photo all happen on the UI thread.
        mImageCapture.takePicture(outputFileOptions, executor, new ImageCapture.OnImageSavedCallback() {
            @Override
            public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
                // Reads the EXIF angle before decoding, rotates the pixels (and flips them for the
                // front lens), then writes the result back over the same file. The listener only
                // gets the path after this rewrite has finished.
                saveBitmap(rotaingImageView(readPictureDegree(file.getAbsolutePath()),
                        BitmapFactory.decodeFile(file.getAbsolutePath())), file);
                if (uiListener != null) {
                    uiListener.setImage(file.getAbsolutePath());
                }
            }

            @Override
            public void onError(@NonNull ImageCaptureException exception) {
                // A failed capture is only logged; the UiListener is not called.
                String msg = "图片保存失败: " + exception.getMessage();
                Log.e("onError: ", msg);
            }
        });
    }

    /**
     * Center-crops the photo to the screen's aspect ratio. For example, a 4000x3000 photo on a
     * 1080x1920 screen gives bl 0.5625 and reBl 0.75, so crh becomes 2250, crw stays 4000 and the
     * y offset is 375, which yields a 4000x2250 (16:9) crop. The crop is then rotated by the
     * file's EXIF angle.
     */
    private Bitmap cutImage(String imgPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        float width = DisplayUtils.getScreenWidth(mContext);
        float height = DisplayUtils.getScreenHeight(mContext);
        //居中裁剪
        float mcw = bitmap.getHeight();
        float mch = bitmap.getWidth();
        int crw = (int) mch;
        int crh = (int) mcw;
        float bl = width / height;
        float reBl = mcw / mch;
        if (bl > reBl) {
            crw = (int) (mcw * height / width);
        } else {
            crh = (int) (mch * width / height);
        }

        int retX = (int) (mcw - crh) / 2;
        int retY = (int) (mch - crw) / 2;

        Bitmap result = Bitmap.createBitmap(bitmap, retY, retX, crw, crh);//获得部分图片
        bitmap.recycle();
        return rotaingImageView(readPictureDegree(imgPath), result);
    }

    /**
     * Writes the JPEG at full quality to the file's path, replacing whatever is there. Failures
     * are only logged, so the caller is not told.
     */
    public void saveBitmap(Bitmap b, File file) {
        String cutName = String.valueOf(file);
        Logger.d("CameraxManager", cutName);
        try {
            FileOutputStream fout = new FileOutputStream(cutName);
            BufferedOutputStream bos = new BufferedOutputStream(fout);
            // 将位图压缩的指定格式和质量写入到一个文件输出流
            b.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();//刷新此缓冲的输出流，保证数据全部都能写出
            bos.close();//关闭相关的流
            Logger.d("CameraxManager", "saveBitmap成功");
        } catch (Exception e) {
            Logger.i("CameraxManager", "saveBitmap:失败");
            e.printStackTrace();
        }
    }

    /**
     * 读取照片旋转角度
     *
     * @param path 照片路径
     * @return 角度
     */
    public int readPictureDegree(String path) {
        // Missing or unreadable EXIF data, and a horizontal flip, give 0. Transpose, vertical flip
        // and transverse are given the same angle as their rotation partners, so their mirror part
        // is not applied.
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转照片
     *
     * @param angle  角度
     * @param bitmap bitmap图像
     * @return 新的bitmap
     */
    public Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // Rotates first, then flips horizontally for the front lens; createBitmap shifts the
        // result back into positive space. For example, a 4000x3000 bitmap at 90 degrees comes
        // back as 3000x4000. A new bitmap is returned and the input is not recycled.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (mCameraSelectorInt == 0) {
            matrix.postScale(-1, 1);  //镜像翻转
        }
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }


    /**
     * 11.页面销毁，释放
     */
    public void destory() {
        // Stops orientation updates and drops the listener and context. The camera itself stays
        // bound to the lifecycle, and methods that use mContext must not be called after this.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        if (uiListener != null) {
            uiListener = null;
        }
        mContext = null;
    }

    /**
     * Receives the absolute path of the rewritten photo, on the main thread.
     */
    public interface UiListener {
        void setImage(String path);
    }

}
