/*
 * Pairs one Flutter engine, started from the shared engine group in DataModel, with a method
 * channel named tdxFlutterCallNativeChannel whose calls are forwarded to an
 * EngineBindingsDelegate. The constructor starts the engine at once, attach installs the
 * forwarding handler, and detach destroys the engine and clears the handler. A static resident
 * engine running main is started by the first construction, and nothing in this class destroys it.
 */
package io.flutter.enginegroup;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public class EngineBindings {
    private FlutterEngine engine;
    private MethodChannel channel;
    protected EngineBindingsDelegate mdelegate;
    private static FlutterEngine residenEngine;
    /**
     * 默认入口
     */
    public static  DartExecutor.DartEntrypoint createDefault() {
        // Needs DataModel.initFlutterEngineGroup to have run first; otherwise
        // getFlutterEngineGroup returns null and this call throws NullPointerException. An
        // uninitialized loader raises AssertionError instead.
        FlutterLoader flutterLoader = DataModel.getInstance().getFlutterEngineGroup().getFlutterLoader();
        if (!flutterLoader.initialized()) {
            throw new AssertionError(
                    "DartEntrypoints can only be created once a FlutterEngine is created.");
        }
        return new DartExecutor.DartEntrypoint(
                flutterLoader.findAppBundlePath(), "main");
    }


    public EngineBindings( Context context, EngineBindingsDelegate delegate, String dartEntrypoint ,String viewId) {
        // Each instance runs the named entrypoint from package:tdx_flutter/main.dart. viewId is
        // passed as its only entrypoint argument, so Dart code can tell instances apart.
        DartExecutor.DartEntrypoint viewEntrypoint = new DartExecutor.DartEntrypoint(
                DataModel.getInstance().getFlutterEngineGroup().getFlutterLoader().findAppBundlePath(), "package:tdx_flutter/main.dart", dartEntrypoint);
        // 初始化驻留的engine
        if (residenEngine==null)
            residenEngine = DataModel.getInstance().getFlutterEngineGroup().createAndRunEngine(context, createDefault());
        ArrayList<String> args = new ArrayList<>();
        args.add(viewId);
        engine = DataModel.getInstance().getFlutterEngineGroup().createAndRunEngine(new TdxFlutterEngineGroup.Options(context).setDartEntrypoint(viewEntrypoint).setDartEntrypointArgs(args));
        mdelegate = delegate;
        channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(), "tdxFlutterCallNativeChannel");
    }

    public FlutterEngine getFlutterEngine() {
        return engine;
    }

    public MethodChannel getChannel() {
        return channel;
    }

    public void attach() {
        // Does nothing when no delegate was given. The handler checks mdelegate again at call time
        // because the protected field can be changed after attach.
        if (channel != null && mdelegate !=null)
            channel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
                @Override
                public void onMethodCall( MethodCall call,  MethodChannel.Result result) {
                    if (mdelegate !=null) {
                        mdelegate.onMethodCall(call, result);
                    }
                }
            });
    }

    public void detach() {
        // The engine is destroyed before the handler is cleared. Nothing recreates it, so the
        // instance cannot be reused after detach.
        engine.destroy();
        if (channel != null) {
            channel.setMethodCallHandler(null);
        }
    }
}
