/*
 * Stand-in for the ad service's error: printStackTrace() gives its message as a String.
 */
package com.anythink.core.api;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String printStackTrace() {
        return message;
    }
}
