package scanner;

import androidx.annotation.FloatRange;

public interface CameraControl {

    void startCamera();

    void stopCamera();
    
    void setZoomRatio(float ratio);

    void resetZoom();

    /**
     * The 0 to 1 bound is a lint annotation only and is not enforced when the method runs.
     */
    void setLinearZoom(@FloatRange(from = 0.0f, to = 1.0f) float linearZoom);

    void enableTorch(boolean torch);

    /**
     * The device that has the flashlight is turned on.
     *
     * @return true for flash on.
     */
    boolean isTorchOn();

    /**
     * The device has a flashlight.
     *
     * @return true for supporting闪光灯.
     */
    boolean hasFlashUnit();

    void cancelFocusAndMetering();


}
