/*
 * Keeps a coupon tab selection and three LiveData lists for available, used and expired coupons.
 * Two binding commands switch the selected state between Available and Unavailable, and post only
 * when the value would change. Each load method builds three fixed MyCouponModel entries and posts
 * them as a new list to its LiveData. Observers get the lists and the state through the getters.
 */
package com.callalio.app.ui.vm.mining;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.callalio.app.http.api.mining.MyCouponModel;
import com.callalio.app.ui.vm.MyBaseViewModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * 我的卡券
 *
 */
public final class MiningCouponViewModel extends MyBaseViewModel {
    /**
     * Starts as null, so the first run of either command always posts a value.
     */
    @NotNull
    private final MutableLiveData<CouponState> selectedState;
    @NotNull
    private final MutableLiveData<List<MyCouponModel>> availableCoupons;
    @NotNull
    private final MutableLiveData<List<MyCouponModel>> usedCoupons;
    @NotNull
    private final MutableLiveData<List<MyCouponModel>> expiredCoupons;
    @NotNull
    private BindingCommand<?> availableCommand;
    @NotNull
    private BindingCommand<?> unavailableCommand;

    /**
     * Each constant carries an int, 1 or 2, which getValue() returns.
     */
    public enum CouponState {
        Available(1),
        Unavailable(2);

        private final int value;

        CouponState(int value) {
            this.value = value;

        }

        public final int getValue() {
            return value;
        }
    }

    public MiningCouponViewModel(@Nullable Application application) {
        super(application);
        // Each list starts empty rather than null, so an observer can read a list before any load
        // method runs.
        MutableLiveData<CouponState> mSelectedState = new MutableLiveData(null);

        // 可用卡券
        MutableLiveData<List<MyCouponModel>> mAvailableCoupons = new MutableLiveData<>(new ArrayList<>());

        // 过期卡券
        MutableLiveData<List<MyCouponModel>> mExpiredCoupons = new MutableLiveData<>(new ArrayList<>());

        // 已使用卡券
        MutableLiveData<List<MyCouponModel>> mUsedCoupons = new MutableLiveData<>(new ArrayList<>());
        this.selectedState = mSelectedState;
        this.availableCoupons = mAvailableCoupons;
        this.usedCoupons = mUsedCoupons;
        this.expiredCoupons = mExpiredCoupons;

        // 可用
        this.availableCommand = new BindingCommand(() -> {

            // postValue lands on the main thread later, so getValue() shows only posts already
            // applied, and two quick runs can both post Available.
            if (selectedState.getValue() != CouponState.Available) {
                selectedState.postValue(CouponState.Available);
            }
        }
        );

        // 不可用
        this.unavailableCommand = new BindingCommand(() -> {
            if (selectedState.getValue() != CouponState.Unavailable) {
                selectedState.postValue(CouponState.Unavailable);
            }
        });
    }

    /**
     * Each call posts three new entries that differ from the used and expired lists only in the
     * tenth argument, which is 1 here. Both time arguments come from separate currentTimeMillis()
     * calls at load time.
     */
    public final void loadAvailableCoupons() {
        List allCoupons = new ArrayList();
        allCoupons.add(new MyCouponModel("80", "USDT", "Available for over 200USDT", "Exclusive for beginners",
                System.currentTimeMillis(), "Over 200 USDT minus 80 USDT", System.currentTimeMillis(),
                "Product1、Product2", "afweufhoihwefaouiehgajerog;iewhgoiwehnjknsflaeijgowehgnakjef", 1, 11, false));
        allCoupons.add(new MyCouponModel("9.7", "Discount", "Full 10T available", "September benefit coupons",
                System.currentTimeMillis(), "30% off for 10T or more", System.currentTimeMillis(),
                "Universal", "afweufhoihwefaouiehgajerog;iewhgoiwehnjknsflaeijgowehgnakjef", 1, 11, false));
        allCoupons.add(new MyCouponModel("9.7", "Discount", "Full 10T available", "September benefit coupons",
                System.currentTimeMillis(), "30% off for 10T or more", System.currentTimeMillis(),
                "Universal", "afweufhoihwefaouiehgajerog;iewhgoiwehnjknsflaeijgowehgnakjef", 1, 11, false));
        // Replaces the whole list, so calling again still gives three entries.
        availableCoupons.postValue(allCoupons);
    }

