/*
 * Static helpers that create the app's dialogs with one shared look: background, text, divider and
 * button colours all come from theme attributes through ThemeUtils.getAttrColor. Most helpers
 * chain setters on a FetchDialog, CustomerDialog or EllaTixDialog and size the width from
 * AppGlobals.isWideScreen. The build* methods return the dialog unshown, so the caller can add
 * listeners and then call show(). The show* methods run the same chain and end with show().
 * applyDialogStyle, applyTranslatedDialogStyle, showCancelConfirmDialog and showConfirmDialog
 * style a dialog the caller has already created, and only showConfirmDialog shows it.
 */
package com.callalio.app.Utils;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;

import com.callalio.app.R;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.box.BoxResponse;
import com.callalio.app.ui.dialog.BaseDialog;
import com.callalio.app.ui.dialog.EllaTixDialog;
import com.callalio.app.ui.dialog.CustomerDialog;
import com.callalio.app.ui.dialog.FetchDialog;
import com.callalio.app.ui.dialog.MiningInfoTextDialog;
import com.flyco.dialog.listener.OnBtnClickL;

import app.dialog.InfoDialog;
import app.resource.LangManager;
import theme.ThemeUtils;

/**
 * 对话框工具类
 */
public class DialogUtils {
    /**
     * Builds but does not show; the caller must call show(). Width is 42% of the window while
     * AppGlobals.isWideScreen is set, otherwise 72%, the same rule every dialog in this class
     * uses.
     */
    public static FetchDialog buildMessageDialog(Context context, String title, String message, String buttonText) {
        // The title goes into the constructor, but isTitleShow(false) hides the title area, so
        // only the message and the button are visible.
        FetchDialog dialog = new FetchDialog(context, title, message);
        // btnNum(1) uses the single-argument btnText, btnTextSize and btnTextColor overloads, and
        // the lone button gets the dialog_right_blue colour.
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(14f)
                .titleTextSize(16f).btnNum(1)
                .content(message)
                .contentGravity(Gravity.CENTER)
                .titleTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal))
                .setButtonDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f)
                .btnText(buttonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f);
        // The dialog is not shown yet; showMessageDialog is this same chain ending in show(), so a
        // style change must be made in both methods.
        return dialog;
    }

    /**
     * 显示带 BoxResponse 数据的双按钮对话框
     */
    public static EllaTixDialog showBoxDialog(Context context, BoxResponse orders, String title, String message, String leftButtonText, String rightButtonText) {
        // The BoxResponse only reaches the EllaTixDialog constructor; this helper never reads it.
        EllaTixDialog dialog = new EllaTixDialog(context, orders, title, message);
        // There is no btnNum call, so the button count is EllaTixDialog's default. The
        // two-argument btnText and btnTextColor overloads fill the left button (dialog_left) and
        // the right button (dialog_right_blue).
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(16f)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f, 16f)
                .btnText(leftButtonText, rightButtonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_left), ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f)
                .show();
        // The dialog is already on screen; the caller keeps the reference to attach button
        // listeners or to dismiss it.
        return dialog;
    }

    // 构建自定义对话框
    public static CustomerDialog buildSpannedDialog(Context context, CharSequence spannable, String leftButtonText, String rightButtonText) {
        // CustomerDialog takes no text in its constructor, so all content comes from the chain
        // below.
        CustomerDialog dialog = new CustomerDialog(context);
        // setContentText takes a CharSequence, so any spans in the text reach the dialog. The
        // content size is 14sp here, while the string-based variants use 16sp.
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f).contentTextSize(14f)
                .setContentText(spannable)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .contentGravity(Gravity.CENTER)
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f, 16f)
                .btnText(leftButtonText, rightButtonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_left), ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f);

        // The dialog is returned unshown; showSpannedDialog is the same chain with show() at the
        // end.
        return dialog;
    }

    // 构建自定义对话框
    public static CustomerDialog buildTitledDialog(Context context, String message, String leftButtonText, String rightButtonText) {
        // Only the context goes to the constructor, and the message passed in becomes the centred
        // body text.
        CustomerDialog dialog = new CustomerDialog(context);
        // Two buttons are styled through the two-argument overloads: left in dialog_left, right in
        // dialog_right_blue.
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(16f)
                .content(message)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f, 16f)
                .btnText(leftButtonText, rightButtonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_left), ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f);

        // Returned unshown; showTitledDialog runs the identical chain and shows it.
        return dialog;
    }

    // 构建自定义对话框
    public static CustomerDialog buildSingleButtonDialog(Context context, CharSequence spannable, String buttonText) {
        // One-button variant whose body is a CharSequence, so spans are kept.
        CustomerDialog dialog = new CustomerDialog(context);
        // btnNum(1) means only the single-argument btnText and btnTextColor take effect.
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(16f)
                .setContentText(spannable)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f)
                .btnNum(1)
                .btnText(buttonText).btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f);
        // Returned unshown, so the caller must call show().
        return dialog;
    }

    // 构建自定义对话框
    public static CustomerDialog buildConfirmDialog(Context context, String message, String buttonText) {
        // showOkDialogWithFinish builds on this plain-text, one-button dialog and then restyles
        // it.
        CustomerDialog dialog = new CustomerDialog(context);
        // The body is a plain String set through content(), at 16sp and centred, with one
        // dialog_right_blue button.
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(16f)
                .content(message)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f)
                .btnNum(1)
                .btnText(buttonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f);

        // Returned unshown; showSingleButtonDialog is the shown counterpart of this chain.
        return dialog;
    }

    // 提示对话框
    public static InfoDialog buildInfoDialog(Context context, String message, String buttonText) {
        // None of the theme colours or the width scale used by the other helpers are applied here;
        // InfoDialog keeps its own look, and the dialog is not shown.
        return new InfoDialog(context, message, buttonText);
    }

    /**
     * Shows the dialog before returning; no style chain is applied, so MiningInfoTextDialog's own
     * layout and width are used. The caller must keep the reference to dismiss it.
     */
    public static MiningInfoTextDialog showLoadingDialog(Context context, String title, String message) {
        MiningInfoTextDialog dialog = new MiningInfoTextDialog(context, title, message);
        dialog.show();
        return dialog;
    }

    /**
     * Same configuration as buildMessageDialog, but shown before it is returned.
     */
    public static FetchDialog showMessageDialog(Context context, String title, String message, String buttonText) {
        FetchDialog dialog = new FetchDialog(context, title, message);
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(14f)
                .titleTextSize(16f)
                .btnNum(1)
                .content(message)
                .contentGravity(Gravity.CENTER)
                .titleTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal))
                .setButtonDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f)
                .btnText(buttonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f)
                .show();
        return dialog;
    }

    /**
     * btnNum(2) selects two buttons; the two-argument overloads colour the left one dialog_left
     * and the right one dialog_right_blue. The dialog is returned unshown.
     */
    public static FetchDialog buildDualMessageDialog(Context context, String title, String message, String leftButtonText, String rightButtonText) {
        FetchDialog dialog = new FetchDialog(context, title, message);
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(14f)
                .titleTextSize(16f)
                .btnNum(2)
                .content(message)
                .contentGravity(Gravity.CENTER)
                .titleTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal))
                .setButtonDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnText(leftButtonText, rightButtonText)
                .btnTextSize(16f, 16f)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_left), ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f);
        return dialog;
    }

    /**
     * Only styles the dialog, with the localized Cancel on the left and Confirm on the right; it
     * never calls show(), so the caller must.
     */
    public static void showCancelConfirmDialog(Context context, BaseDialog baseDialog) {
        applyDialogStyle(context, baseDialog, LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Common_Confirm));
    }

    /**
     * 双按钮对话框的显示样式
     *
     * @param context      context
     * @param baseDialog   对话框
     * @param leftButton   左按钮文字
     * @param rightButton  右按钮文字
     */
    public static void applyDialogStyle(Context context, BaseDialog baseDialog, String leftButton, String rightButton) {
        // The dialog can be any BaseDialog, so this sets no content text, content gravity or
        // content colour. The right button uses dark_blue, not the dialog_right_blue used by the
        // other two-button helpers.
        baseDialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(16f)
                .dividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f, 16f)
                .btnText(leftButton, rightButton)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_left), ThemeUtils.getAttrColor(context, R.attr.dark_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f);
    }

    /**
     * Both arguments are keys looked up through LangManager.getCrowdinString, for example
     * "App_Common_Ok", before styling. As with applyDialogStyle, the dialog is not shown.
     */
    public static void applyTranslatedDialogStyle(Context context, BaseDialog baseDialog, String leftButtonText, String rightButtonText) {
        applyDialogStyle(context, baseDialog, LangManager.getCrowdinString(leftButtonText), LangManager.getCrowdinString(rightButtonText));
    }

    /**
     * One-button style with the localized Confirm label. Unlike showCancelConfirmDialog, this
     * shows the dialog immediately.
     */
    public static void showConfirmDialog(Context context, BaseDialog baseDialog) {
        baseDialog.isTitleShow(false).bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1)).cornerRadius(5f).contentTextSize(16f).dividerColor(ThemeUtils.getAttrColor(context, R.attr.line)).btnTextSize(16f).btnNum(1).btnText(LangManager.getString2(R.string.App_Common_Confirm)).btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue)).btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1)).widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f).show();
    }

    /**
     * Same chain as buildSpannedDialog, ending in show().
     */
    public static CustomerDialog showSpannedDialog(Context context, CharSequence spannable, String leftButtonText, String rightButtonText) {
        CustomerDialog dialog = new CustomerDialog(context);
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f).contentTextSize(14f)
                .setContentText(spannable)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .contentGravity(Gravity.CENTER)
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f, 16f)
                .btnText(leftButtonText, rightButtonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_left), ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f).show();
        return dialog;
    }

    /**
     * The title argument becomes the centred body text, because the title area stays hidden.
     */
    public static CustomerDialog showTitledDialog(Context context, String title, String leftButtonText, String rightButtonText) {
        CustomerDialog dialog = new CustomerDialog(context);
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f).contentTextSize(16f).content(title).contentGravity(Gravity.CENTER)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f, 16f)
                .btnText(leftButtonText, rightButtonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_left), ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f).show();
        return dialog;
    }

    /**
     * Takes a SpannableStringBuilder instead of a CharSequence, uses 16sp content and one button,
     * and is shown immediately.
     */
    public static CustomerDialog showSpannableDialog(Context context, SpannableStringBuilder message, String buttonText) {
        CustomerDialog dialog = new CustomerDialog(context);
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(16f)
                .setContentText(message)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f)
                .btnNum(1)
                .btnText(buttonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f).show();
        return dialog;
    }

    /**
     * Shown counterpart of buildConfirmDialog, with one dialog_right_blue button.
     */
    public static CustomerDialog showSingleButtonDialog(Context context, String message, String buttonText) {
        CustomerDialog dialog = new CustomerDialog(context);
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(16f)
                .content(message)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f)
                .btnNum(1)
                .btnText(buttonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f)
                .show();
        return dialog;
    }

    /**
     * The only helper where the caller picks the content text size; the button text stays at 16sp.
     */
    public static CustomerDialog showSizedDialog(Context context, String message, String buttonText, float textSize) {
        CustomerDialog dialog = new CustomerDialog(context);
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(textSize)
                .content(message)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f)
                .btnNum(1)
                .btnText(buttonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f).show();
        return dialog;
    }

    /**
     * With isFinish false, the OK button only dismisses the dialog and touch-outside cancelling is
     * left unchanged.
     */
    public static CustomerDialog showOkDialog(Context context, String msg) {
        return showOkDialogWithFinish(context, msg, false);
    }

    /**
     * First builds through buildConfirmDialog with a Confirm label from context.getString. The
     * second chain below then reapplies the same style, replaces the button label with the Crowdin
     * "App_Common_Ok" string and shows the dialog, so the final label is OK.
     */
    public static CustomerDialog showOkDialogWithFinish(Context context, String msg, boolean isFinish) {
        CustomerDialog dialog = DialogUtils.buildConfirmDialog(context, msg, context.getString(R.string.App_Common_Confirm));
        dialog.isTitleShow(false).bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1)).cornerRadius(5f).contentTextSize(16f).content(msg).contentGravity(Gravity.CENTER).contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title)).setDividerColor(ThemeUtils.getAttrColor(context, R.attr.line)).btnTextSize(16f).btnNum(1).btnText(LangManager.getCrowdinString("App_Common_Ok")).btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue)).btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1)).widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f).show();
        // The click listener is attached after show(), on the returned instance.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The dialog is dismissed before the Activity is finished, so it is gone by the
                // time the Activity closes.
                dialog.dismiss();
                // When isFinish is true, context must be an Activity; otherwise the cast throws
                // when the button is clicked.
                if (isFinish) {
                    ((Activity) context).finish();
                }
            }
        });
        if (isFinish) {
            // Blocks only touches outside the dialog. Cancelling with the back key is not changed
            // here, so the user can still close the dialog that way without finishing the
            // Activity.
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    /**
     * Same as buildDualMessageDialog, but with no btnNum call, so the button count is
     * FetchDialog's default, and the dialog is shown before it is returned.
     */
    public static FetchDialog showDualMessageDialog(Context context, String title, String message, String leftButtonText, String rightButtonText) {
        FetchDialog dialog = new FetchDialog(context, title, message);
        dialog.isTitleShow(false)
                .bgColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .cornerRadius(5f)
                .contentTextSize(14f)
                .titleTextSize(16f)
                .content(message)
                .contentGravity(Gravity.CENTER)
                .titleTextColor(ThemeUtils.getAttrColor(context, R.attr.text_title))
                .contentTextColor(ThemeUtils.getAttrColor(context, R.attr.text_normal))
                .setButtonDividerColor(ThemeUtils.getAttrColor(context, R.attr.line))
                .btnTextSize(16f, 16f)
                .btnText(leftButtonText, rightButtonText)
                .btnTextColor(ThemeUtils.getAttrColor(context, R.attr.dialog_left), ThemeUtils.getAttrColor(context, R.attr.dialog_right_blue))
                .btnPressColor(ThemeUtils.getAttrColor(context, R.attr.color_bg_1))
                .widthScale(AppGlobals.isWideScreen ? 0.42f : 0.72f)
                .show();
        return dialog;
    }
}
