package com.telnolix.smallappliances.baidu.face;

/**
 * The face screen with liveness actions (blink, open the mouth, turn the head) before the photo;
 * the SDK runs the actions set in its config, so the screen is the same as FaceDetectExpActivity.
 */
public class FaceLivenessExpActivity extends FaceDetectExpActivity {
}
