// Stand-in for AndroidX CameraX (not served by the registry): the members CameraxManager calls.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public class FocusMeteringAction {
    public static final int FLAG_AF = 1;
    public final MeteringPoint point;

    FocusMeteringAction(MeteringPoint point) {
        this.point = point;
    }

    public static class Builder {
        private final MeteringPoint point;

        public Builder(MeteringPoint point, int flags) {
            this.point = point;
        }

        /**
         * The duration is ignored in this stub; in CameraX it sets when the focus action is
         * cancelled automatically.
         */
        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point);
        }
    }
}
