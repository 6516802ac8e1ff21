// Stand-in for the AnyThink SDK: an ad network with fill, no network. Not the real SDK.
package com.anythink.core.api;

public class AdError {
    private final String mMessage;

    public AdError(String message) {
        mMessage = message;
    }

    public String printStackTrace() {
        return mMessage;
    }
}
