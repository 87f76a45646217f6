/*
 * Full-width bottom sheet bound to a DrvInfoViewModel through data binding, with a floating thumb
 * label that follows the finger along the seek bar. onCreate inflates the bound layout and
 * subscribes to the view model's closeEvent, limitEvent and tipEvent. These become a dismissal, a
 * limit hint and a toast anchored to the root view. The seek bar's touch listener places and shows
 * the thumb view, reports progress on press, vibrates on moves and hides the thumb on release. It
 * returns false so the seek bar still handles the touch itself.
 */
package com.callalio.app.ui.dialog.drv;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.ToastUtils;
import com.callalio.app.ui.vm.drv.DrvInfoViewModel;
import com.ft.sdk.FTAutoTrack;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import databinding.DrvInfoPopupBinding;
import me.goldze.mvvmhabit.utils.KLog;

public class DrvInfoPopup extends BottomPopupView {

    private DrvInfoViewModel viewModel;
    private DrvInfoPopupBinding binding;
    /**
     * May be null if the system service is unavailable, which is why moves check it before
     * vibrating.
     */
    private Vibrator vibrator;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_drv_info;
    }

    public DrvInfoPopup(@NonNull Context context, DrvInfoViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Empties the base container so the data-bound layout inflated below is its only content.
        bottomPopupContainer.removeAllViews();
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.popup_drv_info, bottomPopupContainer, true);
        binding.setVariable(13, viewModel);
        // Any change notification on closeEvent dismisses the popup, whatever the property id is.
        viewModel.closeEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                dismiss();
            }
        });
        viewModel.limitEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                AppUtils.showLimitHint(getContext());
            }
        });
        binding.seekBar.setOnTouchListener(new OnTouchListener() {
            // Offsets that place the thumb view relative to the touch: 12dp left of the finger and
            // 4dp above the top of the track.
            private int leftOffset = -AppUtils.dpToPx(12);
            private final int topOffset = -AppUtils.dpToPx(4);

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FTAutoTrack.trackViewOnTouch(view, motionEvent);

                int thumbSize = AppUtils.dpToPx(6);
                float x = motionEvent.getX();
                KLog.d("test", binding.priceLabel.getWidth());
                // Clamps x to the range thumbSize to width - thumbSize. With a 300px bar and an
                // 18px thumb size (6dp at density 3), x = 5 becomes 18 and x = 295 becomes 282.
                if (x < thumbSize) {
                    x = thumbSize;
                } else if (x > binding.seekBar.getWidth() - thumbSize) {
                    x = binding.seekBar.getWidth() - thumbSize;
                }
                switch (motionEvent.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN: {
                        binding.seekBar.performClick();
                        binding.thumbView.setVisibility(View.VISIBLE);
                        binding.thumbView.setX(x + leftOffset);
                        binding.thumbView.setY(binding.sliderTrack.getTop() + topOffset);
                        // Progress is read while this listener runs, before the seek bar handles
                        // the same event.
                        viewModel.onSliderChanged(binding.seekBar.getProgress());
                    }
                    break;
                    case MotionEvent.ACTION_MOVE: {
                        // When the amount text is longer than four characters, the thumb moves a
                        // further 5.5dp left. inputAmount must hold a non-null value here.
                        if (viewModel.inputAmount.get().length() > 4) {
                            binding.thumbView.setX(x + leftOffset - AppUtils.dpToPx(5.5f));
                        } else {
                            binding.thumbView.setX(x + leftOffset);
                        }
                        binding.thumbView.setY(binding.sliderTrack.getTop() + topOffset);
                        if (vibrator != null) {
                            // Vibrates for 100 ms on every move event while dragging.
                            vibrator.vibrate(100);
                        }
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        binding.thumbView.setVisibility(View.GONE);
                        break;
                }
                // Returning false passes the event on to the seek bar's own handling, so dragging
                // still changes its progress.
                return false;
            }
        });
        viewModel.tipEvent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Shows the view model's current tipMessage each time tipEvent changes.
                ToastUtils.showInfoWithView(viewModel.tipMessage, getRootView());
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Lets the sheet span the full app width instead of the base class's default maximum.
        return XPopupUtils.getAppWidth(getContext());
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
