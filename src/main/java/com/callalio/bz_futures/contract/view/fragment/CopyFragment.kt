/*
 * Runs the copy-trading list screen: a recycler of experts whose header holds a banner pager with
 * dot indicators, plus two tabs, sort and filter popups, and pull-to-refresh. initData builds the
 * popups, and initViewObservable inflates the header and empty view, wires the adapters and
 * subscribes to the view model's observable fields. A change to any of those fields redraws the
 * list, the banner or the header. A main-thread handler posts the banner auto-scroll on resume and
 * removes it on pause. headerBinding, bannerCount and bannerPosition are shared by the banner
 * callbacks, the indicator code and the auto-scroll task.
 */
package com.callalio.bz_futures.contract.view.fragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import banner.BannerAdapter
import com.youth.banner.listener.OnBannerListener
import me.goldze.mvvmhabit.bus.RxBus
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.ToastUtils
import com.callalio.app.Utils.UrlJumpUtils
import com.callalio.app.ui.adapter.comm.CopyTextChoiceAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import com.callalio.app.ui.widget.webview.WebViewActivity
import com.callalio.bz_futures.contract.view.dialog.SortSelectPopup
import com.callalio.bz_futures.contract.viewmodel.CopyViewModel
import com.callalio.bz_futures.copy.view.adapter.ExpertListAdapter
import com.callalio.bz_futures.copy.view.dialog.CopyFilterPopup
import com.lcodecore.tkrefreshlayout.footer.BallPulseView
import com.lxj.xpopup.XPopup
import app.databinding.ContractPageBinding
import app.databinding.LinearTextBinding
import app.databinding.TabListBinding2
import decoration.SpaceItemDecoration
import route.JumpData
import app.holder.CopyTradeEvent
import app.resource.LangManager
import me.goldze.mvvmhabit.base.BaseFragment
import com.flyco.tablayout.listener.OnTabSelectListener
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.CommonTabLayout
import android.util.SparseArray
import com.callalio.app.Utils.TextViewUtils

@SuppressLint("NotifyDataSetChanged")
class CopyFragment : BaseFragment<TabListBinding2,CopyViewModel>(){
    /**
     * Created and bound in initViewObservable, then destroyed and set back to null in onDestroy.
     */
    private var emptyViewModel: LoginStatusViewModel? = null
    /**
     * Null until initViewObservable inflates the header, so updateHeader skips any call made
     * before then.
     */
    private var headerBinding: ContractPageBinding? = null

    /**
     * Index of the next page the auto-scroll shows. Changes to the banner list do not reset it;
     * only the wrap check in autoScrollTask does.
     */
    private var bannerPosition: Int = 0

    private lateinit var sortAdapter: CopyTextChoiceAdapter
    private var filterPopup: CopyFilterPopup? = null

    /**
     * Copy of the banner list size, taken each time ordersUpdated fires. updateIndicators uses it
     * as both guard and modulus, so while it is 0 no dots are drawn.
     */
    private var bannerCount: Int = 0

    lateinit var expertAdapter : ExpertListAdapter
    lateinit var bannerAdapter : BannerAdapter
    lateinit var emptyBinding : LinearTextBinding

