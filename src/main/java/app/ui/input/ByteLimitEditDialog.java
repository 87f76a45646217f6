/*
 * Shows a dialog with one text field whose content is capped by encoded byte length instead of
 * character count. The constructor turns the character limit into a byte budget and styles the
 * dialog, and createView installs the filter that trims each edit to fit.
 */
package app.ui.input;

import android.content.Context;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.app.R;
import com.callalio.app.ui.dialog.BaseDialog;

import java.io.UnsupportedEncodingException;

import app.resource.LangManager;
import theme.ThemeUtils;

public class ByteLimitEditDialog extends BaseDialog {

    private String title;
    public EditText editText;
    private String charsetName = "UTF-8";
    private int maxBytes;
    /**
     * Rebuilds the text as it would be after the edit, measures it in charsetName bytes, and drops
     * the last inserted character until it fits. Example: length 5 gives 10 bytes; with 8 ASCII
     * bytes present, pasting two CJK characters gives 14 bytes, then 11, then 8, so the paste is
     * rejected.
     */
    private InputFilter lengthFilter = new InputFilter() {
        public CharSequence filter(CharSequence charSequence, int start, int end, Spanned spanned, int dstart, int dend) {
            try {
                boolean tooLong;
                do {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spanned);
                    spannableStringBuilder.replace(dstart, dend, charSequence.subSequence(start, end));
                    tooLong = spannableStringBuilder.toString().getBytes(charsetName).length > maxBytes;
                    if (tooLong) {
                        end -= 1;
                    }
                } while (tooLong);
                return charSequence.subSequence(start, end);
            } catch (UnsupportedEncodingException e) {
                return "Exception";
            }
        }
    };

    /**
     * In UTF-8 a budget of two bytes per character admits 2×length ASCII characters but only
     * floor(2×length/3) CJK characters; length 6 allows 12 or 4.
     */
    public ByteLimitEditDialog(Context context, String title, int length) {
        super(context);
        super.setCanceledOnTouchOutside(false);
        this.title = title;
        // byte budget: two bytes per allowed character
        maxBytes = length * 2;
        isTitleShow(false).cornerRadius(5).contentTextSize(16).dividerColor(ThemeUtils.getAttrColor(context, R.attr.line)).btnTextSize(16, 16)
                .btnText(LangManager.getString2(R.string.App_Common_Cancel), LangManager.getString2(R.string.App_Common_Confirm))
                .btnTextColor(ThemeUtils.getColor(R.color.im_red), ThemeUtils.getColor(R.color.im_blue)).bgColor(ThemeUtils.getAttrColor(context, R.attr.bg_dialog)).widthScale(0.72f);

    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        editText = view.findViewById(R.id.et_num);
        // setFilters replaces any filters already on the field, so this byte filter is the only
        // limit applied.
        editText.setFilters(new InputFilter[]{lengthFilter});
        TextView titleView = view.findViewById(R.id.tv_title);
        titleView.setText(this.title);
        return view;
    }
}
