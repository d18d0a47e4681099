// Stand-in for AndroidX CameraX (not served by the registry): the members CameraxManager calls.
package androidx.camera.core;

public class MeteringPoint {
    public final float x, y;

    public MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
