/*
 * Stand-in for the Flutter engine's MethodChannel (no native library): a named channel on an
 * in-memory BinaryMessenger. Calls from the Dart side reach the handler set here with a Reply that
 * takes exactly one answer; invokeMethod hands a call to the Dart side registered on the
 * messenger for this channel name and, in the 3-argument form, passes its answer on.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** Records the one answer to a call (now or later); a second answer throws. */
    public static final class Reply implements Result {
        private final Result forward;
        private String kind;
        private Object value;

        public Reply(Result forward) {
            this.forward = forward;
        }

        private void take(String k) {
            if (kind != null) {
                throw new IllegalStateException("Reply already submitted");
            }
            kind = k;
        }

        @Override
        public void success(Object result) {
            take("success");
            value = result;
            if (forward != null) forward.success(result);
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            take("error");
            value = errorDetails;
            if (forward != null) forward.error(errorCode, errorMessage, errorDetails);
        }

        @Override
        public void notImplemented() {
            take("notImplemented");
            if (forward != null) forward.notImplemented();
        }

        /** "success", "error", "notImplemented", or null while no answer came. */
        public String getKind() {
            return kind;
        }

        /** The success value, or the error details. */
        public Object getValue() {
            return value;
        }
    }

    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setNativeHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.sendToDart(name, new MethodCall(method, arguments), callback);
    }
}
