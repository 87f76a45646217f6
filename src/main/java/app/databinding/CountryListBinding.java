/*
 * Binds an OtcViewModel item to a header layout of eight tagged views and a RecyclerView looked up
 * by id. Setting the item, or a change in the item's buySellFlag observable, ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and pushes
 * texts, click commands, backgrounds and colours to the views. The flag decides which of textTwo
 * and textFour looks selected: that one gets bg_blue_btn_1 and whiteTextColor, and the other gets
 * bg_select_n and normalTextColor.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import otc.OtcViewModel;
import androidx.appcompat.content.res.AppCompatResources;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class CountryListBinding extends CoinListHeaderBinding {
 
		private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
		private static final SparseIntArray sViewsWithIds;
		static {
				sViewsWithIds = new SparseIntArray();
				// The RecyclerView has no binding tag, so it is found by id and put in slot 8.
				// That is why mapBindings is sized 9: slots 0 to 7 hold the tagged views.
				sViewsWithIds.put(R.id.rv_country, 8);
		}
		// views
		@NonNull
		private final ScrollView scrollView;
	
		// binding status
		private long mDirtyFlags = -1L;

		public CountryListBinding(androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
}
private CountryListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields, which is only the buySellFlag registered in
    // executeBindings.
    super(bindingComponent, root, 1
        , (TextView) bindings[6]
        , (TextView) bindings[7]
        , (ImageView) bindings[1]
        , (RecyclerView) bindings[8]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        );
    this.titleOne.setTag(null);
    this.titleTwo.setTag(null);
    this.touziIcon.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.textOne.setTag(null);
    this.textTwo.setTag(null);
    this.textThree.setTag(null);
    this.textFour.setTag(null);
    setRootTag(root);
    invalidateAll();

}

		@Override
		public void invalidateAll() {
				synchronized(this) {
						// Assigns instead of ORing. Bit 0x4 lies in both the 0x7 and 0x6 masks of
						// executeBindings, so every text, command, background and colour is
						// rebound.
						mDirtyFlags = 0x4L;
				}
				requestRebind();
		}
	
		@Override
		public boolean hasPendingBindings() {
				synchronized(this) {
						// The field starts at -1L, so this reports pending even before the
						// constructor's invalidateAll. It stays true until executeBindings zeroes
						// the flags.
						if (mDirtyFlags != 0) {
								return true;
						}
				}
				return false;
		}

		@Override
		public boolean setVariable(int variableId, Object variable)  {
				boolean variableSet = true;
    // Only variable id 15 is accepted, and any other id returns false. A value that is not an
    // OtcViewModel throws ClassCastException at the cast.
    if (15 == variableId) {
        setItem((OtcViewModel) variable);
    }
    else {
        variableSet = false;
    }
    return variableSet;
}

			public void setItem(OtcViewModel Item) {
			// Stored in the inherited field that executeBindings reads as item. Bit 0x2 then
			// forces everything to be re-read from it.
			this.adapter = Item;
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			notifyPropertyChanged(15);
			super.requestRebind();
	}

		@Override
		protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
				if (localFieldId != 0) {
						return false;
				}
				return onChangeTextTwoSelected((ObservableBoolean) object, fieldId);
		}

		private boolean onChangeTextTwoSelected(ObservableBoolean textTwoSelected, int fieldId) {
				// Only field id 0 marks the flag dirty with bit 0x1. Other ids return false and
				// leave the flags unchanged.
				if (fieldId == 0) {
						synchronized(this) {
								mDirtyFlags |= 0x1L;
								return true;
						}
				}
				return false;
		}

		@Override
		protected void executeBindings() {
				long dirtyFlags = 0;
				// Taking and zeroing the flags under the lock means changes that arrive during
				// this pass set fresh bits for the next pass.
				synchronized(this) {
						dirtyFlags = mDirtyFlags;
						mDirtyFlags = 0;
				}
				OtcViewModel item = adapter;
				String titleOneText = null;
				String titleTwoText = null;
				String textOneText = null;
				String textTwoText = null;
				String textThreeText = null;
				String textFourText = null;
				BindingCommand titleOneCommand = null;
				BindingCommand titleTwoCommand = null;
				BindingCommand textTwoCommand = null;
				BindingCommand textFourCommand = null;
				boolean textTwoSelected = false;
				Drawable textTwoBackground = null;
				Drawable textFourBackground = null;
				int selectedTextColor = 0;
				int normalTextColor = 0;
				int textTwoColor = 0;
				int textFourColor = 0;


				if ((dirtyFlags & 0x7L) != 0) {
						// Texts and commands are re-read only when the item was set or all was
						// invalidated (0x6). A flag change alone (0x1) keeps the values already on
						// the views.
						if ((dirtyFlags & 0x6L) != 0 && item != null) {
								titleOneCommand = item.closeCommand;
								titleTwoText = item.otcLabelB1;
								textOneText = item.otcLabelB2;
								textThreeText = item.otcLabelB3;
								textFourCommand = item.setSellCommand;
								textTwoText = item.buyText;
								titleTwoCommand = item.clearSelectionCommand;
								textFourText = item.sellText;
								textTwoCommand = item.setBuyCommand;
								titleOneText = item.otcLabelB0;
						}
						ObservableBoolean textTwoSelectedObservable = null;
						if (item != null) {
								textTwoSelectedObservable = item.buySellFlag;
						}
						// Re-registering on each pass moves the listener to the current item's
						// flag. A null item registers null.
						updateRegistration(0, textTwoSelectedObservable);
						if (textTwoSelectedObservable != null) {
								textTwoSelected = textTwoSelectedObservable.get();
						}
						if ((dirtyFlags & 0x7L) != 0) {
								// extra bits mark which text colours are read below
								if (textTwoSelected) {
										// Example: with the flag true, bits 0x10, 0x40, 0x100 and
										// 0x400 are added; 0x100 meets the 0x120 mask and 0x40
										// meets 0xc0. With the flag false, 0x20 and 0x80 meet
										// those masks instead. Either way, both colours are read
										// whenever the item is non-null.
										dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x100L | 0x400L;
								} else {
										dirtyFlags = dirtyFlags | 0x8L | 0x20L | 0x80L | 0x200L;
								}
						}
						Context textTwoContext = this.textTwo.getContext();
						// With a null item or a null flag, textTwoSelected stays false. textTwo
						// then gets bg_select_n and textFour gets bg_blue_btn_1.
						if (textTwoSelected) {
								textTwoBackground = AppCompatResources.getDrawable(textTwoContext, R.drawable.bg_blue_btn_1);
						} else {
								textTwoBackground = AppCompatResources.getDrawable(textTwoContext, R.drawable.bg_select_n);
						}
						Context textFourContext = this.textFour.getContext();
						textFourBackground = textTwoSelected ? AppCompatResources.getDrawable(textFourContext, R.drawable.bg_select_n) : AppCompatResources.getDrawable(textFourContext, R.drawable.bg_blue_btn_1);
				}
				if ((dirtyFlags & 0x120L) != 0 && item != null) {
						selectedTextColor = item.whiteTextColor;
				}
				if ((dirtyFlags & 0xc0L) != 0 && item != null) {
						normalTextColor = item.normalTextColor;
				}
				if ((dirtyFlags & 0x7L) != 0) {
						// The two views always take opposite colours. With a null item both
						// colours stay 0.
						textTwoColor = textTwoSelected ? selectedTextColor : normalTextColor;
						textFourColor = textTwoSelected ? normalTextColor : selectedTextColor;
				}
				if ((dirtyFlags & 0x6L) != 0) {
						TextViewBindingAdapter.setText(this.titleOne, titleOneText);
						ViewAdapter.onClickCommand(this.titleOne, titleOneCommand, false);
						TextViewBindingAdapter.setText(this.titleTwo, titleTwoText);
						ViewAdapter.onClickCommand(this.titleTwo, titleTwoCommand, false);
						// The icon shares titleOne's closeCommand.
						ViewAdapter.onClickCommand(this.touziIcon, titleOneCommand, false);
						TextViewBindingAdapter.setText(this.textOne, textOneText);
						TextViewBindingAdapter.setText(this.textTwo, textTwoText);
						ViewAdapter.onClickCommand(this.textTwo, textTwoCommand, androidx.databinding.ViewDataBinding.safeUnbox(Boolean.TRUE));
						TextViewBindingAdapter.setText(this.textThree, textThreeText);
						TextViewBindingAdapter.setText(this.textFour, textFourText);
						ViewAdapter.onClickCommand(this.textFour, textFourCommand, androidx.databinding.ViewDataBinding.safeUnbox(Boolean.TRUE));
				}
				if ((dirtyFlags & 0x7L) != 0) {
						ViewBindingAdapter.setBackground(this.textTwo, textTwoBackground);
						this.textTwo.setTextColor(textTwoColor);
						ViewBindingAdapter.setBackground(this.textFour, textFourBackground);
						this.textFour.setTextColor(textFourColor);
				}
	}
}
