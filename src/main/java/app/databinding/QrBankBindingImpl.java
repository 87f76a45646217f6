/*
 * Keeps a form layout's views in step with an EditPaymentMethodViewModel held in the inherited
 * callback field, showing either a bank-account section or a QR-code section depending on the view
 * model's payType. Observable changes arrive through onFieldChange, which maps each of 22
 * registration slots to one bit of mDirtyFlags; setViewModel and invalidateAll set two further
 * bits that make every binding block run. executeBindings takes and clears those bits, re-reads
 * only the observables whose bits are set, and writes text, colors, visibility, enabled state and
 * click commands to the views. Five inverse listeners copy edits in the EditText fields back into
 * the view model's string fields, so those fields are two-way.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.callalio.app.R;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.WheelView;
import app.evrerix.EditPaymentMethodViewModel;

/**
 * priceInput, amountInput, stopPriceInput, triggerPriceInput, amountWheel, leverageWheel and
 * callback are not declared here and come from ContractFormBinding4, whose constructor receives
 * the views picked out of the bindings array below.
 */
public class QrBankBindingImpl extends ContractFormBinding4 {

	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	@Nullable
	private static final SparseIntArray sViewsWithIds;
	/**
	 * Two-way half for priceInput: when its text changes, the text is copied into vm.bankName.
	 * callback is read at change time, so the edit goes to whichever view model is current, and
	 * nothing is written while no view model is set or bankName is null.
	 */
	private InverseBindingListener bankTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of vm.bankName.get()
			String vmBankNameJavaLangStringGet = TextViewBindingAdapter.getTextString(priceInput);
			boolean vmBankNameJavaLangObjectNullViewModelNotNull = (callback) != (null);
			EditPaymentMethodViewModel vm = callback;
			ObservableField<String> vmBankName = null;
			boolean vmBankNameJavaLangObjectNullViewModelNotNull1 = false;

