/*
 * Shows a Flutter screen through a plain FlutterActivity, registers the generated plugins on the
 * engine it owns, and wraps each lifecycle callback in NBS trace and state calls named after this
 * class. onCreate opens a trace before the superclass builds the engine. onResume hands the
 * current engine to AppUtils each time the screen comes to the front. No Dart entrypoint is chosen
 * here, so FlutterActivity's own choice applies.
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
import io.flutter.plugins.GeneratedPluginRegistrant;

import me.goldze.mvvmhabit.utils.KLog;

@NBSInstrumented
public class MainFlutterActivity extends FlutterActivity {

    /**
     * FlutterActivity calls this during setup with its own engine, so the plugins are in place
     * before the Dart side can reach them through platform channels.
     */
    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {//在选择了插件后，您的应用程序将自动生成GeneratedPluginRegistrant类，作为FlutterEngine参数传递。  “GeneratedPluginRegistrant”是一个预置的注册器方法，注册所有的你选择的插件到你的应用程序
        KLog.d("flutter", "configureFlutterEngine");
        GeneratedPluginRegistrant.registerWith(flutterEngine);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The trace has to start before super.onCreate so that the engine and view setup fall
        // inside the measured span. The end marker comes after it.
        NBSTraceEngine.startTracing(MainFlutterActivity.class.getName());
        KLog.d("flutter", "onCreate");
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MainFlutterActivity.class.getName());
        super.onResume();
        KLog.d("flutter", "onResume");
        // This runs after super.onResume, so getFlutterEngine returns the attached engine.
        // Repeating it on every resume keeps the AppUtils binding on whichever activity is in
        // front.
        AppUtils.bindFlutterEngine(this, this.getFlutterEngine());
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // The restart begin and end markers bracket the superclass call, the same way the create
        // and resume markers do.
        NBSAppInstrumentation.activityRestartBeginIns(MainFlutterActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        // Start and stop are both reported before the superclass work, so the state monitor's view
        // changes before Flutter's own handling runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(MainFlutterActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }


    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MainFlutterActivity.class.getName());
        super.onStop();
    }
}
