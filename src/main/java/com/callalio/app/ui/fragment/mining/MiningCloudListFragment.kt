/*
 * Shows the mining products for one tab in a RecyclerView and reacts to taps on each row. The tab
 * number passed to newInstance goes into the arguments Bundle, is read back in initData and passed
 * to the view model's setType. onViewCreated attaches the lazily built ProductAdapter and feeds it
 * every non-null productList value. ProductAdapter picks which row views are visible from the
 * product status, shows tip dialogs for four tappable views, and on a row tap either starts login
 * or opens the detail screen. initData also builds a small popup that closes when tapped.
 */
package com.callalio.app.ui.fragment.mining

import adapter.BaseBindingAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.callalio.app.R
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.ImageLoadUtils
import com.callalio.app.http.api.mining.MiningProductInfo
import com.callalio.app.ui.activity.mining.MiningProductDetailActivity
import com.ft.sdk.FTAutoTrack
import app.databinding.MiningProductBinding3
import app.databinding.RecyclerBinding3
import me.goldze.mvvmhabit.base.BaseFragment
import app.mining.MiningProductViewModel2
import app.resource.LangManager
import app.storage.SpUtils

/**
 * Product list for one mining tab. The value from newInstance is kept in position and handed to
 * setType in initData, so it must be set before the fragment reaches initData.
 */
class MiningCloudListFragment : BaseFragment<RecyclerBinding3, MiningProductViewModel2>() {

    /**
     * Starts at 0 and is overwritten by setPosition and again by the "position" argument in
     * initData.
     */
    private var position: Int = 0

