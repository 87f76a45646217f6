/*
 * Main screen with four bottom tabs, each backed by one cached fragment that is switched by
 * hide/show, so tab state survives switching. initData marks tab 0 as selected, shows its
 * fragment, starts the socket clients and asks for phone-state permission. initViewObservable
 * wires tabChangedFlag to selectTab, and refreshFlag restarts the activity in a fresh task. The
 * back key is first offered to the visible fragment and then needs two presses within 3000 ms to
 * exit.
 */
package com.callalio.app.ui.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.BaseContextWrappingDelegate
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.FoldUtils
import com.callalio.app.Utils.PollingScheduler
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.service.PollingService
import com.callalio.app.ui.fragment.TradeFragment
import com.callalio.app.ui.fragment.main.ExploreFragment
import com.callalio.app.ui.fragment.main.MineFragment
import com.callalio.app.ui.fragment.main.SecondIndexFragment
import app.holder.CopyTradeEvent
import app.databinding.LottieHeaderBinding
import app.event.MarketItem
import helper.ActivityHelper
import app.ui.main.MainTabViewModel
import me.goldze.mvvmhabit.base.AppManager
import me.goldze.mvvmhabit.base.BaseActivity
import me.goldze.mvvmhabit.base.BaseFragment
import app.network.SwapSocketClient
import app.network.WebSocketManager
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import statusbar.StatusBarUtils
import app.storage.SpUtils
import theme.ThemeUtils

/**
 * 底部四个 Tab 的主界面:
 * - Tab 0: SecondIndexFragment
 * - Tab 1: TradeFragment
 * - Tab 2: ExploreFragment
 * - Tab 3: MineFragment
 */
class SecondActivity : BaseActivity<LottieHeaderBinding, MainTabViewModel>() {

  // ==================== Tab Fragment 实例 (切换时不重建) ====================
  private val fragments = arrayOfNulls<Fragment>(4)
  /**
   * Index 0..3 of the visible tab. It starts at 0 to match the tab shown in initData.
   */
  private var currentTab = 0
  /**
   * Wall-clock time of the last back press that showed the toast. Its start value of 0 makes the
   * first press always show the toast.
   */
  private var lastBackPressTime: Long = 0

  // ==================== 生命周期 ====================
  override fun initContentView(savedInstanceState: Bundle?): Int = R.layout.activity_second

  override fun initVariableId(): Int = CommUtils.getViewModelVariableId()

  override fun initTheme() {
    CommUtils.applyDayNightTheme(this)
  }

  override fun initViewModel(): MainTabViewModel {
    return MainTabViewModel(application)
  }

  override fun getDelegate(): BaseContextWrappingDelegate {
    return BaseContextWrappingDelegate(super.getDelegate())
  }

  private var textColorSelected = 0
  private var textColorNormal = 0
  private lateinit var tabTextViews: ArrayList<TextView>
  private lateinit var tabIconViews: ArrayList<android.widget.ImageView>

  override fun initData() {
    // Colors come from theme attributes, so they follow the day/night theme applied in initTheme.
    textColorSelected = ThemeUtils.getAttrColor(this, R.attr.color_text_0)
    textColorNormal = ThemeUtils.getAttrColor(this, R.attr.color_text_2)
    viewModel?.apply {
    // 预加载主题 drawable
    loadIcons(this@SecondActivity)

    // 四文本 + 四图标数组
    tabTextViews = arrayListOf(
      binding.titleText,
      binding.subtitleText,
      binding.actionText,
      binding.hintText,
    )
    // Both lists are indexed by tab number, so item i of each must belong to tab i.
    tabIconViews = arrayListOf(
      binding.closeImage,
      binding.backImage,
      binding.refreshImage,
      binding.helpImage,
    )

    // 初始状态
    tabIconViews[0].background = homeSelectedIcon
    tabTextViews[0].setTextColor(textColorSelected)
    tabIconViews[0].isSelected = true

    tabIconViews[1].background = marketsIcon
    tabTextViews[1].setTextColor(textColorNormal)
    tabIconViews[2].background = exploreIcon
    tabTextViews[2].setTextColor(textColorNormal)
    tabIconViews[3].background = mineIcon
    tabTextViews[3].setTextColor(textColorNormal)
    }

    // 默认显示首页
    val transaction = supportFragmentManager.beginTransaction()
    // The tags tab0..tab3 let this block and getFragment find fragments the FragmentManager
    // restored after recreation. Restored tabs 1..3 are hidden so only tab 0 shows, matching
    // currentTab = 0.
    if (!getFragment(0).isAdded) {
      transaction.add(R.id.fragment_container, getFragment(0), "tab0")
    }
    for (i in 1..3) {
      supportFragmentManager.findFragmentByTag("tab$i")?.let { transaction.hide(it) }
    }
    transaction.show(getFragment(0))
      .commit()

    // 设置状态栏
    if (!Build.MANUFACTURER.equals("1OPPO1", ignoreCase = true)) {
      StatusBarUtils.setColor(this, 0, null)
    }

    // 初始化 SDK
    initSdks()
    PermissionX.init(this)
      .permissions(Manifest.permission.READ_PHONE_STATE)
      .request(object : RequestCallback {
        override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {}
      })
    val foldUtils = FoldUtils()
    foldUtils.initFoldActivity(this)
  }

