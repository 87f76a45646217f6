/*
 * Hosts the experience screen: a two-page ViewPager with tabs for an activity fragment and an
 * ExeMyBonusFragment, a ticker that cycles texts from ActivityViewModel, and a header whose
 * progressFloat rises as the app bar pushes the tab bar up. initData sets up the status bar,
 * pages, tab titles and ticker timing. initViewObservable then links the view model's loadingFlag
 * to the ticker and the app bar offset to the header progress. The selected tab title is sized 18
 * and the other 14, both converted by the fragment's own dpToPx.
 */
package com.callalio.app.ui.fragment.experience

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.activity.ActivityViewModel
import app.databinding.MiningHomeBinding
import app.resource.LangManager
import pager.TabPagerAdapter2
import com.callalio.app.ui.widget.TabEntity
import app.storage.SpUtils
import statusbar.StatusBarUtils
import com.ft.sdk.FTAutoTrack
import com.google.android.material.appbar.AppBarLayout
import me.goldze.mvvmhabit.base.BaseFragment

class ExperienceMainFragment : BaseFragment<MiningHomeBinding, ActivityViewModel?>() {


    private val fragments = ArrayList<Fragment>()
    private var activityFragment: ExeActivityFragment? = null
    private var bonusFragment: ExeMyBonusFragment? = null
    /**
     * This holds the tab bar's window Y, captured on the first app bar offset callback; -1 means
     * no baseline has been taken yet.
     */
    private var scrollStartY = -1


    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_exe_main
    }

    override fun initData() {
        super.initData()
        // Status bar styling is skipped when the manufacturer matches this string, ignoring case.
        // Otherwise the bar is made transparent and dark mode gets the inverse of sp_theme_night;
        // the !! throws if that value is null.
        if (!Build.MANUFACTURER.equals("1OPPO1", ignoreCase = true)) {
            StatusBarUtils.setColor(activity, Color.TRANSPARENT, null)
            CommUtils.setStatusBarDarkMode(activity, SpUtils.getDefault().getBoolean("sp_theme_night")!!.not())
        }
        viewModel?.init(requireContext())


        val tabList: ArrayList<TabEntity> = ArrayList()
        tabList.add(TabEntity(LangManager.getString2(R.string.Web_1029_D59), 0, 0))
        tabList.add(TabEntity(LangManager.getString2(R.string.Web_1029_D2), 0, 0))
        // These titles, in this order, label the tabs through setViewPager and line up with the
        // two pages.
        val titles = arrayOf(
                LangManager.getString2(R.string.Web_1029_D1),
                LangManager.getString2(R.string.Web_1029_D2)
        )

        // create() and newInstance() return Fragment, so the casts keep typed references. The
        // order they are added is the page order: activity first, bonus second.
        activityFragment = ExeActivityFragment.newInstance() as ExeActivityFragment
        bonusFragment = ExeMyBonusFragment.create() as ExeMyBonusFragment
        activityFragment?.let { fragments.add(it) }
        bonusFragment?.let { fragments.add(it) }

        binding?.run {
            viewPager.adapter = TabPagerAdapter2(childFragmentManager, fragments)

            tabLayout.setViewPager(viewPager, titles)

            viewPager.addOnPageChangeListener(PageChangeListener(this, this@ExperienceMainFragment))

            // The first page starts selected, so its title gets the 18 size that onPageSelected
            // applies on later changes.
            tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(18f).toFloat())
            tabLayout.getTitleView(1).setTextSize(TypedValue.COMPLEX_UNIT_PX, dpToPx(14f).toFloat())
            tickerView.setTextStillTime(3000)
            tickerView.setAnimTime(300)
        }

    }

    /**
     * This uses scaledDensity, so the user's font scale is included, and adding 0.5 before
     * truncating rounds to the nearest pixel. For example, 18dp at scaledDensity 3.0 gives 54.5,
     * which becomes 54 px.
     */
    protected fun dpToPx(dpValue: Float): Int {
        val scale = requireContext().resources.displayMetrics.scaledDensity
        return (dpValue * scale + 0.5f).toInt()
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let {
            // Each loadingFlag change reloads the ticker: it is stopped before the new
            // loopTextList is set, and only a list with two or more entries starts it again.
            it.loadingFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    binding?.let { homeBinding ->
                        homeBinding.tickerView.stop()
                        homeBinding.tickerView.setTextList(it.loopTextList)
                        // A single entry is shown statically with the index reset. If
                        // getLoopTextList is empty, the ticker stays stopped.
                        if (it.loopTextList.size>1){
                            homeBinding.tickerView.start()
                        }else if (it.loopTextList.isNotEmpty()){
                            homeBinding.tickerView.currentIndex = 0
                            homeBinding.tickerView.setText(it.loopTextList.get(0))
                        }


                    }
                }
            })
        }

        // Every app bar offset change becomes a header progress value through
        // onAppBarOffsetChanged.
        binding?.let { homeBinding ->
            homeBinding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset -> onAppBarOffsetChanged(homeBinding, appBarLayout, verticalOffset) })
        }

    }

    // Fades the header in over the first 100dp the tab bar moves up
    private fun onAppBarOffsetChanged(homeBinding: MiningHomeBinding, appBarLayout: AppBarLayout, verticalOffset: Int) {
        var point = IntArray(2)
        binding?.tabLayout?.getLocationInWindow(point)
        // Progress is how far the tab bar has risen above the baseline, divided by 100dp and
        // capped at 1. For example, if 100dp is 300 px and the bar rose 150 px, progressFloat
        // becomes 0.5.
        if (scrollStartY < 0) {
            scrollStartY = point[1]
        } else {
            if ((scrollStartY - point[1]) > CommUtils.dpToPx(100.0f)) {
                homeBinding.viewModel?.progressFloat?.set(1f)
            } else {
                homeBinding.viewModel?.progressFloat?.set((scrollStartY - point[1])/ CommUtils.dpToPx(100.0f).toFloat())
            }
        }
    }

    class PageChangeListener(
            private val binding: MiningHomeBinding,
            private val fragmentMain: ExperienceMainFragment
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        /**
         * Both titles are reset to 14 before the selected position is raised to 18, so only the
         * current tab stays large; each page change is also reported to FTAutoTrack.
         */
        override fun onPageSelected(position: Int) {
            FTAutoTrack.trackViewPagerChange(PageChangeListener::class.java, position)

            binding.tabLayout.getTitleView(0).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragmentMain.dpToPx(14f).toFloat())
            binding.tabLayout.getTitleView(1).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragmentMain.dpToPx(14f).toFloat())
            binding.tabLayout.getTitleView(position).setTextSize(TypedValue.COMPLEX_UNIT_PX, fragmentMain.dpToPx(18f).toFloat())

        }

        override fun onPageScrollStateChanged(state: Int) {}
    }


}
