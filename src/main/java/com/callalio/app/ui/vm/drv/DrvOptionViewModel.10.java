/*
 * Holds observable state for an option item's view (an expanded flag, a bid label and a loading
 * flag) and runs a countdown that writes the remaining time into an observable string. When a
 * running countdown ends, it stores the current option's exercise date, drops the option, marks it
 * expired and calls loadOptionTabs(true).
 */
package com.callalio.app.ui.vm.drv;

import android.os.CountDownTimer;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.http.api.option.OptionItemContent;
import com.callalio.app.ui.dialog.drv.ErrorDialog;
import com.callalio.app.ui.vm.MyBaseViewModel;

public class DrvOptionViewModel extends MyBaseViewModel {

    public ObservableBoolean expanded;

    public String contractCode;
    public OptionItemContent.OptionItemContentValue optionItemValue;

    public ObservableField<String> bidLabel;

    public ObservableBoolean loading;

    private double lastPrice;

    private boolean expired;
    private String exerciseDate;

    private ErrorDialog errorDialog;

    /**
     * Each timer writes into the field given at construction, but ticks update it and finishing
     * triggers the expiry path only after startCountdown has set running.
     */
    class OptionCountDownTimer extends CountDownTimer {

        ObservableField<String> display;
        String label;
        private boolean running;

        @Override
        public void onFinish() {
            display.set("-----");
            if (running) {
                // The current option has expired: remember its date and reload the tabs
                if (optionItemValue != null) {
                    exerciseDate = optionItemValue.getExerciseDate();
                }
                optionItemValue = null;
                expired = true;
                loadOptionTabs(true);
            }
        }

        @Override
        public void onTick(long millisLeft) {
            if (running) {
                // Milliseconds are truncated to whole seconds, so 61500 ms left is formatted as 61
                // seconds.
                long time = millisLeft / 1000;
                long m = (time / 60) % 60;
                long s = time % 60;
                display.set(AppUtils.formatSeconds((int) time));
            }
        }

        private OptionCountDownTimer(long millis, long countDownInterval, ObservableField<String> end, String label) {
            super(millis, countDownInterval);
            display = end;
            this.label = label;
        }

        public void startCountdown() {
            running = true;
            start();
        }

        public void stop() {
            running = false;
            // running is cleared before display is dropped, so later onTick calls skip the write.
            display = null;
            cancel();
        }
    }

}
