/*
 * Stand-in for the Flutter engine's StandardMessageCodec (no native library): only its shared
 * instance, which platform view factories name. The real codec hands native code Maps as HashMap
 * and small ints as Integer; a test acting as Dart passes its values in those forms.
 */
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
