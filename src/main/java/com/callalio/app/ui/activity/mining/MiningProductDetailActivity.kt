/*
 * Shows one mining product with its details, two bar charts and a pair of proportional bars, and
 * leads on to the purchase screen. The product arrives in one of two ways: as a productId extra
 * that the view model loads, or as a parcelable productInfo extra placed in productInfoLive. That
 * LiveData's observer applies the info and loads the detail by its id. onCreate registers LiveData
 * observers and Observable callbacks on the view model, and the charts are rebuilt from scratch on
 * each data emission. The purchase screen is started for result with code 220822, and a RESULT_OK
 * from it is passed up to this screen's caller as this screen closes.
 */
package com.callalio.app.ui.activity.mining

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.databinding.Observable
import com.callalio.app.R
import com.callalio.app.Utils.BarChartStyler
import com.callalio.app.Utils.CommUtils
import com.callalio.app.Utils.DialogUtils
import com.callalio.app.Utils.ImageUtils
import com.callalio.app.http.api.mining.MiningProductInfo
import com.callalio.app.ui.widget.CenterImageSpan
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.renderer.RoundBarChartRenderer
import app.databinding.ChartsBinding
import me.goldze.mvvmhabit.base.BaseActivity
import app.resource.LangManager
import theme.ThemeUtils
import app.mining.MiningProductViewModel

class MiningProductDetailActivity : BaseActivity<ChartsBinding, MiningProductViewModel>() {

    companion object {
    }

