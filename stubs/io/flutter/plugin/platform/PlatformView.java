/*
 * Stand-in for the Flutter engine's PlatformView (no native library): a native View that a Flutter
 * page embeds, and its disposal.
 */
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}