    /**
     * Bound to the main looper, so the auto-scroll task touches the pager on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    // Moves the banner to the next page every 5 seconds, wrapping to the first one
    private val autoScrollTask = object : Runnable {
        // headerBinding is asserted non-null, so this must not run before initViewObservable inflates the header;
        // onResume only posts it with a 5 second delay.
        override fun run() {
            val adapter = headerBinding!!.pager.adapter
            // Wraps once bannerPosition reaches or passes itemCount, so with 3 banners the pages shown are
            // 0,1,2,0,1,... The check runs before the post-increment, so the value passed is
            // always below itemCount.
            if (adapter != null && bannerPosition >= adapter.itemCount) {
                bannerPosition = 0
            }
            headerBinding!!.pager.setCurrentItem(bannerPosition++, true)
            handler.postDelayed(this, 5000)
        }
    }
    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_copy        //布局Id
    }

    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

    override fun initData() {
        super.initData()
        viewModel?.init(requireContext())
        sortAdapter = CopyTextChoiceAdapter(viewModel.sortOptions)
        // The sort popup is built here and stored on the view model, which keeps the reference.
        viewModel?.sortPopup = XPopup.Builder(context).asCustom(
            SortSelectPopup(requireContext(), sortAdapter)
        ) as SortSelectPopup
        // selectSort runs first so that sortLabel already holds the new choice when it is copied
        // into the adapter. The full notify then redraws every row, so the highlight moves.
        sortAdapter.setOnItemClickListener { _, _, position ->
            viewModel?.selectSort(position)
            val label = viewModel?.sortLabel?.get()
            sortAdapter.setSelectedText(label)
            sortAdapter.notifyDataSetChanged()
        }
        // filterViewModel is asserted non-null here, so the fragment throws during initData if the
        // view model has not set it.
        filterPopup = XPopup.Builder(context).asCustom(
            CopyFilterPopup(requireContext(), viewModel.filterViewModel!!)
        ) as CopyFilterPopup
        // headerBinding is still null at this point, so this call changes nothing.
        updateHeader()
    }

    override fun initViewObservable() {
        super.initViewObservable()
        // The manufacturer check ignores case. On every other device, the divider is set to the
        // status bar height so the content starts below the status bar.
        if (!Build.MANUFACTURER.contains("1OPPO1",true)) {
            val layoutParams = binding.divider.layoutParams as LinearLayout.LayoutParams
            layoutParams.height = CommUtils.getStatusBarHeight()
            binding.divider.layoutParams = layoutParams
        }

        setupTabs()
        binding.refreshLayout.setHeaderView(CommUtils.createRefreshView(activity))
        binding.refreshLayout.setBottomView(BallPulseView(requireContext()))
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadmore(true)
        // These callbacks ignore the new value and propertyId, so any change to refreshFinished or
        // loadMoreFinished ends the matching spinner.
        viewModel.refreshFinished.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishRefreshing()
            }
        })
        viewModel.loadMoreFinished.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                binding.refreshLayout.finishLoadmore()
            }
        })
        // A balance change reapplies the text style to the header subtitle.
        viewModel?.balance?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                updateHeader()
            }
        })
        // The adapter holds the view model's expertList. The login-hint and follow flags are read
        // once here and are updated later only by the accountRefreshed and hasLogin callbacks.
        expertAdapter = ExpertListAdapter(
            requireContext(),
            viewModel.expertList,
            viewModel.shouldShowLoginHint(),
            viewModel.hasFollowAccount()
        )
        // The header is inflated with no parent and handed to the adapter as its header view. Its
        // viewModel variable gives the header layout's bindings access to the same view model.
        headerBinding = DataBindingUtil.inflate(layoutInflater, R.layout.header_copy, null, false)
        headerBinding?.setVariable(BR.viewModel, viewModel)
        expertAdapter.addHeaderView(headerBinding!!.root)
        // Keeps the header, and so the banner, on screen while the empty view is shown for an
        // empty list.
        expertAdapter.headerWithEmptyEnable = true
        bannerAdapter = BannerAdapter(requireContext(), viewModel.bannerList, object : OnBannerListener {
            override fun OnBannerClick(index: Int) {
                val size = viewModel.bannerList.size
                // The click index is wrapped onto the list. For example, with 3 banners an index
                // of 4 opens banner 1.
                val position = index % size
                val jumpUrl = viewModel.bannerList[position].app_link
                if (!TextUtils.isEmpty(jumpUrl)) {
                    // Links with the app's own scheme open an in-app page. Class.forName first
                    // checks that the target class named in the link exists; if that check or the
                    // jump throws, an info toast is shown instead.
                    if (jumpUrl.startsWith("callalio:")) {
                        val urlJump = JumpData(Uri.parse(jumpUrl))
                        try {
                            Class.forName(urlJump.className)
                            UrlJumpUtils.jump(requireContext(), jumpUrl)
                        } catch (e: Exception) {
                            ToastUtils.showInfo(LangManager.getCrowdinString("Basic_0112_d1"))
                        }
                    } else {
                        // Any other link is made absolute and opened in the in-app web view.
                        WebViewActivity.startWithEnvDomain(context, CommUtils.toAbsoluteUrl(jumpUrl), "")
                    }
                }
            }
        })
        // Redraws the dots on every page change, whether the user swiped or the auto-scroll moved
        // the page.
        headerBinding!!.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updateIndicators(position)
            }
        })

        headerBinding!!.pager.adapter = bannerAdapter
        // A change to ordersUpdated reloads the banners. With 3 banners, the pager shows and 3
        // dots are drawn with the first one lit. The lit dot is reset to the first even though the
        // pager's current page is left as it is. With none, the pager is hidden.
        viewModel.ordersUpdated.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                bannerCount = viewModel.bannerList.size
                if (bannerCount > 0) {
                    headerBinding!!.pager.visibility = View.VISIBLE
                    bannerAdapter.notifyDataSetChanged()
                    updateIndicators(0)
                } else {
                    headerBinding!!.pager.visibility = View.GONE
                }
            }
        })
        // After an account refresh, both adapter flags are re-read and every row is redrawn.
        viewModel.accountRefreshed.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                expertAdapter.setShowButton(viewModel.shouldShowLoginHint())
                expertAdapter.setFollowEnabled(viewModel.hasFollowAccount())
                expertAdapter.notifyDataSetChanged()
            }
        })
        // A login change updates only the button flag and sends no notify, so rows that are
        // already drawn keep their old state until the next redraw.
        viewModel.hasLogin.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                expertAdapter.setShowButton(viewModel.shouldShowLoginHint())
            }
        })
        // A change to sortPopupVisible opens the filter popup. Before it shows, the popup is
        // loaded with the current day range and instrument names.
        viewModel.sortPopupVisible.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                filterPopup?.selectDayType(viewModel.dayRangeIndex)
                filterPopup?.updateInstrumentList(viewModel.instrumentNames)
                filterPopup?.show()
            }
        })
        binding.recyclerView.addItemDecoration(
            SpaceItemDecoration(
                CommUtils.dpToPx(16f),
                CommUtils.dpToPx(12f)
            )
        )
        // After the list loads, the adapter gets the day range and the sort flag before the full
        // redraw, so every row uses the same values.
        viewModel.listLoaded.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                expertAdapter.setPeriod(viewModel.dayRangeIndex)
                expertAdapter.setWinRate(viewModel.isSortSelected())
                expertAdapter.notifyDataSetChanged()
            }
        })
        emptyBinding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_data_empty, null, false)
        // Scoped to this fragment, so the empty view's model lives as long as the fragment does.
        emptyViewModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        emptyViewModel?.bindFragment(this)
        emptyBinding.setVariable(BR.viewModel, emptyViewModel)
        expertAdapter.setEmptyView(emptyBinding.root)
        binding.recyclerView.adapter = expertAdapter
        // A row tap opens the trader detail, while a tap on a child view inside the row goes to
        // onExpertClick.
        expertAdapter.setOnItemClickListener { _, _, position -> viewModel.openTraderDetail(position) }
        expertAdapter.setOnItemChildClickListener { _, _, position -> viewModel.onExpertClick(position) }
    }


    /**
     * Builds two tabs and leaves tab 1 selected. Tab 0 works as a button rather than a page.
     */
    private fun setupTabs() {
        val data = ArrayList<CustomTabEntity>()
        data.add(
            com.callalio.app.ui.widget.TabEntity(
                getString(R.string.App_0730_B1), 0, 0
            )
        )
        data.add(
            com.callalio.app.ui.widget.TabEntity(
                getString(R.string.Web_CopyTrading_0825_A38), 0, 0
            )
        )
        binding.tabLayout.setTabData(data)
        // Marks tab 0 in the layout's mInitSetMap (tabs whose badge margin is set) before the initial selection of tab 1 below.
        binding.tabLayout.initSetMap.put(0, true)
        binding.tabLayout.setIndicatorAnimEnable(false)
        binding.tabLayout.setOnTabSelectListener(object : OnTabSelectListener {
            // The second tab always stays selected; the first one opens the perpetual page
            override fun onTabSelect(position: Int) {
                if (position == 0){
                    CommUtils.checkBlockerPopup(context, "perpetual")
                    // Besides the perpetual check, a tap on tab 0 posts a refresh event on the
                    // app-wide RxBus.
                    RxBus.getDefault().post(CopyTradeEvent(CopyTradeEvent.EVENT_TYPE_REFRESH))
                }
                binding.tabLayout.setCurrentTab(1)
            }

            override fun onTabReselect(position: Int) {}
        })
        binding.tabLayout.setCurrentTab(1)
    }

