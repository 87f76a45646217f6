/*
 * Hosts two MiningCloudListFragment tabs, for positions 1 and 2, in a pager and reacts to three
 * LiveData values from MiningPopUpViewModel. A new switchState value builds and shows a
 * MiningCouponDialog from the view model's popUpInfo coupons. tabIndex moves the pager to the
 * given page. secondarySwitch pushes fresh coupons into the dialog that was built last. Both
 * dialog callbacks check the login flag first; when it is missing, they close the dialog and start
 * login instead of claiming or submitting.
 */
package com.callalio.app.ui.fragment.mining

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import app.databinding.TabPagerBinding8
import app.dialog3.MiningCouponDialog
import me.goldze.mvvmhabit.base.BaseFragment
import app.mining.MiningPopUpViewModel
import pager.TabPagerAdapter2
import app.resource.LangManager
import app.storage.SpUtils

class MiningMarketFragment : BaseFragment<TabPagerBinding8, MiningPopUpViewModel>() {

    /**
     * Cleared before refilling in initData, so repeated calls do not add duplicate tabs.
     */
    private val fragments = ArrayList<Fragment>()

    /**
     * Holds the most recently built dialog. The secondarySwitch observer and the dialog callbacks
     * reach it through this field.
     */
    private var couponDialog: MiningCouponDialog? = null

    fun getCouponDialog(): MiningCouponDialog? {
        return couponDialog
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_market
    }

    override fun initData() {
        super.initData()
        // Asks the view model for its data before the tabs are built.
        viewModel?.refreshData()
        val stringArray = arrayOf(
            LangManager.getString2(R.string.Web_0727_D1),
            LangManager.getString2(R.string.Web_0727_D2)
        )

        fragments.clear()
        // newInstance always returns a fragment, so both tabs are added, in order 1 then 2.
        MiningCloudListFragment.newInstance(1)?.run {
            fragments.add(this)
        }
        MiningCloudListFragment.newInstance(2)?.run {
            fragments.add(this)
        }

        binding.pager.adapter = TabPagerAdapter2(childFragmentManager, fragments)
        // Titles are matched to pages by index: D1 goes with position 1 and D2 with position 2.
        binding?.run { bodyTabLayout?.run { setViewPager(pager, stringArray) } }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelId()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel?.let { vm ->
            // A value stored before this view was made has had its dialog; only a new one opens it.
            var stored = vm.switchState.value
            vm.switchState.observe(viewLifecycleOwner) { b ->
                val replayed = b == stored
                stored = null
                if (replayed) return@observe
                b?.let {
                    couponDialog = MiningCouponDialog(
                        requireContext(),
                        this@MiningMarketFragment,
                        vm.popUpInfo.beginnerCoupon,
                        vm.popUpInfo.commonCoupon,
                        object : MiningCouponDialog.CouponCallback {
                            // Without the "sp_login" flag, the dialog is dismissed and login
                            // starts. claimCoupon runs only for a logged-in user.
                            override fun onClaimCoupon(id: Int) {
                                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                                    getCouponDialog()?.dismiss()
                                    viewModel?.run {
                                        openLoginStep()
                                    }
                                    return
                                }
                                viewModel?.run {
                                    claimCoupon(id)
                                }
                            }

                            // Uses the same login gate as onClaimCoupon before calling
                            // submitPopUpAction.
                            override fun onSubmit() {
                                if (!SpUtils.getDefault().getBoolean("sp_login")) {
                                    getCouponDialog()?.dismiss()
                                    viewModel?.run {
                                        openLoginStep()
                                    }
                                    return
                                }
                                viewModel?.run {
                                    submitPopUpAction()
                                }
                            }
                        })
                    couponDialog?.run {
                        show()
                    }
                }
            }
            // Observed with the fragment itself as owner rather than viewLifecycleOwner. Each
            // non-null index selects that pager page.
            vm.tabIndex.observe(this@MiningMarketFragment) { index ->
                index?.let {
                    binding?.run {
                        pager?.run {
                            pager.setCurrentItem(vm.tabIndex.value!!)
                        }
                    }
                }
            }
            // Any non-null value reloads the beginner and common coupons into the current dialog.
            // If no dialog has been built yet, nothing happens.
            vm.secondarySwitch.observe(this@MiningMarketFragment) { b ->
                b?.let {
                    couponDialog?.apply {
                        updateCoupons(
                            vm.popUpInfo.beginnerCoupon,
                            vm.popUpInfo.commonCoupon
                        )
                    }
                }
            }
        }
    }
}
