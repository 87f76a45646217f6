/*
 * Lists stocks as rows whose left side is a horizontally scrolling strip of detail cells, and
 * keeps every row's strip at the same horizontal offset. Each bound holder is remembered in
 * holders. Scrolling one strip pushes the new x to all the others unless scrollLock is nonzero,
 * then reports the position and the distance moved to an optional listener. initialScroll lets a
 * newly bound row pull the other rows to a stored offset, and isTouching tells callers whether a
 * drag is in progress. refreshRange pushes new detail content into rows that are already bound,
 * without rebinding them.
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
import com.callalio.app.ui.widget.MyScrollViewPager;
import com.callalio.app.ui.widget.option.CustomizeScrollView;
import com.ft.sdk.FTAutoTrack;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class OptionLeftAdapter extends RecyclerView.Adapter<OptionLeftAdapter.OptionLeftHolder> {
    private int scrollOffset;
    private ScrollListener scrollListener;
    private List<StockBean> stocks;
    /**
     * Holders are added once and never removed, so the list holds every holder RecyclerView has
     * created and bound, visible or not.
     */
    private List<OptionLeftHolder> holders = new ArrayList<>();
    /**
     * Any nonzero value makes the scroll callback return at once, so scrollTo calls made while it
     * is set are neither mirrored to other rows nor reported.
     */
    private int scrollLock = 0;
    /**
     * -1 means unset. Only values above 0 start the alignment step in onBindViewHolder.
     */
    private int initialScroll = -1;
    private boolean enabled = true;
    /**
     * True between a move event and the following up or cancel on any row's strip.
     */
    private boolean touching;
    private Context context;
    private MyScrollViewPager viewPager;

    public class OptionLeftHolder extends RecyclerView.ViewHolder {
        /**
         * Adapter position at the last bind. refreshRange matches on this value.
         */
        private int boundPosition;
        public TextView centerText;
        public CustomizeScrollView leftScroll;
        public RecyclerView leftList;
        public OptionLeftHolder(@NonNull View itemView) {
            super(itemView);
            this.centerText = (TextView) itemView.findViewById(R.id.tv_option_content_center);
            this.leftScroll = (CustomizeScrollView) itemView.findViewById(R.id.csv_option_content_left);
            this.leftList = (RecyclerView) itemView.findViewById(R.id.rcv_option_content_left);
            // Added once per holder, so a recycled holder keeps a single logging listener.
            this.leftList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    KLog.d(" holder.rcv_option_content_left: newState = " + newState);
                }
            });
        }

        public int getBoundPosition() {
            return this.boundPosition;
        }

        public void setBoundPosition(int boundPosition) {
            this.boundPosition = boundPosition;
        }
    }

    private int itemWidth;

    public OptionLeftAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        // Returns the list size; the zero check gives the same value either way. stocks starts
        // null, so setStocks must be called before the RecyclerView asks for a count.
        return this.stocks.size() == 0 ? 0 : this.stocks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OptionLeftAdapter.OptionLeftHolder holder, int position) {
        holder.centerText.setText(this.stocks.get(position).getStockName());
        // 0 is horizontal orientation. A new manager and a new detail adapter are made on every
        // bind, so no cell state carries over from the stock a recycled holder showed before.
        holder.leftList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        holder.leftList.setNestedScrollingEnabled(false);
        holder.setBoundPosition(position);
        // itemWidth becomes the detail adapter's cell count.
        OptionDetailAdapter optionDetailAdapter = new OptionDetailAdapter(this.context, this.itemWidth);
        holder.leftList.setAdapter(optionDetailAdapter);
        optionDetailAdapter.setContent(this.stocks.get(position).getLeftDetail());

        holder.leftScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FTAutoTrack.trackViewOnTouch(view, motionEvent);
                // MotionEvent codes: 2 (move) sets touching; 1 (up) and 3 (cancel) clear it;
                // anything else, including 0 (down), leaves it unchanged. Returning false lets the
                // scroll view go on handling the event.
                int action = motionEvent.getAction();
                if (action != 1) {
                    if (action == 2) {
                        OptionLeftAdapter.this.touching = true;
                        return false;
                    }
                    if (action != 3) {
                        return false;
                    }
                }
                OptionLeftAdapter.this.touching = false;
                return false;
            }
        });
        // contains keeps each holder in the list once, even though it is bound many times.
        if (!this.holders.contains(holder)) {
            this.holders.add(holder);
        }
        // bring the other rows to the stored scroll position
        if (this.initialScroll > 0) {
            // Moves every other row but not the one being bound. Example: with initialScroll 240
            // and scrollOffset 0, each other row goes to x = 240.
            for (OptionLeftHolder optionLeftHolder : this.holders) {
                if (optionLeftHolder != holder) {
                    optionLeftHolder.leftScroll.scrollTo(this.initialScroll - this.scrollOffset, 0);
                }
            }
        }
        // Registered on every bind. holder is the one just bound, so the strip being dragged is
        // skipped when its x is copied to the rest.
        holder.leftScroll.setViewListener(new CustomizeScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (OptionLeftAdapter.this.scrollLock != 0) {
                    return;
                }
                for (OptionLeftHolder otherHolder : OptionLeftAdapter.this.holders) {
                    if (otherHolder != holder) {
                        // Only x is mirrored; y is always set to 0.
                        otherHolder.leftScroll.scrollTo(scrollX, 0);
                    }
                }
                if (OptionLeftAdapter.this.scrollListener != null) {
                    // deltaX is the absolute distance of this step: old 100 and new 160 give 60,
                    // and so does old 160 and new 100.
                    OptionLeftAdapter.this.scrollListener.onScroll(scrollX, scrollY, Math.abs(oldScrollX - scrollX));
                }
            }
        });
    }

    @Override
    @NonNull
    public OptionLeftAdapter.OptionLeftHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new OptionLeftHolder(LayoutInflater.from(this.context).inflate(R.layout.item_option_left_layout, viewGroup, false));
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setScrollLock(int scrollLock) {
        this.scrollLock = scrollLock;
    }

    public void setInitialScroll(int initialScroll) {
        this.initialScroll = initialScroll;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public void setStocks(List<StockBean> list) {
        this.stocks = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list rather than a copy, so callers see later additions.
     */
    public List<OptionLeftHolder> getHolders() {
        return this.holders;
    }

    public int getScrollLock() {
        return this.scrollLock;
    }

    public boolean isTouching() {
        return this.touching;
    }

    /**
     * Inclusive range; each position updates only the first holder currently bound to it.
     */
    public void refreshRange(int start, int end) {
        for (int position = start; position <= end; position++) {
            for (OptionLeftHolder optionLeftHolder : this.holders) {
                // getAdapterPosition is NO_POSITION for a holder that no longer has a valid
                // adapter position, so such holders are skipped. stocks.get(position) needs
                // position to be within the current list.
                if (position == optionLeftHolder.getBoundPosition() && optionLeftHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    ((OptionDetailAdapter) optionLeftHolder.leftList.getAdapter()).setContent(this.stocks.get(position).getLeftDetail());
                    break;
                }
            }
        }
    }

    public void setViewPager(MyScrollViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public interface ScrollListener {
        void onScroll(int scrollX, int scrollY, int deltaX);
    }
}
