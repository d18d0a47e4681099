// Stand-in for AndroidX CameraX (not served by the registry): the members CameraxManager calls.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringResult;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureAccess;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** Binds use cases to the stand-in camera, which is always ready and always focuses. */
public class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private final List<UseCase> bound = new ArrayList<>();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new Done<>(INSTANCE);
    }

    public void unbindAll() {
        for (UseCase useCase : bound) {
            if (useCase instanceof ImageCapture) {
                ImageCaptureAccess.setBound((ImageCapture) useCase, false);
            }
        }
        bound.clear();
    }

    /**
     * The owner's lifecycle is ignored here: use cases count as bound at once and stay bound until
     * unbindAll. CameraX instead starts and stops them with the lifecycle.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        for (UseCase useCase : useCases) {
            bound.add(useCase);
            if (useCase instanceof ImageCapture) {
                ImageCaptureAccess.setBound((ImageCapture) useCase, true);
            }
        }
        // The zoom range is fixed at 1 to 4 for any lens, where CameraX reports the device's own
        // range.
        final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(new ZoomState() {
            @Override
            public float getMaxZoomRatio() {
                return 4f;
            }

            @Override
            public float getMinZoomRatio() {
                return 1f;
            }
        });
        final CameraInfo info = new CameraInfo() {
            @Override
            public int getSensorRotationDegrees() {
                // This is a fixed 270 for the front lens and 90 otherwise, not an orientation read
                // from a sensor.
                return selector.lensFacing == CameraSelector.LENS_FACING_FRONT ? 270 : 90;
            }

            @Override
            public LiveData<ZoomState> getZoomState() {
                return zoom;
            }
        };
        // Every focus request succeeds at once, and its metering point is ignored.
        final CameraControl control = action -> new Done<FocusMeteringResult>(() -> true);
        return new Camera() {
            @Override
            public CameraInfo getCameraInfo() {
                return info;
            }

            @Override
            public CameraControl getCameraControl() {
                return control;
            }
        };
    }

    /** A future that is done from the start. */
    static class Done<T> implements ListenableFuture<T> {
        private final T value;

        Done(T value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public T get() {
            return value;
        }

        @Override
        public T get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
