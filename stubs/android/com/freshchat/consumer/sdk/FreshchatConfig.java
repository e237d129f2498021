/*
 * Stand-in for the Freshchat chat SDK's configuration (see Freshchat): it keeps what it is given.
 */
package com.freshchat.consumer.sdk;

public class FreshchatConfig {
    private final String appId;
    private final String appKey;
    private boolean cameraCaptureEnabled;
    private boolean gallerySelectionEnabled;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public FreshchatConfig setCameraCaptureEnabled(boolean cameraCaptureEnabled) {
        this.cameraCaptureEnabled = cameraCaptureEnabled;
        return this;
    }

    public boolean isCameraCaptureEnabled() {
        return cameraCaptureEnabled;
    }

    public FreshchatConfig setGallerySelectionEnabled(boolean gallerySelectionEnabled) {
        this.gallerySelectionEnabled = gallerySelectionEnabled;
        return this;
    }

    public boolean isGallerySelectionEnabled() {
        return gallerySelectionEnabled;
    }
}
