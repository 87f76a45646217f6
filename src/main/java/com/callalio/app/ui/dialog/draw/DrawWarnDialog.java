/*
 * Shows a withdrawal notice listing the account, time, asset, amount and address of one
 * withdrawal, taken from a CommonData that setData supplies before the view is built. createView
 * inflates the layout, labels it, wires two buttons and calls fillData, which fills in the values
 * and, when the countdown is enabled, starts a 120-second timer. When the timer finishes, or the
 * countdown text is tapped, submitWithdraw sends the stored withdraw_id through RechargeApi and
 * the dialog closes. The confirm button instead passes the details to AppUtils.copyText and closes
 * without submitting. The withdrawEnabled flag, fixed at construction, also decides how back
 * presses are handled.
 */
package com.callalio.app.ui.dialog.draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import app.network2.ApiClient;
import com.callalio.app.net.service.RechargeApi;
import com.callalio.app.http.api.CommonData;
import com.callalio.app.http.api.recharge.RechargeData;
import com.callalio.app.ui.dialog.BaseDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;

public class DrawWarnDialog extends BaseDialog {

    private TextView accountView;
    private TextView timeView;
    private TextView assetView;
    private TextView amountView;
    private TextView countdownView;
    private CommonData data;
    private TextView addressView;

    private TextView titleView;

    /**
     * Created only in fillData, and only when withdrawEnabled is true, so it is null otherwise.
     * Every cancel call is guarded by that same flag.
     */
    private WithdrawCountdown countdownTimer;
    private boolean withdrawEnabled = true;
    /**
     * Set once the confirm button is used. After that, submitWithdraw returns early, so copying
     * and closing never turns into a submission.
     */
    private boolean isCliceked = false;