			vmBankNameJavaLangObjectNullViewModelNotNull1 = (vm) != (null);
			if (vmBankNameJavaLangObjectNullViewModelNotNull1) {


				vmBankName = vm.bankName;
			}
			boolean vmBankNameJavaLangObjectNull = false;
			if (vmBankNameJavaLangObjectNullViewModelNotNull) {



				vmBankNameJavaLangObjectNull = (vmBankName) != (null);
			}
			if (vmBankNameJavaLangObjectNullViewModelNotNull) {
				if (vmBankNameJavaLangObjectNull) {
					// Setting the field notifies slot 11, which schedules a rebind;
					// TextViewBindingAdapter.setText then finds the same text already in
					// priceInput and leaves it alone, so the round trip ends there without moving
					// the cursor.
					vmBankName.set(((String) (vmBankNameJavaLangStringGet)));
				}
			}
		}
	};
	/**
	 * Two-way half for amountInput, copying its text into vm.bankAddress under the same null rules
	 * as bankTextListener.
	 */
	private InverseBindingListener qrTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of vm.branchName.get()
			String vmBranchNameJavaLangStringGet = TextViewBindingAdapter.getTextString(amountInput);
			boolean vmBranchNameJavaLangObjectNullViewModelNotNull = (callback) != (null);
			EditPaymentMethodViewModel vm = callback;
			ObservableField<String> vmBranchName = null;
			boolean vmBranchNameJavaLangObjectNullViewModelNotNull1 = false;

			vmBranchNameJavaLangObjectNullViewModelNotNull1 = (vm) != (null);
			if (vmBranchNameJavaLangObjectNullViewModelNotNull1) {


				vmBranchName = vm.bankAddress;
			}
			boolean vmBranchNameJavaLangObjectNull = false;
			if (vmBranchNameJavaLangObjectNullViewModelNotNull) {



				vmBranchNameJavaLangObjectNull = (vmBranchName) != (null);
			}
			if (vmBranchNameJavaLangObjectNullViewModelNotNull) {
				if (vmBranchNameJavaLangObjectNull) {
					vmBranchName.set(((String) (vmBranchNameJavaLangStringGet)));
				}
			}
		}
	};
	/**
	 * Two-way half for stopPriceInput, copying its text into vm.cardNo under the same null rules
	 * as bankTextListener.
	 */
	private InverseBindingListener titleTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of vm.accountNumber.get()
			String vmAccountNumberJavaLangStringGet = TextViewBindingAdapter.getTextString(stopPriceInput);
			boolean vmAccountNumberJavaLangObjectNullViewModelNotNull = (callback) != (null);
			EditPaymentMethodViewModel vm = callback;
			ObservableField<String> vmAccountNumber = null;
			boolean vmAccountNumberJavaLangObjectNullViewModelNotNull1 = false;

			vmAccountNumberJavaLangObjectNullViewModelNotNull1 = (vm) != (null);
			if (vmAccountNumberJavaLangObjectNullViewModelNotNull1) {


				vmAccountNumber = vm.cardNo;
			}
			boolean vmAccountNumberJavaLangObjectNull = false;
			if (vmAccountNumberJavaLangObjectNullViewModelNotNull) {



				vmAccountNumberJavaLangObjectNull = (vmAccountNumber) != (null);
			}
			if (vmAccountNumberJavaLangObjectNullViewModelNotNull) {
				if (vmAccountNumberJavaLangObjectNull) {
					vmAccountNumber.set(((String) (vmAccountNumberJavaLangStringGet)));
				}
			}
		}
	};
	/**
	 * Two-way half for triggerPriceInput, copying its text into vm.collectInfo under the same null
	 * rules as bankTextListener.
	 */
	private InverseBindingListener valueTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of vm.collectInfo.get()
			String vmCollectInfoJavaLangStringGet = TextViewBindingAdapter.getTextString(triggerPriceInput);
			boolean vmCollectInfoJavaLangObjectNullViewModelNotNull = (callback) != (null);
			EditPaymentMethodViewModel vm = callback;
			ObservableField<String> vmCollectInfo = null;
			boolean vmCollectInfoJavaLangObjectNullViewModelNotNull1 = false;

			vmCollectInfoJavaLangObjectNullViewModelNotNull1 = (vm) != (null);
			if (vmCollectInfoJavaLangObjectNullViewModelNotNull1) {


				vmCollectInfo = vm.collectInfo;
			}
			boolean vmCollectInfoJavaLangObjectNull = false;
			if (vmCollectInfoJavaLangObjectNullViewModelNotNull) {



				vmCollectInfoJavaLangObjectNull = (vmCollectInfo) != (null);
			}
			if (vmCollectInfoJavaLangObjectNullViewModelNotNull) {
				if (vmCollectInfoJavaLangObjectNull) {
					vmCollectInfo.set(((String) (vmCollectInfoJavaLangStringGet)));
				}
			}
		}
	};
	/**
	 * Two-way half for inputField, copying its text into vm.holderName under the same null rules
	 * as bankTextListener.
	 */
	private InverseBindingListener inputTextListener = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Inverse of vm.holderName.get()
			String vmHolderNameJavaLangStringGet = TextViewBindingAdapter.getTextString(inputField);
			boolean vmHolderNameJavaLangObjectNullViewModelNotNull = (callback) != (null);
			EditPaymentMethodViewModel vm = callback;
			ObservableField<String> vmHolderName = null;
			boolean vmHolderNameJavaLangObjectNullViewModelNotNull1 = false;

			vmHolderNameJavaLangObjectNullViewModelNotNull1 = (vm) != (null);
			if (vmHolderNameJavaLangObjectNullViewModelNotNull1) {


				vmHolderName = vm.holderName;
			}
			boolean vmHolderNameJavaLangObjectNull = false;
			if (vmHolderNameJavaLangObjectNullViewModelNotNull) {



				vmHolderNameJavaLangObjectNull = (vmHolderName) != (null);
			}
			if (vmHolderNameJavaLangObjectNullViewModelNotNull) {
				if (vmHolderNameJavaLangObjectNull) {
					vmHolderName.set(((String) (vmHolderNameJavaLangStringGet)));
				}
			}
		}
	};
	// views
	@NonNull
	private final RelativeLayout rootLayout;
	@NonNull
	private final ImageView iconImage;
	@NonNull
	private final TextView labelTextTop;
	@NonNull
	private final TextView labelTextBottom;
	@NonNull
	private final ConstraintLayout containerLayout;
	@NonNull
	private final TextView titleText;
	/**
	 * Loads the image at vm.qrCodePath whenever slot 17 changes.
	 */
	@NonNull
	private final ImageView qrImage;
	/**
	 * Serves as the submit control: its text comes from submitText, it is enabled only while
	 * submitEnabled is true, and a click runs submitCommand.
	 */
	@NonNull
	private final AlphaTextView qrAlphaText;
	/**
	 * Overlay shown only while paytypeDialogVisible is true; tapping it or qrLabel runs
	 * closePayTypeCommand, while bankTextSecond runs confirmPayTypeCommand.
	 */
	@NonNull
	private final RelativeLayout qrLayout;
	@NonNull
	private final TextView qrLabel;
	@NonNull
	private final TextView hintText;
	@NonNull
	private final TextView bankTextSecond;
	/**
	 * Overlay shown only while panelVisible is true; tapping it or bankNameText runs
	 * hidePanelCommand, while bankAccountText runs confirmPanelCommand.
	 */
	@NonNull
	private final RelativeLayout bankLayout;
	@NonNull
	private final TextView bankNameText;
	@NonNull
	private final TextView bankAccountText;
	@NonNull
	private final TextView valueTextOne;
	@NonNull
	private final TextView valueTextTwo;
	/**
	 * Two-way with holderName, and enabled only while bankEditable is true.
	 */
	@NonNull
	private final EditText inputField;
	@NonNull
	private final TextView extraText;
	@NonNull
	private final TextView extraTextTwo;
	// property
	private long mDirtyFlags = -1L;
	/**
	 * Watcher attached in the previous pass, kept so that a new view model's watcher replaces it
	 * on the five EditTexts instead of being added beside it.
	 */
	private TextWatcher mOldVmTextWatcher;

	static {
		// This layout includes no other layouts, so mapBindings gets null for includes.
		sIncludes = null;
		// Views that have an id but no binding expression; mapBindings puts them at indices 26 to
		// 29, after the tagged views at 0 to 25.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.rl_title, 26);
		sViewsWithIds.put(R.id.tv_qr, 27);
		sViewsWithIds.put(R.id.rl_qr, 28);
		sViewsWithIds.put(R.id.wv_bank, 29);
	}

	/**
	 * mapBindings walks the view tree under root once and fills a 30-slot array, indices 0 to 29,
	 * which the private constructor then casts to each view's type.
	 */
	public QrBankBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(
				bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes,
						sViewsWithIds));
	}

	private QrBankBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// 22 is the number of observable registration slots, matching the 22 cases of
		// onFieldChange and the updateRegistration ids 0 to 21 in executeBindings.
		super(

				bindingComponent, root, 22, ((EditText) bindings[11]), (
						(EditText) bindings[13]),
				((EditText) bindings[9]),
				((EditText) bindings[7]),
				((RelativeLayout) bindings[28]),

				((RelativeLayout) bindings[26]),
				((TextView) bindings[27]),

				((WheelView) bindings[29]),

				((WheelView) bindings[25]),
				((WheelView) bindings[24])
		);
		// The tags on bound views only served mapBindings to find them; clearing them leaves
		// setTag free for other code.
		this.priceInput.setTag((Object) (null));
		this.amountInput.setTag((Object) (null));
		this.stopPriceInput.setTag((Object) (null));
		this.triggerPriceInput.setTag((Object) (null));
		this.rootLayout = (((RelativeLayout) bindings[0]));
		this.rootLayout.setTag((Object) (null));

		this.iconImage = (((ImageView) bindings[1]));
		this.iconImage.setTag((Object) (null));

		this.labelTextTop = (((TextView) bindings[10]));
		this.labelTextTop.setTag((Object) (null));

		this.labelTextBottom = (((TextView) bindings[12]));
		this.labelTextBottom.setTag((Object) (null));

		this.containerLayout = (((ConstraintLayout) bindings[14]));
		this.containerLayout.setTag((Object) (null));

		this.titleText = (((TextView) bindings[15]));
		this.titleText.setTag((Object) (null));

		this.qrImage = (((ImageView) bindings[16]));
		this.qrImage.setTag((Object) (null));

		this.qrAlphaText = (((AlphaTextView) bindings[17]));
		this.qrAlphaText.setTag((Object) (null));

		this.qrLayout = (((RelativeLayout) bindings[18]));
		this.qrLayout.setTag((Object) (null));

		this.qrLabel = (((TextView) bindings[19]));
		this.qrLabel.setTag((Object) (null));

		this.hintText = (((TextView) bindings[2]));
		this.hintText.setTag((Object) (null));

		this.bankTextSecond = (((TextView) bindings[20]));
		this.bankTextSecond.setTag((Object) (null));

		this.bankLayout = (((RelativeLayout) bindings[21]));
		this.bankLayout.setTag((Object) (null));

		this.bankNameText = (((TextView) bindings[22]));
		this.bankNameText.setTag((Object) (null));

		this.bankAccountText = (((TextView) bindings[23]));
		this.bankAccountText.setTag((Object) (null));

		this.valueTextOne = (((TextView) bindings[3]));
		this.valueTextOne.setTag((Object) (null));

		this.valueTextTwo = (((TextView) bindings[4]));
		this.valueTextTwo.setTag((Object) (null));

		this.inputField = (((EditText) bindings[5]));
		this.inputField.setTag((Object) (null));

		this.extraText = (((TextView) bindings[6]));
		this.extraText.setTag((Object) (null));

		this.extraTextTwo = (((TextView) bindings[8]));
		this.extraTextTwo.setTag((Object) (null));


		this.amountWheel.setTag((Object) (null));
		this.leverageWheel.setTag((Object) (null));

		// Ties this binding to the root view so it can be looked up from that view later.
		setRootTag(root);
		// invalidate all
		invalidateAll();
	}

	/**
	 * Slot 8 holds vm.payTypeDisplay. A change with fieldId 0, a whole-value change, sets bit
	 * 0x100, which reruns the read of that text and valueTextOne's neighbour valueTextTwo's
	 * setText; any other fieldId is ignored and returns false.
	 */
	private boolean onChangeVmSearchText(ObservableField<String> VmSearchText, int fieldId) {
		if ((fieldId) == (0)) {
			// The bit is set under the same lock executeBindings uses to take and clear the flags,
			// so a change arriving during a pass is kept for the next one.
			synchronized (this) {
				(mDirtyFlags) |= (256L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 12 holds vm.uploadPicLabel; bit 0x1000 refreshes titleText's text.
	 */
	private boolean onChangeVmHintText(ObservableField<String> VmHintText, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (4096L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 11 holds vm.bankName; bit 0x800 refreshes priceInput's text.
	 */
	private boolean onChangeVmTitleText(ObservableField<String> VmTitleText, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (2048L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 21 holds vm.bankAddress; bit 0x200000 refreshes amountInput's text.
	 */
	private boolean onChangeVmBankName(ObservableField<String> VmBankName, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (2097152L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 14 holds vm.collectInfo; bit 0x4000 refreshes triggerPriceInput's text.
	 */
	private boolean onChangeVmValueText(ObservableField<String> VmValueText, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (16384L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 15 holds vm.cardNo; bit 0x8000 refreshes stopPriceInput's text.
	 */
	private boolean onChangeVmSecondText(ObservableField<String> VmSecondText, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (32768L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 3 holds vm.bankEditable; bit 0x8 re-reads it, then sets inputField's enabled state and
	 * the text color of four inputs.
	 */
	private boolean onChangeVmEnabled(ObservableBoolean VmEnabled, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (8L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 20 holds vm.cancelText; bit 0x100000 refreshes both qrLabel and bankNameText.
	 */
	private boolean onChangeVmSubtitle(ObservableField<String> VmSubtitle, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (1048576L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 19 holds vm.confirmText; bit 0x80000 refreshes both bankTextSecond and bankAccountText.
	 */
	private boolean onChangeVmInputText(ObservableField<String> VmInputText, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (524288L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 16 holds vm.countryChanged; bit 0x10000 recomputes valueTextOne's text color.
	 */
	private boolean onChangeVmVisible(ObservableBoolean VmVisible, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (65536L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 5 holds vm.countryName; bit 0x20 refreshes valueTextOne's text.
	 */
	private boolean onChangeVmLabel(ObservableField<String> VmLabel, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (32L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 6 holds vm.hasBankAccount; bit 0x40 re-enables or disables both selector texts.
	 */
	private boolean onChangeVmFocus(ObservableBoolean VmFocus, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (64L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 17 holds vm.qrCodePath; bit 0x20000 reloads qrImage.
	 */
	private boolean onChangeVmQrText(ObservableField<String> VmQrText, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (131072L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 7 holds vm.holderName; bit 0x80 refreshes inputField's text.
	 */
	private boolean onChangeVmAddress(ObservableField<String> VmAddress, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (128L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 18 holds vm.payType; bit 0x40000 switches the views between the bank and QR sections.
	 */
	private boolean onChangeVmCount(ObservableInt VmCount, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (262144L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 10 holds vm.paytypeDialogVisible; bit 0x400 refreshes qrLayout's visibility.
	 */
	private boolean onChangeVmShow(ObservableBoolean VmShow, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (1024L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 13 holds vm.submitText; bit 0x2000 refreshes qrAlphaText's text.
	 */
	private boolean onChangeVmHint(ObservableField<String> VmHint, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (8192L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 1 holds vm.submitEnabled; bit 0x2 refreshes qrAlphaText's enabled state.
	 */
	private boolean onChangeVmLoading(ObservableBoolean VmLoading, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (2L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 2 holds vm.pageTitle; bit 0x4 refreshes hintText.
	 */
	private boolean onChangeVmAmount(ObservableField<String> VmAmount, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (4L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 9 holds vm.payTypeSelected; bit 0x200 recomputes valueTextTwo's text color.
	 */
	private boolean onChangeVmChecked(ObservableBoolean VmChecked, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (512L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 0 holds vm.payTypeFromList; bit 0x1 swaps which of the two wheels is visible.
	 */
	private boolean onChangeVmPrimary(ObservableBoolean VmPrimary, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (1L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Slot 4 holds vm.panelVisible; bit 0x10 refreshes bankLayout's visibility.
	 */
	private boolean onChangeVmSelected(ObservableBoolean VmSelected, int fieldId) {
		if ((fieldId) == (0)) {
			synchronized (this) {
				(mDirtyFlags) |= (16L);
			}
			return true;
		}

		return false;
	}

	/**
	 * Called by the data binding framework when a registered observable notifies; localFieldId is
	 * the slot number given to updateRegistration, and a true result makes the framework schedule
	 * a rebind. An unknown slot returns false and causes no work.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0: {
				return onChangeVmPrimary(((ObservableBoolean) (object)), fieldId);
			}
			case 1: {
				return onChangeVmLoading(((ObservableBoolean) (object)), fieldId);
			}
			case 2: {
				return onChangeVmAmount(((ObservableField<String>) (object)), fieldId);
			}
			case 3: {
				return onChangeVmEnabled(((ObservableBoolean) (object)), fieldId);
			}
			case 4: {
				return onChangeVmSelected(((ObservableBoolean) (object)), fieldId);
			}
			case 5: {
				return onChangeVmLabel(((ObservableField<String>) (object)), fieldId);
			}
			case 6: {
				return onChangeVmFocus(((ObservableBoolean) (object)), fieldId);
			}
			case 7: {
				return onChangeVmAddress(((ObservableField<String>) (object)), fieldId);
			}
			case 8: {
				return onChangeVmSearchText(((ObservableField<String>) (object)), fieldId);
			}
			case 9: {
				return onChangeVmChecked(((ObservableBoolean) (object)), fieldId);
			}
			case 10: {
				return onChangeVmShow(((ObservableBoolean) (object)), fieldId);
			}
			case 11: {
				return onChangeVmTitleText(((ObservableField<String>) (object)), fieldId);
			}
			case 12: {
				return onChangeVmHintText(((ObservableField<String>) (object)), fieldId);
			}
			case 13: {
				return onChangeVmHint(((ObservableField<String>) (object)), fieldId);
			}
			case 14: {
				return onChangeVmValueText(((ObservableField<String>) (object)), fieldId);
			}
			case 15: {
				return onChangeVmSecondText(((ObservableField<String>) (object)), fieldId);
			}
			case 16: {
				return onChangeVmVisible(((ObservableBoolean) (object)), fieldId);
			}
			case 17: {
				return onChangeVmQrText(((ObservableField<String>) (object)), fieldId);
			}
			case 18: {
				return onChangeVmCount(((ObservableInt) (object)), fieldId);
			}
			case 19: {
				return onChangeVmInputText(((ObservableField<String>) (object)), fieldId);
			}
			case 20: {
				return onChangeVmSubtitle(((ObservableField<String>) (object)), fieldId);
			}
			case 21: {
				return onChangeVmBankName(((ObservableField<String>) (object)), fieldId);
			}
			default:
				return false;
		}
	}

	/**
	 * Stores the view model and sets bit 0x400000, which is part of every block mask in
	 * executeBindings, so all values, registrations, commands and watchers are taken from the new
	 * model. The id 15 passed to notifyPropertyChanged matches the id setVariable accepts;
	 * requestRebind schedules the pass rather than running it here.
	 */
	public void setViewModel(@Nullable EditPaymentMethodViewModel ViewModel) {
		this.callback = ViewModel;
		synchronized (this) {
			(mDirtyFlags) |= (4194304L);
		}
		notifyPropertyChanged(15);
		super.requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet = false;
		// Only variable id 15 belongs to this layout; any other id leaves the binding untouched
		// and returns false so the caller knows it was not applied. A null variable is passed
		// through and clears the view model.
		if ((15) == (variableId)) {
			setViewModel(((EditPaymentMethodViewModel) (variable)));

			variableSet = true;
		}
		return variableSet;
	}

	// Obtains all dirty flags at once and resets the flags. We
	// then process the bindings using those dirty flags.
	@Override
	protected void executeBindings() {
		// Bits 0 to 21 follow the registration slots, 0x400000 comes from setViewModel and
		// 0x800000 from invalidateAll. The flags are copied and reset under the lock, so anything
		// that changes while this pass runs sets fresh bits and leads to another pass.
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		EditPaymentMethodViewModel vm = callback;
		me.goldze.mvvmhabit.binding.command.BindingCommand vmSecondSelectCommand = null;
		TextWatcher vmTextWatcher = null;
		me.goldze.mvvmhabit.binding.command.BindingCommand vmBankDismissCommand = null;
		me.goldze.mvvmhabit.binding.command.BindingCommand vmBankConfirmCommand = null;
		me.goldze.mvvmhabit.binding.command.BindingCommand vmUploadCommand = null;
		me.goldze.mvvmhabit.binding.command.BindingCommand vmPickerDismissCommand = null;
		me.goldze.mvvmhabit.binding.command.BindingCommand vmFirstSelectCommand = null;
		me.goldze.mvvmhabit.binding.command.BindingCommand vmBackCommand = null;
		me.goldze.mvvmhabit.binding.command.BindingCommand vmPickerConfirmCommand = null;
		me.goldze.mvvmhabit.binding.command.BindingCommand vmSubmitCommand = null;
		int amountWheelVisibility = 0;
		int leverageWheelVisibility = 0;
		boolean vmSubmitEnabledGet = false;
		String vmPageTitleGet = null;
		boolean vmInputEnabledGet = false;
		int bankWindowVisibility = 0;
		String vmFirstSelectTextGet = null;
		boolean selectEnabled = false;
		String vmHolderNameGet = null;
		String vmSecondSelectTextGet = null;
		boolean vmSecondSelectedGet = false;
		int pickerWindowVisibility = 0;
		String vmBankNameGet = null;
		String vmUploadLabelGet = null;
		String vmSubmitTextGet = null;
		String vmCollectInfoGet = null;
		String vmAccountNumberGet = null;
		boolean vmFirstSelectedGet = false;
		String vmQrImageUrlGet = null;
		int qrTypeVisibility = 0;
		int bankTypeVisibility = 0;
		String vmConfirmTextGet = null;
		String vmCancelTextGet = null;
		String vmBranchNameGet = null;

		// 0xffffff covers bits 0 to 23, and each block mask also holds 0xc00000 so that a new view
		// model or invalidateAll refreshes every value. Example: a bankName change alone sets
		// 0x800, so only the 0xc00800 block reads bankName and only priceInput's setText runs.
		if ((dirtyFlags & 0xffffffL) != 0) {
			if ((dirtyFlags & 0xc00000L) != 0) {
				// The commands and the text watcher are plain fields, not observables, so they are
				// read only when the view model is replaced or everything is invalidated; a field
				// reassigned on the same view model is not picked up before then.
				if (vm != null) {
					vmSecondSelectCommand = vm.openPayTypeCommand;
					vmTextWatcher = vm.textWatcher;
					vmBankDismissCommand = vm.hidePanelCommand;
					vmBankConfirmCommand = vm.confirmPanelCommand;
					vmUploadCommand = vm.pickImageCommand;
					vmPickerDismissCommand = vm.closePayTypeCommand;
					vmFirstSelectCommand = vm.openCountryCommand;
					vmBackCommand = vm.backCommand;
					vmPickerConfirmCommand = vm.confirmPayTypeCommand;
					vmSubmitCommand = vm.submitCommand;
				}
			}
			// bits above 0xffffff remember which branch was taken, so only the needed colors are read later
			if ((dirtyFlags & 0xc00001L) != 0) {
				ObservableBoolean vmSecondWheelShow = null;
				if (vm != null) {
					vmSecondWheelShow = vm.payTypeFromList;
				}
				// updateRegistration moves slot 0's listener onto the current observable; when the
				// view model is null it passes null, which drops the old registration so a
				// discarded model no longer triggers rebinds.
				updateRegistration(0, vmSecondWheelShow);
				boolean vmSecondWheelShowGet = false;
				if (vmSecondWheelShow != null) {
					vmSecondWheelShowGet = vmSecondWheelShow.get();
				}
				// Branch bits above 0xffffff go only into the local copy; these two are not read
				// by any mask below.
				if (vmSecondWheelShowGet) {
					dirtyFlags |= 0x8000000L | 0x8000000000L;
				} else {
					dirtyFlags |= 0x4000000L | 0x4000000000L;
				}
				// Exactly one wheel is visible: true shows leverageWheel and hides amountWheel,
				// false does the reverse, including when the observable is missing.
				leverageWheelVisibility = vmSecondWheelShowGet ? View.VISIBLE : View.GONE;
				amountWheelVisibility = vmSecondWheelShowGet ? View.GONE : View.VISIBLE;
			}
			if ((dirtyFlags & 0xc00002L) != 0) {
				ObservableBoolean vmSubmitEnabled = null;
				if (vm != null) {
					vmSubmitEnabled = vm.submitEnabled;
				}
				updateRegistration(1, vmSubmitEnabled);
				if (vmSubmitEnabled != null) {
					vmSubmitEnabledGet = vmSubmitEnabled.get();
				}
			}
			if ((dirtyFlags & 0xc00004L) != 0) {
				ObservableField<String> vmPageTitle = null;
				if (vm != null) {
					vmPageTitle = vm.pageTitle;
				}
				updateRegistration(2, vmPageTitle);
				if (vmPageTitle != null) {
					vmPageTitleGet = vmPageTitle.get();
				}
			}
			if ((dirtyFlags & 0xc00008L) != 0) {
				ObservableBoolean vmInputEnabled = null;
				if (vm != null) {
					vmInputEnabled = vm.bankEditable;
				}
				updateRegistration(3, vmInputEnabled);
				if (vmInputEnabled != null) {
					vmInputEnabledGet = vmInputEnabled.get();
				}
				// Records the branch: 0x2000000000 when editable, so the active color is fetched,
				// otherwise 0x1000000000, so the inactive color is fetched.
				dirtyFlags |= vmInputEnabledGet ? 0x2000000000L : 0x1000000000L;
			}
			if ((dirtyFlags & 0xc00010L) != 0) {
				ObservableBoolean vmBankWindowShow = null;
				if (vm != null) {
					vmBankWindowShow = vm.panelVisible;
				}
				updateRegistration(4, vmBankWindowShow);
				boolean vmBankWindowShowGet = false;
				if (vmBankWindowShow != null) {
					vmBankWindowShowGet = vmBankWindowShow.get();
				}
				// Records the branch taken for panelVisible; neither bit is part of a color mask.
				dirtyFlags |= vmBankWindowShowGet ? 0x200000000L : 0x100000000L;
				bankWindowVisibility = vmBankWindowShowGet ? View.VISIBLE : View.GONE;
			}
			if ((dirtyFlags & 0xc00020L) != 0) {
				ObservableField<String> vmFirstSelectText = null;
				if (vm != null) {
					vmFirstSelectText = vm.countryName;
				}
				updateRegistration(5, vmFirstSelectText);
				if (vmFirstSelectText != null) {
					vmFirstSelectTextGet = vmFirstSelectText.get();
				}
			}
			if ((dirtyFlags & 0xc00040L) != 0) {
				ObservableBoolean vmSelectLocked = null;
				if (vm != null) {
					vmSelectLocked = vm.hasBankAccount;
				}
				updateRegistration(6, vmSelectLocked);
				// hasBankAccount true disables both selector texts; a missing observable counts as
				// false, so the selectors stay enabled.
				selectEnabled = !(vmSelectLocked != null ? vmSelectLocked.get() : false);
			}
			if ((dirtyFlags & 0xc00080L) != 0) {
				ObservableField<String> vmHolderName = null;
				if (vm != null) {
					vmHolderName = vm.holderName;
				}
				updateRegistration(7, vmHolderName);
				if (vmHolderName != null) {
					vmHolderNameGet = vmHolderName.get();
				}
			}
			if ((dirtyFlags & 0xc00100L) != 0) {
				ObservableField<String> vmSecondSelectText = null;
				if (vm != null) {
					vmSecondSelectText = vm.payTypeDisplay;
				}
				updateRegistration(8, vmSecondSelectText);
				if (vmSecondSelectText != null) {
					vmSecondSelectTextGet = vmSecondSelectText.get();
				}
			}
			if ((dirtyFlags & 0xc00200L) != 0) {
				ObservableBoolean vmSecondSelected = null;
				if (vm != null) {
					vmSecondSelected = vm.payTypeSelected;
				}
				updateRegistration(9, vmSecondSelected);
				if (vmSecondSelected != null) {
					vmSecondSelectedGet = vmSecondSelected.get();
				}
				// Records the branch for payTypeSelected: 0x800000000 asks for the active color,
				// 0x400000000 for the inactive one.
				dirtyFlags |= vmSecondSelectedGet ? 0x800000000L : 0x400000000L;
			}
			if ((dirtyFlags & 0xc00400L) != 0) {
				ObservableBoolean vmPickerWindowShow = null;
				if (vm != null) {
					vmPickerWindowShow = vm.paytypeDialogVisible;
				}
				updateRegistration(10, vmPickerWindowShow);
				boolean vmPickerWindowShowGet = false;
				if (vmPickerWindowShow != null) {
					vmPickerWindowShowGet = vmPickerWindowShow.get();
				}
				// Records the branch for paytypeDialogVisible; neither bit is part of a color
				// mask.
				dirtyFlags |= vmPickerWindowShowGet ? 0x2000000L : 0x1000000L;
				pickerWindowVisibility = vmPickerWindowShowGet ? View.VISIBLE : View.GONE;
			}
			if ((dirtyFlags & 0xc00800L) != 0) {
				ObservableField<String> vmBankName = null;
				if (vm != null) {
					vmBankName = vm.bankName;
				}
				updateRegistration(11, vmBankName);
				if (vmBankName != null) {
					vmBankNameGet = vmBankName.get();
				}
			}
			if ((dirtyFlags & 0xc01000L) != 0) {
				ObservableField<String> vmUploadLabel = null;
				if (vm != null) {
					vmUploadLabel = vm.uploadPicLabel;
				}
				updateRegistration(12, vmUploadLabel);
				if (vmUploadLabel != null) {
					vmUploadLabelGet = vmUploadLabel.get();
				}
			}
			if ((dirtyFlags & 0xc02000L) != 0) {
				ObservableField<String> vmSubmitText = null;
				if (vm != null) {
					vmSubmitText = vm.submitText;
				}
				updateRegistration(13, vmSubmitText);
				if (vmSubmitText != null) {
					vmSubmitTextGet = vmSubmitText.get();
				}
			}
			if ((dirtyFlags & 0xc04000L) != 0) {
				ObservableField<String> vmCollectInfo = null;
				if (vm != null) {
					vmCollectInfo = vm.collectInfo;
				}
				updateRegistration(14, vmCollectInfo);
				if (vmCollectInfo != null) {
					vmCollectInfoGet = vmCollectInfo.get();
				}
			}
			if ((dirtyFlags & 0xc08000L) != 0) {
				ObservableField<String> vmAccountNumber = null;
				if (vm != null) {
					vmAccountNumber = vm.cardNo;
				}
				updateRegistration(15, vmAccountNumber);
				if (vmAccountNumber != null) {
					vmAccountNumberGet = vmAccountNumber.get();
				}
			}
			if ((dirtyFlags & 0xc10000L) != 0) {
				ObservableBoolean vmFirstSelected = null;
				if (vm != null) {
					vmFirstSelected = vm.countryChanged;
				}
				updateRegistration(16, vmFirstSelected);
				if (vmFirstSelected != null) {
					vmFirstSelectedGet = vmFirstSelected.get();
				}
				// Records the branch for countryChanged: 0x80000000 asks for the active color,
				// 0x40000000 for the inactive one.
				dirtyFlags |= vmFirstSelectedGet ? 0x80000000L : 0x40000000L;
			}
			if ((dirtyFlags & 0xc20000L) != 0) {
				ObservableField<String> vmQrImageUrl = null;
				if (vm != null) {
					vmQrImageUrl = vm.qrCodePath;
				}
				updateRegistration(17, vmQrImageUrl);
				if (vmQrImageUrl != null) {
					vmQrImageUrlGet = vmQrImageUrl.get();
				}
			}
			if ((dirtyFlags & 0xc40000L) != 0) {
				ObservableInt vmPayType = null;
				if (vm != null) {
					vmPayType = vm.payType;
				}
				updateRegistration(18, vmPayType);
				// A missing payType counts as 0. Value 0 shows the bank section and hides the QR
				// section; any other value does the opposite, so payType 2 gives qrTypeVisibility
				// VISIBLE and bankTypeVisibility GONE.
				boolean vmPayTypeZero = (vmPayType != null ? vmPayType.get() : 0) == 0;
				if (vmPayTypeZero) {
					// Records the payType branch; neither bit is part of a color mask.
					dirtyFlags |= 0x20000000L | 0x20000000000L;
				} else {
					dirtyFlags |= 0x10000000L | 0x10000000000L;
				}
				qrTypeVisibility = vmPayTypeZero ? View.GONE : View.VISIBLE;
				bankTypeVisibility = vmPayTypeZero ? View.VISIBLE : View.GONE;
			}
			if ((dirtyFlags & 0xc80000L) != 0) {
				ObservableField<String> vmConfirmText = null;
				if (vm != null) {
					vmConfirmText = vm.confirmText;
				}
				updateRegistration(19, vmConfirmText);
				if (vmConfirmText != null) {
					vmConfirmTextGet = vmConfirmText.get();
				}
			}
			if ((dirtyFlags & 0xd00000L) != 0) {
				ObservableField<String> vmCancelText = null;
				if (vm != null) {
					vmCancelText = vm.cancelText;
				}
				updateRegistration(20, vmCancelText);
				if (vmCancelText != null) {
					vmCancelTextGet = vmCancelText.get();
				}
			}
			if ((dirtyFlags & 0xe00000L) != 0) {
				ObservableField<String> vmBranchName = null;
				if (vm != null) {
					vmBranchName = vm.bankAddress;
				}
				updateRegistration(21, vmBranchName);
				if (vmBranchName != null) {
					vmBranchNameGet = vmBranchName.get();
				}
			}
		}
		// 0x1440000000 joins the three "inactive" branch bits and 0x2880000000 the three "active"
		// ones, so each color is read only if some selector needs it. Example: countryChanged
		// true, payTypeSelected false and bankEditable true set 0x80000000, 0x400000000 and
		// 0x2000000000, so both normalColor and titleColor are read.
		int vmInactiveColor = 0;
		if ((dirtyFlags & 0x1440000000L) != 0 && vm != null) {
			vmInactiveColor = vm.normalColor;
		}
		int vmActiveColor = 0;
		if ((dirtyFlags & 0x2880000000L) != 0 && vm != null) {
			vmActiveColor = vm.titleColor;
		}
		int firstSelectColor = 0;
		// Uses the same mask as the countryChanged block, so the chosen color is fresh whenever
		// that flag was re-read; an unneeded color stays 0 but is never picked.
		if ((dirtyFlags & 0xc10000L) != 0) {
			firstSelectColor = vmFirstSelectedGet ? vmActiveColor : vmInactiveColor;
		}
		int secondSelectColor = 0;
		if ((dirtyFlags & 0xc00200L) != 0) {
			secondSelectColor = vmSecondSelectedGet ? vmActiveColor : vmInactiveColor;
		}
		int inputColor = 0;
		// One color for four text inputs, titleColor when bankEditable is true and normalColor
		// when it is false.
		if ((dirtyFlags & 0xc00008L) != 0) {
			inputColor = vmInputEnabledGet ? vmActiveColor : vmInactiveColor;
		}
		// batch finished

		if ((dirtyFlags & 0xc00800L) != 0) {
			// setText skips the write when the text already matches, so a value that came from the
			// user's own typing does not reset the field.
			TextViewBindingAdapter.setText(this.priceInput, vmBankNameGet);
		}
		// Only priceInput, amountInput, stopPriceInput and inputField get the color; inputField
		// alone is also enabled or disabled.
		if ((dirtyFlags & 0xc00008L) != 0) {
			this.priceInput.setTextColor(inputColor);
			this.amountInput.setTextColor(inputColor);
			this.stopPriceInput.setTextColor(inputColor);
			this.inputField.setEnabled(vmInputEnabledGet);
			this.inputField.setTextColor(inputColor);
		}
		if ((dirtyFlags & 0xc40000L) != 0) {
			// Bank-section views share bankTypeVisibility, and triggerPriceInput and extraText
			// share qrTypeVisibility, so the two sections never show at once.
			this.priceInput.setVisibility(bankTypeVisibility);
			this.amountInput.setVisibility(bankTypeVisibility);
			this.stopPriceInput.setVisibility(bankTypeVisibility);
			this.triggerPriceInput.setVisibility(qrTypeVisibility);
			this.labelTextTop.setVisibility(bankTypeVisibility);
			this.labelTextBottom.setVisibility(bankTypeVisibility);
			this.extraText.setVisibility(qrTypeVisibility);
			this.extraTextTwo.setVisibility(bankTypeVisibility);
			// the Alipay or WeChat account field: its label names the type chosen, its hint asks for that account
			if (vm != null) {
				TextViewBindingAdapter.setText(this.extraText, vm.payType.get() == 1 ? vm.alipayLabel : vm.wechatLabel);
				this.triggerPriceInput.setHint(vm.payType.get() == 1 ? vm.alipayAccountHint.get() : vm.wechatAccountHint.get());
			}
		}
		// Runs only for a new view model or invalidateAll, because the watcher and commands are
		// read only then.
		if ((dirtyFlags & 0xc00000L) != 0) {
			// The previous watcher is removed from all five EditTexts before the new one is added;
			// otherwise each rebind with a new model would stack another watcher on them.
			if (mOldVmTextWatcher != null) {
				this.priceInput.removeTextChangedListener(mOldVmTextWatcher);
				this.amountInput.removeTextChangedListener(mOldVmTextWatcher);
				this.stopPriceInput.removeTextChangedListener(mOldVmTextWatcher);
				this.triggerPriceInput.removeTextChangedListener(mOldVmTextWatcher);
				this.inputField.removeTextChangedListener(mOldVmTextWatcher);
			}
			this.priceInput.addTextChangedListener(vmTextWatcher);
			this.amountInput.addTextChangedListener(vmTextWatcher);
			this.stopPriceInput.addTextChangedListener(vmTextWatcher);
			this.triggerPriceInput.addTextChangedListener(vmTextWatcher);
			// The click adapter binds each view's click to a command; the trailing false is passed
			// the same way for every view here.
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconImage, vmBackCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.containerLayout, vmUploadCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.qrAlphaText, vmSubmitCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.qrLayout, vmPickerDismissCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.qrLabel, vmPickerDismissCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bankTextSecond, vmPickerConfirmCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bankLayout, vmBankDismissCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bankNameText, vmBankDismissCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.bankAccountText, vmBankConfirmCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.valueTextOne, vmFirstSelectCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.valueTextTwo, vmSecondSelectCommand, false);
			this.inputField.addTextChangedListener(vmTextWatcher);
			// Saved so the next new view model can detach this watcher.
			mOldVmTextWatcher = vmTextWatcher;
		}
		// Only invalidateAll sets 0x800000, and the constructor calls it, so the inverse listeners
		// are installed once; setViewModel does not reinstall them because they read callback at
		// change time.
		if ((dirtyFlags & 0x800000L) != 0) {
			TextViewBindingAdapter.setTextWatcher(this.priceInput, null, null, null, bankTextListener);
			TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, qrTextListener);
			TextViewBindingAdapter.setTextWatcher(this.stopPriceInput, null, null, null, titleTextListener);
			TextViewBindingAdapter.setTextWatcher(this.triggerPriceInput, null, null, null, valueTextListener);
			TextViewBindingAdapter.setTextWatcher(this.inputField, null, null, null, inputTextListener);
		}
		// The mask holds 0x200000, slot 21's bit for bankAddress, together with the two
		// full-refresh bits.
		if ((dirtyFlags & 0xe00000L) != 0) {
			TextViewBindingAdapter.setText(this.amountInput, vmBranchNameGet);
		}
		if ((dirtyFlags & 0xc08000L) != 0) {
			TextViewBindingAdapter.setText(this.stopPriceInput, vmAccountNumberGet);
		}
		if ((dirtyFlags & 0xc04000L) != 0) {
			TextViewBindingAdapter.setText(this.triggerPriceInput, vmCollectInfoGet);
		}
		if ((dirtyFlags & 0xc01000L) != 0) {
			TextViewBindingAdapter.setText(this.titleText, vmUploadLabelGet);
		}
		if ((dirtyFlags & 0xc20000L) != 0) {
			// The image adapter loads vm.qrCodePath into qrImage; a null path comes through when
			// there is no view model.
			me.goldze.mvvmhabit.binding.viewadapter.image.ViewAdapter.setImageUri(this.qrImage, vmQrImageUrlGet, 0);
		}
		if ((dirtyFlags & 0xc00002L) != 0) {
			this.qrAlphaText.setEnabled(vmSubmitEnabledGet);
		}
		if ((dirtyFlags & 0xc02000L) != 0) {
			TextViewBindingAdapter.setText(this.qrAlphaText, vmSubmitTextGet);
		}
		if ((dirtyFlags & 0xc00400L) != 0) {
			this.qrLayout.setVisibility(pickerWindowVisibility);
		}
		// cancelText labels the dismiss control of both overlays, qrLabel on the pay-type picker
		// and bankNameText on the bank panel.
		if ((dirtyFlags & 0xd00000L) != 0) {
			TextViewBindingAdapter.setText(this.qrLabel, vmCancelTextGet);
			TextViewBindingAdapter.setText(this.bankNameText, vmCancelTextGet);
		}
		if ((dirtyFlags & 0xc00004L) != 0) {
			TextViewBindingAdapter.setText(this.hintText, vmPageTitleGet);
		}
		// confirmText labels the confirm control of both overlays.
		if ((dirtyFlags & 0xc80000L) != 0) {
			TextViewBindingAdapter.setText(this.bankTextSecond, vmConfirmTextGet);
			TextViewBindingAdapter.setText(this.bankAccountText, vmConfirmTextGet);
		}
		if ((dirtyFlags & 0xc00010L) != 0) {
			this.bankLayout.setVisibility(bankWindowVisibility);
		}
		// Both selector texts share one enabled state from hasBankAccount, so they lock and unlock
		// together.
		if ((dirtyFlags & 0xc00040L) != 0) {
			this.valueTextOne.setEnabled(selectEnabled);
			this.valueTextTwo.setEnabled(selectEnabled);
		}
		if ((dirtyFlags & 0xc00020L) != 0) {
			TextViewBindingAdapter.setText(this.valueTextOne, vmFirstSelectTextGet);
		}
		if ((dirtyFlags & 0xc10000L) != 0) {
			// firstSelectColor is titleColor once countryChanged is true and normalColor before
			// then.
			this.valueTextOne.setTextColor(firstSelectColor);
		}
		if ((dirtyFlags & 0xc00100L) != 0) {
			TextViewBindingAdapter.setText(this.valueTextTwo, vmSecondSelectTextGet);
		}
		if ((dirtyFlags & 0xc00200L) != 0) {
			// secondSelectColor follows payTypeSelected in the same way.
			this.valueTextTwo.setTextColor(secondSelectColor);
		}
		if ((dirtyFlags & 0xc00080L) != 0) {
			TextViewBindingAdapter.setText(this.inputField, vmHolderNameGet);
		}
		// The wheel visibilities from payTypeFromList always differ, so the two wheels swap rather
		// than both showing.
		if ((dirtyFlags & 0xc00001L) != 0) {
			this.amountWheel.setVisibility(amountWheelVisibility);
			this.leverageWheel.setVisibility(leverageWheelVisibility);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		// mDirtyFlags only ever receives the slot bits and the two full-refresh bits; the branch
		// bits exist only in executeBindings' local copy.
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Setting just 0x800000 is enough to run every block, since every block mask holds it,
			// and it also installs the inverse listeners; it replaces whatever flags were pending,
			// including the initial -1.
			mDirtyFlags = 0x800000L;
		}
		// Schedules executeBindings instead of running it inside this call.
		requestRebind();
	}


}
