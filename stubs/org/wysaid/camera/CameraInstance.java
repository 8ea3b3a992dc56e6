/*
 * Stand-in for CameraInstance of the gpuimage-plus library (org.wysaid, not served here): the
 * singleton that owns the device camera. The stand-in camera (CameraGLSurfaceView) holds no
 * device, so there is nothing to stop.
 */
package org.wysaid.camera;

public class CameraInstance {

    private static CameraInstance instance;

    private CameraInstance() {
    }

    public static synchronized CameraInstance getInstance() {
        if (instance == null) {
            instance = new CameraInstance();
        }
        return instance;
    }

    public void stopCamera() {
    }
}
