package com.facebook.ads;

/** Stand-in for the Audience Network error (its classes fail the JVM's verifier). */
public class AdError {
    public static final AdError NETWORK_ERROR = new AdError();
}
