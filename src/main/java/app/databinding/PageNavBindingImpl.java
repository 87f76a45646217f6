/*
 * Binds a pager row made of a previous arrow, a next arrow, eight page-number text cells and seven
 * frame views whose visibility depends on the page count. Setters for the Page and the three click
 * listeners store the value, set a dirty bit and request a rebind. executeBindings later snapshots
 * and clears the bits and pushes only the affected values to the views. A Page change refreshes
 * texts, highlights, tints and visibilities together, while a listener change rewires only the
 * views that use it. Construction ends with invalidateAll, so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.ImageBinding;
import app.binding.TextViewBinding;
import com.callalio.app.http.api.mining.Page;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class PageNavBindingImpl extends PageItemBinding2  {

    /**
     * With no included layouts and no id-mapped views, the bound views are located only through
     * their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Slot 0 of the bindings array; its visibility hides the whole row when there are no pages.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Slot 1, the previous arrow, tinted by previousHasMore and clicked through prevClickListener.
     */
    @NonNull
    private final ImageView mboundView1;
    @NonNull
    private final TextView mboundView10;
    @NonNull
    private final FrameLayout mboundView11;
    @NonNull
    private final TextView mboundView12;
    @NonNull
    private final FrameLayout mboundView13;
    @NonNull
    private final TextView mboundView14;
    @NonNull
    private final FrameLayout mboundView15;
    @NonNull
    private final TextView mboundView16;
    /**
     * Slot 17, the next arrow, tinted by nextHasMore and clicked through nextClickListener.
     */
    @NonNull
    private final ImageView mboundView17;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final FrameLayout mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final FrameLayout mboundView5;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final FrameLayout mboundView7;
    @NonNull
    private final TextView mboundView8;
    @NonNull
    private final FrameLayout mboundView9;

    public PageNavBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the root's tagged views into an 18-slot array (indexes 0 to 17). The private
        // constructor then casts each slot to the view type it expects, so the layout must put the
        // matching view type at each index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PageNavBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields are tracked, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag only served to locate the view during mapBindings; clearing it frees the view's
        // tag, and the same is done for every captured view.
        this.rootLayout.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Must run after every view field is assigned, because it sets the invalidate-all bit and
        // schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing. 0x10 is flag 4, and every block in
                // executeBindings tests a mask containing it (0x14, 0x11, 0x18, 0x12), so the next
                // pass rebinds every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a setter or invalidateAll has run since executeBindings last
            // cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes variable ids to typed setters: 14 for the previous listener, 7 for the next
        // listener, 2 for the page, 12 for the item listener. Other ids return false to signal
        // that this layout has no such variable; a value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (14 == variableId) {
            setPrevClickListener((View.OnClickListener) variable);
        }
        else if (7 == variableId) {
            setNextClickListener((View.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setPage((Page) variable);
        }
        else if (12 == variableId) {
            setItemClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter here follows the same order: store the value, set its bit under the lock,
     * notify observers of the variable id, then request a rebind. The page uses bit 0x4, which
     * matches only the 0x14 blocks, so a new page leaves the listeners untouched.
     */
    public void setPage(@Nullable Page Page) {
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    /**
     * Bit 0x2 matches only the 0x12 block, so only the next arrow's listener is rebound.
     */
    public void setNextClickListener(@Nullable View.OnClickListener clickListener) {
        this.mNextClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    /**
     * Bit 0x8 matches the 0x18 block, which puts this one listener on all eight page-number cells.
     */
    public void setItemClickListener(@Nullable View.OnClickListener clickListener) {
        this.mItemClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }
    /**
     * Bit 0x1 matches only the 0x11 block, so only the previous arrow is rebound.
     */
    public void setPrevClickListener(@Nullable View.OnClickListener clickListener) {
        this.mPrevClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is ever registered, so this never marks anything
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags happen in one locked step. A setter that runs during
        // binding therefore leaves a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so the whole pass works from one snapshot even if a
        // setter replaces a field mid-pass.
        View.OnClickListener prevClickListener = mPrevClickListener;
        View.OnClickListener nextClickListener = mNextClickListener;
        boolean pageIsCurrentPageNode3 = false;
        boolean pageIsCurrentPageNode6 = false;
        String pageNode6 = null;
        String pageNode7 = null;
        Page page = mPage;
        String pageNode8 = null;
        boolean pageNextHasMore = false;
        String pageNode1 = null;
        String pageNode2 = null;
        String pageNode4 = null;
        View.OnClickListener itemClickListener = mItemClickListener;
        String pageNode5 = null;
        boolean pageIsCurrentPageNode2 = false;
        boolean pageIsCurrentPageNode8 = false;
        boolean pageIsCurrentPageNode1 = false;
        boolean pageIsCurrentPageNode4 = false;
        int pageTotalPage = 0;
        boolean pagePreviousHasMore = false;
        boolean pageIsCurrentPageNode5 = false;
        boolean pageIsCurrentPageNode7 = false;
        String pageNode3 = null;
        int pageTotalPageGreaterThan6ViewVISIBLEViewGONE = 0;
        int pageTotalPageGreaterThan1ViewVISIBLEViewGONE = 0;
        int pageTotalPageGreaterThan5ViewVISIBLEViewGONE = 0;
        int pageTotalPageGreaterThan2ViewVISIBLEViewGONE = 0;
        int pageTotalPageGreaterThan3ViewVISIBLEViewGONE = 0;
        int pageTotalPageGreaterThan4ViewVISIBLEViewGONE = 0;
        int pageTotalPageGreaterThan7ViewVISIBLEViewGONE = 0;
        int pageTotalPageGreaterThan0ViewVISIBLEViewGONE = 0;

        // Runs when the page changed or everything was invalidated. With a null page every string
        // stays null, every boolean false and totalPage 0, so all cells lose text and highlight,
        // both arrows get a false tint and every visibility resolves to GONE, root included.
        if ((dirtyFlags & 0x14L) != 0) {



                // All eight node strings are read first, because each highlight below asks
                // isCurrentPage about the string just read for its own cell.
                if (page != null) {
                    // read page.node6
                    pageNode6 = page.getNode6();
                    // read page.nextHasMore
                    pageNextHasMore = page.nextHasMore();
                    // read page.node8
                    pageNode8 = page.getNode8();
                    // read page.previousHasMore
                    pagePreviousHasMore = page.previousHasMore();
                    // read page.node2
                    pageNode2 = page.getNode2();
                    // read page.node4
                    pageNode4 = page.getNode4();
                    // read page.totalPage
                    pageTotalPage = page.getTotalPage();
                    // read page.node5
                    pageNode5 = page.getNode5();
                    // read page.node7
                    pageNode7 = page.getNode7();
                    // read page.node1
                    pageNode1 = page.getNode1();
                    // read page.node3
                    pageNode3 = page.getNode3();
                }


                // isCurrentPage decides, per node value, which cell receives the selected
                // background; more than one can be true if the page reports it so.
                if (page != null) {
                    // read page.isCurrentPage(page.node6)
                    pageIsCurrentPageNode6 = page.isCurrentPage(pageNode6);
                    // read page.isCurrentPage(page.node8)
                    pageIsCurrentPageNode8 = page.isCurrentPage(pageNode8);
                    // read page.isCurrentPage(page.node2)
                    pageIsCurrentPageNode2 = page.isCurrentPage(pageNode2);
                    // read page.isCurrentPage(page.node4)
                    pageIsCurrentPageNode4 = page.isCurrentPage(pageNode4);
                    // read page.isCurrentPage(page.node5)
                    pageIsCurrentPageNode5 = page.isCurrentPage(pageNode5);
                    // read page.isCurrentPage(page.node7)
                    pageIsCurrentPageNode7 = page.isCurrentPage(pageNode7);
                    // read page.isCurrentPage(page.node1)
                    pageIsCurrentPageNode1 = page.isCurrentPage(pageNode1);
                    // read page.isCurrentPage(page.node3)
                    pageIsCurrentPageNode3 = page.isCurrentPage(pageNode3);
                }
            // read page.totalPage > 6
            boolean pageTotalPageGreaterThan6 = pageTotalPage > 6;
            // read page.totalPage > 2
            boolean pageTotalPageGreaterThan2 = pageTotalPage > 2;
            // read page.totalPage > 7
            boolean pageTotalPageGreaterThan7 = pageTotalPage > 7;
            // read page.totalPage > 3
            boolean pageTotalPageGreaterThan3 = pageTotalPage > 3;
            // read page.totalPage > 1
            boolean pageTotalPageGreaterThan1 = pageTotalPage > 1;
            // read page.totalPage > 4
            boolean pageTotalPageGreaterThan4 = pageTotalPage > 4;
            // read page.totalPage > 0
            boolean pageTotalPageGreaterThan0 = pageTotalPage > 0;
            // read page.totalPage > 5
            boolean pageTotalPageGreaterThan5 = pageTotalPage > 5;

            if((dirtyFlags & 0x14L) != 0) {
                if(pageTotalPageGreaterThan6) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(pageTotalPageGreaterThan2) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(pageTotalPageGreaterThan7) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(pageTotalPageGreaterThan3) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(pageTotalPageGreaterThan1) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(pageTotalPageGreaterThan4) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(pageTotalPageGreaterThan0) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if((dirtyFlags & 0x14L) != 0) {
                if(pageTotalPageGreaterThan5) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read page.totalPage > 6 ? View.VISIBLE : View.GONE
                pageTotalPageGreaterThan6ViewVISIBLEViewGONE = ((pageTotalPageGreaterThan6) ? (View.VISIBLE) : (View.GONE));
                // read page.totalPage > 7 ? View.VISIBLE : View.GONE
                pageTotalPageGreaterThan7ViewVISIBLEViewGONE = ((pageTotalPageGreaterThan7) ? (View.VISIBLE) : (View.GONE));
                // read page.totalPage > 1 ? View.VISIBLE : View.GONE
                pageTotalPageGreaterThan1ViewVISIBLEViewGONE = ((pageTotalPageGreaterThan1) ? (View.VISIBLE) : (View.GONE));
                // read page.totalPage > 2 ? View.VISIBLE : View.GONE
                pageTotalPageGreaterThan2ViewVISIBLEViewGONE = ((pageTotalPageGreaterThan2) ? (View.VISIBLE) : (View.GONE));
                // read page.totalPage > 4 ? View.VISIBLE : View.GONE
                pageTotalPageGreaterThan4ViewVISIBLEViewGONE = ((pageTotalPageGreaterThan4) ? (View.VISIBLE) : (View.GONE));
                // read page.totalPage > 3 ? View.VISIBLE : View.GONE
                pageTotalPageGreaterThan3ViewVISIBLEViewGONE = ((pageTotalPageGreaterThan3) ? (View.VISIBLE) : (View.GONE));
                // read page.totalPage > 5 ? View.VISIBLE : View.GONE
                pageTotalPageGreaterThan5ViewVISIBLEViewGONE = ((pageTotalPageGreaterThan5) ? (View.VISIBLE) : (View.GONE));
                // read page.totalPage > 0 ? View.VISIBLE : View.GONE
                pageTotalPageGreaterThan0ViewVISIBLEViewGONE = ((pageTotalPageGreaterThan0) ? (View.VISIBLE) : (View.GONE));
        }

        // Every value pushed here was computed in the block above, so both blocks must keep the
        // same 0x14 mask.
        if ((dirtyFlags & 0x14L) != 0) {

            // Visibility thresholds on totalPage: root needs more than 0, mboundView15 more than
            // 1, mboundView3 more than 2, then 5, 7, 9, 11 and 13 need more than 3, 4, 5, 6 and 7.
            // For example, totalPage 3 shows the root, mboundView15 and mboundView3, and hides 5,
            // 7, 9, 11 and 13.
            this.rootLayout.setVisibility(pageTotalPageGreaterThan0ViewVISIBLEViewGONE);
            // Both arrows take a boolean, previousHasMore here and nextHasMore for mboundView17;
            // ImageBinding decides how that flag is drawn.
            ImageBinding.setImageTint(this.mboundView1, pagePreviousHasMore);
            // Cells pair up in order: mboundView2, 4, 6, 8, 10, 12, 14 and 16 show node1 through
            // node8, and each one's selected background follows isCurrentPage for its own node.
            TextViewBindingAdapter.setText(this.mboundView10, pageNode5);
            TextViewBinding.setSelectedBackground(this.mboundView10, pageIsCurrentPageNode5);
            this.mboundView11.setVisibility(pageTotalPageGreaterThan6ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView12, pageNode6);
            TextViewBinding.setSelectedBackground(this.mboundView12, pageIsCurrentPageNode6);
            this.mboundView13.setVisibility(pageTotalPageGreaterThan7ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView14, pageNode7);
            TextViewBinding.setSelectedBackground(this.mboundView14, pageIsCurrentPageNode7);
            this.mboundView15.setVisibility(pageTotalPageGreaterThan1ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView16, pageNode8);
            TextViewBinding.setSelectedBackground(this.mboundView16, pageIsCurrentPageNode8);
            ImageBinding.setImageTint(this.mboundView17, pageNextHasMore);
            TextViewBindingAdapter.setText(this.mboundView2, pageNode1);
            TextViewBinding.setSelectedBackground(this.mboundView2, pageIsCurrentPageNode1);
            this.mboundView3.setVisibility(pageTotalPageGreaterThan2ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView4, pageNode2);
            TextViewBinding.setSelectedBackground(this.mboundView4, pageIsCurrentPageNode2);
            this.mboundView5.setVisibility(pageTotalPageGreaterThan3ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView6, pageNode3);
            TextViewBinding.setSelectedBackground(this.mboundView6, pageIsCurrentPageNode3);
            this.mboundView7.setVisibility(pageTotalPageGreaterThan4ViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.mboundView8, pageNode4);
            TextViewBinding.setSelectedBackground(this.mboundView8, pageIsCurrentPageNode4);
            this.mboundView9.setVisibility(pageTotalPageGreaterThan5ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Reached on bit 0x1 or the invalidate bit; the listener is set exactly as stored,
            // null included.
            this.mboundView1.setOnClickListener(prevClickListener);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // One listener serves all eight cells; onClick receives the clicked cell as its View
            // argument, which is the only way it can tell them apart.
            this.mboundView10.setOnClickListener(itemClickListener);
            this.mboundView12.setOnClickListener(itemClickListener);
            this.mboundView14.setOnClickListener(itemClickListener);
            this.mboundView16.setOnClickListener(itemClickListener);
            this.mboundView2.setOnClickListener(itemClickListener);
            this.mboundView4.setOnClickListener(itemClickListener);
            this.mboundView6.setOnClickListener(itemClickListener);
            this.mboundView8.setOnClickListener(itemClickListener);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            // Reached on bit 0x2 or the invalidate bit; only the next arrow takes this listener.
            this.mboundView17.setOnClickListener(nextClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): prevClickListener
        flag 1 (0x2L): nextClickListener
        flag 2 (0x4L): page
        flag 3 (0x8L): itemClickListener
        flag 4 (0x10L): null
    flag mapping end*/
}
