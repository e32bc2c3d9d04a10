package com.facebook.ads;

/** Stand-in for the Audience Network ad (its classes fail the JVM's verifier). */
public interface Ad {
}
