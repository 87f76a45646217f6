/*
 * Hosts a binding form that switches between an email entry area and a phone entry area through a
 * two-tab CommonTabLayout. initData builds the tabs first and then passes the fragment's arguments
 * and context to TgGoogleBindViewModel.initData. Selecting a tab writes its position into
 * showAccountArea and then calls resetInput and checkInput, in that order.
 */
package com.callalio.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.callalio.app.R
import com.callalio.app.BR
import com.callalio.app.ui.vm.TgGoogleBindViewModel
import com.callalio.app.ui.widget.TabEntity
import app.databinding.TabFormBinding
import me.goldze.mvvmhabit.base.BaseFragment
import com.flyco.tablayout.listener.OnTabSelectListener
import com.flyco.tablayout.listener.CustomTabEntity

class TGGoogleBindFragment : BaseFragment<TabFormBinding, TgGoogleBindViewModel>() {

    override fun initContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): Int = R.layout.fragment_tg_google_bind

    override fun initData() {
        setupTabLayout()
        viewModel.initData(this.arguments, context)
    }

    /**
     * The layout reads the ViewModel through the BR.viewModel binding variable.
     */
    override fun initVariableId(): Int = BR.viewModel

    override fun initViewObservable() {}
    
    /**
     * 设置Tab布局
     */
    private fun setupTabLayout() {
        // 创建邮箱和手机号Tab
        val tabEntities = ArrayList<CustomTabEntity>().apply {
            // Email is tab 0 and Phone is tab 1; onTabSelect hands these positions straight to
            // showAccountArea.
            add(TabEntity(getString(R.string.Email), 0, 0))
            add(TabEntity(getString(R.string.Phone), 0, 0))
        }
        
        // 设置CommonTabLayout
        binding?.tabLayout?.apply {
            // 关闭指示器跟随字体宽度
            setExtendIndicatorWidth(false)
            // 设置标签数据
            setTabData(tabEntities)
            
            // 设置Tab选择监听器
            setOnTabSelectListener(object : OnTabSelectListener {
                override fun onTabSelect(position: Int) {
                    // Position 0 selects the email area and position 1 selects the phone area.
                    // checkInput runs after resetInput, so validation sees the state that
                    // resetInput leaves behind.
                    viewModel.showAccountArea.set(position)
                    viewModel.resetInput()
                    viewModel.checkInput()
                }

                override fun onTabReselect(position: Int) {
                    // 重复选择Tab时不做任何操作
                }
            })
        }
    }
}
