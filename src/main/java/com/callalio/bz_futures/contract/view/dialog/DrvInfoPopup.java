/*
 * Shows a full-width bottom popup whose layout is data-bound to a DrvViewModel, and reacts to that
 * model's observable fields. A change to settingsVisible closes the popup. A change to
 * loginVisible starts the login flow. A change to errorVisible shows errorMessage as a toast over
 * the popup. A touch listener on the seek bar shows a floating label while a finger is down, keeps
 * it over the touch point and vibrates on each move. It hides the label again on release or
 * cancel.
 */
package com.callalio.bz_futures.contract.view.dialog;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import app.databinding.ContractBindingBase;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.bz_futures.contract.viewmodel.DrvViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import util.DensityUtils;
import me.goldze.mvvmhabit.utils.KLog;

/**
 * Bottom popup bound to a DrvViewModel, with a thumb label that follows the seek bar while it
 * is being dragged.
 */
public class DrvInfoPopup extends BottomPopupView {

    private ContractBindingBase binding;
    private DrvViewModel viewModel;

    private Vibrator vibrator;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_drv_info;
    }

    public DrvInfoPopup(@NonNull Context context, DrvViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        // The service lookup result is checked for null before the move handler vibrates.
        vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
    }

    @Override
    protected int getMaxWidth() {
        // Returns the full screen width, so the popup spans the display.
        return DensityUtils.getScreenWidth(getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Clearing the container first leaves only the data-bound copy of the layout, which is
        // inflated and attached here so that `binding` can reach its views.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_drv_info, bottomPopupContainer, true);
        binding.setVariable(BR.viewModel, viewModel);
        // Fires on any change to the field, whatever its new value.
        viewModel.settingsVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                dismiss();
            }
        });
        viewModel.loginVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                CommUtils.startLoginStep(getContext());
            }
        });
        binding.seekBar.setOnTouchListener(new OnTouchListener() {
            // Places the label 12dp left of the touch point. yOffset lifts it 4dp above the top of
            // anchorView.
            private int startOffset = -CommUtils.dpToPx(12.0f);
            private final int yOffset = -CommUtils.dpToPx(4.0f);
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FTAutoTrack.trackViewOnTouch(view, motionEvent);
                // Clamps the touch x to 6dp inside each end of the bar. For example, on a 300 px
                // bar at density 2 the padding is 12 px, so x = 295 becomes 288.
                int padding = CommUtils.dpToPx(6.0f);
                float x = motionEvent.getX();
                KLog.d("test", binding.labelView.getWidth());
                if (x < padding) {
                    x = padding;
                }  else if (x > binding.seekBar.getWidth() - padding) {
                    x = binding.seekBar.getWidth() - padding;
                }
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        // The listener runs before the seek bar handles the event, so the progress
                        // pushed to the view model is the value from before this touch.
                        binding.seekBar.performClick();
                        binding.thumbView.setVisibility(View.VISIBLE);
                        binding.thumbView.setX(x + startOffset);
                        binding.thumbView.setY(binding.anchorView.getTop() + yOffset);
                        viewModel.setSliderProgress(binding.seekBar.getProgress());
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.thumbView.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Labels longer than four characters are moved a further 5.5dp left. This
                        // assumes percentText already holds a non-null string.
                        if (viewModel.percentText.get().length() > 4) {
                            binding.thumbView.setX(x + startOffset - CommUtils.dpToPx(5.5f));
                        } else {
                            binding.thumbView.setX(x + startOffset);
                        }
                        binding.thumbView.setY(binding.anchorView.getTop() + yOffset);
                        if (vibrator != null) {
                            // Vibrates for 100 ms on every move event, not once per drag.
                            vibrator.vibrate(100);
                        }
                        break;
                }
                // Returning false lets the seek bar still handle the event, so dragging changes
                // its progress as usual.
                return false;
            }
        });
        viewModel.errorVisible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ToastUtils.showInfoWithView(viewModel.errorMessage, getRootView());
            }
        });
    }
}
