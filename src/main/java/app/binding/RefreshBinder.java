package app.binding;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import me.goldze.mvvmhabit.binding.command.BindingCommand;

/**
 * Binds a pull-to-refresh layout to its view model: pulling down runs the refresh command,
 * pulling up runs the load-more command. The view model ends the pull itself (finishRefreshing /
 * finishLoadmore); a pull without a command ends at once.
 */
public final class RefreshBinder {

    private RefreshBinder() {
    }

    public static void setRefreshListener(TwinklingRefreshLayout layout, final BindingCommand onRefreshCommand,
                                          final BindingCommand onLoadMoreCommand) {
        if (layout == null) {
            return;
        }
        layout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (onRefreshCommand != null) {
                    onRefreshCommand.execute();
                } else {
                    refreshLayout.finishRefreshing();
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (onLoadMoreCommand != null) {
                    onLoadMoreCommand.execute();
                } else {
                    refreshLayout.finishLoadmore();
                }
            }
        });
    }
}
