// Stand-in for AndroidX CameraX (not served by the registry): the members CameraxManager calls.
package androidx.camera.core;

/** Lets the provider mark a capture use case as bound to the camera. */
public final class ImageCaptureAccess {
    public static void setBound(ImageCapture capture, boolean bound) {
        capture.bound = bound;
    }
}
