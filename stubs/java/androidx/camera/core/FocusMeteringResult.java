// Stand-in for AndroidX CameraX (not served by the registry): the members CameraxManager calls.
package androidx.camera.core;

public interface FocusMeteringResult {
    boolean isFocusSuccessful();
}
