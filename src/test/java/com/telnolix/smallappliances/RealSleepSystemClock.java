package com.telnolix.smallappliances;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

/**
 * SystemClock as on a phone for the app's worker threads: sleep takes real time. Robolectric's
 * paused clock returns at once instead, so the device screens' one-second counting loops would
 * spin and flood the main looper. The clock itself stays Robolectric's.
 */
@Implements(SystemClock.class)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
