// Stand-in for the scanner library module's generated BuildConfig (not in the tree): a release build, as the app's.
package com.google.zxing.client.android;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
