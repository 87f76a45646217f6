/*
 * Binds lock and unlock history records to item_lock_his rows. The isLockedMode flag given at
 * construction decides, for every row, whether the locked or the unlocked time, amount and status
 * are read. The four status labels are looked up once in the constructor and reused by convert.
 */
package com.callalio.app.ui.adapter.lock;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.Utils.DateUtils;
import com.callalio.app.http.api.lock.LockListData;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;

import app.resource.LangManager;

/**
 * 锁仓/解锁记录
 */
public class LockHisAdapter extends BaseQuickAdapter<LockListData.ListBean, MyBaseViewHolder> {

    private boolean isLockedMode;
    private String lockedText; // 已锁定
    private String lockFailText; // 锁定失败
    private String unlockedText; // 已解锁
    private String unlockFailText; // 解锁失败

    public LockHisAdapter(ArrayList<LockListData.ListBean> listBeans, boolean isLockedMode) {
        super(R.layout.item_lock_his, listBeans);
        this.isLockedMode = isLockedMode;
        lockedText = LangManager.getString2(R.string.App_DftRewardsMyLockUnlockList_Locked);
        lockFailText = LangManager.getString2(R.string.locked_fail);
        unlockedText = LangManager.getString2(R.string.App_DftRewardsMyLockUnlockList_Unlocked);
        unlockFailText = LangManager.getString2(R.string.App_DftRewardsMyLockUnlockList_UnlockFail);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(MyBaseViewHolder helper, LockListData.ListBean item) {

        // A status of 1 maps to the success label and every other value maps to the failure label;
        // for example, locked mode with locked_status 0 shows lockFailText. The currency mark is
        // appended to the amount with no separator.
        helper.setText(R.id.tv_date, DateUtils.reformatDateYearMonthDay(isLockedMode ? item.getLocked_time(): item.getUnlocked_time()))
                .setText(R.id.tv_num, (isLockedMode ? item.getLocked_num(): item.getUnlocked_num()) + item.getCurrency_mark())
                .setText(R.id.tv_status, isLockedMode ? (item.getLocked_status() == 1 ? lockedText : lockFailText): (item.getUnlocked_status() == 1 ? unlockedText : unlockFailText));

    }

}
