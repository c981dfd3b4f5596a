/*
 * Which way a camera faces: back or front.
 */
package com.zalbetor.credit.scanqrcde.camera.open;

public enum CameraFacing {

    BACK, FRONT
}
