/*
 * Immutable snapshot of one animated WebP frame: the constructor copies position, size, duration,
 * blending and disposal flags from a WebpFrame once, and toString prints them as one
 * comma-separated key=value line.
 */
package webp;

import com.bumptech.glide.integration.webp.WebpFrame;

public class WebpFrameInfo {
    public final boolean blendPreviousFrame;

    // Whether the frame should be disposed to the background color.
    public final boolean disposeBackgroundColor;

    // Number of the frame.
    public final int frameNumber;

    // Duration in ms for the frame.
    public final int durationMs;

    // Frame coordinate, width and height.
    public final int xOffset;
    public final int yOffset;
    public final int width;
    public final int height;

    /**
     * frameNumber comes from the caller, not from the frame, so it follows the caller's numbering.
     */
    public WebpFrameInfo(int frameNumber, WebpFrame frame) {
        this.frameNumber = frameNumber;
        this.xOffset = frame.getXOffest();
        this.yOffset = frame.getYOffest();
        this.width = frame.getWidth();
        this.height = frame.getHeight();
        this.durationMs = frame.getDurationMs();
        this.blendPreviousFrame = frame.isBlendWithPreviousFrame();
        this.disposeBackgroundColor = frame.shouldDisposeToBackgroundColor();
    }

    @Override
    public String toString() {
        StringBuilder ret = new StringBuilder();
        // durationMs is printed under the key duration.
        ret.append("frameNumber=").append(this.frameNumber).append(", xOffset=").append(this.xOffset).append(", yOffset=")
                .append(this.yOffset).append(", width=").append(this.width).append(", height=").append(this.height)
                .append(", duration=").append(this.durationMs).append(", blendPreviousFrame=").append(this.blendPreviousFrame)
                .append(", disposeBackgroundColor=").append(this.disposeBackgroundColor);
        return ret.toString();
    }
}
