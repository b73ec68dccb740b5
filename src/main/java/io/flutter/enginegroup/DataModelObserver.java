/*
 * Marker for objects that DataModel may hold as observers; it declares no callbacks.
 */
package io.flutter.enginegroup;

public interface DataModelObserver {
}
