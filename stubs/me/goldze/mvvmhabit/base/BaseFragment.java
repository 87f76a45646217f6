// Stand-in written for this build: replaces MVVMHabit's BaseFragment (me.goldze.mvvmhabit, not
// served by any registry). onCreateView inflates the data-binding layout of initContentView, binds
// the view model (initViewModel, else the generic type) under initVariableId, then runs initParam,
// which the screens use with the view model; onViewCreated observes the view model's UI-change events, then runs initView, initData
// and initViewObservable and registers the view model's RxBus subscriptions.
package me.goldze.mvvmhabit.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.Map;

import io.reactivex.Observable;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends BaseViewModel> extends Fragment
        implements LifecycleProvider<Lifecycle.Event> {
    public V binding;
    public VM viewModel;
    private int viewModelId;
    private Dialog dialog;
    private final LifecycleEvents lifecycleEvents = new LifecycleEvents(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = initContentView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        View root = binding != null ? binding.getRoot() : inflater.inflate(layoutId, container, false);
        initViewDataBinding();
        // MVVMHabit's BaseFragment runs initParam from onCreate, before any view or view model
        // exists; this stub runs it only after the binding and view model are set, so a screen can
        // hand its arguments to the view model.
        initParam();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerUIChangeLiveDataCallBack();
        initView();
        initData();
        initViewObservable();
        viewModel.registerRxBus();
    }

    @Override
    public void onDestroyView() {
        // In this stub, teardown only dismisses the dialog, drops the view model's RxBus
        // subscriptions and unbinds the layout; MVVMHabit's BaseFragment also unregisters the view
        // model from its Messenger here.
        super.onDestroyView();
        dismissDialog();
        if (viewModel != null) {
            viewModel.removeRxBus();
        }
        if (binding != null) {
            binding.unbind();
        }
    }

    @SuppressWarnings("unchecked")
    private void initViewDataBinding() {
        viewModelId = initVariableId();
        viewModel = initViewModel();
        if (viewModel == null) {
            viewModel = (VM) new ViewModelProvider(this).get(ScreenSupport.viewModelClass(getClass()));
        }
        if (binding != null) {
            binding.setVariable(viewModelId, viewModel);
            binding.setLifecycleOwner(this);
        }
        getLifecycle().addObserver(viewModel);
        viewModel.injectLifecycleProvider(this);
    }

    /** Observes the view model's requests to the screen (dialogs, navigation, finish, back). */
    @SuppressWarnings("unchecked")
    public void registerUIChangeLiveDataCallBack() {
        viewModel.getUC().getShowDialogEvent().observe(this, (Observer<String>) this::showDialog);
        viewModel.getUC().getDismissDialogEvent().observe(this, (Observer<Void>) v -> dismissDialog());
        viewModel.getUC().getStartActivityEvent().observe(this, (Observer<Map<String, Object>>) params -> {
            startActivity((Class<?>) params.get(BaseViewModel.ParameterField.CLASS),
                    (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE));
        });
        viewModel.getUC().getStartActivityWithAnimEvent().observe(this, (Observer<Map<String, Object>>) params -> {
            startActivity((Class<?>) params.get(BaseViewModel.ParameterField.CLASS),
                    (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE));
            if (getActivity() != null) {
                getActivity().overridePendingTransition((Integer) params.get(BaseViewModel.ParameterField.ENTER_ANIM),
                        (Integer) params.get(BaseViewModel.ParameterField.EXIT_ANIM));
            }
        });
        viewModel.getUC().getStartContainerActivityEvent().observe(this, (Observer<Map<String, Object>>) params ->
                startContainerActivity((String) params.get(BaseViewModel.ParameterField.CANONICAL_NAME),
                        (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE)));
        viewModel.getUC().getFinishEvent().observe(this, (Observer<Void>) v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        viewModel.getUC().getOnBackPressedEvent().observe(this, (Observer<Void>) v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    public void showDialog(String title) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dialog = ScreenSupport.showProgress(dialog, getActivity(), title);
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(getContext(), clz));
    }

    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startContainerActivity(String canonicalName) {
        startContainerActivity(canonicalName, null);
    }

    public void startContainerActivity(String canonicalName, Bundle bundle) {
        Intent intent = new Intent(getContext(), ContainerActivity.class);
        intent.putExtra(ContainerActivity.FRAGMENT, canonicalName);
        if (bundle != null) {
            intent.putExtra(ContainerActivity.BUNDLE, bundle);
        }
        startActivity(intent);
    }

    public void initParam() {
    }

    public abstract int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract int initVariableId();

    public VM initViewModel() {
        return null;
    }

    /** Sets up the views once the binding and view model are in place, before initData. */
    public void initView() {
    }

    public void initData() {
    }

    public void initViewObservable() {
    }

    /** ContainerActivity asks this first on back: true means the fragment handled it. */
    public boolean isBackPressed() {
        return false;
    }

    @NonNull
    @Override
    public Observable<Lifecycle.Event> lifecycle() {
        return lifecycleEvents.lifecycle();
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(@NonNull Lifecycle.Event event) {
        return lifecycleEvents.bindUntilEvent(event);
    }

    @NonNull
    @Override
    public <T> LifecycleTransformer<T> bindToLifecycle() {
        return lifecycleEvents.bindToLifecycle();
    }
}
