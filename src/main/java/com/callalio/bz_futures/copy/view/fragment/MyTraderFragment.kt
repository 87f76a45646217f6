/*
 * Shows a header screen with three pager pages behind a tab strip, plus the account's nickname
 * with a trailing icon, an avatar and a description whose measured length decides whether an extra
 * image appears. initTabs must run first: it sets title and the tab titles that the count callback
 * later rewrites. The callbacks registered in initViewObservable each react to a view model flag
 * change by opening a popup, calling the view model, or updating the first tab's count.
 * unreadCount is shared between the position count callback and updateTabBadge, which reads it
 * when the posted runnable runs.
 */
package com.callalio.bz_futures.copy.view.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.ui.widget.TabEntity
import com.callalio.app.ui.widget.switchbutton.SwitchButton
import com.callalio.bz_futures.contract.view.fragment.CopySubmitFragment
import com.callalio.bz_futures.copy.view.dialog.CopySharePopup
import com.callalio.bz_futures.copy.view.dialog.PolicyPopup
import com.callalio.bz_futures.copy.viewmodel.CopyTraderDetailViewModel
import com.ft.sdk.FTAutoTrack
import com.google.android.material.appbar.AppBarLayout
import com.lxj.xpopup.XPopup
import listener.DialogClickListener
import app.databinding.HomeHeaderBinding
import me.goldze.mvvmhabit.base.BaseFragment
import pager.TabPagerAdapter2
import app.storage.SpUtils
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlin.math.ceil

class MyTraderFragment : BaseFragment<HomeHeaderBinding, CopyTraderDetailViewModel>(){

    /**
     * Pages in tab order, handed to the pager adapter; index 0 is the page whose tab title carries
     * the count.
     */
    private val fragments = ArrayList<Fragment>()
    lateinit var title: String
    /**
     * -1 means no count shown yet, so the first type 3 event with a non-negative count always
     * differs and updates the tab.
     */
    private var unreadCount: Int = -1
    /**
     * Set back to -1 together with unreadCount when the user is not logged in.
     */
    private var pendingUnreadCount: Int = -1

    /**
     * Builds the pages, then links tab strip and pager in both directions: a tab tap moves the
     * pager and a page change moves the tab.
     */
    private fun initTabs() {
        title = getString(R.string.Web_CopyTrading_0825_A43)
        val tabEntities = ArrayList<TabEntity>()
        // The first tab starts as title plus "(0)", the same format resetTabBadge writes back.
        var stockTitle: String = title + "(" + 0 + ")"
        tabEntities.add(TabEntity(title, 0, 0))
        tabEntities.add(
            TabEntity(
                getString(R.string.Web_CopyTrading_0825_A58),
                0,
                0
            )
        )
        tabEntities.add(
            TabEntity(
                getString(R.string.Web_CopyTrading_0825_A90),
                0,
                0
            )
        )
        // Order must match fragments, because tab index i selects page i and the badge methods
        // rewrite entry 0.
        val entityNames = arrayOf(stockTitle, getString(R.string.Web_CopyTrading_0825_A58), getString(R.string.Web_CopyTrading_0825_A90))
        fragments.add(CopySubmitFragment.newPreviewInstance("",3))
        fragments.add(FollowUserFragment())
        fragments.add(ShareProfitFragment())
        binding.slidingTabs.setUseIndicatorWidth(true)
        binding.pager.setAdapter(TabPagerAdapter2(getChildFragmentManager(), fragments))

        binding.pager.setCurrentItem(0)
        // With a limit of 3 and only three pages, every page stays within range of the current one
        // and is not destroyed when switching tabs.
        binding.pager.setOffscreenPageLimit(3)
        binding.slidingTabs.setViewPager(binding.pager, entityNames)
        binding.slidingTabs.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                binding.pager.setCurrentItem(position)
            }

