/*
 * Shows one horizontal row of option quote cells. Position 0 shows delta; 1 to 3 show last price,
 * best bid and best ask, formatted to the contract's price precision; 4 shows the matching holding
 * when logged in; later positions keep the layout's default text. The owning row adapter creates
 * it with a fixed cell count and supplies data through setContent, which rebinds every cell.
 * Tapping a cell posts a market event carrying this content and then a dialog-close event on the
 * RxBus.
 */
package app.optionui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.Utils.CommUtils;
import com.callalio.app.Utils.DigitalAmountFormatter;
import com.callalio.app.Utils.webSocket.model.OptionDialogCloseBean;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.option.OptionItemContent;
import com.ft.sdk.FTAutoTrack;

import me.goldze.mvvmhabit.bus.RxBus;
import app.event.MarketItem;
import app.storage.SpUtils;
import theme.ThemeUtils;

public class OptionDetailAdapter extends RecyclerView.Adapter<OptionDetailAdapter.DetailHolder> {
    private Context context;
    private OptionItemContent.OptionItemContentValue content;
    /**
     * Number of cells, taken from the constructor's width argument and not from the content.
     */
    private int count;
    public OptionDetailAdapter(Context context, int width) {
        this.context = context;
        this.count = width;
    }

    @Override
    public void onBindViewHolder(@NonNull OptionDetailAdapter.DetailHolder holder, int position) {
        // Nothing is bound until setContent supplies data.
        if (this.content == null) {
            return;
        }
        // The colour is reset on every bind because holders are recycled. Only bid and ask
        // override it below, so other positions never keep a bid or ask colour.
        int textColor = ThemeUtils.getAttrColor(this.context, R.attr.clr_ff282829_ffe6e6e7);
        holder.valueText.setTextColor(textColor);
        if (position == 0) {
            holder.valueText.setText(this.content.getDelta());
        } else if (1 == position) {
            holder.valueText.setText(DigitalAmountFormatter.formatOrDash(this.content.getTicker().getNewPrice(),this.content.getPricePrecision().intValue()));
        } else if (2 == position) {
            holder.valueText.setText(DigitalAmountFormatter.formatOrDash(this.content.getTicker().getBestBid(),this.content.getPricePrecision().intValue()));
            // Bid and ask call the price-colour helper with opposite flags, so they show in the
            // two contrasting price colours.
            holder.valueText.setTextColor(CommUtils.getPriceColor(this.context, false, 1));
        } else if (3 == position) {
            holder.valueText.setText(DigitalAmountFormatter.formatOrDash(this.content.getTicker().getBestAsk(), this.content.getPricePrecision().intValue()));
            holder.valueText.setTextColor(CommUtils.getPriceColor(this.context, true, 1));
        } else if (4 == position) {
            String positionText = "-";
            // Stays "-" when logged out or when no holding matches. The loop does not break, so
            // with duplicate instrument ids the last match wins.
            if (SpUtils.getDefault().getBoolean("sp_login")) {
                for (OptionHoldHistoryBean.DataDTO holding : AppGlobals.optionHistory) {
                    if (TextUtils.equals(holding.getInstrumentId(), this.content.getInstrumentId())) {
                        positionText= holding.getPosition();
                    }
                }
            }
            holder.valueText.setText(positionText);
        } else {
            // Falls back to the text captured from the inflated layout in the holder constructor.
            holder.valueText.setText(holder.defaultText);
        }


        // A new listener replaces the old one on each bind. content is read from the adapter when
        // the click happens, so a later setContent changes what a click posts.
        holder.valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FTAutoTrack.trackViewOnClick(view);
                // Copies the saved preference into the shared global before posting, so receivers
                // of the event read the current value.
                AppGlobals.optionIndex = SpUtils.getDefault().getInt("key_option_simulation_real");
                MarketItem marketItem = new MarketItem(3);
                marketItem.total = 1;
                marketItem.option = content;
                RxBus.getDefault().post(marketItem);
                // Posted after the market event, so the market item is delivered before the close
                // request.
                RxBus.getDefault().post(new OptionDialogCloseBean());
            }
        });
    }

    @Override
    @NonNull
    public OptionDetailAdapter.DetailHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new DetailHolder(LayoutInflater.from(this.context).inflate(R.layout.item_option_content_detail, viewGroup, false));
    }

    class DetailHolder extends RecyclerView.ViewHolder {
        TextView valueText;
        CharSequence defaultText;
        public DetailHolder(@NonNull View itemView) {
            super(itemView);
            this.valueText = (TextView) itemView.findViewById(R.id.tv_item_option_content);
            // Saved once at inflation, before any bind overwrites the text, so it holds the
            // layout's own placeholder.
            this.defaultText = this.valueText.getText();
        }
    }

    @Override
    public int getItemCount() {
        return this.count;
    }

    public void setContent(OptionItemContent.OptionItemContentValue optionItemContentValue) {
        this.content = optionItemContentValue;
        // Rebinds all cells, since each one reads from the new content.
        notifyDataSetChanged();
    }
}
