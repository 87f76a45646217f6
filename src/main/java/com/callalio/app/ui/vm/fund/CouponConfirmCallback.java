package com.callalio.app.ui.vm.fund;

import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Callback on the coupon dialog's confirm button.  Dismisses dialog and
 * proceeds with the virtual fund check using the stored coupon id.
 */
class CouponConfirmCallback implements OnBtnClickL
{
    final String couponId;
    final CouponDialogHandler handler;

    /**
     * Dismisses the shared couponDialog and checks the virtual fund with the coupon id that was
     * captured when the dialog was built.
     */
    @Override
    public void onBtnClick()
    {
        handler.viewModel.couponDialog.dismiss();
        FundMainViewModel vm = handler.viewModel;
        vm.checkVirtualFund(handler.context, couponId);
    }

    CouponConfirmCallback(CouponDialogHandler handler, String couponId)
    {
        this.handler = handler;
        this.couponId = couponId;
    }
}