    /**
     * Assigned only in initData, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var popupWindow: PopupWindow

    override fun initViewModel(): MiningProductViewModel2 {
        return ViewModelProvider(this).get(MiningProductViewModel2::class.java)
    }

    /**
     * Writes both the field and the arguments Bundle. The Bundle copy survives fragment
     * recreation, while the field does not. If arguments is null, only the field changes.
     */
    fun setPosition(position: Int) {
        this.position = position
        arguments?.putInt("position", position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun createAdapter(): ProductAdapter {
        return ProductAdapter(this)
    }

    /**
     * The adapter is built on the first getAdapter call and reused after that. The RecyclerView
     * and the productList observer therefore share one instance.
     */
    private val adapterLazy = lazy { createAdapter() }

    private fun getAdapter(): ProductAdapter {
        return adapterLazy.value
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If binding is null, no adapter or observer is attached.
        binding?.run {
            setLifecycleOwner(this@MiningCloudListFragment)
            recyclerView.adapter = getAdapter()
            // Leaves onViewCreated when there is no view model, after the adapter is already set
            // on the RecyclerView.
            val vm = viewModel ?: return
            // Tied to viewLifecycleOwner, so the observer is removed with the view and added again
            // when a new view is created.
            vm.productList.observe(viewLifecycleOwner) { list ->
                list?.let {
                    // A null list is ignored, and the adapter keeps whatever data it last had.
                    getAdapter().setData(list)
                }
            }
            // Runs after the observer is registered, so list updates that follow can reach the
            // adapter.
            vm.showLoadingCommand.execute()
        }
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_mining_cloud_list
    }

    override fun initData() {
        super.initData()
        // The stored field is the fallback value. For example, newInstance(2) leaves "position" =
        // 2 in the Bundle, so setType receives 2 even after recreation.
        arguments?.let { position = it.getInt("position", position) }
        viewModel?.setType(position)

        // Inflated with no parent. The popup is 200 dp wide, converted to pixels by
        // CommUtils.dpToPx, and wraps its content in height.
        val contentView = View.inflate(context, R.layout.popup_toast_up, null)
        popupWindow = PopupWindow(
            contentView,
            CommUtils.dpToPx(200f),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        contentView.findViewById<TextView>(R.id.tv_info)
            ?.setText(LangManager.getString2(R.string.Web_0609_B10))
        popupWindow.setOutsideTouchable(true)
        // The transparent drawable gives the window no background of its own, so only the inflated
        // layout is visible.
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A tap on the popup content logs the click and then dismisses the popup.
        contentView.setOnClickListener {
            FTAutoTrack.trackViewOnClick(it)
            popupWindow.dismiss()
        }
    }

    override fun initVariableId(): Int {
        return CommUtils.getViewModelId()
    }

    companion object {
        /**
         * Never returns null in practice. The Bundle is assigned before setPosition so that the
         * putInt call has a Bundle to write into.
         */
        fun newInstance(position: Int): Fragment? {
            val fragment = MiningCloudListFragment()
            fragment.arguments = Bundle()
            fragment.setPosition(position)
            return fragment
        }
    }

    /**
     * Keeps the fragment so that rows can use it as lifecycle owner and context source. Rows also
     * reach its viewModel and start activities through it.
     */
    class ProductAdapter(private val fragment: MiningCloudListFragment) :
        BaseBindingAdapter<MiningProductInfo, MiningProductBinding3>() {

        override fun getItemLayoutId(position: Int): Int {
            return R.layout.item_mining_product_info
        }

        /**
         * Binds one row. With a null binding the row is left untouched.
         */
        override fun convert(binding: MiningProductBinding3?, data: MiningProductInfo, position: Int) {
            if (null == binding) {
                return
            }
            binding.run {
                setLifecycleOwner(fragment)
                setProductInfo(data)
                ImageLoadUtils.loadCircleImage(data.currencyLogo, imageBadge)

                // Status 1 shows only textDetail, 2 shows only layoutContainer, and 3 shows only
                // textTitle. Any other status leaves the three visibilities as they already were
                // on this row view.
                when (data.status) {
                    1 -> {
                        textDetail.visibility = View.VISIBLE
                        layoutContainer.visibility = View.GONE
                        textTitle.visibility = View.GONE
                    }

                    2 -> {
                        textDetail.visibility = View.GONE
                        layoutContainer.visibility = View.VISIBLE
                        textTitle.visibility = View.GONE
                    }

                    3 -> {
                        textDetail.visibility = View.GONE
                        layoutContainer.visibility = View.GONE
                        textTitle.visibility = View.VISIBLE
                    }

                    else -> {}
                }

                textFooter.text = data.getSubscribeString()

                // Listeners are set again on every bind, so they capture the product currently
                // shown in the row.
                imageIcon.setOnClickListener {
                    showRateTips(it)
                }

                textName.setOnClickListener {
                    showRateTipsWithMark(data, it)
                }

                imageArrow.setOnClickListener {
                    showContractDurationTips(data, it)
                }

                textValue.setOnClickListener {
                    showContractDurationTipsCopy(data, it)
                }

                root.setOnClickListener {
                    openDetailOrLogin(data, it)
                }
            }

        }

        /**
         * Logs the click and passes the Web_0727_D16 and flexi_ann_rate_tips strings to
         * DialogUtils.showLoadingDialog.
         */
        private fun showRateTips(it: View) {
            FTAutoTrack.trackViewOnClick(it)
            DialogUtils.showLoadingDialog(
                fragment.context,
                LangManager.getString2(R.string.Web_0727_D16),
                LangManager.getString2(R.string.flexi_ann_rate_tips)
            )
        }

        /**
         * Uses the same dialog strings as showRateTips, except the tips string is run through
         * String.format with the product's currencyMark.
         */
        private fun showRateTipsWithMark(
            data: MiningProductInfo,
            it: View
        ) {
            FTAutoTrack.trackViewOnClick(it)
            DialogUtils.showLoadingDialog(
                fragment.context,
                LangManager.getString2(R.string.Web_0727_D16),
                String.format(
                    LangManager.getString2(R.string.flexi_ann_rate_tips),
                    data.currencyMark
                )
            )
        }

        private fun showContractDurationTips(
            data: MiningProductInfo,
            view: View
        ) {
            FTAutoTrack.trackViewOnClick(view)
            // When contractDuration is 1, the first string is the number followed by
            // Web_Simulation_A7. Any other duration uses the fixed Web_0825_D1 string. Web_0825_D0
            // is the second string in both cases.
            if (data.contractDuration == 1) {
                DialogUtils.showLoadingDialog(
                    fragment.context,
                    "${data.contractDuration}${LangManager.getString2(R.string.Web_Simulation_A7)}",
                    LangManager.getString2(R.string.Web_0825_D0)
                )
            } else {
                DialogUtils.showLoadingDialog(
                    fragment.context,
                    LangManager.getString2(R.string.Web_0825_D1),
                    LangManager.getString2(R.string.Web_0825_D0)
                )
            }
        }

        /**
         * Follows the same rules as showContractDurationTips: the same check on contractDuration
         * and the same strings.
         */
        private fun showContractDurationTipsCopy(
            data: MiningProductInfo,
            view: View
        ) {
            FTAutoTrack.trackViewOnClick(view)
            if (data.contractDuration == 1) {
                DialogUtils.showLoadingDialog(
                    fragment.context,
                    "${data.contractDuration}${LangManager.getString2(R.string.Web_Simulation_A7)}",
                    LangManager.getString2(R.string.Web_0825_D0)
                )
            } else {
                DialogUtils.showLoadingDialog(
                    fragment.context,
                    LangManager.getString2(R.string.Web_0825_D1),
                    LangManager.getString2(R.string.Web_0825_D0)
                )
            }
        }

        private fun openDetailOrLogin(data: MiningProductInfo, view: View) {
            FTAutoTrack.trackViewOnClick(view)

            // Login state is read from the "sp_login" flag in SpUtils. When the flag is not set,
            // the view model starts login and no detail screen opens.
            if (!SpUtils.getDefault().getBoolean("sp_login")) {
                fragment.viewModel?.run {
                    openLoginStep()
                }
                return
            }

            // Only status 2 opens the detail screen. The product goes in as the "productInfo"
            // extra, which requires MiningProductInfo to be Serializable or Parcelable for
            // putExtra to accept it.
            if (data.status == 2){
                val intent = Intent(fragment.requireContext(), MiningProductDetailActivity::class.java)
                intent.putExtra("productInfo", data)
                fragment.startActivityForResult(intent, 220822)
            }
        }

    }
}
