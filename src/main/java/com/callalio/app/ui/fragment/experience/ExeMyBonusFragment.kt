/*
 * Shows two bonus record lists from one BonusRecordViewModel, gains and expenditures, each in its
 * own RecyclerView with its own empty view and sharing one refresh layout. initData builds the
 * adapters on the view model's gainList and expendList. The view model fills those lists, and the
 * fragment only calls notifyDataSetChanged when loadFinished fires. Each list's paging state
 * reports when a refresh or load-more ends, and each report stops the shared spinner and resets
 * load-more from that list's hasMore. initViewObservable expects the adapters from initData to
 * exist; if they are null, the safe calls skip the empty views.
 */
package com.callalio.app.ui.fragment.experience

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.Utils.CommUtils
import app.activity.BonusRecordViewModel
import app.databinding.LinearTextBinding
import app.databinding.RefreshListBinding39
import com.callalio.app.ui.adapter.exe.ExeMyBonusAdapter
import com.callalio.app.ui.adapter.exe.ExeMyBonusConsumAdapter
import com.callalio.app.ui.vm.LoginStatusViewModel
import me.goldze.mvvmhabit.base.BaseFragment

class ExeMyBonusFragment : BaseFragment<RefreshListBinding39, BonusRecordViewModel>() {

    companion object {

        fun create(): Fragment {
            return ExeMyBonusFragment()
        }
    }


    /**
     * These are kept as fields so the loadFinished callback can notify whichever adapter matches
     * the selected list.
     */
    private var bonusAdapter: BaseQuickAdapter<*, *>? = null
    private var consumAdapter: BaseQuickAdapter<*, *>? = null
    private val fragments = ArrayList<Fragment>()

    override fun initContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): Int {
        return R.layout.fragment_exe_my_bonus
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelVariableId()
    }
    override fun initData() {
        super.initData()
        // The view model is set up before the adapters are built, because both adapters are made
        // from its lists, and a null view model gives them null.
        viewModel?.init(requireContext())

        bonusAdapter = ExeMyBonusAdapter(viewModel?.gainList)
        // Gains go to recyclerViewTwo and expenditures to recyclerViewOne, each with a vertical
        // LinearLayoutManager.
        binding?.recyclerViewTwo?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerViewTwo?.adapter = bonusAdapter

        val consumListAdapter = ExeMyBonusConsumAdapter(R.layout.item_exe_my_bonus_list,viewModel?.expendList)
        consumAdapter = consumListAdapter
        consumListAdapter.setContext(context)
        binding?.recyclerViewOne?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerViewOne?.adapter = consumAdapter
    }



    override fun initViewObservable() {
        super.initViewObservable()
        val bonusView: LinearTextBinding =
                DataBindingUtil.inflate(layoutInflater, R.layout.layout_data_empty, null, false)
        // ViewModelProvider keeps one instance per owner and class, so this call and the one for
        // consumView return the same LoginStatusViewModel, and bindFragment runs on it twice.
        val reModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        reModel.bindFragment(this)
        // 15 is the empty view's binding variable for its view model
        bonusView.setVariable(BR.viewModel, reModel)
        // Each adapter gets its own inflated empty layout because an Android View can have only
        // one parent.
        bonusAdapter?.setEmptyView(bonusView.root)

        val consumView: LinearTextBinding = DataBindingUtil.inflate(layoutInflater, R.layout.layout_data_empty, null, false)
        val consumModel = ViewModelProvider(this).get(LoginStatusViewModel::class.java)
        consumModel.bindFragment(this)
        consumView.setVariable(BR.viewModel, consumModel)
        consumAdapter?.setEmptyView(consumView.root)


        // Both callbacks on the gain state stop the matching spinner and then re-read hasMore, so
        // load-more stays on only while the gain list reports more pages.
        var mPageGainState = viewModel?.gainPageState
        mPageGainState?.refreshing?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                binding?.refreshLayout?.finishRefreshing()
                var ob = viewModel?.gainPageState?.hasMore
                if (ob != null) {
                    binding?.refreshLayout?.setEnableLoadmore(ob.get())
                }
            }
        })
        mPageGainState?.loadingMore?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                binding?.refreshLayout?.finishLoadmore()
                var ob = viewModel?.gainPageState?.hasMore
                if (ob != null) {
                    binding?.refreshLayout?.setEnableLoadmore(ob.get())
                }
            }
        })


        // The expenditure callbacks mirror the gain ones on the same refreshLayout, so the list
        // that reported last decides whether load-more is enabled.
        var mPageExpendState = viewModel?.expendPageState
        mPageExpendState?.refreshing?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                binding?.refreshLayout?.finishRefreshing()
                var ob = viewModel?.expendPageState?.hasMore
                if (ob != null) {
                    binding?.refreshLayout?.setEnableLoadmore(ob.get())
                }
            }
        })
        mPageExpendState?.loadingMore?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {

            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                binding?.refreshLayout?.finishLoadmore()
                var ob = viewModel?.expendPageState?.hasMore
                if (ob != null) {
                    binding?.refreshLayout?.setEnableLoadmore(ob.get())
                }
            }
        })

        binding?.refreshLayout?.setHeaderView(CommUtils.createRefreshView(activity))
        binding?.refreshLayout?.setEnableRefresh(true)
        // Pull-to-refresh is on from the start, but load-more stays off until a paging state or
        // loadFinished reads a true hasMore.
        binding?.refreshLayout?.setEnableLoadmore(false)

        // This runs after each load. gainSelected picks which adapter to refresh and whose hasMore
        // to apply, and the !! throws if the view model or gainSelected is null.
        viewModel?.loadFinished?.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                if (viewModel?.gainSelected!!.get()) {
                    bonusAdapter?.notifyDataSetChanged()
                    var ob = viewModel?.gainPageState?.hasMore
                    if (ob != null) {
                        binding?.refreshLayout?.setEnableLoadmore(ob.get())
                    }
                } else {
                    consumAdapter?.notifyDataSetChanged()
                    var ob = viewModel?.expendPageState?.hasMore
                    if (ob != null) {
                        binding?.refreshLayout?.setEnableLoadmore(ob.get())
                    }
                }

                // Empty-state visibility follows gainTabChecked, not gainSelected. For example,
                // with gainTabChecked true and an empty gainList, emptyVisible becomes true; a
                // null list makes the check false and hides it.
                if (viewModel?.gainTabChecked?.get() == true) {
                    var isEmpty = viewModel?.gainList?.isEmpty() == true
                    viewModel?.emptyVisible?.set(isEmpty)
                } else {
                    var isEmpty = viewModel?.expendList?.isEmpty() == true
                    viewModel?.emptyVisible?.set(isEmpty)
                }

            }
        })
    }
}