    /**
     * Does nothing until the header has been inflated.
     */
    private fun updateHeader() {
        headerBinding?.let {
            TextViewUtils.applyTextStyle(it.subtitleText)
        }
    }

    /**
     * Rebuilds every dot from scratch, so repeated calls never stack dots. The lit dot is position
     * % bannerCount; for example, with 3 banners, position 4 lights dot 1. Each dot is 6 dp wide,
     * with 4 dp of margin on each side.
     */
    private fun updateIndicators(position: Int) {
        if (bannerCount > 0) {
            val realPos = position % bannerCount
            val padding = CommUtils.dpToPx(4f)
            val size = CommUtils.dpToPx(6f)
            headerBinding!!.rightPanel.removeAllViews()
            for (i in viewModel.bannerList.indices) {
                val view = ImageView(context)
                view.scaleType = ImageView.ScaleType.CENTER_CROP
                val params = LinearLayout.LayoutParams(size, size)
                params.leftMargin = padding
                params.rightMargin = padding
                if (i == realPos) {
                    view.setImageResource(R.drawable.bg_primary_default_circle_6)
                } else {
                    view.setImageResource(R.drawable.bg_fill_0_circle_6)
                }
                headerBinding!!.rightPanel.addView(view, params)
            }
        }
    }

    fun openFollowPage() {
        CommUtils.checkBlockerPopup(context, "follow")
    }

