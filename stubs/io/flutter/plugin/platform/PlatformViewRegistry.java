/*
 * Stand-in for the Flutter engine's PlatformViewRegistry (no native library): where the app
 * registers a factory under the view type name Dart asks for.
 */
package io.flutter.plugin.platform;

public interface PlatformViewRegistry {
    /** False, keeping the first factory, when the name is already registered. */
    boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory);
}
