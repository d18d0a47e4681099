// Stand-in for AndroidX CameraX (not served by the registry): the members CameraxManager calls.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

/** Where the camera's preview shows; the stand-in camera draws nothing into it. */
public class PreviewView extends FrameLayout {
    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Preview.SurfaceProvider createSurfaceProvider() {
        return new Preview.SurfaceProvider() {
        };
    }

    public MeteringPointFactory createMeteringPointFactory(CameraSelector selector) {
        return new MeteringPointFactory(getWidth(), getHeight());
    }
}
