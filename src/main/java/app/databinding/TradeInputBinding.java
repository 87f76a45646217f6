/*
 * Binds a LoginViewModel to an input form: account, amount and password edit fields, a title, an
 * error line, an agreement panel, a divider and several command-wired texts. Thirteen observables
 * sit in local slots 0–12, and a change in slot N sets dirty bit 1<<N. Bit 8192 means a new view
 * model and bit 16384 means invalidateAll; together they form the 0x6000 mask that forces every
 * value to be reread. executeBindings takes and clears the mask, rereads and re-registers each
 * observable whose own bit or 0x6000 is set, then applies only the matching views. Three inverse
 * listeners copy typed text back into the model's account and password fields.
 */
package app.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.ui.vm.LoginViewModel;
import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.PowerfulEditText;
import com.callalio.app.ui.widget.customer.MyCommonTabLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;

public class TradeInputBinding extends SearchTabBinding3 {
   private static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps ids of views with no binding expression to indices 17–19 of the bindings array, where
    * the private constructor casts them.
    */
   private static final SparseIntArray sViewsWithIds = new SparseIntArray();
   // Two-way binding: edited text is written back into the view model.
   private InverseBindingListener searchInputTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
         // The text is read at change time from the current viewModel, so the listener follows a
         // later setVm. Before any model is set, edits are not written anywhere. Setting account
         // fires bit 8, and the rebind pushes the text back. TextViewBindingAdapter.setText skips
         // text equal to what is shown, so this does not loop.
         String text = TextViewBindingAdapter.getTextString(TradeInputBinding.this.searchInput);
         LoginViewModel viewModel = TradeInputBinding.this.viewModel;
         if (viewModel != null) {
            ObservableField<String> accountText = viewModel.account;
            if (accountText != null) {
               accountText.set(text);
            }
         }
      }
   };
   /**
    * Edits in amountInput are written into account, the same field searchInput writes. Bit 8 then
    * pushes that value into both inputs.
    */
   private InverseBindingListener amountInputTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
         String text = TextViewBindingAdapter.getTextString(TradeInputBinding.this.amountInput);
         LoginViewModel viewModel = TradeInputBinding.this.viewModel;
         if (viewModel != null) {
            ObservableField<String> accountText = viewModel.account;
            if (accountText != null) {
               accountText.set(text);
            }
         }
      }
   };
   /**
    * Writes into password, which raises bit 16 and pushes the text back into passwordInput only.
    */
   private InverseBindingListener passwordInputTextAttrChanged = new InverseBindingListener() {
      @Override
      public void onChange() {
         String text = TextViewBindingAdapter.getTextString(TradeInputBinding.this.passwordInput);
         LoginViewModel viewModel = TradeInputBinding.this.viewModel;
         if (viewModel != null) {
            ObservableField<String> passwordText = viewModel.password;
            if (passwordText != null) {
               passwordText.set(text);
            }
         }
      }
   };
   @NonNull
   private final RelativeLayout rlContainer;
   @NonNull
   private final TextView tvError;
   @NonNull
   private final TextView tvHintBottom;
   @NonNull
   private final ImageView ivLogo;
   @NonNull
   private final LinearLayout llRoot;
   @NonNull
   private final TextView tvTitle;
   private long mDirtyFlags;
   @NonNull
   private final TextView tvRegister;
   @NonNull
   private final TextView tvSecond;
   @NonNull
   private final TextView tvFirst;
   @NonNull
   private final TextView tvSubmit;
   @NonNull
   private final AlphaTextView tvAction;
   @NonNull
   private final LinearLayout llPanel;
   @NonNull
   private final View vDivider;

   static {
      sViewsWithIds.put(com.callalio.app.R.id.iv_logo, 17);
      sViewsWithIds.put(com.callalio.app.R.id.tl_title, 18);
      sViewsWithIds.put(com.callalio.app.R.id.ll_icon, 19);
   }

   public TradeInputBinding(DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings fills 20 entries: the tagged views 0–16 plus the id-mapped views 17–19.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
   }

   /**
    * Each onChangeVm handler follows the same rule: fieldId 0 sets its slot's bit under the lock
    * and returns true; any other field id returns false. This one is slot 8, bit 256.
    */
   private boolean onChangeVmSubmitText(ObservableField<String> p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 256L;

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 1, bit 2. It is backed by viewModel.phoneMode, which slot 6 also observes, so one
    * phoneMode change sets both bit 2 and bit 64.
    */
   private boolean onChangeVmDividerVisible(ObservableBoolean p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmHintText(ObservableField<String> p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1024L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmPanelVisible(ObservableBoolean p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 32L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmActionEnabled(ObservableBoolean p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 128L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmTitleText(ObservableField<String> p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmTitleVisibility(ObservableInt p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 4096L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmPasswordText(ObservableField<String> p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 16L;

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Slot 6, bit 64, which drives the alternate visibility of rlContainer and searchInput.
    */
   private boolean onChangeVmShowContainer(ObservableBoolean p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 64L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmRegisterText(ObservableField<String> p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 2048L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmErrorText(ObservableField<String> p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 512L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmErrorVisibility(ObservableInt p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 1L;

            return true;
         }
      } else {
         return false;
      }
   }

   private boolean onChangeVmAccountText(ObservableField<String> p0, int fieldId) {
      if (fieldId == 0) {
         synchronized(this) {
            this.mDirtyFlags |= 8L;

            return true;
         }
      } else {
         return false;
      }
   }

   /**
    * Dispatches by slot number. For example, slot 5 goes to the panel handler, which sets bit 32.
    * Slots outside 0–12 return false.
    */
   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
         case 0 -> {
            return this.onChangeVmErrorVisibility((ObservableInt)object, fieldId);
         }
         case 1 -> {
            return this.onChangeVmDividerVisible((ObservableBoolean)object, fieldId);
         }
         case 2 -> {
            return this.onChangeVmTitleText((ObservableField)object, fieldId);
         }
         case 3 -> {
            return this.onChangeVmAccountText((ObservableField)object, fieldId);
         }
         case 4 -> {
            return this.onChangeVmPasswordText((ObservableField)object, fieldId);
         }
         case 5 -> {
            return this.onChangeVmPanelVisible((ObservableBoolean)object, fieldId);
         }
         case 6 -> {
            return this.onChangeVmShowContainer((ObservableBoolean)object, fieldId);
         }
         case 7 -> {
            return this.onChangeVmActionEnabled((ObservableBoolean)object, fieldId);
         }
         case 8 -> {
            return this.onChangeVmSubmitText((ObservableField)object, fieldId);
         }
         case 9 -> {
            return this.onChangeVmErrorText((ObservableField)object, fieldId);
         }
         case 10 -> {
            return this.onChangeVmHintText((ObservableField)object, fieldId);
         }
         case 11 -> {
            return this.onChangeVmRegisterText((ObservableField)object, fieldId);
         }
         case 12 -> {
            return this.onChangeVmTitleVisibility((ObservableInt)object, fieldId);
         }
         default -> {
            return false;
         }
      }
   }

   /**
    * Only variable id 15 reaches setVm. Other ids return false, and a value that is not a
    * LoginViewModel throws ClassCastException.
    */
   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      if (15 == variableId) {
         this.setVm((LoginViewModel)variable);
      } else {
         handled = false;
      }

      return handled;
   }

   private TradeInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 13 passed here is the count of local observable slots, 0 through 12.
      super(bindingComponent, root, 13, (AutoClearEditText)bindings[7], (AutoClearEditText)bindings[5], (ImageView)bindings[17], (LinearLayout)bindings[19], (PowerfulEditText)bindings[9], (MyCommonTabLayout)bindings[18], (TextView)bindings[15]);
      // Marks every bit dirty. invalidateAll at the end then replaces the mask with 16384.
      this.mDirtyFlags = -1L;
      this.searchInput.setTag((Object)null);
      this.amountInput.setTag((Object)null);
      this.passwordInput.setTag((Object)null);
      this.llRoot = (LinearLayout)bindings[0];
      this.llRoot.setTag((Object)null);
      this.ivLogo = (ImageView)bindings[1];
      this.ivLogo.setTag((Object)null);
      this.tvTitle = (TextView)bindings[10];
      this.tvTitle.setTag((Object)null);
      this.tvAction = (AlphaTextView)bindings[11];
      this.tvAction.setTag((Object)null);
      this.tvFirst = (TextView)bindings[12];
      this.tvFirst.setTag((Object)null);
      this.tvSecond = (TextView)bindings[13];
      this.tvSecond.setTag((Object)null);
      this.llPanel = (LinearLayout)bindings[14];
      this.llPanel.setTag((Object)null);
      this.vDivider = (View)bindings[16];
      this.vDivider.setTag((Object)null);
      this.tvRegister = (TextView)bindings[2];
      this.tvRegister.setTag((Object)null);
      this.tvHintBottom = (TextView)bindings[3];
      this.tvHintBottom.setTag((Object)null);
      this.rlContainer = (RelativeLayout)bindings[4];
      this.rlContainer.setTag((Object)null);
      this.tvSubmit = (TextView)bindings[6];
      this.tvSubmit.setTag((Object)null);
      this.tvError = (TextView)bindings[8];
      this.tvError.setTag((Object)null);
      this.hintView.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Bit 8192 lies in every 0x6xxx mask, so the next pass rereads all fields and re-registers
    * every slot against the new model.
    */
   public void setVm(LoginViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 8192L;
      }

      this.notifyPropertyChanged(15);
      super.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 16384L;
      }

      this.requestRebind();
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      // Snapshot and clear happen together, so changes raised while views are being updated set
      // bits for the next pass.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      LoginViewModel viewModel = this.viewModel;
      String titleText;
      boolean actionEnabled;
      String secondText;
      String amountHint;
      int errorVisibility;
      int panelVisibility;
      String firstText;
      String passwordText;
      int containerVisibility;
      String searchHint;
      BindingCommand logoCommand;
      BindingCommand secondCommand;
      String actionText;
      String submitText;
      TextWatcher textWatcher;
      String bottomHintText;
      String passwordHint;
      BindingCommand dividerCommand;
      int dividerVisibility;
      int searchInputVisibility;
      int titleVisibility;
      BindingCommand submitCommand;
      BindingCommand registerCommand;
      BindingCommand firstCommand;
      String errorText;
      String hintText;
      String registerText;
      BindingCommand actionCommand;
      String accountText;
      // 0x7fff covers all fifteen bits from 1 through 16384. When none is set, every local takes
      // the defaults in the else branch.
      if ((dirtyFlags & 0x7fffL) != 0L) {
         // Plain model fields and commands have no observable slot, so they are reread only on a
         // new model or invalidateAll.
         if ((dirtyFlags & 0x6000L) != 0L && viewModel != null) {
            submitCommand = viewModel.toggleAgreementCommand;
            logoCommand = viewModel.closeCommand;
            textWatcher = viewModel.inputWatcher;
            searchHint = viewModel.mailHint;
            firstText = viewModel.forgotPasswordText;
            bottomHintText = viewModel.welcomeTitle;
            secondCommand = viewModel.openRegisterCommand;
            amountHint = viewModel.phoneHint;
            registerCommand = viewModel.registerCommand;
            secondText = viewModel.registerText;
            actionCommand = viewModel.emptyCommand;
            dividerCommand = viewModel.countryCommand;
            firstCommand = viewModel.emptyCommand;
            actionText = viewModel.loginText;
            passwordHint = viewModel.passwordHint;
         } else {
            actionCommand = null;
            passwordHint = null;
            dividerCommand = null;
            submitCommand = null;
            textWatcher = null;
            searchHint = null;
            firstText = null;
            bottomHintText = null;
            secondText = null;
            logoCommand = null;
            secondCommand = null;
            amountHint = null;
            registerCommand = null;
            firstCommand = null;
            actionText = null;
         }

         // Each observable block uses the mask of its own bit plus 0x6000. Example: a password
         // edit gives dirty = 16. 16 & 0x6010 reads the password, while 16 & 0x6001 is 0, so
         // errorVisibility stays 0 and the matching apply step is skipped as well.
         if ((dirtyFlags & 0x6001L) != 0L) {
            // With no model, the slot is unregistered and the error line's visibility falls back
            // to 0.
            ObservableInt errorVisibilityField = viewModel != null ? viewModel.errorVisibility : null;
            this.updateRegistration(0, errorVisibilityField);
            errorVisibility = errorVisibilityField != null ? errorVisibilityField.get() : 0;
         } else {
            errorVisibility = 0;
         }

         long dividerDirty = dirtyFlags & 0x6002L;
         if (dividerDirty != 0L) {
            ObservableBoolean dividerVisibleField = viewModel != null ? viewModel.phoneMode : null;
            this.updateRegistration(1, dividerVisibleField);
            // A null observable counts as false, so the divider is hidden.
            boolean dividerVisible = dividerVisibleField != null && dividerVisibleField.get();
            if (dividerDirty != 0L) {
               // Bits 65536 and 32768 record which branch was taken.
               dirtyFlags |= dividerVisible ? 65536L : 32768L;
            }
            // View.VISIBLE is 0 and View.GONE is 8.
            dividerVisibility = dividerVisible ? View.VISIBLE : View.GONE;
         } else {
            dividerVisibility = 0;
         }

         if ((dirtyFlags & 0x6004L) != 0L) {
            // tvTitle text comes from accountErrorText in slot 2.
            ObservableField<String> titleTextField = viewModel != null ? viewModel.accountErrorText : null;
            this.updateRegistration(2, titleTextField);
            titleText = titleTextField != null ? titleTextField.get() : null;
         } else {
            titleText = null;
         }

         if ((dirtyFlags & 0x6008L) != 0L) {
            ObservableField<String> accountTextField = viewModel != null ? viewModel.account : null;
            this.updateRegistration(3, accountTextField);
            accountText = accountTextField != null ? accountTextField.get() : null;
         } else {
            accountText = null;
         }

         if ((dirtyFlags & 0x6010L) != 0L) {
            ObservableField<String> passwordTextField = viewModel != null ? viewModel.password : null;
            this.updateRegistration(4, passwordTextField);
            passwordText = passwordTextField != null ? passwordTextField.get() : null;
         } else {
            passwordText = null;
         }

         long panelDirty = dirtyFlags & 0x6020L;
         if (panelDirty != 0L) {
            ObservableBoolean panelVisibleField = viewModel != null ? viewModel.hasAgreementLinks : null;
            this.updateRegistration(5, panelVisibleField);
            boolean panelVisible = panelVisibleField != null && panelVisibleField.get();
            if (panelDirty != 0L) {
               dirtyFlags |= panelVisible ? 262144L : 131072L;
            }
            panelVisibility = panelVisible ? View.VISIBLE : View.GONE;
         } else {
            panelVisibility = 0;
         }

         long containerDirty = dirtyFlags & 0x6040L;
         if (containerDirty != 0L) {
            // The same phoneMode flag is read again here, in slot 6.
            ObservableBoolean showContainerField = viewModel != null ? viewModel.phoneMode : null;
            this.updateRegistration(6, showContainerField);
            boolean showContainer = showContainerField != null && showContainerField.get();
            if (containerDirty != 0L) {
               if (showContainer) {
                  // Each outcome sets its own pair of branch bits, one pair for true and one for
                  // false.
                  dirtyFlags = dirtyFlags | 0x100000L | 4194304L;
               } else {
                  dirtyFlags = dirtyFlags | 0x80000L | 2097152L;
               }
            }
            // The container and the search input are shown alternately.
            containerVisibility = showContainer ? View.VISIBLE : View.GONE;
            // Example: phoneMode true gives containerVisibility 0 and searchInputVisibility 8.
            searchInputVisibility = showContainer ? View.GONE : View.VISIBLE;
         } else {
            searchInputVisibility = 0;
            containerVisibility = 0;
         }

         if ((dirtyFlags & 0x6080L) != 0L) {
            ObservableBoolean actionEnabledField = viewModel != null ? viewModel.loginEnabled : null;
            this.updateRegistration(7, actionEnabledField);
            // A missing model or field leaves the action disabled.
            actionEnabled = actionEnabledField != null && actionEnabledField.get();
         } else {
            actionEnabled = false;
         }

         if ((dirtyFlags & 0x6100L) != 0L) {
            ObservableField<String> submitTextField = viewModel != null ? viewModel.agreementText : null;
            this.updateRegistration(8, submitTextField);
            submitText = submitTextField != null ? submitTextField.get() : null;
         } else {
            submitText = null;
         }

         if ((dirtyFlags & 0x6200L) != 0L) {
            ObservableField<String> errorTextField = viewModel != null ? viewModel.errorMessage : null;
            this.updateRegistration(9, errorTextField);
            errorText = errorTextField != null ? errorTextField.get() : null;
         } else {
            errorText = null;
         }

         if ((dirtyFlags & 0x6400L) != 0L) {
            ObservableField<String> hintTextField = viewModel != null ? viewModel.loginTypeTitle : null;
            this.updateRegistration(10, hintTextField);
            hintText = hintTextField != null ? hintTextField.get() : null;
         } else {
            hintText = null;
         }

         if ((dirtyFlags & 0x6800L) != 0L) {
            // tvRegister text is taken from countryCode.
            ObservableField<String> registerTextField = viewModel != null ? viewModel.countryCode : null;
            this.updateRegistration(11, registerTextField);
            registerText = registerTextField != null ? registerTextField.get() : null;
         } else {
            registerText = null;
         }

         // 0x7000 is bit 4096 plus 0x6000.
         if ((dirtyFlags & 0x7000L) != 0L) {
            ObservableInt titleVisibilityField = viewModel != null ? viewModel.accountErrorVisibility : null;
            this.updateRegistration(12, titleVisibilityField);
            titleVisibility = titleVisibilityField != null ? titleVisibilityField.get() : 0;
         } else {
            titleVisibility = 0;
         }
      } else {
         registerCommand = null;
         actionCommand = null;
         logoCommand = null;
         secondText = null;
         firstCommand = null;
         dividerCommand = null;
         textWatcher = null;
         searchHint = null;
         passwordHint = null;
         amountHint = null;
         secondCommand = null;
         actionText = null;
         firstText = null;
         hintText = null;
         errorText = null;
         submitText = null;
         registerText = null;
         dividerVisibility = 0;
         panelVisibility = 0;
         actionEnabled = false;
         titleVisibility = 0;
         titleText = null;
         passwordText = null;
         containerVisibility = 0;
         searchInputVisibility = 0;
         accountText = null;
         submitCommand = null;
         bottomHintText = null;
         errorVisibility = 0;
      }

      // Hints, static texts and commands are applied only on a new model or invalidateAll.
      if ((dirtyFlags & 0x6000L) != 0L) {
         this.searchInput.setHint(searchHint);
         // The single inputWatcher from the model is attached to all three inputs.
         this.searchInput.addTextChangedListener(textWatcher);
         this.amountInput.setHint(amountHint);
         this.amountInput.addTextChangedListener(textWatcher);
         this.passwordInput.setHint(passwordHint);
         this.passwordInput.addTextChangedListener(textWatcher);
         ViewAdapter.onClickCommand(this.ivLogo, logoCommand, false);
         TextViewBindingAdapter.setText(this.tvAction, actionText);
         ViewAdapter.onClickCommand(this.tvAction, actionCommand, false);
         TextViewBindingAdapter.setText(this.tvFirst, firstText);
         ViewAdapter.onClickCommand(this.tvFirst, firstCommand, false);
         TextViewBindingAdapter.setText(this.tvSecond, secondText);
         ViewAdapter.onClickCommand(this.tvSecond, secondCommand, false);
         ViewAdapter.onClickCommand(this.vDivider, dividerCommand, false);
         ViewAdapter.onClickCommand(this.tvRegister, registerCommand, false);
         TextViewBindingAdapter.setText(this.tvHintBottom, bottomHintText);
         ViewAdapter.onClickCommand(this.tvSubmit, submitCommand, false);
      }

      // One account value fills both searchInput and amountInput.
      if ((dirtyFlags & 0x6008L) != 0L) {
         TextViewBindingAdapter.setText(this.searchInput, accountText);
         TextViewBindingAdapter.setText(this.amountInput, accountText);
      }

      // Both views switch in the same step so that exactly one is shown. Example: phoneMode false
      // hides rlContainer and shows searchInput.
      if ((dirtyFlags & 0x6040L) != 0L) {
         this.searchInput.setVisibility(searchInputVisibility);
         this.rlContainer.setVisibility(containerVisibility);
      }

      // Only invalidateAll sets 0x4000, so setVm does not reinstall these listeners. They read
      // this.viewModel at change time instead.
      if ((dirtyFlags & 0x4000L) != 0L) {
         TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, this.searchInputTextAttrChanged);
         TextViewBindingAdapter.setTextWatcher(this.amountInput, null, null, null, this.amountInputTextAttrChanged);
         TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, null, null, this.passwordInputTextAttrChanged);
      }

      if ((dirtyFlags & 0x6010L) != 0L) {
         TextViewBindingAdapter.setText(this.passwordInput, passwordText);
      }

      if ((dirtyFlags & 0x6004L) != 0L) {
         TextViewBindingAdapter.setText(this.tvTitle, titleText);
      }

      // The visibility of tvTitle comes from the separate accountErrorVisibility observable in
      // slot 12.
      if ((dirtyFlags & 0x7000L) != 0L) {
         this.tvTitle.setVisibility(titleVisibility);
      }

      // tvAction is enabled only while loginEnabled holds true.
      if ((dirtyFlags & 0x6080L) != 0L) {
         this.tvAction.setEnabled(actionEnabled);
      }

      if ((dirtyFlags & 0x6020L) != 0L) {
         this.llPanel.setVisibility(panelVisibility);
      }

      if ((dirtyFlags & 0x6002L) != 0L) {
         this.vDivider.setVisibility(dividerVisibility);
      }

      if ((dirtyFlags & 0x6800L) != 0L) {
         TextViewBindingAdapter.setText(this.tvRegister, registerText);
      }

      if ((dirtyFlags & 0x6100L) != 0L) {
         TextViewBindingAdapter.setText(this.tvSubmit, submitText);
      }

      if ((dirtyFlags & 0x6200L) != 0L) {
         TextViewBindingAdapter.setText(this.tvError, errorText);
      }

      // The error line's visibility is applied separately from its text at 0x6200, so each updates
      // only when its own observable changes.
      if ((dirtyFlags & 0x6001L) != 0L) {
         this.tvError.setVisibility(errorVisibility);
      }

      if ((dirtyFlags & 0x6400L) != 0L) {
         // hintView shows loginTypeTitle from slot 10.
         TextViewBindingAdapter.setText(this.hintView, hintText);
      }
   }
}