  override fun initViewObservable() {
    ActivityHelper.init(this)
    // Any change of tabChangedFlag switches to viewModel.selectedTab. Picking the current tab does
    // nothing, because switchTab returns early.
    viewModel.tabChangedFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(observable: Observable, i: Int) {
        selectTab(viewModel.selectedTab)
      }
    })

    viewModel.refreshFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
      override fun onPropertyChanged(observable: Observable, i: Int) {
        RxBus.getDefault().post(MarketItem::class.java)
        RxBus.getDefault().post(CopyTradeEvent::class.java)
        // 重启为 SecondActivity
        val intent = Intent(this@SecondActivity, SecondActivity::class.java)
        // CLEAR_TASK with NEW_TASK removes every activity in the task before the new
        // SecondActivity starts, so all tabs are rebuilt.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        this@SecondActivity.startActivity(intent)
        this@SecondActivity.finish()
      }
    })
  }

  /**
   * 懒加载 Fragment — 首次用到时创建，后续复用
   */
  private fun getFragment(index: Int): Fragment {
    // Checks the cache first, then the FragmentManager by tag, and only then creates a fragment,
    // so a restored fragment is reused rather than duplicated. Index must be 0..3.
    fragments[index] = fragments[index] ?: supportFragmentManager.findFragmentByTag("tab$index")
    if (fragments[index] == null) {
      when (index) {
        0 -> fragments[0] = SecondIndexFragment()

        1 -> fragments[1] = TradeFragment()

        2 -> fragments[2] = ExploreFragment()

        3 -> fragments[3] = MineFragment()
      }
    }
    return fragments[index]!!
  }

  // ==================== Tab 切换 ====================
  fun selectTab(index: Int) {
    switchTab(index, true)
  }

  /**
   * Tab 切换 — 隐藏旧 Tab，显示新 Tab
   */
  private fun switchTab(index: Int, user: Boolean) {
    // Example, tab 0 to tab 2: tab 0 is hidden and ExploreFragment is added as tab2. Text 0 turns
    // normal and text 2 turns selected. The icons are reset and icon 2 gets exploreSelectedIcon.
    // Finally currentTab becomes 2.
    if (currentTab == index) return

    // 1. Fragment 切换
    val transaction = supportFragmentManager.beginTransaction()
    transaction.hide(getFragment(currentTab))

    if (!getFragment(index).isAdded) {
      transaction.add(R.id.fragment_container, getFragment(index), "tab$index")
    }
    // commitAllowingStateLoss lets the switch go through even after state has been saved, though
    // that change may not be restored.
    transaction.show(getFragment(index))
      .commitAllowingStateLoss()

    // 2. 更新 Tab 样式
    tabTextViews[currentTab].setTextColor(textColorNormal)
    tabTextViews[index].setTextColor(textColorSelected)
    updateTabIcons(index)

    currentTab = index
  }

  /**
   * 更新 Tab 图标 — 只切换 drawable background
   */
  private fun updateTabIcons(selected: Int) {
    // 先全部重置为非选中状态
    viewModel.apply {
    // All four icons are reset first, so only the selected tab keeps its selected drawable.
    tabIconViews[0].background = homeIcon
    tabIconViews[1].background = marketsIcon
    tabIconViews[2].background = exploreIcon
    tabIconViews[3].background = mineIcon

    when (selected) {
      0 -> tabIconViews[0].background = homeSelectedIcon
      1 -> tabIconViews[1].background = marketsSelectedIcon
      2 -> tabIconViews[2].background = exploreSelectedIcon
      3 -> tabIconViews[3].background = mineSelectedIcon
    }
    }
  }

  // ==================== SDK 初始化 ====================
  private fun initSdks() {
    WebSocketManager.getInstance().start()
    SwapSocketClient.getInstance().start()
  }

  // ==================== 返回键双击退出 ====================
  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // 检查当前 Fragment 是否处理返回
      try {
        // A fragment that is not a BaseFragment makes the cast throw. The exception is swallowed
        // and the double-press logic runs.
        if ((getFragment(currentTab) as BaseFragment<*, *>).isBackPressed()) {
          return false
        }
      } catch (_: Exception) {}

      if (event.action == KeyEvent.ACTION_DOWN) {
        // Example: a press at 10,000 ms shows the toast. A press at 11,500 is 1,500 ms later and
        // exits, while one at 14,000 would toast again and reset the window.
        if (System.currentTimeMillis() - lastBackPressTime > 3000) {
          ToastUtils.showInfo(getString(R.string.App_Index_AndroidBackToast))
          lastBackPressTime = System.currentTimeMillis()
        } else {
          // Stores time since boot, not wall-clock time, before polling stops and the app exits.
          SpUtils.getDefault()
            .put("sp_last_front", SystemClock.elapsedRealtime())
          PollingScheduler.stopPolling(this, PollingService::class.java)
          finish()
          AppManager.getAppManager().AppExit()
        }
        return false
      }
    }
    return super.onKeyDown(keyCode, event)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }
}
