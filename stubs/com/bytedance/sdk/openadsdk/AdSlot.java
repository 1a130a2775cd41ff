/*
 * Stand-in for the Pangle (CSJ / GroMore) ad SDK com.bytedance.sdk.openadsdk, which no registry here serves.
 * Only the members the project calls. Start-up completes locally; there is no ad network behind it, so
 * every ad request ends in the load listener's onError with the SDK's "no ad" code and no ad is shown.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private int orientation;

    public String getCodeId() { return codeId; }
    public int getOrientation() { return orientation; }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) { slot.codeId = codeId; return this; }
        public Builder setOrientation(int orientation) { slot.orientation = orientation; return this; }
        public AdSlot build() { return slot; }
    }
}
