// Stand-in for AndroidX CameraX (not served by the registry): the members CameraxManager calls.
package androidx.camera.core;

import java.nio.ByteBuffer;

/** One frame from the camera. */
public interface ImageProxy {
    int getFormat();

    PlaneProxy[] getPlanes();

    /** Hands the frame back to the camera. */
    void close();

    interface PlaneProxy {
        ByteBuffer getBuffer();
    }
}
