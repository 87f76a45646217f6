/*
 * Keeps final references to ten views supplied by a concrete binding: a SearchEditText with a
 * clear icon, a LinearLayout container, two RelativeLayout bars, a SwipeRecyclerView, a
 * CommonTabLayout, an AlphaTextView and two divider views. It also has a protected
 * WithdrawAddressViewModel2 slot named mViewModel that stays null until a subclass sets it; the
 * class itself binds nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.callalio.app.ui.widget.AlphaTextView;
import com.callalio.app.ui.widget.SearchEditText;
import com.callalio.app.ui.widget.customer.CommonTabLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.withdraw.WithdrawAddressViewModel2;

/**
 * This class holds all View's that are used by data binding.
 */
public abstract class SearchTabBinding6 extends ViewDataBinding {


        /**
         * The data variables
         */
        protected WithdrawAddressViewModel2 mViewModel;


        /**
         * The Views with IDs
         */
        @NonNull
        public final SearchEditText searchEdit;
    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final LinearLayout container;

    @NonNull
        public final RelativeLayout headerLayout;
        @NonNull
        public final RelativeLayout footerLayout;
        @NonNull
        public final SwipeRecyclerView recyclerView;
        @NonNull
        public final CommonTabLayout tabLayout;
        @NonNull
        public final AlphaTextView actionText;
        @NonNull
        public final View topDivider;
        @NonNull
        public final View bottomDivider;


        /**
         * Argument order must match exactly, with clearIcon and container between searchEdit and
         * headerLayout. The two RelativeLayouts and the two plain Views share types, so swapping
         * either pair compiles and silently stores the wrong view.
         */
        protected SearchTabBinding6(Object bindingComponent, View root, int localFieldCount,
                           SearchEditText searchEdit, ImageView clearIcon,LinearLayout container, RelativeLayout headerLayout, RelativeLayout footerLayout,
                           SwipeRecyclerView recyclerView, CommonTabLayout tabLayout, AlphaTextView actionText,
                           View topDivider, View bottomDivider) {
                // localFieldCount goes unchanged to ViewDataBinding as its number of observable
                // slots.
                super(bindingComponent, root, localFieldCount);
                this.searchEdit = searchEdit;
                this.clearIcon = clearIcon;
                this.container = container;
                this.headerLayout = headerLayout;
                this.footerLayout = footerLayout;
                this.recyclerView = recyclerView;
                this.tabLayout = tabLayout;
                this.actionText = actionText;
                this.topDivider = topDivider;
                this.bottomDivider = bottomDivider;
        }

}
