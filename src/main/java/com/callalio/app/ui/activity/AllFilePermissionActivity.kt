/*
 * Opens the system settings page where the user grants this package access to all files, and
 * closes itself once a result comes back. onCreate applies edge-to-edge window flags, requests
 * finish, fires the settings intent with a fixed request code, starts window-layout collection and
 * reports its own duration to FTAutoTrack. onActivityResult matches that request code and
 * finishes.
 */
package com.callalio.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.BaseContextWrappingDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import com.ft.sdk.FTAutoTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import me.goldze.mvvmhabit.utils.KLog

class AllFilePermissionActivity : AppCompatActivity() {
  private lateinit var windowInfoTracker: WindowInfoTracker

  /**
   * Collection runs only while the lifecycle is at least STARTED. It is cancelled on stop and
   * restarted on the next start.
   */
  private fun onWindowLayoutInfoChange() {
    windowInfoTracker = WindowInfoTracker.getOrCreate(this)
    lifecycleScope.launch(Dispatchers.Main) {
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        windowInfoTracker.windowLayoutInfo(this@AllFilePermissionActivity)
            .collect(LayoutInfoSink)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    val mStartTime = System.currentTimeMillis()
    super.onCreate(savedInstanceState)
    KLog.d(AllFilePermissionActivity::class.java.simpleName, "onCreate")
    setImmersiveFlags(this)
    // finish is only a request, so the rest of onCreate still runs and the settings intent below
    // is still launched.
    finish()
    val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
    // The package: URI points the settings screen at this app's own entry.
    intent.data = Uri.parse("package:" + packageName)
    // The same request code is checked in onActivityResult, so both must change together.
    startActivityForResult(intent, 0x3F6)
    onWindowLayoutInfoChange()
    val mOperationTime = System.currentTimeMillis()
    // Reports the milliseconds spent in onCreate, tagged with the class|method|signature string.
    FTAutoTrack.timingMethod(
        "com/callalio/app/ui/activity/AllFilePermissionActivity|onCreate|(Landroid/os/Bundle;)V",
        mOperationTime - mStartTime)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 0x3F6) {
      // isExternalStorageManager exists only from API 30 (R), so older versions skip the check and
      // just finish.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        if (Environment.isExternalStorageManager()) {
          // 已获取到“所有文件的访问权限”
        } else {
          // 未获取到“所有文件的访问权限”
        }
      }
    }
    finish()
  }

  companion object {
    /**
     * Lets content draw under the status bar. It sets stable fullscreen layout flags, turns on
     * system-bar background drawing and makes the status bar transparent.
     */
    private fun setImmersiveFlags(activity: Activity) {
      val window = activity.window
      val decorView = window.decorView
      var mDecorViewVisibility = decorView.systemUiVisibility
      mDecorViewVisibility = mDecorViewVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
      mDecorViewVisibility = mDecorViewVisibility or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
      decorView.systemUiVisibility = mDecorViewVisibility
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
      window.statusBarColor = Color.TRANSPARENT
    }
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onResume() {
    super.onResume()
    KLog.d(AllFilePermissionActivity::class.java.simpleName, "onResume")
  }

  override fun onPause() {
    super.onPause()
  }

  override fun onStop() {
    super.onStop()
    KLog.d(AllFilePermissionActivity::class.java.simpleName, "onStop")
  }

  override fun onDestroy() {
    super.onDestroy()
    KLog.d(AllFilePermissionActivity::class.java.simpleName, "onDestroy")
  }

  override fun onRestart() {
    super.onRestart()
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // Returning true consumes the back key, so back cannot close this screen. Other keys get
    // default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return true
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun getDelegate(): BaseContextWrappingDelegate {
    return BaseContextWrappingDelegate(super.getDelegate())
  }

  /**
   * Receives each WindowLayoutInfo emitted while the activity is started and hands it to
   * onLayoutInfo.
   */
  private object LayoutInfoSink : FlowCollector<WindowLayoutInfo> {

    override suspend fun emit(value: WindowLayoutInfo) {
      onLayoutInfo(value)
    }

    private fun onLayoutInfo(value: WindowLayoutInfo) {
    }
  }
}
