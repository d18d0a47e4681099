// Stand-in for AndroidX CameraX (not served by the registry): the members CameraxManager calls.
package androidx.camera.core;

/** What can be bound to the camera. */
public abstract class UseCase {
    int targetRotation;
}
