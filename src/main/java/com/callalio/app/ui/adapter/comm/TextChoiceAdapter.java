/*
 * Binds strings into item_text_choice rows and marks one string by equality with selectedText.
 * That match drives the row background, iv_selected visibility and typeface. Both constructors
 * preselect the first item when the list is non-empty, and the second also keeps a caller-supplied
 * choices list. Theme colors and fonts load lazily on the first bind and are reused for every
 * later row. setSelectedText only records the new value, so a notify call must follow for rows to
 * redraw.
 */
package com.callalio.app.ui.adapter.comm;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.callalio.app.R;
import com.callalio.app.ui.adapter.viewHolder.MyBaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import theme.ThemeUtils;

public class TextChoiceAdapter extends BaseQuickAdapter<String, MyBaseViewHolder> {
    public String selectedText = "";
    public int selectedColor;
    public int normalColor;
    public boolean typefaceEnabled = true;
    public boolean backgroundEnabled = true;
    private Typeface normalTypeface;
    private Typeface selectedTypeface;

    public TextChoiceAdapter(List<String> data) {
        super(R.layout.item_text_choice, data);
        if (data.size() > 0) {
            this.selectedText = data.get(0);
        }

    }

    @Override
    protected void convert(MyBaseViewHolder holder, String item) {
        // normalColor doubles as the loaded flag: zero means the colors and typefaces have not
        // been resolved yet.
        if (this.normalColor == 0) {
            this.normalColor = ThemeUtils.getAttrColor(this.getContext(), R.attr.color_text_0);
            this.selectedColor = ThemeUtils.getAttrColor(this.getContext(), R.attr.color_text_2);
            this.normalTypeface = ResourcesCompat.getFont(this.getContext(), R.font.manrope_medium);
            this.selectedTypeface = ResourcesCompat.getFont(this.getContext(), R.font.manrope_extra_bold);
        }

        // Unselected rows get resource 0, which clears the background, so a recycled row that was
        // selected loses its highlight.
        if (this.backgroundEnabled) {
            holder.setBackgroundResource(R.id.lly_contain, item.equals(this.selectedText) ? R.drawable.bg_color_fill_0_r8 : 0);
        }

        holder.setText(R.id.tv_content, item).setTextColor(R.id.tv_content, item.equals(this.selectedText) ? this.normalColor : this.selectedColor)
                .setGone(R.id.iv_selected, item.equals(this.selectedText));
        // When typefaceEnabled is false the typeface is left as the layout or an earlier bind set
        // it.
        if (this.typefaceEnabled) {
            ((TextView) holder.getView(R.id.tv_content)).setTypeface(item.equals(this.selectedText) ? this.selectedTypeface : this.normalTypeface);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Stores the selection without notifying the adapter.
     */
    public void setSelectedText(String text) {
        this.selectedText = text;
    }

    /**
     * Initialised to an empty list before any constructor body runs; only the two-argument
     * constructor replaces it with the caller's list reference.
     */
    private ArrayList choices = new ArrayList<>();

    /**
     * Same first-item preselection as the one-argument constructor, plus keeping the given choices
     * list as is.
     */
    public TextChoiceAdapter(List<String> data,ArrayList<String> choices) {
        super(R.layout.item_text_choice, data);
        if (data.size() > 0) {
            this.selectedText = data.get(0);
        }
        this.choices = choices;
    }
}
