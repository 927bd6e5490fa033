/*
 * Stand-in for ironSource's error (see IronSource).
 */
package com.ironsource.mediationsdk.logger;

/**
 * Holds a message only, with no error code, unlike ironSource's error, which carries one.
 */
public class IronSourceError {
    private final String errorMessage;

    public IronSourceError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
