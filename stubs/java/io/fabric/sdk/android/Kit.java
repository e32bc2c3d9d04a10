package io.fabric.sdk.android;

/** Stand-in for a Fabric kit (Fabric is not served). */
public abstract class Kit {
}
