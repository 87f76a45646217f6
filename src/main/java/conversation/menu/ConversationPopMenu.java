/*
 * Shows a popup menu near the top right of an activity, with a group-creation entry only for menu
 * type 2 and a settings entry, dimming the window while it is open. The constructor fills
 * popMenuActions with named actions and a shared click listener. showPopup, however, inflates a
 * fixed layout and wires its two text views directly, so the action list only decides whether the
 * popup may open. dismissPopup relies on showPopup having created popupWindow, while
 * isPopupShowing returns false before that.
 */
package conversation.menu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.resource.LangManager;
import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.ui.activity.StartGroupChatActivity;
import com.callalio.app.ui.fragment.im.CreateGroupFragment;
import com.callalio.app.ui.fragment.tuikit.ProfileFragment;
import com.ft.sdk.FTAutoTrack;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseApplication;

public class ConversationPopMenu {
    private List<PopMenuAction> popMenuActions = new ArrayList<>();
    private PopupWindow popupWindow;
    private Activity activity;
    private View anchorView;
    private int menuType;

    public ConversationPopMenu(Activity activity, View anchorView, int type) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.menuType = type;
        initMenuActions(type);
    }

    /**
     * Dims the whole activity window: 0.5 while the popup is open and 1.0 on dismiss;
     * FLAG_DIM_BEHIND is added on every call, including the restore.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void initMenuActions(int type) {
        PopActionClickListener clickListener = new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                PopMenuAction action = (PopMenuAction) data;
                // Actions are matched by their display text, so each comparison must use the same
                // string lookup as the one that named the action: getString2 for settings,
                // getString for create group.
                if (TextUtils.equals(action.getActionName(), LangManager.getString2(R.string.App_Setting_Setting))) {
                    CommUtils.startContainerActivity(BaseApplication.getInstance(), ProfileFragment.class.getCanonicalName());
                }
                if (TextUtils.equals(action.getActionName(), activity.getString(R.string.create_group))) {
                    Intent intent = new Intent(BaseApplication.getInstance(), StartGroupChatActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type",1);
                    activity.startActivity(intent);
                }
                popupWindow.dismiss();
            }
        };
        List<PopMenuAction> list = new ArrayList<>();
        PopMenuAction group = new PopMenuAction();
        // Type 2 puts create group before settings; any other type leaves settings as the only
        // action.
        if (type == 2) {
            group.setActionName(activity.getResources().getString(R.string.create_group));
            group.setIconResId(R.drawable.icon_group_chat);
            group.setActionClickListener(clickListener);
            list.add(group);
        }
        PopMenuAction setting = new PopMenuAction();
        setting.setActionName(LangManager.getString2(R.string.App_Setting_Setting));
        setting.setIconResId(R.drawable.icon_settings);
        setting.setActionClickListener(clickListener);
        list.add(setting);
        // Clearing before adding makes a repeat call replace the actions rather than append to
        // them.
        popMenuActions.clear();
        popMenuActions.addAll(list);
    }

    public void dismissPopup() {
        popupWindow.dismiss();
    }

    public boolean isPopupShowing() {
        if (popupWindow == null) {
            return false;
        }
        return popupWindow.isShowing();
    }

    public void showPopup() {
        // initMenuActions always adds the settings action, so after construction this check lets
        // the popup open.
        if (popMenuActions == null || popMenuActions.size() == 0) return;
        // Each call builds a new PopupWindow and replaces the reference, so dismissPopup acts on
        // the most recent one.
        popupWindow = new PopupWindow(activity);
        // 设置popupwindow绘制的View

        View contentView = LayoutInflater.from(activity).inflate(R.layout.conversation_pop_menu, null);
        popupWindow.setContentView(contentView);
        // 创建群聊
        contentView.findViewById(R.id.tv_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                CommUtils.startNoThemeContainer(BaseApplication.getInstance(), CreateGroupFragment.class.getCanonicalName(), new Bundle());
                dismissPopup();
            }
        });
        // Only type 2 makes tv_group visible; for other types it keeps whatever visibility the
        // layout declares.
        if (menuType == 2)
            contentView.findViewById(R.id.tv_group).setVisibility(View.VISIBLE);
        // 设置

        contentView.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTAutoTrack.trackViewOnClick(v);
                CommUtils.startContainerActivity(BaseApplication.getInstance(),ProfileFragment.class.getCanonicalName());
                dismissPopup();
            }
        });

        // 设置宽高
        popupWindow.setWidth(ScreenUtil.getPxByDp(147));
        // The width is fixed at 147dp converted to pixels, while the height follows the inflated
        // content.
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置背景
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.color.transparent));
        // Being focusable and outside-touchable lets a tap outside or back close the popup, which
        // runs onDismiss and restores the alpha.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        setWindowAlpha(0.5f);
        // Placed at the window's top right, 0dp in from the right edge and 50dp down; the anchor
        // view only supplies the window token.
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.RIGHT, ScreenUtil.getPxByDp(0), ScreenUtil.getPxByDp(50));
        // Registered after showing, but it still runs on any later dismissal, so the dim from
        // setWindowAlpha(0.5f) is always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }
}
