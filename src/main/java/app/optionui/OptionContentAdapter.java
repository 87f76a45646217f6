/*
 * Shows a fixed number of cells for one option instrument, each cell's text chosen by its
 * position: the user's position, best ask, best bid, last price and delta. setContent swaps the
 * instrument and rebinds every cell. Tapping any cell reloads the global option index from
 * preferences, then posts a market-item event with the instrument and a dialog-close event on the
 * shared RxBus.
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

import app.event.MarketItem;
import app.storage.SpUtils;
import theme.ThemeUtils;

import com.callalio.app.R;
import com.callalio.app.Utils.AppUtils;
import com.callalio.app.Utils.NumberUtils;
import com.callalio.app.Utils.webSocket.model.OptionDialogCloseBean;
import com.callalio.app.Utils.webSocket.model.OptionHoldHistoryBean;
import com.callalio.app.app.AppGlobals;
import com.callalio.app.http.api.option.OptionItemContent;
import com.ft.sdk.FTAutoTrack;

import me.goldze.mvvmhabit.bus.RxBus;

public class OptionContentAdapter extends RecyclerView.Adapter<OptionContentAdapter.ContentViewHolder> {

  private Context context;
  private OptionItemContent.OptionItemContentValue content;
  /**
   * Fixed at construction; the cell-to-field mapping covers positions 0 to 4.
   */
  private int itemCount;

  public OptionContentAdapter(Context context, int itemCount) {
    this.context = context;
    this.itemCount = itemCount;
  }

  @NonNull
  @Override
  public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.item_option_content_detail, parent, false);
    return new ContentViewHolder(view);
  }

  @Override
  public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
    // The default color is set first because holders are recycled; the bid and ask cells override
    // it, and other cells must not keep a price color left over from an earlier binding.
    int color = ThemeUtils.getAttrColor(context,R.attr.clr_ff282829_ffe6e6e7);
    holder.textView.setTextColor(color);
    if (4 == position) {
      holder.textView.setText(content.getDelta());
    } else if (3 == position) {
      holder.textView.setText(NumberUtils.formatOrDash(content.getTicker().getNewPrice(), content.getPricePrecision().intValue()));
    } else if (2 == position) {
      holder.textView.setText(NumberUtils.formatOrDash(content.getTicker().getBestBid(), content.getPricePrecision().intValue()));
      // Bid and ask get the two variants of the price color, picked by the boolean argument.
      holder.textView.setTextColor(AppUtils.getPriceColor(context, false, 1));
    } else if (1 == position) {
      holder.textView.setText(NumberUtils.formatOrDash(content.getTicker().getBestAsk(),content.getPricePrecision().intValue()));
      holder.textView.setTextColor(AppUtils.getPriceColor(context, true, 1));
    } else if (0 == position) {
      // Position is shown only for a logged-in user; otherwise, or when no holding matches, the
      // cell shows a dash. If several history entries share the instrument id, the last one wins
      // because the loop does not break.
      boolean isLogin = SpUtils.getDefault().getBoolean("sp_login");
      String positionText = "-";
      if (isLogin) {
        for (OptionHoldHistoryBean.DataDTO dataDTO : AppGlobals.optionHistory) {
          if (TextUtils.equals(dataDTO.getInstrumentId(), content.getInstrumentId())) {
            positionText = dataDTO.getPosition();
          }
        }
      }
      holder.textView.setText(positionText);
    }
    holder.textView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FTAutoTrack.trackViewOnClick(v);
        // The option index is reloaded from preferences before posting, so receivers of the event
        // read the stored value.
        AppGlobals.optionIndex = SpUtils.getDefault().getInt("key_option_simulation_real");
        MarketItem marketItem = new MarketItem(3);
        marketItem.total = 1;
        // The event carries the adapter's content as read at click time, so a later setContent
        // changes what cells bound earlier send.
        marketItem.option = content;
        RxBus.getDefault().post(marketItem);
        OptionDialogCloseBean optionDialogCloseBean = new OptionDialogCloseBean();
        RxBus.getDefault().post(optionDialogCloseBean);
      }
    });
  }

  @Override
  public int getItemCount() {
    return itemCount;
  }

  class ContentViewHolder extends RecyclerView.ViewHolder {

    TextView textView;

    public ContentViewHolder(@NonNull View itemView) {
      super(itemView);
      textView = (TextView) itemView.findViewById(R.id.tv_item_option_content);
    }
  }

  /**
   * Must be called before any binding when itemCount is above zero, because onBindViewHolder
   * dereferences content.
   */
  public void setContent(OptionItemContent.OptionItemContentValue content) {
    this.content = content;
    notifyDataSetChanged();
  }

}
