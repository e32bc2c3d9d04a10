package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** Stand-in for Crashlytics (not served): no crash reporting. */
public class Crashlytics extends Kit {
}
