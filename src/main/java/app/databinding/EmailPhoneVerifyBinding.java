/*
 * Binds a PhoneBindViewModel to a layout that switches between an email form and a phone
 * verification form, with code, address, number and password inputs and a set of clickable labels.
 * Changes arrive through setViewModel or through thirteen observable model fields registered in
 * executeBindings; each change sets a bit in dirtyFlags and asks for a rebind. executeBindings
 * takes and clears those bits, re-reads only the values whose bit is set, and pushes text, hints,
 * visibility, enabled state and click commands onto the views. Five inverse listeners copy user
 * edits in the inputs back into the matching model fields, which closes a two-way loop.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import me.goldze.mvvmhabit.binding.command.BindingCommand;
import com.callalio.app.R;
import com.callalio.app.BR;
import com.callalio.app.ui.widget.AutoClearEditText;
import com.callalio.app.ui.widget.PowerfulEditText;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter;
import app.viewmodel.PhoneBindViewModel;

/**
 * Most view references used here, such as etFirst, rlFirst and tvLabel1 to tvLabel8, are inherited
 * fields filled by the private constructor. This class adds three more views and all of the
 * binding logic.
 */
public class EmailPhoneVerifyBinding extends SearchFormBinding {

  /**
   * Maps the ids of views that carry no binding expression to their slot in the array built by
   * mapBindings. Those views take slots 19 to 23, and the bound views fill slots 0 to 18, which
   * gives the 24 slots requested in the public constructor.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  
  static {
     sViewsWithIds.put(R.id.csl_title_contain, 19);
     sViewsWithIds.put(R.id.tv_title, 20);
     sViewsWithIds.put(R.id.iv_close, 21);
     sViewsWithIds.put(R.id.tv_turn_on_email, 22);
     sViewsWithIds.put(R.id.rl_phone_code, 23);
  }
  /**
   * Slot 17. Its visibility follows showTipFlag, and a click on it runs submitCommand.
   */
  @NonNull
   private final RelativeLayout footerLayout;
  /**
   * Slot 12. It shows accountHintText and runs tipCommand when clicked.
   */
  @NonNull
   private final TextView helperText;
  /**
   * Slot 0, the root of the layout. No binding writes to it beyond clearing its tag.
   */
  @NonNull
   private final RelativeLayout headerLayout;
  
