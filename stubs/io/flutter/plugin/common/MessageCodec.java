/*
 * Stand-in for the Flutter engine's MessageCodec (no native library): the type of the codec a
 * platform view factory names for its creation params. Nothing is encoded here; values pass
 * between the "Dart side" and native code as Java objects.
 */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
