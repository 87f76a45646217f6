/*
 * Dismisses the coupon dialog held by the consumer's view model, then asks that view model to
 * claim the stored coupon id, using the consumer's context.
 */
package app.fund;

class CouponConfirmListener implements listener.DialogClickListener {
    final CouponLoadConsumer consumer;
    final String couponId;

    CouponConfirmListener(CouponLoadConsumer consumer, String couponId) {
        this.consumer = consumer;
        this.couponId = couponId;
    }

    @Override
    public void onClick() {
        consumer.viewModel.couponDialog.dismiss();
        consumer.viewModel.checkVirtualFund(consumer.context, couponId);
    }
}
