/*
 * Centred popup with a "do not remind" checkbox: confirm stores false under sp_copy_limit_notice
 * when the box is ticked and then closes, while the close icon dismisses without saving.
 */
package com.callalio.app.ui.dialog.drv;

import android.content.Context;
import android.widget.CheckBox;

import com.callalio.app.R;
import app.storage.SpUtils;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.CenterPopupView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.jetbrains.annotations.NotNull;

@NBSInstrumented
public final class LimitNoticeDialog extends CenterPopupView {

	private CheckBox noRemindCheckBox;

	@Override
	protected void onCreate() {
		super.onCreate();
		noRemindCheckBox = findViewById(R.id.cb_next);
		findViewById(R.id.tv_confirm).setOnClickListener(view -> {
			FTAutoTrack.trackViewOnClick(view);
			NBSActionInstrumentation.onClickEventEnter(view);
			// An unticked box writes nothing, so any value stored earlier stays as it was.
			if (noRemindCheckBox.isChecked()) {
				SpUtils.getDefault().putBoolean("sp_copy_limit_notice", false);
			}
			dismiss();
			NBSActionInstrumentation.onClickEventExit();
		});
		findViewById(R.id.iv_close).setOnClickListener(view -> {
			FTAutoTrack.trackViewOnClick(view);
			NBSActionInstrumentation.onClickEventEnter(view);
			dismiss();
			NBSActionInstrumentation.onClickEventExit();
		});
	}

	public LimitNoticeDialog(@NotNull Context context) {
		super(context);
	}

	@Override
	protected int getImplLayoutId() {
		return R.layout.dialog_limit_notice;
	}
}
