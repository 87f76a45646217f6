/*
 * Abstract binding for a contact list screen. It exposes the list, title bar and line controller
 * views as final fields set once in the constructor, plus a chat view model field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.uikit.component.LineControllerView;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

import com.callalio.app.ui.vm.im.ChatViewModel;

public abstract class ContactListBaseBinding extends ViewDataBinding {

    @NonNull
    public final ContactListView contactList;
    @NonNull
    public final TitleBarLayout titleBar;
    @NonNull
    public final LineControllerView lineController;
    /**
     * Protected and not final, so a subclass can assign the model after the views are bound.
     */
    protected ChatViewModel contactAdapter;

    protected ContactListBaseBinding(Object bindingComponent, View root, int localFieldCount, ContactListView contactList, TitleBarLayout titleBar, LineControllerView lineController) {
        super(bindingComponent, root, localFieldCount);
        this.contactList = contactList;
        this.titleBar = titleBar;
        this.lineController = lineController;
    }
}