    /**
     * Copied from data by fillData and sent by submitWithdraw.
     */
    private String withdraw_id = "";
    /**
     * The multi-line text handed to AppUtils.copyText when confirm is tapped; fillData builds it
     * from the displayed values.
     */
    private String dialogContent="";
    private String cancelText="";
    public DrawWarnDialog(Context context) {
        this(context,true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the countdown disabled, every key goes to the inherited handling.
        if(!withdrawEnabled){
            return super.onKeyDown(keyCode, event);
        }
        // While the countdown is enabled, a back-key press returns false without reaching the
        // superclass, so the inherited back handling is skipped.
        return  (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) ?  false  :
                    super.onKeyDown(keyCode, event);
    }

    /**
     构造函数
     *
     @param context 上下文
     @param withdrawEnabled 是否启用倒计时
     */
    public DrawWarnDialog(Context context,boolean withdrawEnabled) {
        super(context);
        // Stored before the view is built because createView and fillData read it to show the
        // countdown and start the timer.
        this.withdrawEnabled = withdrawEnabled;
        mContext=context;
        this.setCanceledOnTouchOutside(false);
        // Configures BaseDialog through its chained setters: no title, one button, corner radius
        // 5, a width scale of 0.9, and colours looked up by resource id through AppUtils.getColor.
        isTitleShow(false).bgColor(AppUtils.getColor(context, 2130968696)).cornerRadius(5.0f).contentTextColor(AppUtils.getColor(context, 2130969635)).btnNum(1).widthScale(0.9f);
        mTvTitle.setVisibility(View.GONE);
    }

    /**
     * 提交提币
     */
    @SuppressLint("CheckResult")
    private void submitWithdraw(String withdraw_id) {
        // Nothing is sent unless the stored login flag sp_login is true.
        if (!app.storage.SpUtils.getDefault().getBoolean("sp_login")){
            return;
        }
        if (isCliceked){
            return;
        }
        // Both subscriber callbacks are empty, so neither the response nor an error changes
        // anything here. Every caller dismisses the dialog right after this call, whatever the
        // outcome.
        ApiClient.getInstance().create(RechargeApi.class).submitWithdraw(withdraw_id).compose(RxUtils.schedulersTransformer()).subscribe(new io.reactivex.functions.Consumer<BaseResponse<RechargeData>>() {
            @Override
            public void accept(BaseResponse<RechargeData> response) {
            }
        }, new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    private Context mContext;
    @Override
    public View createView() {
        // Inflated with a null parent, so the layout params are set explicitly: full width, with
        // the height wrapping the content.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_draw_warn, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ((TextView) contentView.findViewById(R.id.tv_title)).setText(AppUtils.getString("App_1112_C1"));

        ((TextView) contentView.findViewById(R.id.tv_content)).setText(AppUtils.getString("App_1112_C2"));

        TextView tv_uid=(TextView) contentView.findViewById(R.id.tv_uid);

        TextView tv_account=(TextView) contentView.findViewById(R.id.tv_account);
        TextView tv_asset_title=(TextView) contentView.findViewById(R.id.tv_asset_title);
        TextView tv_amount_title=(TextView) contentView.findViewById(R.id.tv_amount_title);
        TextView tv_address_title=(TextView) contentView.findViewById(R.id.tv_address_title);

        tv_uid.setText("UID:");
        tv_account.setText(AppUtils.getString("App_0122_C2"));
        tv_asset_title.setText(AppUtils.getString("App_DepositAcceleration_Coin"));
        tv_amount_title.setText(AppUtils.getString("App_DepositHistoryDetail_Amount"));
        tv_address_title.setText(AppUtils.getString("App_DepositHistoryDetail_ReceiveAddress"));

        accountView = (TextView) contentView.findViewById(R.id.tv_account_content);
        timeView = (TextView) contentView.findViewById(R.id.tv_time_content);
        assetView = (TextView) contentView.findViewById(R.id.tv_asset_content);
        amountView = (TextView) contentView.findViewById(R.id.tv_amount_content);
        addressView = (TextView) contentView.findViewById(R.id.tv_address_content);

        titleView = (TextView) contentView.findViewById(R.id.tv_security);
        titleView.setText(AppUtils.getString("App_1112_C4"));

        ((TextView) contentView.findViewById(R.id.tv_cancel_withdraw)).setText(AppUtils.getString("App_1112_C5"));
        countdownView = (TextView) contentView.findViewById(R.id.tv_countdown);
        // Kept for onTick, which puts it in front of each countdown text.
        cancelText = AppUtils.getString("App_Common_Cancel");
        contentView.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener()
        {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                AppUtils.copyText(dialogContent);
                AppUtils.showCopyToast(me.goldze.mvvmhabit.base.AppManager.getAppManager().currentActivity());
                isCliceked = true;
                // Stopping the timer here keeps onFinish from running after the dialog has closed.
                if (withdrawEnabled){
                    countdownTimer.cancel();
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Tapping the countdown text submits at once instead of waiting for the timer, then closes
        // the dialog.
        countdownView.setOnClickListener(new View.OnClickListener()
        {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v)
            {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (withdrawEnabled){
                    countdownTimer.cancel();
                }
                submitWithdraw(withdraw_id);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if(withdrawEnabled) {
            countdownView.setVisibility(View.VISIBLE);
        }else{
            countdownView.setVisibility(View.GONE);
        }
        // fillData dereferences data, so setData must have been called before this view is
        // created, or a NullPointerException is thrown.
        fillData();
        return contentView;

    }

    public void fillData(){
        withdraw_id=data.getWithdraw_id();
        // The account shown comes from stored preferences, not from data.
        accountView.setText(app.storage.SpUtils.getDefault().getString("sp_account"));
        timeView.setText(data.getWithdraw_time());
        assetView.setText(data.getCurrency_mark());
        amountView.setText(data.getWithdraw_num());
        addressView.setText(data.getTo_address());
        // Built from the views' current text. For example, account a, time t, asset A, amount 1
        // and address x give "uid:a\ntime:t\nasset:A\namount:1\naddress:x\n". The uid label
        // carries the stored account value.
        dialogContent = "uid:"+accountView.getText()+"\n"+"time:"+timeView.getText()+"\n"+"asset:"+assetView.getText()+"\n"+"amount:"+amountView.getText()+"\n"+"address:"+addressView.getText()+"\n";
        if(withdrawEnabled) {
            // 120000 ms with 1000 ms ticks gives about 120 once-a-second updates of the countdown
            // text before onFinish runs.
            countdownTimer = new WithdrawCountdown(120000, 1000);
            countdownTimer.start();
        }
    }

    /**
     * Only stores the reference; the values reach the views when fillData runs.
     */
    public void setData(CommonData data){
        this.data=data;
    };

    /**
     * 计时器
     */
    class WithdrawCountdown extends CountDownTimer {
        /**
         * Drives the countdown text once a second and submits when the time runs out.
         */
        public WithdrawCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // When time runs out, the stored withdrawal is submitted, subject to the login and
            // confirm-click checks in submitWithdraw, and the dialog closes.
            submitWithdraw(withdraw_id);
            dismiss();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 119500 ms left gives 119. The text then reads the
            // cancel label, a space, and AppUtils.formatCountdown(119).
            int count = (int) (millisUntilFinished / 1000);
            countdownView.setText(cancelText+" "+AppUtils.formatCountdown(count));
        }
    }


}
