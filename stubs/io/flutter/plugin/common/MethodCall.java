/*
 * Stand-in for the Flutter engine's MethodCall (no native library): a method name and its
 * arguments, as carried by MethodChannel between the Dart side and native handlers.
 */
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** Value under key when the arguments are a Map, null when there are none. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        throw new ClassCastException("arguments are not a Map: " + arguments.getClass().getName());
    }
}
