/*
 * Wraps one message for a list row; its click command packs the message into a Bundle and opens
 * the detail screen in a container.
 */
package com.callalio.app.ui.vm.message;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.callalio.app.http.api.message.MsgData;
import com.callalio.app.ui.fragment.MessageDetailFragment;
import com.callalio.app.ui.vm.MyBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

public class MessageItemViewModel extends MyBaseViewModel {

    private MsgData.ListBean msgBean;

    public ObservableField<String> titleText = new ObservableField<>("");
    public ObservableField<String> subtitleText = new ObservableField<>("");

    public BindingCommand openDetailCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // The key "bundle_msg" is how the detail screen finds the message, so both sides must
            // use the same string.
            bundle.putParcelable("bundle_msg", msgBean);
            startContainerBar(MessageDetailFragment.class.getCanonicalName(), bundle);
        }
    });

    /**
     * Keeps a reference to the bean as given; the click command passes this same object.
     */
    public MessageItemViewModel(Application application, MsgData.ListBean msgBean) {
        super(application);
        this.msgBean = msgBean;
    }
}