    /**
     * Reloads the account and the expert list, the same pair of calls that onHiddenChanged makes.
     */
    fun refreshData() {
        viewModel?.loadAccount()
        viewModel?.reloadExperts()
    }

    override fun onDestroy() {
        super.onDestroy()
        // emptyBinding is lateinit, so onDestroy expects initViewObservable to have run first.
        emptyBinding.unbind()
        emptyViewModel?.onDestroy()
        emptyViewModel = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Coming back into view reloads the account and the expert list. Hiding the fragment does
        // nothing here.
        if (!hidden) {
            viewModel?.loadAccount()
            viewModel?.reloadExperts()
        }
    }
    override fun onPause() {
        super.onPause()
        // Without this, the task would keep posting itself every 5 seconds while the fragment is
        // paused.
        handler.removeCallbacks(autoScrollTask)
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts one delayed run and each pause removes it, so resume and pause pairs
        // leave at most one task pending.
        handler.postDelayed(autoScrollTask, 5000)
    }
}

/** The tab layout's private mInitSetMap: tabs whose message badge margin is already set. */
@Suppress("UNCHECKED_CAST")
private val CommonTabLayout.initSetMap: SparseArray<Boolean>
    get() = CommonTabLayout::class.java.getDeclaredField("mInitSetMap").apply { isAccessible = true }.get(this) as SparseArray<Boolean>
