/*
 * Makes an AndroidHqView (a native quote chart) when a Flutter page builds a platform view of type
 * "tdxAndroidHqView"; the creation params are AndroidHqView's map (action, codeList,
 * methodChannelName), and its channel lives on the messenger of the engine the factory belongs to.
 */
package io.flutter.platformview;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class AndroidHqViewFactory extends PlatformViewFactory {
    /** The view type name the Dart side asks for. */
    public static final String VIEW_TYPE = "tdxAndroidHqView";

    private final BinaryMessenger mMessenger;

    public AndroidHqViewFactory(BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        mMessenger = messenger;
    }

    @Override
    @SuppressWarnings("unchecked")
    public PlatformView create(Context context, int viewId, Object args) {
        return new AndroidHqView(context, viewId, (Map<String, Object>) args, mMessenger);
    }
}
