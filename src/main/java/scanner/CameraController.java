package scanner;

import androidx.annotation.Nullable;
import androidx.camera.core.Camera;

/**
 * Preview lifecycle. getCamera may return null, so callers must check before use.
 */
public interface CameraController {

    void startPreview();

    void stopPreview();

    void release();

    /**
     * Gets camera。
     *
     * @return one camera wrapper or {@code null}.
     */
    @Nullable
    Camera getCamera();

}
