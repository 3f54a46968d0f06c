// Stand-in for the framework's com.android.internal.util.Predicate, which Fresco 1.3.0 uses and newer
// Android (android-all 15, Robolectric's host) no longer holds.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
