package com.telnolix.smallappliances.function.devices.scan.zxing.client.android.camera.open;

/**
 * Represents the direction which the camera is facing.
 */
public enum CameraFacing {
  BACK,
  FRONT
}
