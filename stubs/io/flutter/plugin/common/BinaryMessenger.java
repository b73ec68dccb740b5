/*
 * Stand-in for the Flutter engine's BinaryMessenger (no native library): an in-memory switchboard
 * for one engine. It keeps one native handler per channel name (set through MethodChannel) and one
 * "Dart side" handler per channel name, which a test sets to receive invokeMethod calls; a test
 * calls native handlers with callFromDart. Nothing is sent after the engine is destroyed.
 */
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> nativeHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();
    private boolean detached = false;

    void setNativeHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) nativeHandlers.remove(channel);
        else nativeHandlers.put(channel, handler);
    }

    /** Acts as Dart for this channel: receives the calls native code invokes (null removes). */
    public void setDartHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) dartHandlers.remove(channel);
        else dartHandlers.put(channel, handler);
    }

    /**
     * A call from Dart to the native handler of this channel. The returned Reply holds its answer
     * once the handler gives one; with no handler it is notImplemented, after destroy it stays
     * unanswered.
     */
    public MethodChannel.Reply callFromDart(String channel, String method, Object arguments) {
        MethodChannel.Reply reply = new MethodChannel.Reply(null);
        if (detached) return reply;
        MethodChannel.MethodCallHandler handler = nativeHandlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    void sendToDart(String channel, MethodCall call, MethodChannel.Result callback) {
        if (detached) return;
        MethodChannel.Reply reply = new MethodChannel.Reply(callback);
        MethodChannel.MethodCallHandler handler = dartHandlers.get(channel);
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(call, reply);
    }

    /** Called when the engine is destroyed: all handlers go and later messages are dropped. */
    public void detach() {
        detached = true;
        nativeHandlers.clear();
        dartHandlers.clear();
    }
}
