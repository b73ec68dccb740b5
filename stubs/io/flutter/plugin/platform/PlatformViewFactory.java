/*
 * Stand-in for the Flutter engine's PlatformViewFactory (no native library): makes the native
 * view for one Dart view type, given the view id and the creation params Dart sent.
 */
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.MessageCodec;

public abstract class PlatformViewFactory {

    /** The codec of the creation params; here they come as objects already. */
    public PlatformViewFactory(MessageCodec<Object> createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
