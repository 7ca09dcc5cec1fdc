// Stand-in for the ad SDK's ad player view settings (the SDK is not part of this project): a holder.
package com.tellalin.sdk.models;

public class TellalinAdPlayerViewConfig {

    private boolean shouldAllowSkip;
    private int defaultSkipTime;
    private String skipConfirmMessage;
    private boolean backButtonDisabled;
    private boolean shouldSkipConfirm;
    private String skipConfirmYesLabel;
    private String skipConfirmNoLabel;
    private String skipTimerMessage;
    private String incentiveMessage;
    private boolean shouldAllowMute;

    public void setShouldAllowSkip(boolean shouldAllowSkip) {
        this.shouldAllowSkip = shouldAllowSkip;
    }

    public void setDefaultSkipTime(int defaultSkipTime) {
        this.defaultSkipTime = defaultSkipTime;
    }

    public void setSkipConfirmMessage(String skipConfirmMessage) {
        this.skipConfirmMessage = skipConfirmMessage;
    }

    public void setBackButtonDisabled(boolean backButtonDisabled) {
        this.backButtonDisabled = backButtonDisabled;
    }

    public void setShouldSkipConfirm(boolean shouldSkipConfirm) {
        this.shouldSkipConfirm = shouldSkipConfirm;
    }

    public void setSkipConfirmYesLabel(String skipConfirmYesLabel) {
        this.skipConfirmYesLabel = skipConfirmYesLabel;
    }

    public void setSkipConfirmNoLabel(String skipConfirmNoLabel) {
        this.skipConfirmNoLabel = skipConfirmNoLabel;
    }

    public void setSkipTimerMessage(String skipTimerMessage) {
        this.skipTimerMessage = skipTimerMessage;
    }

    public void setIncentiveMessage(String incentiveMessage) {
        this.incentiveMessage = incentiveMessage;
    }

    public void setShouldAllowMute(boolean shouldAllowMute) {
        this.shouldAllowMute = shouldAllowMute;
    }

    public boolean isShouldAllowSkip() {
        return shouldAllowSkip;
    }
}
