/*
 * Lists stocks as rows with two horizontally scrolling strips around a centred stock name: a left
 * strip of OptionDetailAdapter cells and a right strip of OptionRightDetailAdapter cells. Left
 * strips are kept aligned with each other and right strips with each other, and each side reports
 * through its own listener interface; the two sides are not tied to one another. A nonzero
 * scrollLock suspends both sides, and isTouching is true while either side is being dragged.
 * Callers set scrollOffset as the right strips' restore position, and the left strips are restored
 * to initialScroll minus it.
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

import me.goldze.mvvmhabit.utils.KLog;

public class OptionPairAdapter extends RecyclerView.Adapter<OptionPairAdapter.OptionRowHolder> {
    /**
     * Right strips go to this x when rows are aligned on bind, and left strips go to initialScroll
     * minus it. Example: initialScroll 500 and scrollOffset 200 put right strips at 200 and left
     * strips at 300.
     */
    private int scrollOffset;
    private RightScrollListener rightScrollListener;
    private LeftScrollListener leftScrollListener;
    private List<StockBean> stocks;
    private List<OptionRowHolder> holders = new ArrayList<>();
    /**
     * Any nonzero value stops both sides' scroll callbacks from mirroring or reporting.
     */
    private int scrollLock = 0;
    /**
     * -1 means unset. Only values above 0 start the alignment on bind.
     */
    private int initialScroll = -1;
    private boolean scrollEnabled = true;

    private Context context;
    /**
     * Set by a move on a left strip and cleared by up or cancel; rightTouching does the same for
     * right strips.
     */
    private boolean leftTouching;
    private boolean rightTouching;

    public class OptionRowHolder extends RecyclerView.ViewHolder {
        private int boundPosition;
        public TextView centerText;

        public CustomizeScrollView leftScroll;

        public RecyclerView leftList;

        public CustomizeScrollView rightScroll;

        public RecyclerView rightList;

        public OptionRowHolder(@NonNull View itemView) {
            super(itemView);
            this.centerText = (TextView) itemView.findViewById(R.id.tv_option_content_center);
            this.leftScroll = (CustomizeScrollView) itemView.findViewById(R.id.csv_option_content_left);
            this.leftList = (RecyclerView) itemView.findViewById(R.id.rcv_option_content_left);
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

    public OptionPairAdapter(Context context, int itemWidth) {
        this.context = context;
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        // stocks starts null, so setStocks must come before the first count query.
        return this.stocks.size() == 0 ? 0 : this.stocks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OptionPairAdapter.OptionRowHolder holder, int position) {
        holder.centerText.setText(this.stocks.get(position).getStockName());
        // 0 is horizontal orientation. Both strips get new managers and new adapters on every
        // bind, so nothing carries over from a holder's previous stock.
        holder.leftList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        holder.leftList.setNestedScrollingEnabled(false);
        holder.rightList.setLayoutManager(new LinearLayoutManager(this.context, 0, false));
        holder.rightList.setNestedScrollingEnabled(false);
        // Stored so refreshRange can find this holder by the stock it shows.
        holder.setBoundPosition(position);
        OptionDetailAdapter optionDetailAdapter = new OptionDetailAdapter(this.context, this.itemWidth);
        holder.leftList.setAdapter(optionDetailAdapter);
        optionDetailAdapter.setContent(this.stocks.get(position).getLeftDetail());
        // The right adapter gets the same itemWidth as the left one.
        OptionRightDetailAdapter optionRightDetailAdapter = new OptionRightDetailAdapter(this.context, this.itemWidth);
        holder.rightList.setAdapter(optionRightDetailAdapter);
        optionRightDetailAdapter.setContent(this.stocks.get(position).getRightDetail());
        holder.leftScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FTAutoTrack.trackViewOnTouch(view, motionEvent);
                // 0 (down) only logs. 2 (move) sets leftTouching, and 1 (up) and 3 (cancel) clear
                // it. Every path returns false, so the scroll view still handles the touch.
                int action = motionEvent.getAction();
                if (action != 0) {
                    if (action != 1) {
                        if (action == 2) {
                            OptionPairAdapter.this.leftTouching = true;
                            return false;
                        }
                        if (action != 3) {
                            return false;
                        }
                    }
                    OptionPairAdapter.this.leftTouching = false;
                } else {
                    KLog.d("motionEvent.getAction()");
                }
                return false;
            }
        });
        holder.rightScroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                FTAutoTrack.trackViewOnTouch(view, motionEvent);
                int action = motionEvent.getAction();
                // Same codes as the left listener, but without the log on down; this one drives
                // rightTouching.
                if (action != 1) {
                    if (action == 2) {
                        OptionPairAdapter.this.rightTouching = true;
                        return false;
                    }
                    if (action != 3) {
                        return false;
                    }
                }
                OptionPairAdapter.this.rightTouching = false;
                return false;
            }
        });
        // Keeps each holder in the list once, however often it is bound.
        if (!this.holders.contains(holder)) {
            this.holders.add(holder);
        }
        // bring the other rows to the stored scroll position
        if (this.initialScroll > 0) {
            // Both strips of every other row are moved, while the row being bound keeps its
            // current offsets.
            for (OptionRowHolder optionRowHolder : this.holders) {
                if (optionRowHolder != holder) {
                    optionRowHolder.rightScroll.scrollTo(this.scrollOffset, 0);
                    optionRowHolder.leftScroll.scrollTo(this.initialScroll - this.scrollOffset, 0);
                }
            }
        }
        // Copies this left strip's x to every other row's left strip; right strips are not moved.
        holder.leftScroll.setViewListener(new CustomizeScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (OptionPairAdapter.this.scrollLock != 0) {
                    return;
                }
                for (OptionRowHolder optionRowHolder : OptionPairAdapter.this.holders) {
                    if (optionRowHolder != holder) {
                        optionRowHolder.leftScroll.scrollTo(scrollX, 0);
                    }
                }
                if (OptionPairAdapter.this.leftScrollListener != null) {
                    // deltaX is the absolute step, e.g. 300 to 260 gives 40.
                    OptionPairAdapter.this.leftScrollListener.onScroll(scrollX, scrollY, Math.abs(oldScrollX - scrollX));
                }
            }
        });
        // Mirror of the left listener for right strips, reported through onScroll2.
        holder.rightScroll.setViewListener(new CustomizeScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (OptionPairAdapter.this.scrollLock != 0) {
                    return;
                }
                for (OptionRowHolder optionRowHolder : OptionPairAdapter.this.holders) {
                    if (optionRowHolder != holder) {
                        optionRowHolder.rightScroll.scrollTo(scrollX, 0);
                    }
                }
                if (OptionPairAdapter.this.rightScrollListener != null) {
                    OptionPairAdapter.this.rightScrollListener.onScroll2(scrollX, scrollY, Math.abs(oldScrollX - scrollX));
                }
            }
        });
    }

    @Override
    @NonNull
    public OptionPairAdapter.OptionRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new OptionRowHolder(LayoutInflater.from(this.context).inflate(R.layout.item_option_content_layout, viewGroup, false));
    }

    public void setLeftScrollListener(LeftScrollListener leftScrollListener) {
        this.leftScrollListener = leftScrollListener;
    }

    public void setRightScrollListener(RightScrollListener rightScrollListener) {
        this.rightScrollListener = rightScrollListener;
    }

    public void setScrollLock(int scrollLock) {
        this.scrollLock = scrollLock;
    }

    public void setInitialScroll(int initialScroll) {
        this.initialScroll = initialScroll;
    }

    /**
     * Only read when a row binds with initialScroll above 0, so changing it does not move rows
     * that are already bound.
     */
    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public int getScrollOffset() {
        return this.scrollOffset;
    }

    public void setStocks(List<StockBean> list) {
        this.stocks = list;
        notifyDataSetChanged();
    }

    /**
     * The adapter's own list, not a copy.
     */
    public List<OptionRowHolder> getHolders() {
        return this.holders;
    }

    public int getScrollLock() {
        return this.scrollLock;
    }

    public boolean isTouching() {
        // True while either side has a drag in progress.
        return this.leftTouching || this.rightTouching;
    }

    /**
     * Bounds are inclusive, so refreshRange(2, 4) covers 2, 3 and 4. Every holder whose last bound
     * position matches gets both sides refreshed, with no check of its current adapter position.
     * The casts rely on onBindViewHolder having installed these adapter types.
     */
    public void refreshRange(int start, int end) {
        for (int position = start; position <= end; position++) {
            for (OptionRowHolder optionRowHolder : this.holders) {
                if (position == optionRowHolder.getBoundPosition()) {
                    ((OptionDetailAdapter) optionRowHolder.leftList.getAdapter()).setContent(this.stocks.get(position).getLeftDetail());
                    ((OptionRightDetailAdapter) optionRowHolder.rightList.getAdapter()).setContent(this.stocks.get(position).getRightDetail());
                }
            }
        }
    }

    /**
     * Different method names from RightScrollListener let one object implement both interfaces and
     * still tell left scrolls from right ones.
     */
    public interface LeftScrollListener {
        void onScroll(int scrollX, int scrollY, int deltaX);
    }

    public interface RightScrollListener {
        void onScroll2(int scrollX, int scrollY, int deltaX);
    }
}
