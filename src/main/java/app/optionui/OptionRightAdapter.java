/*
 * Lists stocks as rows with a horizontally scrolling strip of OptionRightDetailAdapter cells next
 * to a centred name, and keeps all rows' strips at the same horizontal offset. Each bound holder
 * joins holders. A scroll in one strip is copied to the others unless scrollLock is nonzero, then
 * reported through RightScrollListener.onScroll2. When a row binds with initialScroll above 0, the
 * other rows are placed at scrollOffset. refreshRange pushes new right-side content into rows that
 * are already bound.
 */
package app.optionui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callalio.app.R;
import com.callalio.app.http.api.option.StockBean;
import com.callalio.app.ui.widget.option.CustomizeScrollView;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;
import java.util.List;

public class OptionRightAdapter extends RecyclerView.Adapter<OptionRightAdapter.OptionRightHolder> {
    /**
     * Target x for the other rows when a row binds with initialScroll above 0.
     */
    private int scrollOffset;
    private RightScrollListener scrollListener;
    private DetailListener detailListener;
    private List<StockBean> stocks;
    private List<OptionRightHolder> holders = new ArrayList<>();
    /**
     * Any nonzero value makes the scroll callback return before mirroring or reporting.
     */
    private int scrollLock = 0;
    /**
     * -1 means unset. It only acts as a gate: any value above 0 starts the alignment on bind.
     */
    private int initialScroll = -1;
    private boolean scrollEnabled = true;
    private Context context;
    private boolean leftTouching;
    private boolean rightTouching;

    public class OptionRightHolder extends RecyclerView.ViewHolder {
        private int boundPosition;
        public TextView centerText;
        public CustomizeScrollView rightScroll;

        public RecyclerView rightList;

        public OptionRightHolder(@NonNull View itemView) {
            super(itemView);
            this.centerText = (TextView) itemView.findViewById(R.id.tv_option_content_center);
            this.rightScroll = (CustomizeScrollView) itemView.findViewById(R.id.csv_option_content_right);
            this.rightList = (RecyclerView) itemView.findViewById(R.id.rcv_option_content_right);
        }

        public int getBoundPosition() {
            return this.boundPosition;
        }

        public void setBoundPosition(int boundPosition) {
            this.boundPosition = boundPosition;
        }
    }

    private int itemWidth;

    public OptionRightAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        // stocks starts null, so setStocks must be called before the first count query.
        return this.stocks.size() == 0 ? 0 : this.stocks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OptionRightHolder holder, int position) {
        holder.centerText.setText(this.stocks.get(position).getStockName());
        // 0 is horizontal orientation. A new manager and a new adapter are made on every bind.
        holder.rightList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        holder.rightList.setNestedScrollingEnabled(false);
        holder.setBoundPosition(position);
        OptionDetailAdapter optionDetailAdapter = new OptionDetailAdapter(this.context, this.itemWidth);
        optionDetailAdapter.setContent(this.stocks.get(position).getLeftDetail());
        OptionRightDetailAdapter optionRightDetailAdapter = new OptionRightDetailAdapter(this.context, this.itemWidth);
        holder.rightList.setAdapter(optionRightDetailAdapter);
        // The right strip's cells come from the stock's right detail.
        optionRightDetailAdapter.setContent(this.stocks.get(position).getRightDetail());
        holder.rightScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FTAutoTrack.trackViewOnTouch(view, motionEvent);
                // 2 (move) sets rightTouching, and 1 (up) and 3 (cancel) clear it. Other codes
                // change nothing, and false lets the scroll view keep handling the touch.
                int action = motionEvent.getAction();
                if (action != 1) {
                    if (action == 2) {
                        OptionRightAdapter.this.rightTouching = true;
                        return false;
                    }
                    if (action != 3) {
                        return false;
                    }
                }
                OptionRightAdapter.this.rightTouching = false;
                return false;
            }
        });
        // Adds each holder once, however often it is bound.
        if (!this.holders.contains(holder)) {
            this.holders.add(holder);
        }
        // bring the other rows to the stored scroll position
        if (this.initialScroll > 0) {
            for (OptionRightHolder optionRightHolder : this.holders) {
                if (optionRightHolder != holder) {
                    // Other rows go to scrollOffset, not to initialScroll. Example: initialScroll
                    // 1 and scrollOffset 150 move every other row to x = 150.
                    optionRightHolder.rightScroll.scrollTo(this.scrollOffset, 0);
                }
            }
        }
        // holder is the row just bound, so the strip that scrolled is skipped while its x is
        // copied to every other row.
        holder.rightScroll.setViewListener(new CustomizeScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (OptionRightAdapter.this.scrollLock != 0) {
                    return;
                }
                for (OptionRightHolder otherHolder : OptionRightAdapter.this.holders) {
                    if (otherHolder != holder) {
                        otherHolder.rightScroll.scrollTo(scrollX, 0);
                    }
                }
                if (OptionRightAdapter.this.scrollListener != null) {
                    // deltaX is the absolute step size, e.g. 80 to 20 gives 60.
                    OptionRightAdapter.this.scrollListener.onScroll2(scrollX, scrollY, Math.abs(oldScrollX - scrollX));
                }
            }
        });
    }

    @Override
    @NonNull
    public OptionRightAdapter.OptionRightHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new OptionRightHolder(LayoutInflater.from(this.context).inflate(R.layout.item_option_right_layout, viewGroup, false));
    }

    public void setDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setScrollListener(RightScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollLock(int scrollLock) {
        this.scrollLock = scrollLock;
    }

    public void setInitialScroll(int initialScroll) {
        this.initialScroll = initialScroll;
    }

    public void setScrollOffset(int scrollOffset) {
        // Only read on later binds, so rows already on screen stay where they are.
        this.scrollOffset = scrollOffset;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public void setStocks(List<StockBean> list) {
        this.stocks = list;
        notifyDataSetChanged();
    }

    public List<OptionRightHolder> getHolders() {
        return this.holders;
    }

    public int getScrollLock() {
        return this.scrollLock;
    }

    public boolean isTouching() {
        // Only rightTouching changes in this class, so this reports drags on the right strips.
        return this.leftTouching || this.rightTouching;
    }

    /**
     * Inclusive range; only the right detail list is refreshed, via every holder bound to it.
     */
    public void refreshRange(int start, int end) {
        for (int position = start; position <= end; position++) {
            for (OptionRightHolder optionRightHolder : this.holders) {
                // Matching uses only the position stored at the last bind, so a holder keeps
                // matching it until it is bound elsewhere. The cast relies on onBindViewHolder
                // having set this adapter type.
                if (position == optionRightHolder.getBoundPosition()) {
                    ((OptionRightDetailAdapter) optionRightHolder.rightList.getAdapter()).setContent(this.stocks.get(position).getRightDetail());
                }
            }
        }
    }

    public interface DetailListener {
    }

    public interface RightScrollListener {
        void onScroll2(int scrollX, int scrollY, int deltaX);
    }
}
