package com.callalio.app.ui.vm.fund;

import callback.DialogCallback;

/**
 * Callback on the coupon dialog's confirm button.  Dismisses dialog and
 * proceeds with the virtual fund check using the stored coupon id.
 */
class CouponConfirmCallback implements DialogCallback
{
    final String couponId;
    final CouponDialogHandler handler;

    /**
     * Dismisses the shared couponDialog and checks the virtual fund with the coupon id that was
     * captured when the dialog was built.
     */
    @Override
    public void onClick()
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
