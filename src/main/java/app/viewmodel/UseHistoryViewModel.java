/*
 * Backs the usage-history screen with translated column labels, a list of UseData rows, a title
 * field, a loading flag and a back command that closes the page. The constructor seeds the list
 * with six default-constructed UseData entries, so the list is never empty at first.
 */
package app.viewmodel;

import android.app.Application;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.callalio.app.R;
import com.callalio.app.http.api.user.UseData;
import com.callalio.app.ui.vm.AppBaseViewModel;

import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;

import java.util.ArrayList;

public class UseHistoryViewModel extends AppBaseViewModel {

    // 界面文字绑定字段
    public ObservableField<String> historyTitle = new ObservableField<>(getString(R.string.use_history));      // 使用记录标题
    public ObservableField<String> timeLabel = new ObservableField<>(getString(R.string.App_PairDetailRecentTradeTab_Time)); // 时间标签
    public ObservableField<String> pairLabel = new ObservableField<>(getString(R.string.App_Exchange_TradingPairs)); // 交易对标签
    public ObservableField<String> feeCoinLabel = new ObservableField<>(getString(R.string.fee_coin));         // 手续费代币标签
    public ObservableField<String> backDataLabel = new ObservableField<>(getString(R.string.back_data));       // 返回数据标签

    /**
     * A plain ArrayList, so adding or removing rows sends no change notification to bound views.
     */
    public ArrayList<UseData> useList = new ArrayList<>();
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableBoolean loading = new ObservableBoolean(false);

    // 构造函数，添加默认数据用于显示
    public UseHistoryViewModel(Application application) {
        // useList and the label fields are initialized after this super call returns and before
        // the adds below, so the list already exists here.
        super(application);
        // 初始化占位数据
        useList.add(new UseData());
        useList.add(new UseData());
        useList.add(new UseData());
        useList.add(new UseData());
        useList.add(new UseData());
        useList.add(new UseData());
    }

    // 返回按钮点击命令
    public BindingCommand backCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            finish(); // 返回上一页
        }
    });
}
