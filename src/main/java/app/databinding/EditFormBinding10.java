/*
 * Binds a form layout to an EmvIndicatorDialog view model: two inputs stay in two-way sync with
 * the model's p1Text and p2Text, two checked flags choose the start icon of iconA and labelJ, two
 * colors fill the two cards, and click commands from the model go to rows, icons and buttons. Six
 * observables are registered under local ids 0 to 5, and a change to id n sets dirty bit 1 << n;
 * 0x40 marks a new view model and 0x80 a full invalidate. executeBindings takes and clears the
 * bits under the lock, re-reads only the values whose bits are set, then writes only the matching
 * views.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import app.indicator.EmvIndicatorDialog;
import app.resource.LangManager;
import com.callalio.app.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EditFormBinding10 extends SearchFieldBinding  {

	private static final  ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * iv_ar and iv_br have ids but no binding expression, so they are placed by id in slots 19 and
	 * 20 of the 21-slot bindings array.
	 */
	private static final SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.iv_ar, 19);
		sViewsWithIds.put(R.id.iv_br, 20);
	}


	@NonNull
	private final LinearLayout rootLayout;
	@NonNull
	private final RelativeLayout containerA;
	@NonNull
	private final RelativeLayout containerB;
	@NonNull
	private final CardView cardA;
	@NonNull
	private final TextView iconA;
	@NonNull
	private final RelativeLayout containerC;
	@NonNull
	private final RelativeLayout containerD;
	@NonNull
	private final CardView cardB;
	@NonNull
	private final TextView labelC;
	@NonNull
	private final TextView labelD;
	@NonNull
	private final TextView labelE;
	@NonNull
	private final TextView labelF;
	@NonNull
	private final TextView labelG;
	@NonNull
	private final TextView labelH;
	@NonNull
	private final TextView labelI;
	@NonNull
	private final TextView labelJ;

	/**
	 * Starts at -1 so every bit reads as dirty until the first bind; bits 0x1 to 0x20 follow the
	 * six observables, 0x40 the view model and 0x80 a full rebind.
	 */
	private long mDirtyFlags = -1;

	public EditFormBinding10(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		this(bindingComponent, view, mapBindings(bindingComponent, view, 21, sIncludes, sViewsWithIds));
	}
	private EditFormBinding10(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// The 6 passed up is how many observables this binding can watch at once, matching
		// registration slots 0 to 5 in executeBindings.
		super(bindingComponent, view, 6, (EditText) bindings[3], (EditText) bindings[5],
				(ImageView) bindings[19],
				(ImageView) bindings[20],
				(ImageView) bindings[1]
				);
		this.inputOne.setTag(null);
		this.inputTwo.setTag(null);
		this.iconThree.setTag(null);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.containerA = (RelativeLayout) bindings[10];
		this.containerA.setTag(null);
		this.containerB = (RelativeLayout) bindings[11];
		this.containerB.setTag(null);
		this.cardA = (CardView) bindings[12];
		this.cardA.setTag(null);
		this.iconA = (TextView) bindings[13];
		this.iconA.setTag(null);
		this.containerC = (RelativeLayout) bindings[14];
		this.containerC.setTag(null);
		this.containerD = (RelativeLayout) bindings[15];
		this.containerD.setTag(null);
		this.cardB = (CardView) bindings[16];
		this.cardB.setTag(null);
		this.labelC = (TextView) bindings[17];
		this.labelC.setTag(null);
		this.labelD = (TextView) bindings[18];
		this.labelD.setTag(null);
		this.labelE = (TextView) bindings[2];
		this.labelE.setTag(null);
		this.labelF = (TextView) bindings[4];
		this.labelF.setTag(null);
		this.labelG = (TextView) bindings[6];
		this.labelG.setTag(null);
		this.labelH = (TextView) bindings[7];
		this.labelH.setTag(null);
		this.labelI = (TextView) bindings[8];
		this.labelI.setTag(null);
		this.labelJ = (TextView) bindings[9];
		this.labelJ.setTag(null);
		setRootTag(view);
		// The inverse listeners are field initializers that run right after the super call, so
		// they already exist when the bind scheduled here attaches them.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			// 128 is 0x80, which every mask in executeBindings includes, so a full invalidate
			// rewrites every view.
			mDirtyFlags = 128;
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
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The local id is the slot the observable was registered under with updateRegistration, so
		// these cases must stay in step with those calls: 0 p1Text, 1 emvChecked, 2 emvaChecked, 3
		// emvaColor, 4 emvColor, 5 p2Text.
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelYRes((ObservableField<String>) object, fieldId);
			case 1 :
				return onChangeViewModelEnabled((ObservableBoolean) object, fieldId);
			case 2 :
				return onChangeViewModelVisible((ObservableBoolean) object, fieldId);
			case 3 :
				return onChangeViewModelLimit((ObservableInt) object, fieldId);
			case 4 :
				return onChangeViewModelStep((ObservableInt) object, fieldId);
			case 5 :
				return onChangeViewModelPileAlgo((ObservableField<String>) object, fieldId);
		}
		return false;
	}
	/**
	 * Handles local id 4, the emvColor observable, by marking 0x10. Field id 0 is what an
	 * observable field reports when set replaces its whole value, so only that marks the bit;
	 * returning true makes the base class schedule a rebind.
	 */
	private boolean onChangeViewModelStep(ObservableInt ViewModelStep, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Handles local id 3, the emvaColor observable, by marking 0x8.
	 */
	private boolean onChangeViewModelLimit(ObservableInt ViewModelLimit, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Handles local id 2, the emvaChecked observable, by marking 0x4.
	 */
	private boolean onChangeViewModelVisible(ObservableBoolean ViewModelVisible, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Handles local id 1, the emvChecked observable, by marking 0x2.
	 */
	private boolean onChangeViewModelEnabled(ObservableBoolean ViewModelEnabled, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Handles local id 0, the p1Text observable, by marking 0x1.
	 */
	private boolean onChangeViewModelYRes(ObservableField<String> ViewModelYRes, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	/**
	 * Handles local id 5, the p2Text observable, by marking 0x20.
	 */
	private boolean onChangeViewModelPileAlgo(ObservableField<String> ViewModelPileAlgo, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
		boolean variableSet = true;
		// Variable id 3 is the only one accepted; any other id returns false.
		if (3 == variableId) {
			setViewModel((EmvIndicatorDialog) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	@Override
	public void setViewModel(@androidx.annotation.Nullable EmvIndicatorDialog ViewModel) {
		this.viewModel = ViewModel;
		// 0x40 is in every mask except the 0x80 one for captions and watchers, so a new model
		// re-reads all its values and moves each listener registration onto the new model's
		// observables.
		synchronized(this) {
			mDirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copying and zeroing under the lock means a change that arrives mid-bind sets a fresh bit
		// and is handled by the next pass instead of being lost.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		String viewModelYResGet = null;
		BindingCommand viewModelCloseCommand = null;
		ObservableField<String> viewModelYRes = null;
		ObservableField<String> viewModelPileAlgo = null;
		String viewModelPileAlgoGet = null;
		Drawable viewModelEmvCheckedDrawable = null;
		BindingCommand viewModelEmvaOnCommand = null;
		BindingCommand viewModelEmvaOffCommand = null;
		BindingCommand viewModelEmvOnCommand = null;
		BindingCommand viewModelResetCommand = null;
		EmvIndicatorDialog viewModel = this.viewModel;
		BindingCommand viewModelApplyCommand = null;
		ObservableBoolean viewModelEmvaChecked = null;
		boolean viewModelEmvaCheckedGet = false;
		int viewModelEmvaColorGet = 0;
		BindingCommand viewModelEmvaToggleCommand = null;
		BindingCommand viewModelEmvToggleCommand = null;
		ObservableBoolean viewModelStatusB = null;
		BindingCommand viewModelEmvOffCommand = null;
		ObservableInt viewModelEmvColor = null;
		int viewModelEmvColorGet = 0;
		ObservableInt viewModelEmvaColor = null;
		boolean viewModelStatus = false;
		Drawable viewModelEmvaCheckedDrawable = null;

		// 0xff covers all eight bits; when none is set nothing is read and every write below is
		// skipped as well.
		if ((dirtyFlags & 0xffL) != 0) {


			// Commands come from plain getters, not observables, so they are re-read only for a
			// new model or a full invalidate; a null model leaves them all null.
			if ((dirtyFlags & 0xc0L) != 0) {

					if (viewModel != null) {
						// read viewModel.emvToggleCommand
						viewModelEmvToggleCommand = viewModel.getEmvToggleCommand();
						// read viewModel.emvaOnCommand
						viewModelEmvaOnCommand = viewModel.getEmvaOnCommand();
						// read viewModel.closeCommand
						viewModelCloseCommand = viewModel.getCloseCommand();
						// read viewModel.applyCommand
						viewModelApplyCommand = viewModel.getApplyCommand();
						// read viewModel.resetCommand
						viewModelResetCommand = viewModel.getResetCommand();
						// read viewModel.emvaToggleCommand
						viewModelEmvaToggleCommand = viewModel.getEmvaToggleCommand();
						// read viewModel.emvaOffCommand
						viewModelEmvaOffCommand = viewModel.getEmvaOffCommand();
						// read viewModel.emvOnCommand
						viewModelEmvOnCommand = viewModel.getEmvOnCommand();
						// read viewModel.emvOffCommand
						viewModelEmvOffCommand = viewModel.getEmvOffCommand();
					}
			}


			if ((dirtyFlags & 0xc1L) != 0) {

						if (viewModel != null) {
							// read viewModel.p1Text
							viewModelYRes = viewModel.getP1Text();
						}
						// Passing the current observable, or null when there is no model, moves
						// the slot-0 listener onto it, so a later p1Text.set reaches onFieldChange
						// with local id 0.
						updateRegistration(0, viewModelYRes);


						if (viewModelYRes != null) {
							// read viewModel.p1Text.get()
							viewModelYResGet = viewModelYRes.get();
						}
			}


			// Worked case: emvChecked.set(true) leaves dirtyFlags at 0x2; 0x2 & 0xc2 is nonzero,
			// so the flag is read as true and labelJ gets the checked drawable, while the 0xc0
			// command block is skipped. With no model or no observable the flag stays false and
			// the unchecked drawable is used.
			if ((dirtyFlags & 0xc2L) != 0) {

						if (viewModel != null) {
							// read viewModel.emvChecked
							viewModelStatusB = viewModel.getEmvChecked();
						}
						updateRegistration(1, viewModelStatusB);


						if (viewModelStatusB != null) {
							// read viewModel.emvChecked.get()
							viewModelStatus = viewModelStatusB.get();
						}
				if((dirtyFlags & 0xc2L) != 0) {
					if(viewModelStatus) {
							dirtyFlags |= 0x200L;
					}
					else {
							dirtyFlags |= 0x100L;
					}
				}

					// checked or unchecked icon for labelJ
					viewModelEmvCheckedDrawable = viewModelStatus ? androidx.appcompat.content.res.AppCompatResources.getDrawable(labelJ.getContext(), R.drawable.ic_drv_check_checked) : androidx.appcompat.content.res.AppCompatResources.getDrawable(labelJ.getContext(), R.drawable.ic_drv_check_unchecked);
			}


			// Same pattern for emvaChecked in slot 2, whose icon becomes iconA's start drawable.
			if ((dirtyFlags & 0xc4L) != 0) {

						if (viewModel != null) {
							// read viewModel.emvaChecked
							viewModelEmvaChecked = viewModel.getEmvaChecked();
						}
						updateRegistration(2, viewModelEmvaChecked);


						if (viewModelEmvaChecked != null) {
							// read viewModel.emvaChecked.get()
							viewModelEmvaCheckedGet = viewModelEmvaChecked.get();
						}
				if((dirtyFlags & 0xc4L) != 0) {
					if(viewModelEmvaCheckedGet) {
							dirtyFlags |= 0x800L;
					}
					else {
							dirtyFlags |= 0x400L;
					}
				}

					// checked or unchecked icon for iconA
					Context context = iconA.getContext();
					// The drawable is looked up with iconA's own context, so it resolves against
					// that view's theme.
					viewModelEmvaCheckedDrawable = viewModelEmvaCheckedGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_checked) : androidx.appcompat.content.res.AppCompatResources.getDrawable(context, R.drawable.ic_drv_check_unchecked);
			}


			// A missing model or observable leaves the color at 0, which as an ARGB value is fully
			// transparent, and cardB then gets that background.
			if ((dirtyFlags & 0xc8L) != 0) {

					if (viewModel != null) {
						// read viewModel.emvaColor
						viewModelEmvaColor = viewModel.getEmvaColor();
					}
					updateRegistration(3, viewModelEmvaColor);


					if (viewModelEmvaColor != null) {
						// read viewModel.emvaColor.get()
						viewModelEmvaColorGet = viewModelEmvaColor.get();
					}
			}

			// emvColor sits in slot 4, so its own bit is 0x10 and mask 0xd0 adds the model and
			// invalidate bits.
			if ((dirtyFlags & 0xd0L) != 0) {

					if (viewModel != null) {
						// read viewModel.emvColor
						viewModelEmvColor = viewModel.getEmvColor();
					}
					updateRegistration(4, viewModelEmvColor);


					if (viewModelEmvColor != null) {
						// read viewModel.emvColor.get()
						viewModelEmvColorGet = viewModelEmvColor.get();
					}
			}

			if ((dirtyFlags & 0xe0L) != 0) {

						if (viewModel != null) {
							// read viewModel.p2Text
							viewModelPileAlgo = viewModel.getP2Text();
						}
						updateRegistration(5, viewModelPileAlgo);


						if (viewModelPileAlgo != null) {
							// read viewModel.p2Text.get()
							viewModelPileAlgoGet = viewModelPileAlgo.get();
						}
			}
		}
		// TextViewBindingAdapter.setText does nothing when the contents already match, so when a
		// watcher writes p1Text back and a rebind follows, the round trip stops here instead of
		// looping or resetting the text.
		if ((dirtyFlags & 0xc1L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputOne, viewModelYResGet);
		}
		// Watchers and captions depend on no observable, so they are attached and written only on
		// a full invalidate.
		if ((dirtyFlags & 0x80L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputOne, null, null, null, mEditStepWatcher);

			androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputTwo, null, null, null, mEditLimitWatcher);

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelE,LangManager.getString2(R.string.App_0301_D40));

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelF,LangManager.getString2(R.string.App_0301_D41));

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelG,LangManager.getString2(R.string.App_0301_D27));

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelH,LangManager.getString2(R.string.App_0301_D29));

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelI,LangManager.getString2(R.string.App_0301_D30));
		}
		if ((dirtyFlags & 0xe0L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputTwo, viewModelPileAlgoGet);
		}
		if ((dirtyFlags & 0xc0L) != 0) {

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconThree, viewModelCloseCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.containerA, viewModelEmvOnCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.containerB, viewModelEmvOffCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iconA, viewModelEmvaToggleCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.containerC, viewModelEmvaOnCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.containerD, viewModelEmvaOffCommand, false);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelC, viewModelResetCommand, false);
			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelD, viewModelApplyCommand, false);

			me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.labelJ, viewModelEmvToggleCommand, false);
		}
		// The model's colors come through ObservableInt and are passed as color ints, so the model
		// must hold a resolved color value, not a resource id.
		if ((dirtyFlags & 0xd0L) != 0) {

			this.cardA.setCardBackgroundColor(viewModelEmvColorGet);
		}
		if ((dirtyFlags & 0xc4L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.iconA, viewModelEmvaCheckedDrawable);
		}
		if ((dirtyFlags & 0xc8L) != 0) {

			this.cardB.setCardBackgroundColor(viewModelEmvaColorGet);
		}
		if ((dirtyFlags & 0xc2L) != 0) {

			androidx.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.labelJ, viewModelEmvCheckedDrawable);
		}
	}
	// writes the text of inputOne back into viewModel.p1Text
	private InverseBindingListener mEditStepWatcher = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Runs on each text change of inputOne; the text is dropped when there is no model or
			// no p1Text field, and otherwise set notifies slot 0 and a rebind follows.
			String viewModelYResGet = TextViewBindingAdapter.getTextString(inputOne);
			EmvIndicatorDialog viewModel = EditFormBinding10.this.viewModel;
			boolean viewModelNull = (viewModel) != (null);
			if (viewModelNull) {


				ObservableField<String> viewModelYRes = null;
				boolean viewModelYResNotNull = false;
				viewModelYRes = viewModel.getP1Text();

				viewModelYResNotNull = (viewModelYRes) != (null);
				if (viewModelYResNotNull) {


					viewModelYRes.set(((java.lang.String) viewModelYResGet));
				}
			}
		}
	};
	// writes the text of inputTwo back into viewModel.p2Text
	private InverseBindingListener mEditLimitWatcher = new InverseBindingListener() {
		@Override
		public void onChange() {
			// Same as above for inputTwo and p2Text, which notifies slot 5 and dirty bit 0x20.
			String viewModelPileAlgoGet = TextViewBindingAdapter.getTextString(inputTwo);
			EmvIndicatorDialog viewModel = EditFormBinding10.this.viewModel;
			boolean viewModelNull = (viewModel) != (null);
			if (viewModelNull) {


				ObservableField<String> viewModelPileAlgo = null;
				boolean viewModelPileAlgoNotNull = false;
				viewModelPileAlgo = viewModel.getP2Text();

				viewModelPileAlgoNotNull = (viewModelPileAlgo) != (null);
				if (viewModelPileAlgoNotNull) {


					viewModelPileAlgo.set(((java.lang.String) viewModelPileAlgoGet));
				}
			}
		}
	};
}
