// Stand-in for the Android platform interface that ACRA 4.9.2 needs and android-all 15 no longer
// has; it lets ACRA start under Robolectric. Not part of the app.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