    /**
     * Places the icon inline after the text, fixed at 12dp square through setBounds, so it follows
     * the last word wherever the text wraps.
     */
    private fun setTextWithIcon(context: Context, textView: TextView, text: String, @DrawableRes iconRes: Int) {
        textView.text = ""
        val drawable = ContextCompat.getDrawable(context, iconRes)?.apply {
            setBounds(0, 0, CommUtils.dpToPx(12f), CommUtils.dpToPx(12f))
        }
        val imageSpan = drawable?.let { CenterImageSpan(it) }
        // The image span covers its one placeholder character, a question mark drawn as the icon.
        // The final text reads: text, a space, then the icon.
        val spannableString = SpannableString("?")
        spannableString.setSpan(imageSpan, 0, spannableString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The plain text is set first and the span-bearing string is appended, so only the final
        // character carries the image span.
        textView.text = text
        textView.append(" ")
        textView.append(spannableString)
    }


    override fun initContentView(s: Bundle?): Int = R.layout.activity_mining_product_detail
    override fun initTheme() {
        CommUtils.applyDayNightTheme(this)
    }

    override fun initViewModel(): MiningProductViewModel =
        MiningProductViewModel(application)

    override fun initVariableId(): Int {
        return CommUtils.getVariableId()
    }

    /**
     * Only the purchase request started from the loggedInLive observer uses 220822. When it ends
     * with RESULT_OK, this screen returns RESULT_OK to its own caller and closes; any other result
     * leaves it open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 220822 && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }


    override fun onCreate(s: Bundle?) {
        super.onCreate(s)
        // getInt gives 0 when the key is missing, so the load below is skipped. The extras bundle
        // itself must be present, or the !! throws.
        val productId = intent.extras!!.getInt("productId")
        if (productId > 0) {
            viewModel?.loadProductDetail(productId)
        }
        viewModel?.initIcons(this)

        // The binding@ label lets code inside the view model's apply block name binding views
        // explicitly while both receivers are in scope.
        binding?.apply binding@{
            lifecycleOwner = this@MiningProductDetailActivity
            setTextWithIcon(this@MiningProductDetailActivity, lowText, LangManager.getString2(R.string.Web_0727_D16), R.drawable.ico_question_mining)
            viewModel?.apply {
                setAppContext(this@MiningProductDetailActivity)
                // Every non-null product info is applied and then triggers a detail load by its
                // id, so a productInfo extra reaches the same loading path as a productId extra.
                productInfoLive.observe(this@MiningProductDetailActivity) {
                    if (it != null) {
                        applyProductInfo(it)
                        loadProductDetail(it.id)
                    }
                }
                // Both charts get the rounded-bar renderer before any data arrives, so every later
                // redraw uses it.
                this@binding.barChartBottom.apply {
                    renderer = RoundBarChartRenderer(this, this.animator, this.viewPortHandler)
                }
                this@binding.barChartTop.apply {
                    renderer = RoundBarChartRenderer(this, this.animator, this.viewPortHandler)
                }
                // The bottom chart uses dailyLabels. Each emission clears the chart, sets new
                // data, restyles it, and hides the description and legend. It also drops the touch
                // listener and adds 20 above and 8 below as extra offsets. notifyDataSetChanged
                // then makes the chart recompute from the new data.
                barDataLive.observe(this@MiningProductDetailActivity) {
                    if (it == null) return@observe
                    barChartBottom.clear()
                    barChartBottom.data = BarData(dailyLabels, it.toMutableList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet>())
                    BarChartStyler.styleBarChart(barChartBottom, 2, true, true)
                    barChartBottom.setDescription("")
                    val legend = barChartBottom.legend
                    legend.isEnabled = false
                    barChartBottom.onTouchListener = null
                    barChartBottom.extraTopOffset = 20f
                    barChartBottom.extraBottomOffset = 8f
                    barChartBottom.notifyDataSetChanged()
                }

                // The top chart gets the same rebuild as the bottom one, with chartLabels as its x
                // labels.
                barDataSetsLive.observe(this@MiningProductDetailActivity) {
                    if (it == null) return@observe
                    this@binding.barChartTop.clear()
                    this@binding.barChartTop.data = BarData(chartLabels, it.toMutableList<com.github.mikephil.charting.interfaces.datasets.IBarDataSet>())
                    BarChartStyler.styleBarChart(this@binding.barChartTop, 2, true, true)
                    this@binding.barChartTop.setDescription("")
                    val legend = this@binding.barChartTop.legend
                    legend.isEnabled = false
                    this@binding.barChartTop.onTouchListener = null
                    this@binding.barChartTop.extraTopOffset = 20f
                    this@binding.barChartTop.extraBottomOffset = 8f
                    this@binding.barChartTop.notifyDataSetChanged()
                }

                // Swaps emphasis between highText and titleText. In daily mode highText is bold in
                // the clr_ff272622_99f9f9f9 colour, while titleText is normal in
                // clr_99272622_99f9f9f9; otherwise the two are reversed. The callback runs only
                // when dailyMode changes, not on registration, so nothing is restyled before the
                // first change.
                dailyMode.addOnPropertyChangedCallback(
                    object : Observable.OnPropertyChangedCallback() {
                        override fun onPropertyChanged(
                            sender: Observable?, propertyId: Int
                        ) {
                            if (dailyMode.get()) {
                                highText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                highText.setTextColor(
                                    ThemeUtils.getAttrColor(
                                        this@MiningProductDetailActivity,
                                        R.attr.clr_ff272622_99f9f9f9
                                    )
                                )
                                titleText.setTextColor(
                                    ThemeUtils.getAttrColor(
                                        this@MiningProductDetailActivity,
                                        R.attr.clr_99272622_99f9f9f9
                                    )
                                )
                                titleText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            } else {
                                highText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                                titleText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                                titleText.setTextColor(
                                    ThemeUtils.getAttrColor(
                                        this@MiningProductDetailActivity,
                                        R.attr.clr_ff272622_99f9f9f9
                                    )
                                )
                                highText.setTextColor(
                                    ThemeUtils.getAttrColor(
                                        this@MiningProductDetailActivity,
                                        R.attr.clr_99272622_99f9f9f9
                                    )
                                )
                            }
                        }
                    }
                )

                // Only null is filtered, so any value, true or false, opens the dialog with these
                // two strings.
                expandedFlag.observe(this@MiningProductDetailActivity) {
                    it?.let {
                        DialogUtils.showLoadingDialog(
                            this@MiningProductDetailActivity,
                            LangManager.getString2(R.string.Web_0727_D16),
                            LangManager.getString2(R.string.flexi_ann_rate_tips)
                        )
                    }
                }
                // As above, any non-null value opens the dialog, here with the Web_0727_D9 and
                // Web_0825_D0 strings.
                detailsVisibleLive.observe(this@MiningProductDetailActivity) {
                    it?.let {
                        DialogUtils.showLoadingDialog(
                            this@MiningProductDetailActivity,
                            LangManager.getString2(R.string.Web_0727_D9),
                            LangManager.getString2(R.string.Web_0825_D0)
                        )
                    }
                }

                // The logo is taken from productInfoLive, not from the emitted detail, so it shows
                // whichever product info is current when the detail arrives.
                detailLive.observe(this@MiningProductDetailActivity) {
                    ImageUtils.loadCircleImage(productInfoLive.value?.currencyLogo, imageRight)
                }

                // Any non-null value opens the purchase screen, with the current detailLive value
                // as its productInfo extra, under the request code that onActivityResult checks.
                loggedInLive.observe(this@MiningProductDetailActivity) {
                    it?.let {
                        val intent = Intent(this@MiningProductDetailActivity, MiningPurchaseDetailActivity::class.java)
                        intent.putExtra("productInfo", detailLive.value)
                        startActivityForResult(intent, 220822)
                    }
                }

                // Sizes timeText and priceText as bars up to 200dp tall. Each height is
                // dpToPx(200) times its value, divided by getChartMax(). In daily mode the values
                // are contractPrice and getStaticOutput(). For example, a contractPrice equal to
                // half of getChartMax() gives a bar of 100dp. getProductDetail() must be non-null
                // when this fires, or the !! throws.
                chartRefreshFlag.addOnPropertyChangedCallback(
                    object : Observable.OnPropertyChangedCallback() {
                        override fun onPropertyChanged(
                            sender: Observable?, propertyId: Int
                        ) {
                            if (dailyMode.get()) {
                                timeText.layoutParams.height = (
                                        CommUtils.dpToPx(200f) *
                                                getProductDetail()?.contractPrice!! /
                                                getChartMax()
                                        ).toInt()
                                timeText.requestLayout()
                                priceText.layoutParams.height = (
                                        CommUtils.dpToPx(200f) *
                                                getProductDetail()?.getStaticOutput()!! /
                                                getChartMax()
                                        ).toInt()
                                priceText.requestLayout()
                            } else {
                                // A duration of 9999 is plotted as 365*4 = 1460 days so that it
                                // gets a finite height. For example, with getChartMax() at 1460
                                // that bar fills the whole 200dp.
                                var time = getProductDetail()?.contractDuration
                                if (time == 9999) {
                                    time = 365*4
                                }
                                timeText.layoutParams.height = (
                                        CommUtils.dpToPx(200f) * time!! / getChartMax()
                                        ).toInt()
                                timeText.requestLayout()
                                // This bar is scaled the same way: historyBreakEvenDays / getChartMax()
                                // of 200dp.
                                priceText.layoutParams.height = (
                                        CommUtils.dpToPx(200f) * getProductDetail()?.historyBreakEvenDays!! / getChartMax()
                                        ).toInt()
                                priceText.requestLayout()
                            }
                        }
                    }
                )

                // This runs after every observer is registered, so the productInfoLive observer
                // receives the extra once the activity starts and then applies it and loads its
                // detail.
                if (intent.extras!!.getParcelable<MiningProductInfo>("productInfo") != null) {
                    productInfoLive.value = intent.extras!!.getParcelable<MiningProductInfo>("productInfo")
                }
            }
        }
    }
}
