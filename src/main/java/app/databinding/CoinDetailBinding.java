/*
 * Keeps a multi-step layout in sync with a DepositViewModel through the bit set in dirtyFlags. The
 * view model setter and each observable change set one bit, and executeBindings later takes all
 * set bits at once. It then reads only the values whose bits are set and pushes them into the
 * views. Seven observables (loading, amount, name, subtitle, icon, symbol, status) are registered
 * by index through updateRegistration, and onFieldChange routes their callbacks back to the
 * matching onChange method. The integer status picks which of four step layouts is visible and
 * which label every next button shows. The loading flag shows or hides the name text and the extra
 * info block.
 */
package app.databinding;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.vm.coin.DepositViewModel;
import com.callalio.app.R;

public class CoinDetailBinding extends CoinBaseBinding {

    /**
     * No included layouts are mapped, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigned null in the static block at the end of the class, so no extra views are looked up
     * by id.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit layout: 1 loading, 2 amount, 4 name, 8 subtitle, 16 icon, 32 symbol, 64 status, 128 view
     * model, 256 full invalidation. Every mask tested in executeBindings is one value bit ORed
     * with 384, so a new view model or invalidateAll refreshes every view that bit drives.
     * Example: amount uses 2 | 384 = 386.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final LinearLayoutCompat stepOneLayout;
    @NonNull
    private final TextView firstActionText;
    @NonNull
    private final LinearLayoutCompat stepTwoLayout;
    @NonNull
    private final TextView stepTwoTitle;
    @NonNull
    private final RelativeLayout stepTwoBackLayout;
    @NonNull
    private final TextView stepTwoNextButton;
    @NonNull
    private final LinearLayoutCompat stepThreeLayout;
    @NonNull
    private final TextView stepThreeTitle;
    @NonNull
    private final RelativeLayout stepThreeBackLayout;
    @NonNull
    private final TextView stepThreeNextButton;
    @NonNull
    private final TextView stepOneTitle;
    @NonNull
    private final LinearLayoutCompat stepFourLayout;
    @NonNull
    private final TextView stepFourTitle;
    @NonNull
    private final RelativeLayout stepFourBackLayout;
    @NonNull
    private final TextView stepFourNextButton;
    @NonNull
    private final TextView stepFourActionText;
    @NonNull
    private final TextView stepOneNextButton;
    @NonNull
    private final TextView infoText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final TextView secondActionText;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final LinearLayoutCompat extraInfoLayout;
    @NonNull
    private final TextView amountText;

    /**
     * mapBindings walks the root and returns an array of 25 views indexed by binding slot, and the
     * private constructor casts each slot to its view type.
     */
    public CoinDetailBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private CoinDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 7 gives one listener slot per observable (indices 0 to 6), and
        // slot 15 is handed up as the icon ImageView.
        super(bindingComponent, root, 7, (ImageView)bindings[15]);
        // Each view's layout tag was only needed so mapBindings could place it in the array, so it
        // is cleared once the view is captured.
        this.iconImage.setTag((Object)null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag((Object)null);
        this.stepOneLayout = (LinearLayoutCompat)bindings[1];
        this.stepOneLayout.setTag((Object)null);
        this.firstActionText = (TextView)bindings[10];
        this.firstActionText.setTag((Object)null);
        this.stepTwoLayout = (LinearLayoutCompat)bindings[11];
        this.stepTwoLayout.setTag((Object)null);
        this.stepTwoTitle = (TextView)bindings[12];
        this.stepTwoTitle.setTag((Object)null);
        this.stepTwoBackLayout = (RelativeLayout)bindings[13];
        this.stepTwoBackLayout.setTag((Object)null);
        this.stepTwoNextButton = (TextView)bindings[14];
        this.stepTwoNextButton.setTag((Object)null);
        this.stepThreeLayout = (LinearLayoutCompat)bindings[16];
        this.stepThreeLayout.setTag((Object)null);
        this.stepThreeTitle = (TextView)bindings[17];
        this.stepThreeTitle.setTag((Object)null);
        this.stepThreeBackLayout = (RelativeLayout)bindings[18];
        this.stepThreeBackLayout.setTag((Object)null);
        this.stepThreeNextButton = (TextView)bindings[19];
        this.stepThreeNextButton.setTag((Object)null);
        this.stepOneTitle = (TextView)bindings[2];
        this.stepOneTitle.setTag((Object)null);
        this.stepFourLayout = (LinearLayoutCompat)bindings[20];
        this.stepFourLayout.setTag((Object)null);
        this.stepFourTitle = (TextView)bindings[21];
        this.stepFourTitle.setTag((Object)null);
        this.stepFourBackLayout = (RelativeLayout)bindings[22];
        this.stepFourBackLayout.setTag((Object)null);
        this.stepFourNextButton = (TextView)bindings[23];
        this.stepFourNextButton.setTag((Object)null);
        this.stepFourActionText = (TextView)bindings[24];
        this.stepFourActionText.setTag((Object)null);
        this.stepOneNextButton = (TextView)bindings[3];
        this.stepOneNextButton.setTag((Object)null);
        this.infoText = (TextView)bindings[4];
        this.infoText.setTag((Object)null);
        this.subtitleText = (TextView)bindings[5];
        this.subtitleText.setTag((Object)null);
        this.secondActionText = (TextView)bindings[6];
        this.secondActionText.setTag((Object)null);
        this.nameText = (TextView)bindings[7];
        this.nameText.setTag((Object)null);
        this.extraInfoLayout = (LinearLayoutCompat)bindings[8];
        this.extraInfoLayout.setTag((Object)null);
        this.amountText = (TextView)bindings[9];
        this.amountText.setTag((Object)null);
        // setRootTag attaches this binding to the root view so it can be found from the view
        // later.
        this.setRootTag(root);
        // Sets bit 256 and requests the first pass, so every view receives its initial values from
        // the view model.
        this.invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that every writer of dirtyFlags uses.
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs because 256 already falls inside every mask executeBindings
            // tests, so the next pass recomputes everything regardless of other bits.
            this.dirtyFlags = 256L;
        }

