/*
 * Binds a KotlinSampleViewModel to a linear layout of two text views and four buttons, all found
 * by their binding tags. Six observable values of the view model (five ObservableFields and one
 * MutableLiveData) each own a dirty bit from 0x1 to 0x20. Setting the view model uses 0x40 and
 * invalidateAll uses 0x80. onFieldChange maps a registration slot to its bit. executeBindings then
 * takes the bits, re-reads only the values whose own bit or 0xc0 is set, and writes each text to
 * its view. The five click commands are rewired only when the view model is set or all is
 * invalidated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.callalio.app.ui.vm.KotlinSampleViewModel;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import com.callalio.app.BR;

public class TradeButtonsBinding extends BaseVmBinding2 {
 
		private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
		/**
		 * No view is looked up by id. All seven views carry tags and fill slots 0 to 6, hence the
		 * size 7 given to mapBindings.
		 */
		private static final SparseIntArray sViewsWithIds = null;
		// views
		@NonNull
		private final LinearLayout layoutRoot;
		@NonNull
		private final Button buttonFirst;
		@NonNull
		private final Button buttonFourth;
		@NonNull
		private final Button buttonSecond;
		@NonNull
		private final Button buttonThird;
		@NonNull
		private final TextView textPrimary;
		@NonNull
		private final TextView textSecondary;
	
		// binding status
		private long mDirtyFlags = -1L;

		public TradeButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
}
private TradeButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 is the number of observed local fields: slots 0 to 5, used by onFieldChange and by the
    // registrations in executeBindings.
    super(bindingComponent, root, 6
        );
    this.layoutRoot = (LinearLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.textPrimary = (TextView) bindings[1];
    this.textPrimary.setTag(null);
    this.buttonFirst = (Button) bindings[2];
    this.buttonFirst.setTag(null);
    this.textSecondary = (TextView) bindings[3];
    this.textSecondary.setTag(null);
    this.buttonSecond = (Button) bindings[4];
    this.buttonSecond.setTag(null);
    this.buttonThird = (Button) bindings[5];
    this.buttonThird.setTag(null);
    this.buttonFourth = (Button) bindings[6];
    this.buttonFourth.setTag(null);
    setRootTag(root);
    // Starts with a full rebind so every view gets its first values.
    invalidateAll();

}

		@Override
		public void invalidateAll() {
				synchronized(this) {
						// Bit 0x80, together with 0x40, lies in every mask of executeBindings, so
						// all values and commands are re-read.
						mDirtyFlags = 0x80L;
				}
				requestRebind();
		}
	
		@Override
		public boolean hasPendingBindings() {
				synchronized(this) {
						if (mDirtyFlags != 0) {
								return true;
						}
				}
				return false;
		}

		@Override
		public boolean setVariable(int variableId, Object variable)  {
				boolean variableSet = true;
    // A value that is not a KotlinSampleViewModel throws ClassCastException here. Any other id
    // returns false.
    if (BR.viewModel == variableId) {
        setViewModel((KotlinSampleViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
}

			public void setViewModel(KotlinSampleViewModel ViewModel) {
			// Stored in the inherited field that executeBindings reads. Bit 0x40 makes every block
			// re-read from the new view model.
			this.viewModel = ViewModel;
			synchronized(this) {
					mDirtyFlags |= 0x40L;
			}
			notifyPropertyChanged(15);
			super.requestRebind();
	}

		@Override
		protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
				// local field ids follow the registration order in executeBindings
				if (localFieldId == 0) {
						return onChangeFirstText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
				}
				if (localFieldId == 1) {
						// Slot 1 is the only LiveData value, registered with
						// updateLiveDataRegistration.
						return onChangeCountDownText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
				}
				if (localFieldId == 2) {
						return onChangeThirdText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
				}
				if (localFieldId == 3) {
						return onChangeFourthText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
				}
				if (localFieldId == 4) {
						return onChangeFifthText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
				}
				if (localFieldId == 5) {
						return onChangeSixthText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
				}
				// Unknown slots return false and set no bit.
				return false;
		}

		private boolean onChangeFirstText(androidx.databinding.ObservableField<java.lang.String> FirstText, int fieldId) {
				// Only field id 0 marks the value dirty; any other id returns false and leaves the
				// flags alone. The five handlers below keep the same rule with their own bits, 0x2
				// to 0x20.
				if (fieldId == 0) {
						synchronized(this) {
								mDirtyFlags |= 0x1L;
								return true;
						}
				}
				return false;
		}

		private boolean onChangeCountDownText(androidx.lifecycle.MutableLiveData<java.lang.String> countDownText, int fieldId) {
				if (fieldId == 0) {
						synchronized(this) {
								mDirtyFlags |= 0x2L;
								return true;
						}
				}
				return false;
		}

		private boolean onChangeThirdText(androidx.databinding.ObservableField<java.lang.String> ThirdText, int fieldId) {
				if (fieldId == 0) {
						synchronized(this) {
								mDirtyFlags |= 0x4L;
								return true;
						}
				}
				return false;
		}

		private boolean onChangeFourthText(androidx.databinding.ObservableField<java.lang.String> FourthText, int fieldId) {
				if (fieldId == 0) {
						synchronized(this) {
								mDirtyFlags |= 0x8L;
								return true;
						}
				}
				return false;
		}

		private boolean onChangeFifthText(androidx.databinding.ObservableField<java.lang.String> FifthText, int fieldId) {
				if (fieldId == 0) {
						synchronized(this) {
								mDirtyFlags |= 0x10L;
								return true;
						}
				}
				return false;
		}

		private boolean onChangeSixthText(androidx.databinding.ObservableField<java.lang.String> SixthText, int fieldId) {
				if (fieldId == 0) {
						synchronized(this) {
								mDirtyFlags |= 0x20L;
								return true;
						}
				}
				return false;
		}

		@Override
		protected void executeBindings() {
				long dirtyFlags = 0;
				synchronized(this) {
						// Snapshotting and clearing under the lock lets changes that arrive
						// mid-pass set new bits for the next pass.
						dirtyFlags = mDirtyFlags;
						mDirtyFlags = 0;
				}
				java.lang.String secondTextText = null;
				java.lang.String FifthTextObservableText = null;
				me.goldze.mvvmhabit.binding.command.BindingCommand StartCountDownCommand = null;
				androidx.lifecycle.MutableLiveData countDownText = null;
				java.lang.String ThirdTextObservableText = null;
				me.goldze.mvvmhabit.binding.command.BindingCommand cancelCountDownCommand = null;
				java.lang.String firstText = null;
				java.lang.String SixthTextObservableText = null;
				me.goldze.mvvmhabit.binding.command.BindingCommand captureCommand = null;
				java.lang.String FourthTextObservableText = null;
				me.goldze.mvvmhabit.binding.command.BindingCommand emptyCommand = null;
				me.goldze.mvvmhabit.binding.command.BindingCommand toastCommand = null;
				androidx.databinding.ObservableField<java.lang.String> SixthText = null;
				androidx.databinding.ObservableField<java.lang.String> FifthText = null;
				androidx.databinding.ObservableField<java.lang.String> ThirdText = null;
				com.callalio.app.ui.vm.KotlinSampleViewModel sampleViewModel = viewModel;
				androidx.databinding.ObservableField<java.lang.String> FirstText = null;
				androidx.databinding.ObservableField<java.lang.String> SecondText = null;
				androidx.databinding.ObservableField<java.lang.String> FourthText = null;


				if ((dirtyFlags & 0xffL) != 0) {


						// Each block re-reads one value when its own bit, 0x40 or 0x80 is set.
						// Example: a change in slot 4 sets 0x10. 0x10 & 0xd0 is non-zero, so that
						// block runs and buttonThird's text updates, while 0x10 & 0xc1 is 0, so
						// buttonFourth keeps its text.
						if ((dirtyFlags & 0xc1L) != 0) {

									if (sampleViewModel != null) {
											FirstText = sampleViewModel.getCallApiEvent();
									}
									// Registration is redone whenever the block runs, so the
									// listener follows the current view model's field. With a null
									// view model, null is registered and the text stays null.
									updateRegistration(0, FirstText);


									if (FirstText != null) {
											firstText = FirstText.get();
									}
						}
						if ((dirtyFlags & 0xc2L) != 0) {

									if (sampleViewModel != null) {
											countDownText = sampleViewModel.getCountDownText();
									}
									updateLiveDataRegistration(1, countDownText);


									if (countDownText != null) {
											// The value is read through getValue() and cast to String. If
											// no value is set, the text stays null.
											secondTextText = (java.lang.String) countDownText.getValue();
									}
						}
						if ((dirtyFlags & 0xc4L) != 0) {

									if (sampleViewModel != null) {
											ThirdText = sampleViewModel.getIntentEvent();
									}
									updateRegistration(2, ThirdText);


									if (ThirdText != null) {
											ThirdTextObservableText = ThirdText.get();
									}
						}
						if ((dirtyFlags & 0xc8L) != 0) {

									if (sampleViewModel != null) {
											FourthText = sampleViewModel.getStartCountDownEvent();
									}
									updateRegistration(3, FourthText);


									if (FourthText != null) {
											FourthTextObservableText = FourthText.get();
									}
						}
						if ((dirtyFlags & 0xd0L) != 0) {

									if (sampleViewModel != null) {
											FifthText = sampleViewModel.getCancelCountDownEvent();
									}
									updateRegistration(4, FifthText);


									if (FifthText != null) {
											FifthTextObservableText = FifthText.get();
									}
						}
						if ((dirtyFlags & 0xe0L) != 0) {

									if (sampleViewModel != null) {
											SixthText = sampleViewModel.getContentEvent();
									}
									updateRegistration(5, SixthText);


									if (SixthText != null) {
											SixthTextObservableText = SixthText.get();
									}
						}
						// Commands come from plain getters with no registration, so they refresh
						// only on a new view model or invalidateAll (0xc0). With a null view model
						// every command is null.
						if ((dirtyFlags & 0xc0L) != 0) {



									if (sampleViewModel != null) {
											StartCountDownCommand = sampleViewModel.getOnStartCountDownCommand();
											cancelCountDownCommand = sampleViewModel.getCancelCountDownCommand();
											emptyCommand = sampleViewModel.getEmptyCommand();
											captureCommand = sampleViewModel.getCaptureCommand();
											toastCommand = sampleViewModel.getToastCommand();
									}
						}
				}
				// Views and sources are crossed: textPrimary shows slot 5, buttonFirst slot 2,
				// textSecondary slot 1, buttonSecond slot 3, buttonThird slot 4 and buttonFourth
				// slot 0.
				if ((dirtyFlags & 0xe0L) != 0) {

							TextViewBindingAdapter.setText(this.textPrimary, SixthTextObservableText);
				}
				if ((dirtyFlags & 0xc0L) != 0) {

							ViewAdapter.onClickCommand(this.textPrimary, toastCommand, false);
							ViewAdapter.onClickCommand(this.buttonFirst, captureCommand, false);
							ViewAdapter.onClickCommand(this.buttonSecond, StartCountDownCommand, false);
							ViewAdapter.onClickCommand(this.buttonThird, cancelCountDownCommand, false);
							ViewAdapter.onClickCommand(this.buttonFourth, emptyCommand, false);
				}
				if ((dirtyFlags & 0xc4L) != 0) {

							TextViewBindingAdapter.setText(this.buttonFirst, ThirdTextObservableText);
				}
				if ((dirtyFlags & 0xc2L) != 0) {

							TextViewBindingAdapter.setText(this.textSecondary, secondTextText);
				}
				if ((dirtyFlags & 0xc8L) != 0) {

							TextViewBindingAdapter.setText(this.buttonSecond, FourthTextObservableText);
				}
				if ((dirtyFlags & 0xd0L) != 0) {

							TextViewBindingAdapter.setText(this.buttonThird, FifthTextObservableText);
				}
				// buttonFourth shows slot 0, the call API event text, so a change to that field
				// alone (0x1) refreshes only this view.
				if ((dirtyFlags & 0xc1L) != 0) {

							TextViewBindingAdapter.setText(this.buttonFourth, firstText);
				}
	}
}
