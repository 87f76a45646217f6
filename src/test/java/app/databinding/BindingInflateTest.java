/*
 * Inflates several layouts through DataBindingUtil under Robolectric and checks that each
 * generated binding's fields are the very views the layout tree holds under the matching ids.
 * Bindings come either from inflate with no parent or from setContentView on a plain Activity, and
 * all but the splash test apply the day theme first. Two tests also attach a view model and call
 * executePendingBindings: one checks that binding the variable runs, and one checks that a
 * visibility expression follows an observable flag.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.callalio.app.BR;
import com.callalio.app.R;
import com.callalio.bz_futures.contract.viewmodel.DrvTransactionViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BindingInflateTest {

    @Test
    public void futuresLayoutBindsIdSlotsTaggedViewsAndItsIncludeAndTakesTheViewModel() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.AppTheme_Day);
        // A null parent with attachToRoot false gives a detached tree whose root is getRoot, so
        // ids are looked up from that root rather than from a window.
        FragmentDrvTransactionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app),
                R.layout.fragment_drv_transaction, null, false);
        View root = binding.getRoot();
        // assertSame checks identity, so each field must be the exact view instance in the tree,
        // not merely a view of the same type.
        assertSame(root.findViewById(R.id.kline_chart), binding.klineChart);
        assertSame(root.findViewById(R.id.tab_layout), binding.tabLayout);
        assertSame(root.findViewById(R.id.view_pager), binding.viewPager);
        // the <include> inside the binding_1 view has its own binding, whose views are in this tree
        assertSame(binding.layout, DataBindingUtil.getBinding(binding.layout.getRoot()));
        assertSame(root.findViewById(R.id.price_layout), binding.layout.priceLayout);

        DrvTransactionViewModel viewModel = new DrvTransactionViewModel(app);
        // setVariable returns true only when the layout declares a variable with that BR id, so
        // false here would mean the layout has no viewModel variable.
        assertTrue(binding.setVariable(BR.viewModel, viewModel));
        assertSame(viewModel, binding.mViewModel);
        // Runs the layout expressions against the view model at once; the test passes as long as
        // evaluating them throws nothing.
        binding.executePendingBindings();
    }

    @Test
    public void uidGuideLayoutShowsItsBarsWhenItsFlagIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.AppTheme_Day);
        CoinTradeBinding3 binding = DataBindingUtil.inflate(LayoutInflater.from(app),
                R.layout.layout_draw_uid_guide, null, false);
        app.withdraw.WithdrawViewModel viewModel = new app.withdraw.WithdrawViewModel(app);
        binding.setViewModel(viewModel);
        binding.executePendingBindings();
        // Before the flag is set the root is GONE; the next two steps set keepBarsSpace and flush
        // again, which must turn it VISIBLE.
        assertEquals(View.GONE, binding.rootLayout.getVisibility());
        viewModel.keepBarsSpace.set(true);
        // Without this second flush the change to the observable field would only be applied on a
        // later frame, so the visibility check would still see GONE.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.rootLayout.getVisibility());
    }

    @Test
    public void followLeverPopupGivesItsTitleAndFixedRowViews() {
        Application app = RuntimeEnvironment.getApplication();
        app.setTheme(R.style.AppTheme_Day);
        FollowLeverBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.popup_follow_lever, null, false);
        assertSame(binding.getRoot().findViewById(R.id.tv_title), binding.tvTitle);
        // The tvValue field is the view whose id is tv_fixed, so the field name and the id differ.
        assertSame(binding.getRoot().findViewById(R.id.tv_fixed), binding.tvValue);
    }

    @Test
    public void splashLayoutSetAsContentViewBindsItsImage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TradeBannerBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_splash);
        assertSame(activity.findViewById(R.id.iv), binding.iconImage);
        // findBinding walks up from a child view to the root that carries the binding, so it must
        // return the same object setContentView gave.
        assertSame(binding, DataBindingUtil.findBinding(binding.iconImage));
    }

    @Test
    public void mainLayoutSetAsContentViewGivesMainActivitysTabViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme_Day);
        ContainerPageBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_main);
        assertSame(activity.findViewById(R.id.fragment_container), binding.container);
        assertSame(activity.findViewById(R.id.iv_home_1), binding.imageOne);
        assertSame(activity.findViewById(R.id.tv5), binding.textFive);
    }
}
