/*
 * Runs a second Flutter screen with the same NBS lifecycle tracing and AppUtils engine binding as
 * the main Flutter activity. It differs only in setup: before registering plugins, it starts the
 * Dart function named voteEntry from the app bundle instead of the default entrypoint. Because of
 * that, one Dart bundle can serve both screens, each from its own entry function. The key and
 * lifecycle overrides otherwise just delegate to FlutterActivity between their tracing calls.
 */
package com.callalio.app.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.callalio.app.Utils.AppUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugins.GeneratedPluginRegistrant;
import io.flutter.view.FlutterMain;

import me.goldze.mvvmhabit.utils.KLog;

@NBSInstrumented
public class VoteActivity extends FlutterActivity {

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {//在选择了插件后，您的应用程序将自动生成GeneratedPluginRegistrant类，作为FlutterEngine参数传递。  “GeneratedPluginRegistrant”是一个预置的注册器方法，注册所有的你选择的插件到你的应用程序
        KLog.d("flutter", "configureFlutterEngine");
        // The bundle path comes from FlutterMain at call time. If the engine is already running
        // Dart, the executor ignores a second entrypoint, so voteEntry only takes effect on an
        // engine that has not started yet.
        flutterEngine.getDartExecutor().executeDartEntrypoint(
                new DartExecutor.DartEntrypoint(
                        FlutterMain.findAppBundlePath(), "voteEntry"));
        // Plugins are registered after Dart has been told to start, which is the reverse of the
        // order used in the main Flutter activity.
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace is named after this class, so its timings stay separate from the main Flutter
        // screen's.
        NBSTraceEngine.startTracing(VoteActivity.class.getName());
        KLog.d("flutter", "onCreate");
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(VoteActivity.class.getName());
        super.onResume();
        KLog.d("flutter", "onResume");
        // The binding is redone on each resume, so returning here after the main Flutter screen
        // moves AppUtils back to this engine.
        AppUtils.bindFlutterEngine(this, this.getFlutterEngine());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(VoteActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(VoteActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        // The monitor is told about the stop before FlutterActivity handles it, matching the order
        // used in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(VoteActivity.class.getName());
        super.onStop();
    }
}