   /**
    * Stores the model and sets bit 0x2000. Every section mask in executeBindings includes that
    * bit, so the next pass re-reads all values and moves the listeners to the new model's
    * observables. The lock keeps this update from racing executeBindings while it takes the bits,
    * and requestRebind only schedules that pass.
    */
   public void setViewModel(PhoneBindViewModel viewModel) {
     this.viewModel = viewModel;
        synchronized(this) {
                dirtyFlags |= 0x2000;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    /**
     * Installed on etFirst during a full refresh. It copies the typed text into phoneCode and
     * drops the edit when there is no model or no phoneCode field. Setting phoneCode fires local
     * field 9, so the next pass writes the same text back, and TextViewBindingAdapter.setText
     * skips text that has not changed.
     */
    private InverseBindingListener firstInputWatcher = new InverseBindingListener() {
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(etFirst);
            PhoneBindViewModel phoneBindVM = viewModel;
            if ((phoneBindVM != null)  && ((phoneBindVM.phoneCode) != null))
                phoneBindVM.phoneCode.set(str);
        }
    };

   /**
    * Copies etSearch edits into phoneAddress, which is local field 3. The same null rule applies.
    */
   private InverseBindingListener secondInputWatcher = new InverseBindingListener() {
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(etSearch);
            PhoneBindViewModel phoneBindVM = viewModel;
            if ((phoneBindVM != null)  && ((phoneBindVM.phoneAddress) != null))
                phoneBindVM.phoneAddress.set(str);
        }
    };
   /**
    * Copies etSecond edits into googleCode, which is local field 6. The next pass shows that value
    * again in etSecond through the accountBind local.
    */
   private InverseBindingListener thirdInputWatcher = new InverseBindingListener() {
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(etSecond);
            PhoneBindViewModel phoneBindVM = viewModel;
            if ((phoneBindVM != null)  && ((phoneBindVM.googleCode) != null))
                phoneBindVM.googleCode.set(str);
        }
    };
  /**
   * Copies etThird edits into phoneNumber, which is local field 8.
   */
  private InverseBindingListener fourthInputWatcher = new InverseBindingListener() {
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(etThird);
            PhoneBindViewModel phoneBindVM = viewModel;
            if ((phoneBindVM != null)  && ((phoneBindVM.phoneNumber) != null))
                phoneBindVM.phoneNumber.set(str);
        }
    };
    /**
     * Copies etPowerful edits into encryptedPassword, which is local field 1.
     */
    private InverseBindingListener fifthInputWatcher = new InverseBindingListener() {
        public void onChange() {
            String str = TextViewBindingAdapter.getTextString(etPowerful);
            PhoneBindViewModel phoneBindVM = viewModel;
            if ((phoneBindVM != null)  && ((phoneBindVM.encryptedPassword) != null))
                phoneBindVM.encryptedPassword.set(str);
        }
    };
  /**
   * Pending-change bits. Bits 0x1 to 0x1000 mark observable fields 0 to 12, 0x2000 marks a new
   * view model and 0x4000 marks a full refresh. The field starts with every bit set, and the
   * constructor's invalidateAll replaces that with 0x4000. Every read and write after construction
   * holds the instance lock.
   */
  private long dirtyFlags = -1L;
  
   /**
    * Called with the local id that was passed to updateRegistration when one of the registered
    * observables changes. It sends that id to the handler that sets the matching dirty bit. A true
    * result makes the base class request a rebind, and any unknown id returns false.
    */
   @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each cast must match the type registered under the same id in executeBindings, or it
        // throws ClassCastException. For example, ids 0, 2, 5, 11 and 12 are ObservableBoolean.
        switch (localFieldId) {
        case 0:
            return onField0Changed((ObservableBoolean)object, fieldId);
        case 1:
            return onField1Changed((ObservableField<String>)object, fieldId);
        case 2:
            return onField2Changed((ObservableBoolean)object, fieldId);
        case 3:
            return onField3Changed((ObservableField<String>)object, fieldId);
        case 4:
            return onField4Changed((ObservableField<String>)object, fieldId);
        case 5:
            return onField5Changed((ObservableBoolean)object, fieldId);
        case 6:
            return onField6Changed((ObservableField<String>)object, fieldId);
        case 7:
            return onField7Changed((ObservableField<String>)object, fieldId);
        case 8:
            return onField8Changed((ObservableField<String>)object, fieldId);
        case 9:
            return onField9Changed((ObservableField<String>)object, fieldId);
        case 10:
            return onField10Changed((ObservableField<String>)object, fieldId);
        case 11:
            return onField11Changed((ObservableBoolean)object, fieldId);
        case 12:
            return onField12Changed((ObservableBoolean)object, fieldId);
        default:
            return false;
        }
    }

    /**
     * Lets generic code set the model by variable id. Only BR.viewModel is accepted; any other id
     * returns false and changes nothing. An object of the wrong type for that id throws from the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (BR.viewModel == variableId) {
            setViewModel((PhoneBindViewModel) variable);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
  
  /**
   * mapBindings walks the inflated tree and returns 24 slots, using sViewsWithIds for the five
   * untagged views and no included layouts. The private constructor then casts each slot.
   */
  public EmailPhoneVerifyBinding(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Null because the layout has no included sub-layouts. It is static, so it is already
     * initialised when the constructor above reads it.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;


   /**
    * Runs one binding pass. Each section below tests its own field bit together with 0x6000, so a
    * new model or a full refresh re-reads everything, while a single field change touches only its
    * own views.
    */
   @Override
  protected void executeBindings() {
        long l;
     // The bits are copied and cleared under the lock. A change that arrives during the pass
     // therefore sets new bits and causes another pass instead of being lost.
     synchronized (this) {
            l = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
     // Reads the model once, so the whole pass uses one instance even if setViewModel runs
     // meanwhile.
     PhoneBindViewModel phoneBindVM = viewModel;
        String googleCodeHint;
        String emailHint;
        int emailErrorVisiable;
        String bottomText;
        BindingCommand loginSubmit;
        String phoneAddress;
        String passwordHint;
        String phoneCode;
        boolean showBottomBind;
        String emailError;
        String phoneHint;
        boolean showPhoneBind;
        boolean isEmail;
        String googleAuth;
        String phone;
        int bottomHint;
        BindingCommand sendBottomCode;
        String placeHolder;
        BindingCommand showEmail;
        BindingCommand switchBind;
        BindingCommand toPwdPage;
        BindingCommand hideTip;
        boolean showPhoneSub;
        String accountBind;
        String sendPhoneVerify;
        String showText;
        String enterMailTip;
        BindingCommand clickGoogle;
        int emailModeVisibility;
        int phoneModeVisibility;
     // 0x7FFF covers all fifteen stored bits. When none is set, every value keeps its default and
     // no view is written, because each write below is guarded by a stored bit.
     if ((l & 0x7FFFL) != 0L) {
            // Field 0 is showEmailError, which drives tvLabel4's visibility.
            long errorFlags = l & 0x6001L;
            if (errorFlags != 0L) {
                ObservableBoolean showEmailErrorField;
                if (phoneBindVM != null) {
                    showEmailErrorField = phoneBindVM.showEmailError;
                } else {
                    showEmailErrorField = null;
                }
                // Registers local id 0 on the current model's observable, which moves the listener
                // when the model changes. Passing null removes the registration.
                updateRegistration(0, showEmailErrorField);
                boolean errorShown;
                if (showEmailErrorField != null) {
                    errorShown = showEmailErrorField.get();
                } else {
                    errorShown = false;
                }
                if (errorFlags != 0L) {
                    l |= errorShown ? 16777216L : 8388608L;
                }
                if (!errorShown) {
                    // The error row is hidden unless showEmailError is true.
                    emailErrorVisiable = View.GONE;
                } else {
                    emailErrorVisiable = View.VISIBLE;
                }
            } else {
                emailErrorVisiable = 0;
            }
            // The plain model members are read only on a model change or a full refresh, because
            // nothing notifies when they change. A new value in one of them shows only after
            // setViewModel or invalidateAll.
            long vmFlags = l & 0x6000L;
            if (vmFlags != 0L) {
                if (phoneBindVM != null) {
                    placeHolder = phoneBindVM.accountHintText;
                    showEmail = phoneBindVM.toggleCommand;
                    sendPhoneVerify = phoneBindVM.resendCodeText;
                    switchBind = phoneBindVM.toggleEmailCommand;
                    clickGoogle = phoneBindVM.googleCommand;
                    bottomText = phoneBindVM.sendCodeText;
                    loginSubmit = phoneBindVM.submitCommand;
                    showBottomBind = phoneBindVM.isFirstBinding;
                    isEmail = phoneBindVM.isEmailBinding;
                    sendBottomCode = phoneBindVM.sendCodeCommand;
                    hideTip = phoneBindVM.dismissTipCommand;
                    googleCodeHint = phoneBindVM.verifyCodeText;
                    toPwdPage = phoneBindVM.tipCommand;
                    showText = phoneBindVM.changeAccountText;
                    enterMailTip = phoneBindVM.boundAccountText;
                    passwordHint = phoneBindVM.defaultHint;
                } else {
                    isEmail = false;
                    passwordHint = null;
                    sendBottomCode = null;
                    showEmail = null;
                    sendPhoneVerify = null;
                    placeHolder = null;
                    switchBind = null;
                    clickGoogle = null;
                    bottomText = null;
                    loginSubmit = null;
                    showBottomBind = false;
                    hideTip = null;
                    googleCodeHint = null;
                    toPwdPage = null;
                    showText = null;
                    enterMailTip = null;
                }
                // Marks the isFirstBinding branch in the local copy: 0x4000000 when it is true and
                // 0x2000000 when it is false. The false mark later decides whether iconDrawable is
                // fetched.
                if (vmFlags != 0L) {
                    if (showBottomBind) {
                        l |= 67108864L;
                    } else {
                        l |= 33554432L;
                    }
                }
                // Marks the isEmailBinding branch: 0x40000 and 0x40000000 when it is true, 0x20000
                // and 0x20000000 when it is false. These high bits live only in l, never in
                // dirtyFlags, and they select which model texts are fetched for the input hints
                // further down.
                if ((l & 0x6000L) != 0L) {
                    if (isEmail) {
                        l = l | 262144L | 1073741824L;
                    } else {
                        l = l | 131072L | 536870912L;
                    }
                }
            } else {
                isEmail = false;
                passwordHint = null;
                sendBottomCode = null;
                showEmail = null;
                sendPhoneVerify = null;
                placeHolder = null;
                switchBind = null;
                clickGoogle = null;
                bottomText = null;
                loginSubmit = null;
                showBottomBind = false;
                hideTip = null;
                googleCodeHint = null;
                toPwdPage = null;
                showText = null;
                enterMailTip = null;
            }
            // Field 1 is encryptedPassword, and its value becomes etPowerful's text.
            if ((l & 0x6002L) != 0L) {
                ObservableField<String> passwordField;
                if (phoneBindVM != null) {
                    passwordField = phoneBindVM.encryptedPassword;
                } else {
                    passwordField = null;
                }
                updateRegistration(1, passwordField);
                if (passwordField != null) {
                    googleAuth = passwordField.get();
                } else {
                    googleAuth = null;
                }
            } else {
                googleAuth = null;
            }
            // Field 2 is isPhoneVisible, which enables or disables tvLabel2.
            if ((l & 0x6004L) != 0L) {
                ObservableBoolean phoneVisibleField;
                if (phoneBindVM != null) {
                    phoneVisibleField = phoneBindVM.isPhoneVisible;
                } else {
                    phoneVisibleField = null;
                }
                updateRegistration(2, phoneVisibleField);
                if (phoneVisibleField != null) {
                    showPhoneSub = phoneVisibleField.get();
                } else {
                    showPhoneSub = false;
                }
            } else {
                showPhoneSub = false;
            }
            // Field 3 is phoneAddress, and its value becomes etSearch's text.
            if ((l & 0x6008L) != 0L) {
                ObservableField<String> addressField;
                if (phoneBindVM != null) {
                    addressField = phoneBindVM.phoneAddress;
                } else {
                    addressField = null;
                }
                updateRegistration(3, addressField);
                if (addressField != null) {
                    phoneAddress = addressField.get();
                } else {
                    phoneAddress = null;
                }
            } else {
                phoneAddress = null;
            }
            // Field 4 is emailHint, and its value becomes tvLabel1's text.
            if ((l & 0x6010L) != 0L) {
                ObservableField<String> emailHintField;
                if (phoneBindVM != null) {
                    emailHintField = phoneBindVM.emailHint;
                } else {
                    emailHintField = null;
                }
                updateRegistration(4, emailHintField);
                if (emailHintField != null) {
                    emailHint = emailHintField.get();
                } else {
                    emailHint = null;
                }
            } else {
                emailHint = null;
            }
            // Field 5 is showTipFlag. footerLayout is GONE unless the flag is true.
            long tipFlags = l & 0x6020L;
            if (tipFlags != 0L) {
                ObservableBoolean showTipField;
                if (phoneBindVM != null) {
                    showTipField = phoneBindVM.showTipFlag;
                } else {
                    showTipField = null;
                }
                updateRegistration(5, showTipField);
                boolean tipShown;
                if (showTipField != null) {
                    tipShown = showTipField.get();
                } else {
                    tipShown = false;
                }
                if (tipFlags != 0L) {
                    l |= tipShown ? 4194304L : 2097152L;
                }
                if (!tipShown) {
                    bottomHint = View.GONE;
                } else {
                    bottomHint = View.VISIBLE;
                }
            } else {
                bottomHint = 0;
            }
            // Field 6 is googleCode, and its value becomes etSecond's text.
            if ((l & 0x6040L) != 0L) {
                ObservableField<String> googleCodeField;
                if (phoneBindVM != null) {
                    googleCodeField = phoneBindVM.googleCode;
                } else {
                    googleCodeField = null;
                }
                updateRegistration(6, googleCodeField);
                if (googleCodeField != null) {
                    accountBind = googleCodeField.get();
                } else {
                    accountBind = null;
                }
            } else {
                accountBind = null;
            }
            // Field 7 is emailError. Its text is set on tvLabel4 even while field 0 keeps the row
            // hidden.
            if ((l & 0x6080L) != 0L) {
                ObservableField<String> emailErrorField;
                if (phoneBindVM != null) {
                    emailErrorField = phoneBindVM.emailError;
                } else {
                    emailErrorField = null;
                }
                updateRegistration(7, emailErrorField);
                if (emailErrorField != null) {
                    emailError = emailErrorField.get();
                } else {
                    emailError = null;
                }
            } else {
                emailError = null;
            }
            // Field 8 is phoneNumber, and its value becomes etThird's text.
            if ((l & 0x6100L) != 0L) {
                ObservableField<String> phoneNumberField;
                if (phoneBindVM != null) {
                    phoneNumberField = phoneBindVM.phoneNumber;
                } else {
                    phoneNumberField = null;
                }
                updateRegistration(8, phoneNumberField);
                if (phoneNumberField != null) {
                    phone = phoneNumberField.get();
                } else {
                    phone = null;
                }
            } else {
                phone = null;
            }
            // Field 9 is phoneCode, and its value becomes etFirst's text.
            if ((l & 0x6200L) != 0L) {
                ObservableField<String> phoneCodeField;
                if (phoneBindVM != null) {
                    phoneCodeField = phoneBindVM.phoneCode;
                } else {
                    phoneCodeField = null;
                }
                updateRegistration(9, phoneCodeField);
                if (phoneCodeField != null) {
                    phoneCode = phoneCodeField.get();
                } else {
                    phoneCode = null;
                }
            } else {
                phoneCode = null;
            }
            // Field 10 is phoneHint, and its value becomes tvLabel2's text.
            if ((l & 0x6400L) != 0L) {
                ObservableField<String> phoneHintField;
                if (phoneBindVM != null) {
                    phoneHintField = phoneBindVM.phoneHint;
                } else {
                    phoneHintField = null;
                }
                updateRegistration(10, phoneHintField);
                if (phoneHintField != null) {
                    phoneHint = phoneHintField.get();
                } else {
                    phoneHint = null;
                }
            } else {
                phoneHint = null;
            }
            // Field 11 is isPhoneMode. True gives emailModeVisibility GONE and phoneModeVisibility
            // VISIBLE, and false gives the reverse. Exactly one of the pairs rlFirst/tvLabel5 and
            // rlSecond/tvLabel6 is therefore visible.
            long modeFlags = l & 0x6800L;
            if (modeFlags != 0L) {
                ObservableBoolean phoneModeField;
                if (phoneBindVM != null) {
                    phoneModeField = phoneBindVM.isPhoneMode;
                } else {
                    phoneModeField = null;
                }
                updateRegistration(11, phoneModeField);
                boolean phoneMode;
                if (phoneModeField != null) {
                    phoneMode = phoneModeField.get();
                } else {
                    phoneMode = false;
                }
                if (modeFlags != 0L) {
                    long withModeBit;
                    long visibilityBit;
                    if (phoneMode) {
                        withModeBit = l | 0x10000L;
                        visibilityBit = 1048576L;
                    } else {
                        withModeBit = l | 0x8000L;
                        visibilityBit = 524288L;
                    }
                    l = withModeBit | visibilityBit;
                }
                if (phoneMode) {
                    emailModeVisibility = View.GONE;
                } else {
                    emailModeVisibility = View.VISIBLE;
                }
                if (!phoneMode) {
                    phoneModeVisibility = View.GONE;
                } else {
                    phoneModeVisibility = View.VISIBLE;
                }
            } else {
                // 0 equals View.VISIBLE, but these defaults never reach a view, because the
                // visibility writes share this section's mask.
                emailModeVisibility = 0;
                phoneModeVisibility = 0;
            }
            // Field 12 is isEmailVisible, which enables or disables tvLabel1.
            if ((l & 0x7000L) != 0L) {
                ObservableBoolean emailVisibleField;
                if (phoneBindVM != null) {
                    emailVisibleField = phoneBindVM.isEmailVisible;
                } else {
                    emailVisibleField = null;
                }
                updateRegistration(12, emailVisibleField);
                if (emailVisibleField != null) {
                    showPhoneBind = emailVisibleField.get();
                } else {
                    showPhoneBind = false;
                }
            } else {
                showPhoneBind = false;
            }
        } else {
            // Defaults for a pass with no stored bit set. None of them are written to a view.
            isEmail = false;
            hideTip = null;
            googleCodeHint = null;
            clickGoogle = null;
            switchBind = null;
            showText = null;
            enterMailTip = null;
            showEmail = null;
            toPwdPage = null;
            placeHolder = null;
            loginSubmit = null;
            passwordHint = null;
            emailError = null;
            phoneHint = null;
            showPhoneSub = false;
            emailHint = null;
            showPhoneBind = false;
            emailModeVisibility = 0;
            bottomHint = 0;
            googleAuth = null;
            phone = null;
            accountBind = null;
            showBottomBind = false;
            phoneAddress = null;
            phoneCode = null;
            sendBottomCode = null;
            bottomText = null;
            sendPhoneVerify = null;
            emailErrorVisiable = 0;
            phoneModeVisibility = 0;
        }
        // 0x40000000 marks the email branch, so login can only be true when isEmailBinding is true
        // and isFirstBinding is false.
        boolean login;
     if ((l & 0x40000000L) != 0L) {
       login = !showBottomBind;
     } else {
       login = false;
     }
     // emailCodeText is fetched only on the email branch.
     String loginBtn;
     if ((l & 0x40000L) != 0L && phoneBindVM != null) {
       loginBtn = phoneBindVM.emailCodeText;
     } else {
       loginBtn = null;
     }
     // resendTipText is fetched only on the non-email branch.
     String googleTip;
     if ((l & 0x20000L) != 0L && phoneBindVM != null) {
       googleTip = phoneBindVM.resendTipText;
     } else {
       googleTip = null;
     }
     // iconDrawable is fetched only when isFirstBinding is false.
     Drawable drawableLeft;
     if ((l & 0x2000000L) != 0L && phoneBindVM != null) {
       drawableLeft = phoneBindVM.iconDrawable;
     } else {
       drawableLeft = null;
     }
     // Turns the branch marks into results. etThird's hint is emailCodeText in email mode and
     // resendTipText otherwise. The drawable is dropped when isFirstBinding is true. login is
     // forced false outside email mode, and its value is marked as 0x10000000 when true or
     // 0x8000000 when false.
     long hintFlags = l & 0x6000L;
     String bindEmailTip;
     if (hintFlags != 0L) {
       bindEmailTip = isEmail ? loginBtn : googleTip;
       if (showBottomBind)
         drawableLeft = null; 
       if (!isEmail)
         login = false; 
       if (hintFlags != 0L)
         if (login) {
           l |= 268435456L;
         } else {
           l |= 134217728L;
         }  
     } else {
       bindEmailTip = null;
       drawableLeft = null;
       login = false;
     }
     // If login is false, etFirst's hint is emailCodeText.
     if ((l & 0x8000000L) != 0L && phoneBindVM != null)
       loginBtn = phoneBindVM.emailCodeText; 
     // If login is true, authTip is resendTipText; otherwise it falls back to googleTip and is not
     // used.
     String authTip = (l & 0x10000000L) != 0L && phoneBindVM != null ? phoneBindVM.resendTipText : googleTip;
     long bindFlags = l & 0x6000L;
     // Worked cases for etFirst's hint. Email mode with isFirstBinding false gives login true and
     // resendTipText. Email mode with isFirstBinding true, or phone mode, gives emailCodeText.
     // With no model every text here stays null.
     if (bindFlags != 0L) {
       if (login) {
         loginBtn = authTip;
       }
     } else {
       loginBtn = null;
     }
     // Everything in this block comes from plain model members, so it refreshes only on a model
     // change or a full refresh. passwordHint holds defaultHint and serves as both etPowerful's
     // hint and tvLabel7's text.
     if (bindFlags != 0L) {
       this.etFirst.setHint(loginBtn);
       this.etSecond.setHint(googleCodeHint);
       this.etThird.setHint(bindEmailTip);
       this.etPowerful.setHint(passwordHint);
       TextViewBindingAdapter.setText(this.helperText, placeHolder);
       ViewAdapter.onClickCommand(this.helperText, toPwdPage, false);
       ViewAdapter.onClickCommand(this.footerLayout, loginSubmit, false);
       ViewAdapter.onClickCommand(this.tvLabel1, hideTip, false);
       ViewAdapter.onClickCommand(this.tvLabel2, switchBind, false);
       TextViewBindingAdapter.setText(this.tvLabel3, showText);
       ViewAdapter.onClickCommand(this.tvLabel3, showEmail, false);
       TextViewBindingAdapter.setDrawableStart(this.tvLabel5, drawableLeft);
       TextViewBindingAdapter.setText(this.tvLabel5, enterMailTip);
       ViewAdapter.onClickCommand(this.tvLabel5, clickGoogle, false);
       TextViewBindingAdapter.setText(this.tvLabel6, sendPhoneVerify);
       ViewAdapter.onClickCommand(this.tvLabel6, clickGoogle, false);
       TextViewBindingAdapter.setText(this.tvLabel7, passwordHint);
       TextViewBindingAdapter.setText(this.tvLabel8, bottomText);
       ViewAdapter.onClickCommand(this.tvLabel8, sendBottomCode, false);
     } 
     if ((l & 0x6200L) != 0L)
       TextViewBindingAdapter.setText(this.etFirst, phoneCode); 
     // Bit 0x4000 is only set by invalidateAll, so the watchers and layout manager are installed once.
     if ((l & 0x4000L) != 0L) {
       TextViewBindingAdapter.setTextWatcher(this.etFirst, null, null, null, this.firstInputWatcher);
       TextViewBindingAdapter.setTextWatcher(this.etSearch, null, null, null, this.secondInputWatcher);
       TextViewBindingAdapter.setTextWatcher(this.etSecond, null, null, null, this.thirdInputWatcher);
       TextViewBindingAdapter.setTextWatcher(this.etThird, null, null, null, this.fourthInputWatcher);
       TextViewBindingAdapter.setTextWatcher(this.etPowerful, null, null, null, this.fifthInputWatcher);
       BindingRecyclerViewAdapters.setLayoutManager(this.rvList, LayoutManagers.linear());
     } 
     if ((l & 0x6008L) != 0L)
       TextViewBindingAdapter.setText(this.etSearch, phoneAddress); 
     if ((l & 0x6040L) != 0L)
       TextViewBindingAdapter.setText(this.etSecond, accountBind); 
     if ((l & 0x6100L) != 0L)
       TextViewBindingAdapter.setText(this.etThird, phone); 
     if ((l & 0x6002L) != 0L)
       TextViewBindingAdapter.setText(this.etPowerful, googleAuth); 
     // footerLayout carries submitCommand, so the submit action can only be reached while
     // showTipFlag is true.
     if ((l & 0x6020L) != 0L)
       this.footerLayout.setVisibility(bottomHint); 
     if ((l & 0x6800L) != 0L) {
       this.rlFirst.setVisibility(emailModeVisibility);
       this.rlSecond.setVisibility(phoneModeVisibility);
       this.tvLabel5.setVisibility(emailModeVisibility);
       this.tvLabel6.setVisibility(phoneModeVisibility);
     } 
     // A disabled view delivers no click. isEmailVisible therefore gates dismissTipCommand on
     // tvLabel1, and isPhoneVisible gates toggleEmailCommand on tvLabel2.
     if ((l & 0x7000L) != 0L)
       this.tvLabel1.setEnabled(showPhoneBind); 
     if ((l & 0x6010L) != 0L)
       TextViewBindingAdapter.setText(this.tvLabel1, emailHint); 
     if ((l & 0x6004L) != 0L)
       this.tvLabel2.setEnabled(showPhoneSub); 
     if ((l & 0x6400L) != 0L)
       TextViewBindingAdapter.setText(this.tvLabel2, phoneHint); 
     if ((l & 0x6080L) != 0L)
       TextViewBindingAdapter.setText(this.tvLabel4, emailError); 
     if ((l & 0x6001L) != 0L)
       this.tvLabel4.setVisibility(emailErrorVisiable); 
    }

     /**
      * Sets bit 0x1 for showEmailError. Only property id 0 counts, which ObservableBoolean and
      * ObservableField send when their value is set. Any other id returns false and causes no
      * rebind.
      */
     private boolean onField0Changed(ObservableBoolean field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x1L; return
             true; }  }   return false; }
   
    /**
     * Sets bit 0x2 for encryptedPassword, under the same id-0 rule.
     */
    private boolean onField1Changed(ObservableField<String> field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x2L; return
             true; }  }   return false; }
   
    /**
     * Sets bit 0x4 for isPhoneVisible.
     */
    private boolean onField2Changed(ObservableBoolean field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x4L; return
             true; }  }   return false; }

     /**
      * Sets bit 0x8 for phoneAddress.
      */
     private boolean onField3Changed(ObservableField<String> field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x8L; return
             true; }  }   return false; }

     /**
      * Sets bit 0x10 for emailHint.
      */
     private boolean onField4Changed(ObservableField<String> field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x10L; return
             true; }  }   return false; }

     /**
      * Sets bit 0x20 for showTipFlag.
      */
     private boolean onField5Changed(ObservableBoolean field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x20L; return
             true; }  }   return false; }

     /**
      * Sets bit 0x40 for googleCode.
      */
     private boolean onField6Changed(ObservableField<String> field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x40L; return
             true; }  }   return false; }

     /**
      * Sets bit 0x80 for emailError.
      */
     private boolean onField7Changed(ObservableField<String> field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x80L; return
             true; }  }   return false; }

     /**
      * Sets bit 0x100 for phoneNumber.
      */
     private boolean onField8Changed(ObservableField<String> field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x100L; return
             true; }  }   return false; }
   
    /**
     * Sets bit 0x200 for phoneCode.
     */
    private boolean onField9Changed(ObservableField<String> field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x200L; return
             true; }  }   return false; }

     /**
      * Sets bit 0x400 for phoneHint.
      */
     private boolean onField10Changed(ObservableField<String> field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x400L; return
             true; }  }   return false; }

     /**
      * Sets bit 0x800 for isPhoneMode.
      */
     private boolean onField11Changed(ObservableBoolean field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x800L; return
             true; }  }   return false; }
   
    /**
     * Sets bit 0x1000 for isEmailVisible.
     */
    private boolean onField12Changed(ObservableBoolean field, int i) { if (i == 0) {
         synchronized (this) { this.dirtyFlags |= 0x1000L; return
             true; }  }   return false; }

   /**
    * True while any bit is waiting, including right after construction, because invalidateAll
    * leaves 0x4000 set.
    */
   public boolean hasPendingBindings() {
        synchronized (this) {
         return (this.dirtyFlags != 0L);
        }
    }

   /**
    * Replaces the pending bits with 0x4000 instead of adding to them. No information is lost,
    * because every section mask contains 0x4000, so the next pass rewrites every view.
    */
   public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16384L;
         }
        requestRebind();
    }
     /**
      * Casts each slot from mapBindings to its view type and passes them in the superclass's
      * parameter order. The value 13 matches the local field ids 0 to 12. A slot index that does
      * not match its view shows up as a ClassCastException or a binding to the wrong view.
      */
     private EmailPhoneVerifyBinding(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 13,
                (ConstraintLayout) objects[19],
                (EditText) objects[7],
                (AutoClearEditText) objects[1],
                (EditText) objects[11],
                (EditText) objects[3],
                (PowerfulEditText) objects[14],
                (ImageView) objects[21],
                (RelativeLayout) objects[6],  (RelativeLayout) objects[10],
                (RelativeLayout) objects[23], (RecyclerView) objects[18],
                (TextView) objects[4],
                (TextView) objects[8],
                (TextView) objects[16],
                (TextView) objects[2],
                (TextView) objects[5],
                (TextView) objects[9],
                (TextView) objects[13],
                (TextView) objects[15],
                (TextView) objects[20],
                (TextView) objects[22]);

        // Clears the layout tags that mapBindings used to find these views.
        this.etFirst.setTag(null);
        this.etSearch.setTag(null);
        this.etSecond.setTag(null);
        this.etThird.setTag(null);
        this.etPowerful.setTag(null);
        this.headerLayout = (RelativeLayout) objects[0];
        this.headerLayout.setTag(null);
        this.helperText = (TextView) objects[12];
        this.helperText.setTag(null);
        this.footerLayout = (RelativeLayout) objects[17];
        this.footerLayout.setTag(null);
        this.rlFirst.setTag(null);
        this.rlSecond.setTag(null);
        this.rvList.setTag(null);
        this.tvLabel1.setTag(null);
        this.tvLabel2.setTag(null);
        this.tvLabel3.setTag(null);
        this.tvLabel4.setTag(null);
        this.tvLabel5.setTag(null);
        this.tvLabel6.setTag(null);
        this.tvLabel7.setTag(null);
        this.tvLabel8.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view. invalidateAll
        // then schedules the first full pass.
        setRootTag(view);
        invalidateAll();
    }
}