            override fun onTabReselect(position: Int) {
            }
        })
        binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Reports the selected page index to the FT SDK before syncing the tab.
                FTAutoTrack.trackViewPagerChange(javaClass, position)
                binding.slidingTabs.setCurrentTab(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    /**
     * Makes the app bar accept drags unconditionally; the !! throws if the layout params carry no
     * behavior, which is why it runs from a post after layout.
     */
    private fun enableAppBarDrag() {
        val params = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior as AppBarLayout.Behavior?
        behavior!!.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return true
            }
        })
    }


    /**
     * Confirm action of PolicyPopup; the ?. makes it a no-op when viewModel is null.
     */
    private fun onPolicyConfirmed() {
        viewModel?.saveStrategy()
    }

    /**
     * Before-toggle check of PolicyPopup; the switch and requested state are ignored and the
     * answer comes only from checkNoOpenOrders.
     */
    private fun onPolicyChecked(b: SwitchButton, checked: Boolean): Boolean {
        return viewModel.checkNoOpenOrders()
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_my_trader
    }

    override fun initData() {
        // requireArguments throws if the fragment was created without arguments.
        viewModel?.initData(requireContext(), requireArguments());
        viewModel?.let {
            // shareHelper!! throws if initData above left it null.
            it.setSharePopup(
                XPopup.Builder(context).asCustom(CopySharePopup(requireContext(), it.shareHelper!!,  this@MyTraderFragment)))
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getVmVariableId()
    }

    override fun initViewObservable() {
        // Runs first so title and the tab titles exist before any count callback posts a badge
        // update.
        initTabs()
        val drawable: Drawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.icon_trader_vip)!!
        // ImageSpan draws the drawable at its bounds, so they are set to its intrinsic size first.
        drawable.setBounds(
            0,
            0,
            drawable.intrinsicWidth,
            drawable.intrinsicHeight
        )
        // The trailing object replacement character is replaced by the VIP icon
        val spannableString =
            SpannableString(viewModel.accountInfo.nick_name + " \ufffc")
        spannableString.setSpan(
            ImageSpan(drawable),
            spannableString.length - 1,
            spannableString.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.lowText.setText(spannableString)

        // Waits for layout, since priceText's width is zero before it is measured.
        binding.priceText.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Usable width is the view width minus left and right padding.
                val screenWidth: Float = binding.priceText.width - (binding.priceText.paddingLeft +
                        binding.priceText.paddingRight - 0).toFloat()
                val ultimatePince = binding.priceText.paint

                val mettureWidth =
                    ultimatePince.measureText(viewModel?.descText?.get())

                // Estimated line count: a 650 px description over 300 px of usable width gives
                // ceil(2.17) = 3, which is above 2 and shows avatarImage; nothing here hides it
                // again.
                val line = ceil((mettureWidth.toDouble() / screenWidth).toDouble()).toInt()
                if (line > 2) {
                    binding.avatarImage.setVisibility(View.VISIBLE)
                }
                // Removing the listener keeps the check to the first layout pass only.
                binding.priceText.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(this)
            }
        })

        // Any change to the flag opens the dialog; the flag's value is not read.
        viewModel.adjustMarginFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel?.showAdjustMarginDialog(requireContext())
            }
        })

        binding.appBar.post {
            enableAppBarDrag()
        }

        // Each change builds a new PolicyPopup from the current strategyData and wires its confirm
        // and toggle hooks to the two methods above.
        viewModel.strategyLoadedFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                val popup = XPopup.Builder(context).asCustom(
                    PolicyPopup(
                        requireContext(),
                        viewModel.strategyData
                    )
                ) as PolicyPopup
                popup.confirmBtnListern = DialogClickListener(::onPolicyConfirmed)
                popup.mOnBeforeCheckedChangeListener = SwitchButton.OnBeforeCheckedChangeListener(::onPolicyChecked)
                popup.show()
            }
        })

        viewModel.inviteDialogVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                viewModel?.shareExpert(requireContext());
            }
        })

        // Order of checks: logged out resets to "(0)"; otherwise missing or skipped events and
        // types other than 3 are ignored, and an unchanged count is dropped.
        viewModel.positionCountFlag.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                    unreadCount = -1;
                    pendingUnreadCount = -1;
                    // Badge changes are posted to the tab strip so they run after the work already
                    // queued on its thread.
                    binding.slidingTabs.post(Runnable {
                        resetTabBadge()
                    })
                    return;
                }
                if (viewModel.positionCountEvent == null) {
                    return;
                }
                if (viewModel.positionCountEvent?.skip == true) {
                    return;
                }
                if (viewModel.positionCountEvent?.type == 3) {
                    if (unreadCount == viewModel?.positionCountEvent?.count) {
                        return;
                    }
                    // A null count becomes 0, so it is then shown as "(0)".
                    unreadCount = viewModel?.positionCountEvent?.count ?: 0
                    binding.slidingTabs.post(Runnable {
                        updateTabBadge()
                    })
                }
            }
        })

        ImageUtils.loadImageWithResource(
            viewModel.accountInfo.avatar,
            binding.bannerImage,
            R.drawable.icon_copy_head_default
        );
    }
    /**
     * Both badge methods do nothing until the tab strip has titles, i.e. before initTabs has
     * attached the pager.
     */
    private fun resetTabBadge() {
        if (binding.slidingTabs.getTitles() == null) return
        if (binding.slidingTabs.getTitles().isEmpty()) return
        val count: String = "0"
        binding.slidingTabs.getTitles()
            .set(0, "${title}(${count})")
        binding.slidingTabs.notifyDataSetChanged()
    }

    private fun updateTabBadge() {
        if (binding.slidingTabs.getTitles() == null) return
        if (binding.slidingTabs.getTitles().isEmpty()) return
        var count: String = unreadCount.toString()
        // Counts are capped for display: 150 becomes "99+", while 99 stays "99".
        if (unreadCount > 99) {
            count = "99+"
        }
        binding.slidingTabs.getTitles().set(0, "${title}(${count})")
        binding.slidingTabs.notifyDataSetChanged()
    }
}
