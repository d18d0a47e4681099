// Stand-in for AndroidX CameraX (not served by the registry): the members CameraxManager calls.
package androidx.camera.core;

public class Preview extends UseCase {
    SurfaceProvider surfaceProvider;

    /** Where the preview frames are drawn. */
    public interface SurfaceProvider {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public static class Builder {
        public Builder setTargetAspectRatio(int ratio) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