    public final void loadUsedCoupons() {
        List allCoupons = new ArrayList();
        allCoupons.add(new MyCouponModel("80", "USDT", "Available for over 200USDT", "Exclusive for beginners",
                System.currentTimeMillis(), "Over 200 USDT minus 80 USDT", System.currentTimeMillis(),
                "Product1、Product2", "afweufhoihwefaouiehgajerog;iewhgoiwehnjknsflaeijgowehgnakjef", 3, 11, false));
        allCoupons.add(new MyCouponModel("9.7", "Discount", "Full 10T available", "September benefit coupons",
                System.currentTimeMillis(), "30% off for 10T or more", System.currentTimeMillis(),
                "Universal", "afweufhoihwefaouiehgajerog;iewhgoiwehnjknsflaeijgowehgnakjef", 3, 11, false));
        allCoupons.add(new MyCouponModel("9.7", "Discount", "Full 10T available", "September benefit coupons",
                System.currentTimeMillis(), "30% off for 10T or more", System.currentTimeMillis(),
                "Universal", "afweufhoihwefaouiehgajerog;iewhgoiwehnjknsflaeijgowehgnakjef", 3, 11, false));
        // The entries match loadAvailableCoupons except for the tenth argument, which is 3.
        usedCoupons.postValue(allCoupons);
    }

    // 过期的
    public final void loadExpiredCoupons() {
        List allCoupons = new ArrayList();
        allCoupons.add(new MyCouponModel("80", "USDT", "Available for over 200USDT", "Exclusive for beginners",
                System.currentTimeMillis(), "Over 200 USDT minus 80 USDT", System.currentTimeMillis(),
                "Product1、Product2", "afweufhoihwefaouiehgajerog;iewhgoiwehnjknsflaeijgowehgnakjef", 2, 11, false));
        allCoupons.add(new MyCouponModel("9.7", "Discount", "Full 10T available", "September benefit coupons",
                System.currentTimeMillis(), "30% off for 10T or more", System.currentTimeMillis(),
                "Universal", "afweufhoihwefaouiehgajerog;iewhgoiwehnjknsflaeijgowehgnakjef", 2, 11, false));
        allCoupons.add(new MyCouponModel("9.7", "Discount", "Full 10T available", "September benefit coupons",
                System.currentTimeMillis(), "30% off for 10T or more", System.currentTimeMillis(),
                "Universal", "afweufhoihwefaouiehgajerog;iewhgoiwehnjknsflaeijgowehgnakjef", 2, 11, false));
        // The entries match the other loads except for the tenth argument, which is 2; the list is
        // posted the same way.
        expiredCoupons.postValue(allCoupons);
    }


    @NotNull
    public final MutableLiveData<List<MyCouponModel>> getAvailableCoupons() {
        return this.availableCoupons;
    }

    @NotNull
    public final MutableLiveData<List<MyCouponModel>> getUsedCoupons() {
        return this.usedCoupons;
    }

    /**
     * Returned as MutableLiveData, so an observer can also set the state and skip the commands'
     * equality check.
     */
    @NotNull
    public final MutableLiveData<CouponState> getSelectedState() {
        return this.selectedState;
    }

    @NotNull
    public final BindingCommand<?> getAvailableCommand() {
        return this.availableCommand;
    }

    @NotNull
    public final BindingCommand<?> getUnavailableCommand() {
        return this.unavailableCommand;
    }

    @NotNull
    public final MutableLiveData<List<MyCouponModel>> getExpiredCoupons() {
        return expiredCoupons;
    }


}
