/*
 * Receives every method call that arrives on an EngineBindings channel, with the Result to answer
 * it through.
 */
package io.flutter.enginegroup;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface EngineBindingsDelegate {
    void onMethodCall(MethodCall call, MethodChannel.Result result);
}