        // requestRebind schedules executeBindings instead of running it immediately.
        this.requestRebind();
    }

    /**
     * Every onChange method follows this rule: only fieldId 0, the whole-object change
     * notification, sets that observable's bit and returns true. Any other id returns false so no
     * rebind is requested. Subtitle's bit 8 is consumed through mask 392.
     */
    private boolean onChangeSubtitle(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 64 feeds mask 448, which recomputes all four step visibilities and all four next labels.
     */
    private boolean onChangeStatus(ObservableInt field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 32 feeds mask 416, which rewrites the four step titles.
     */
    private boolean onChangeSymbol(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 16 feeds mask 400, which resets the icon bitmap.
     */
    private boolean onChangeIcon(ObservableField<Bitmap> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 2 feeds mask 386, which rewrites the amount text.
     */
    private boolean onChangeAmount(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 1 feeds mask 385, which toggles the name text and the extra info block.
     */
    private boolean onChangeLoading(ObservableBoolean field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 4 feeds mask 388, which rewrites the name text.
     */
    private boolean onChangeName(ObservableField<String> field, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirty;
        // Snapshots and clears the bits under the lock, so a change arriving while the views are
        // being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // The view model may be null. Every read below then falls back to null, false or 0, which
        // empties texts, passes null commands and hides the step and loading-driven views.
        DepositViewModel vm = this.viewModel;
        String depositInfo = null;
        String stepFourNextLabel;
        int stepFourVisibility;
        int stepTwoVisibility;
        String amount;
        me.goldze.mvvmhabit.binding.command.BindingCommand secondActionCommand;
        String name;
        int stepThreeVisibility;
        String subtitle;
        String stepOneNextLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand firstActionCommand;
        me.goldze.mvvmhabit.binding.command.BindingCommand nextCommand;
        int stepOneVisibility;
        String stepTwoNextLabel;
        String stepThreeNextLabel;
        me.goldze.mvvmhabit.binding.command.BindingCommand backCommand;
        Bitmap icon;
        me.goldze.mvvmhabit.binding.command.BindingCommand stepFourActionCommand;
        String symbol;
        int loadingVisibility;
        // 511 covers all nine bits. When none is set, the locals get placeholders that no setter
        // below uses, because each setter is gated by the same mask as the value it writes.
        if ((511L & dirty) != 0L) {
            // 385 = loading bit 1 + view model bit 128 + invalidation bit 256.
            long loadingDirty = dirty & 385L;
            if (loadingDirty != 0L) {
                ObservableBoolean loading;
                if (vm != null) {
                    loading = vm.loading;
                } else {
                    loading = null;
                }

                // Registers the listener at local index 0. Passing null when there is no view
                // model drops any earlier registration at that index.
                this.updateRegistration(0, loading);
                boolean isLoading;
                if (loading != null) {
                    isLoading = loading.get();
                } else {
                    isLoading = false;
                }

                if (loadingDirty != 0L) {
                    dirty |= isLoading ? 67108864L : 33554432L;
                }

                // Example: loading true makes nameText and extraInfoLayout VISIBLE. False, or no
                // view model, makes them GONE.
                if (!isLoading) {
                    loadingVisibility = View.GONE;
                } else {
                    loadingVisibility = View.VISIBLE;
                }
            } else {
                // This placeholder is never applied, since the visibility setter is gated by the
                // same 385 mask.
                loadingVisibility = 0;
            }

            // Commands and depositInfoText are plain fields, not observables, so they refresh only
            // on a new view model or a full invalidation (384). With no view model they are passed
            // on as null.
            if ((dirty & 384L) != 0L && vm != null) {
                stepFourActionCommand = vm.stepFourActionCommand;
                secondActionCommand = vm.secondActionCommand;
                depositInfo = vm.depositInfoText;
                backCommand = vm.backCommand;
                firstActionCommand = vm.firstActionCommand;
                nextCommand = vm.nextCommand;
            } else {
                backCommand = null;
                firstActionCommand = null;
                nextCommand = null;
                secondActionCommand = null;
                stepFourActionCommand = null;
                depositInfo = null;
            }

            // Each ObservableField below follows the same pattern: register it at its own index,
            // then read get(). The result is null when either the view model or the field is null.
            if ((dirty & 386L) != 0L) {
                ObservableField<String> amountField;
                if (vm != null) {
                    amountField = vm.amount;
                } else {
                    amountField = null;
                }

                this.updateRegistration(1, amountField);
                if (amountField != null) {
                    amount = amountField.get();
                } else {
                    amount = null;
                }
            } else {
                amount = null;
            }

            if ((dirty & 388L) != 0L) {
                ObservableField<String> nameField;
                if (vm != null) {
                    nameField = vm.name;
                } else {
                    nameField = null;
                }

                this.updateRegistration(2, nameField);
                if (nameField != null) {
                    name = nameField.get();
                } else {
                    name = null;
                }
            } else {
                name = null;
            }

            if ((dirty & 392L) != 0L) {
                ObservableField<String> subtitleField;
                if (vm != null) {
                    subtitleField = vm.subtitle;
                } else {
                    subtitleField = null;
                }

                // Index 3 must match case 3 in onFieldChange so subtitle changes set bit 8.
                this.updateRegistration(3, subtitleField);
                if (subtitleField != null) {
                    subtitle = subtitleField.get();
                } else {
                    subtitle = null;
                }
            } else {
                subtitle = null;
            }

            if ((dirty & 400L) != 0L) {
                ObservableField<Bitmap> iconField;
                if (vm != null) {
                    iconField = vm.icon;
                } else {
                    iconField = null;
                }

                // A null bitmap here is still pushed to iconImage when mask 400 is dirty, clearing
                // any earlier image.
                this.updateRegistration(4, iconField);
                if (iconField != null) {
                    icon = iconField.get();
                } else {
                    icon = null;
                }
            } else {
                icon = null;
            }

            if ((dirty & 416L) != 0L) {
                ObservableField<String> symbolField;
                if (vm != null) {
                    symbolField = vm.symbol;
                } else {
                    symbolField = null;
                }

                this.updateRegistration(5, symbolField);
                if (symbolField != null) {
                    symbol = symbolField.get();
                } else {
                    symbol = null;
                }
            } else {
                symbol = null;
            }

            // 448 = status bit 64 + 384.
            long statusDirty = dirty & 448L;
            if (statusDirty != 0L) {
                ObservableInt status;
                if (vm != null) {
                    status = vm.status;
                } else {
                    status = null;
                }

                this.updateRegistration(6, status);
                int statusValue;
                if (status != null) {
                    statusValue = status.get();
                } else {
                    // A missing status reads as 0, which matches none of 1 to 4. Every step layout
                    // then ends up GONE and every next button shows R.string.Next.
                    statusValue = 0;
                }

                // status 1..4 selects which step layout is shown
                int isStepOne;
                // Each flag is computed independently against one value, so for 1 to 4 exactly one
                // layout becomes visible and for any other value none does.
                if (statusValue == 1) {
                    isStepOne = 1;
                } else {
                    isStepOne = 0;
                }

                int isStepFour;
                if (statusValue == 4) {
                    isStepFour = 1;
                } else {
                    isStepFour = 0;
                }

                int isStepTwo;
                if (statusValue == 2) {
                    isStepTwo = 1;
                } else {
                    isStepTwo = 0;
                }

                int isStepThree;
                if (statusValue == 3) {
                    isStepThree = 1;
                } else {
                    isStepThree = 0;
                }

                if (statusDirty != 0L) {
                    dirty |= isStepOne != 0 ? 16777216L : 8388608L;
                }

                if ((dirty & 448L) != 0L) {
                    long labelFlags;
                    long visibilityFlag;
                    if (isStepFour != 0) {
                        labelFlags = dirty | 0x400L | 0x1000L | 0x10000L | 0x40000L;
                        visibilityFlag = 1048576L;
                    } else {
                        labelFlags = dirty | 0x200L | 0x800L | 0x8000L | 0x20000L;
                        visibilityFlag = 524288L;
                    }

                    dirty = labelFlags | visibilityFlag;
                }

                if ((dirty & 448L) != 0L) {
                    dirty |= isStepTwo != 0 ? 4194304L : 2097152L;
                }

                if ((dirty & 448L) != 0L) {
                    dirty |= isStepThree != 0 ? 16384L : 8192L;
                }

                if (isStepOne != 0) {
                    stepOneVisibility = View.VISIBLE;
                } else {
                    stepOneVisibility = View.GONE;
                }

                // Example: status 4 gives all four next buttons R.string.Web_1029_D73, not only
                // step four's. Status 1, 2, 3 or anything else gives all four R.string.Next.
                Resources resources = this.stepFourNextButton.getResources();
                stepFourNextLabel = isStepFour != 0 ? resources.getString(R.string.Web_1029_D73)
                        : resources.getString(R.string.Next);
                if (isStepFour != 0) {
                    stepTwoNextLabel = this.stepTwoNextButton.getResources().getString(R.string.Web_1029_D73);
                } else {
                    stepTwoNextLabel = this.stepTwoNextButton.getResources().getString(R.string.Next);
                }

                // Example: status 2 leaves stepTwoVisibility VISIBLE, while steps one, three and
                // four become GONE.
                stepFourVisibility = isStepFour != 0 ? View.VISIBLE : View.GONE;
                if (isStepFour != 0) {
                    stepOneNextLabel = this.stepOneNextButton.getResources().getString(R.string.Web_1029_D73);
                } else {
                    stepOneNextLabel = this.stepOneNextButton.getResources().getString(R.string.Next);
                }

                stepThreeNextLabel = isStepFour != 0 ? this.stepThreeNextButton.getResources().getString(R.string.Web_1029_D73)
                        : this.stepThreeNextButton.getResources().getString(R.string.Next);
                stepTwoVisibility = isStepTwo != 0 ? View.VISIBLE : View.GONE;
                stepThreeVisibility = isStepThree != 0 ? View.VISIBLE : View.GONE;
            } else {
                // Placeholders only; the step setters run under mask 448, the same condition that
                // computed the real values.
                stepOneNextLabel = null;
                stepFourNextLabel = null;
                stepOneVisibility = 0;
                stepTwoVisibility = 0;
                stepThreeVisibility = 0;
                stepFourVisibility = 0;
                stepTwoNextLabel = null;
                stepThreeNextLabel = null;
            }
        } else {
            // Nothing is dirty, so no setter below fires and these values are never read.
            icon = null;
            stepTwoNextLabel = null;
            stepThreeNextLabel = null;
            stepOneNextLabel = null;
            firstActionCommand = null;
            backCommand = null;
            stepFourNextLabel = null;
            nextCommand = null;
            stepFourActionCommand = null;
            secondActionCommand = null;
            symbol = null;
            subtitle = null;
            name = null;
            amount = null;
            stepOneVisibility = 0;
            stepTwoVisibility = 0;
            stepThreeVisibility = 0;
            stepFourVisibility = 0;
            loadingVisibility = 0;
        }

        // Runs on icon bit 16 or on a view model or full refresh.
        if ((dirty & 400L) != 0L) {
            this.iconImage.setImageBitmap(icon);
        }

        // All four layouts and all four next labels are written together on any status change, so
        // hidden steps also carry current labels.
        if ((dirty & 448L) != 0L) {
            this.stepOneLayout.setVisibility(stepOneVisibility);
            this.stepTwoLayout.setVisibility(stepTwoVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepTwoNextButton, stepTwoNextLabel);
            this.stepThreeLayout.setVisibility(stepThreeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepThreeNextButton, stepThreeNextLabel);
            this.stepFourLayout.setVisibility(stepFourVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepFourNextButton, stepFourNextLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepOneNextButton, stepOneNextLabel);
        }

        // nextCommand is shared by the next buttons of all four steps and backCommand by the back
        // areas of steps two to four. Step one has no back binding.
        if ((dirty & 384L) != 0L) {
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.firstActionText, firstActionCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.stepTwoBackLayout, backCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.stepTwoNextButton, nextCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.stepThreeBackLayout, backCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.stepThreeNextButton, nextCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.stepFourBackLayout, backCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.stepFourNextButton, nextCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.stepFourActionText, stepFourActionCommand, false);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.stepOneNextButton, nextCommand, false);
            // Like the commands, infoText only changes on a new view model or full invalidation,
            // since depositInfoText is not observed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, depositInfo);
            me.goldze.mvvmhabit.binding.viewadapter.view.ViewAdapter.onClickCommand(this.secondActionText, secondActionCommand, false);
        }

        // The same symbol text is written into all four step titles.
        if ((dirty & 416L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepTwoTitle, symbol);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepThreeTitle, symbol);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepOneTitle, symbol);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stepFourTitle, symbol);
        }

        if ((dirty & 392L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, subtitle);
        }

        if ((dirty & 388L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, name);
        }

        // Loading also controls nameText's visibility, so a name written through mask 388 stays
        // hidden while loading is false.
        if ((dirty & 385L) != 0L) {
            this.nameText.setVisibility(loadingVisibility);
            this.extraInfoLayout.setVisibility(loadingVisibility);
        }

        if ((dirty & 386L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, amount);
        }

    }

    /**
     * Only variable id 15 is accepted, the same id setViewModel reports through
     * notifyPropertyChanged. Other ids return false, and a value of the wrong type fails the cast
     * with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        if (15 == variableId) {
            this.setViewModel((DepositViewModel)variable);
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public void setViewModel(DepositViewModel viewModel) {
        // The field is assigned before bit 128 is set, so the pass that follows reads the new
        // model. Observables of an old model are swapped out when that pass calls
        // updateRegistration with the new ones.
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 128L;
        }

        this.notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * localFieldId is the index given to updateRegistration: 0 loading, 1 amount, 2 name, 3
     * subtitle, 4 icon, 5 symbol, 6 status. Any other index returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeLoading((ObservableBoolean)object, fieldId);
                break;
            case 1:
                changed = this.onChangeAmount((ObservableField)object, fieldId);
                break;
            case 2:
                changed = this.onChangeName((ObservableField)object, fieldId);
                break;
            case 3:
                changed = this.onChangeSubtitle((ObservableField)object, fieldId);
                break;
            case 4:
                changed = this.onChangeIcon((ObservableField)object, fieldId);
                break;
            case 5:
                changed = this.onChangeSymbol((ObservableField)object, fieldId);
                break;
            case 6:
                changed = this.onChangeStatus((ObservableInt)object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    static {
        sViewsWithIds = null;
    }
}
