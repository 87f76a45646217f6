/*
 * Shows a warning whose text is looked up by contentKey. Ticking "don't remind" before confirming
 * stores a per-instrument expiry time. One instance can be reused for another instrument through
 * update, which swaps the key and id and clears the checkbox.
 */
package com.callalio.bz_futures.contract.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.callalio.app.R
import com.ft.sdk.FTAutoTrack
import com.lxj.xpopup.core.CenterPopupView
import app.resource.LangManager
import app.storage.SpUtils

class CommWarnDialog(context: Context, var contentKey: String, var instrumentId: String) :
    CenterPopupView(context) {

    private var contentView: TextView? = null
    private var checkBox: CheckBox? = null

    override fun onCreate() {
        super.onCreate()
        checkBox = findViewById(R.id.cb_next)
        findViewById<View>(R.id.tv_confirm).setOnClickListener { view: View ->
            FTAutoTrack.trackViewOnClick(view)
            // The whole notice map is read, changed and written back, so entries for other
            // instruments are kept. A missing map starts as an empty Bundle.
            if (checkBox!!.isChecked) {
                var bundle =
                    SpUtils.getDefault()
                        .getParcelable("sp_contract_warn_notice", Bundle::class.java)
                if (bundle == null) {
                    bundle = Bundle()
                }
                // The key is the instrument id and the value is an expiry 86,400,000 ms (24 hours)
                // from now. A later tick for the same instrument overwrites it.
                bundle.putLong(instrumentId, System.currentTimeMillis() + 24 * 60 * 60 * 1000)
                SpUtils.getDefault().put("sp_contract_warn_notice", bundle)
            }
            dismiss()
        }
        contentView = findViewById(R.id.tv_content)
        contentView?.text = LangManager.getCrowdinString(contentKey)
        findViewById<View>(R.id.iv_close).setOnClickListener { view: View ->
            FTAutoTrack.trackViewOnClick(view)
            dismiss()
        }
    }

    /**
     * The confirm listener reads instrumentId when it is clicked, so after update it saves under
     * the new id. Called before onCreate, only the fields change, and onCreate then shows the new
     * key.
     */
    fun update(instrumentId: String, contentKey: String) {
        this.contentKey = contentKey
        this.instrumentId = instrumentId
        contentView?.text = LangManager.getCrowdinString(contentKey)
        checkBox?.isChecked = false
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_comm_warn
    }
}
