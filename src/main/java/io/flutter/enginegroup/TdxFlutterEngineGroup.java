/*
 * The app's group of Flutter engines: it initializes the Flutter loader once, then creates an
 * engine per request and starts it on the given Dart entrypoint (main of the app bundle when none
 * is given) with the given entrypoint arguments; each engine's platform views include the native
 * quote chart (AndroidHqViewFactory).
 */
package io.flutter.enginegroup;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.platformview.AndroidHqViewFactory;

import java.util.List;

public class TdxFlutterEngineGroup {
    private final FlutterLoader flutterLoader = new FlutterLoader();

    public TdxFlutterEngineGroup(Context context) {
        // EngineBindings.createDefault needs an initialized loader.
        flutterLoader.startInitialization(context.getApplicationContext());
        flutterLoader.ensureInitializationComplete(context.getApplicationContext(), null);
    }

    public FlutterLoader getFlutterLoader() {
        return flutterLoader;
    }

    public FlutterEngine createAndRunEngine(Context context, DartExecutor.DartEntrypoint dartEntrypoint) {
        return createAndRunEngine(new Options(context).setDartEntrypoint(dartEntrypoint));
    }

    public FlutterEngine createAndRunEngine(Options options) {
        DartExecutor.DartEntrypoint entrypoint = options.dartEntrypoint;
        if (entrypoint == null) {
            entrypoint = new DartExecutor.DartEntrypoint(flutterLoader.findAppBundlePath(), "main");
        }
        FlutterEngine engine = new FlutterEngine(options.context);
        // Every engine's pages can embed the native quote charts; the factory is in place before Dart runs.
        engine.getPlatformViewsController().getRegistry().registerViewFactory(AndroidHqViewFactory.VIEW_TYPE,
                new AndroidHqViewFactory(engine.getDartExecutor().getBinaryMessenger()));
        engine.getDartExecutor().executeDartEntrypoint(entrypoint, options.dartEntrypointArgs);
        return engine;
    }

    public static class Options {
        private final Context context;
        private DartExecutor.DartEntrypoint dartEntrypoint;
        private List<String> dartEntrypointArgs;

        public Options(Context context) {
            this.context = context;
        }

        public Options setDartEntrypoint(DartExecutor.DartEntrypoint dartEntrypoint) {
            this.dartEntrypoint = dartEntrypoint;
            return this;
        }

        public Options setDartEntrypointArgs(List<String> dartEntrypointArgs) {
            this.dartEntrypointArgs = dartEntrypointArgs;
            return this;
        }
    }
}
