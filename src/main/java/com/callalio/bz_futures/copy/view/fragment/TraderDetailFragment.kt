/*
 * Shows a trader's detail screen: a collapsing header over a three-page pager, with header colors
 * that follow the app bar scroll. initParam hands the arguments to ExpertDetailViewModel and
 * builds the share popup from its shareHelper. initViewObservable then sizes the status bar
 * spacer, builds the tabs, decides once after layout whether to show shareImage, and subscribes to
 * two view-model flags. The callbacks for those flags are kept in fields so onDestroyView can
 * detach them from the view model, whose observables outlive the view. The tab bar and the pager
 * are kept in step by a listener on each side.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.databinding.CollapsingHeaderBinding
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.ui.dialog.common.CommonInfoDialog
import com.callalio.app.ui.widget.TabEntity
import com.callalio.bz_futures.copy.view.dialog.CopySharePopup
import com.callalio.bz_futures.copy.viewmodel.ExpertDetailViewModel
import com.ft.sdk.FTAutoTrack
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import me.goldze.mvvmhabit.base.BaseFragment
import pager.TabPagerAdapter2
import app.storage.SpUtils
import listener.DialogClickListener
import statusbar.StatusBarUtils
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import theme.ThemeUtils
import kotlin.math.abs

class TraderDetailFragment : BaseFragment<CollapsingHeaderBinding, ExpertDetailViewModel>() {
    /**
     * Pager pages in the same order as the tab titles built in setupTabs, so list index i is the
     * page for tab i.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Held only so onDestroyView can remove this callback from viewModel.shareFlag; it is null
     * before initViewObservable runs and after onDestroyView.
     */
    private var shareCallback: Observable.OnPropertyChangedCallback? = null
    /**
     * Same role as shareCallback, for viewModel.collapsedFlag.
     */
    private var collapsedCallback: Observable.OnPropertyChangedCallback? = null

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_trader_detail
    }

    override fun initVariableId(): Int = CommUtils.getVariableId()

    /**
     * The popup dereferences viewModel.shareHelper with !!, so shareHelper must be non-null once
     * initData has returned, or this throws.
     */
    override fun initParam() {
        viewModel?.initData(requireContext(), requireArguments())
        viewModel?.popupView =
            XPopup.Builder(context).asCustom(CopySharePopup(requireContext(), viewModel.shareHelper!!, this@TraderDetailFragment))
    }

    override fun initViewObservable() {
        StatusBarUtils.setTransparent(requireActivity())
        // Except on devices whose manufacturer string starts with this prefix (compared ignoring
        // case), the divider is given the status bar height so the header content starts below the
        // transparent status bar.
        if (!Build.MANUFACTURER.startsWith("1OPPO1", ignoreCase = true)) {
            val params = binding.divider.layoutParams as LinearLayout.LayoutParams
            params.height = CommUtils.getStatusBarHeight()
            binding.divider.layoutParams = params
        }
        setupTabs()
        // Text width can only be measured after volumeText has been laid out, so the check waits
        // for a global layout pass.
        binding.volumeText.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val volumeText = binding.volumeText
                    val paint = volumeText.paint
                    val availableWidth = volumeText.width - volumeText.paddingLeft - volumeText.paddingRight
                    // Estimates wrapped lines as ceil(text width / usable width) instead of
                    // reading a laid-out line count. For example, a 900 px description in a 400 px
                    // wide box gives ceil(2.25) = 3, which is above 2 and shows shareImage.
                    val lines = Math.ceil((
                            paint.measureText(viewModel?.description!!.get()) / availableWidth
                    ).toDouble()).toInt()
                    if (lines > 2) {
                        binding.shareImage.visibility = View.VISIBLE
                    }
                    // Removing itself makes the check run only once, and nothing here hides
                    // shareImage again after it has been shown.
                    volumeText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            },
        )
        // Any change notification on shareFlag opens a confirm dialog; only the button action is
        // set, and it calls unfollowExpert and then dismisses the dialog.
        viewModel?.shareFlag!!.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    val dialog = CommonInfoDialog(requireContext())
                    dialog.setTitleInfoButtonSecondIcon(
                        R.string.Web_CopyTrading_0825_A112,
                        R.string.Web_CopyTrading_0825_A81,
                        R.string.App_Common_Confirm,
                        R.string.App_Common_Cancel,
                        R.drawable.icon_dialog_warn,
                    )
                    dialog.setButtonActions(
                        DialogClickListener {
                            viewModel.unfollowExpert()
                            dialog.dismiss()
                        },
                    )
                    dialog.show()
                }
            }.also { shareCallback = it },
        )
        // Any change notification on collapsedFlag asks the view model to share the expert; the
        // flag's value itself is not read.
        viewModel?.collapsedFlag!!.addOnPropertyChangedCallback(
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    viewModel?.shareExpert(requireContext())
                }
            }.also { collapsedCallback = it },
        )
        observeAppBarOffset()
    }

    /**
     * Detaches both flag callbacks, which capture this fragment, so later flag changes don't reach
     * a fragment without a view; the let guards cover the case where initViewObservable never ran.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        shareCallback?.let { viewModel?.shareFlag?.removeOnPropertyChangedCallback(it) }
        collapsedCallback?.let { viewModel?.collapsedFlag?.removeOnPropertyChangedCallback(it) }
        shareCallback = null
        collapsedCallback = null
    }

    private fun observeAppBarOffset() {
        // In night theme the listener is never added, so the header keeps the colors from its
        // layout.
        if (SpUtils.getDefault().getBoolean("sp_theme_night")) return
        // p is the collapsed fraction: an offset of 0 gives 0, and an offset of -totalScrollRange
        // gives 1. Colors switch only at exactly 1, so with a range of 300 px an offset of -299
        // still counts as expanded.
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                val p = abs(verticalOffset).toFloat() / binding.appBar.totalScrollRange
                val white = ThemeUtils.getAttrColor(
                    context,
                    R.attr.color_white,
                )
                val black = ThemeUtils.getAttrColor(context, R.attr.color_black)
                // Because pickColor returns its second argument only when p == 1, the back icon,
                // more icon and name are white until the header is fully collapsed, then black.
                val st = pickColor(
                    white,
                    black,
                    p,
                )
                binding.backImage.setColorFilter(st)
                binding.moreImage.setColorFilter(st)
                binding.nameText.setTextColor(st)
                // The arguments are swapped relative to st, so the divider and toolbar background
                // are black while any part of the header shows, and turn white when it is fully
                // collapsed.
                val toolbarColor = pickColor(
                    black,
                    white,
                    p,
                )
                binding.divider.setBackgroundColor(toolbarColor)
                binding.toolbarLayout.setBackgroundColor(toolbarColor)
            },
        )
    }

    /**
     * Despite the parameter names, this is a step and not a blend: it returns the second argument
     * when p is exactly 1 and the first argument otherwise.
     */
    private fun pickColor(black: Int, white: Int, p: Float): Int {
        return if (p == 1f) white else black
    }

    private fun setupTabs() {
        val titles = ArrayList<CustomTabEntity>()
        titles.add(
            TabEntity(
                getString(R.string.digi_app_exchange_copytrade_traderInt_Overview),
                0,
                0,
            ),
        )
        titles.add(TabEntity(getString(R.string.digi_app_exchange_copytrade_traderInt_Orders), 0, 0))
        titles.add(
            TabEntity(
                getString(R.string.digi_app_exchange_copytrade_traderInt_Followers),
                0,
                0,
            ),
        )
        // set tab titles and pages
        fragments.clear()
        // The list was cleared just above, so a repeated setup does not stack pages. Each page
        // takes the view model's current expertDetail (and sourceType for the overview) as a
        // constructor argument, so a later reassignment of those properties does not reach the
        // pages.
        fragments.add(TraderOverviewFragment(viewModel.expertDetail, viewModel.sourceType))
        fragments.add(TraderOrderFragment(viewModel.expertDetail))
        fragments.add(DetailFollowUserFragment(viewModel.expertDetail))
        binding.tabLayout.setTabData(titles)
        binding.viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        binding.viewPager.currentItem = 0
        // A limit of 3 with three pages keeps every page alive once it has been created, so
        // switching tabs does not rebuild their content.
        binding.viewPager.offscreenPageLimit = 3
        // Tab taps move the pager, and the page listener below moves the tab back, so taps and
        // swipes stay in sync; reselecting a tab does nothing.
        binding.tabLayout.setOnTabSelectListener(
            object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    binding.viewPager.currentItem = position
                }

                override fun onTabReselect(position: Int) = Unit
            },
        )
        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // ignored
                }

                // Reports the page index to the tracking SDK together with this listener's class,
                // then moves the tab indicator to match.
                override fun onPageSelected(position: Int) {
                    FTAutoTrack.trackViewPagerChange(javaClass, position)
                    binding.tabLayout.currentTab = position
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // ignored
                }
            },
        )
    }
}
