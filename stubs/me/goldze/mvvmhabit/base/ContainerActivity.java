// Stand-in written for this build: replaces MVVMHabit's ContainerActivity (me.goldze.mvvmhabit,
// not served by any registry). Hosts the fragment whose class name is the "fragment" extra. Its
// arguments are the "bundle" extra, or, when there is none, all the intent's extras (the app's
// view models put their arguments straight into the intent beside "fragment").
package me.goldze.mvvmhabit.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public class ContainerActivity extends AppCompatActivity {
    private static final String FRAGMENT_TAG = "content_fragment_tag";
    public static final String FRAGMENT = "fragment";
    public static final String BUNDLE = "bundle";
    protected WeakReference<Fragment> mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initTheme();
        super.onCreate(savedInstanceState);
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = null;
        if (savedInstanceState != null) {
            fragment = fm.getFragment(savedInstanceState, FRAGMENT_TAG);
        }
        if (fragment == null) {
            fragment = initFromIntent(getIntent());
            fm.beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
        }
        mFragment = new WeakReference<>(fragment);
    }

    /** Runs before the window content is set: the place to pick the theme and status bar. */
    public void initTheme() {
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Fragment fragment = mFragment == null ? null : mFragment.get();
        if (fragment != null && fragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, FRAGMENT_TAG, fragment);
        }
    }

    protected Fragment initFromIntent(Intent data) {
        if (data == null) {
            throw new IllegalArgumentException("ContainerActivity needs an intent");
        }
        String fragmentName = data.getStringExtra(FRAGMENT);
        if (fragmentName == null || fragmentName.isEmpty()) {
            throw new IllegalArgumentException("ContainerActivity needs the fragment extra");
        }
        try {
            Fragment fragment = (Fragment) Class.forName(fragmentName).getDeclaredConstructor().newInstance();
            Bundle args = data.getBundleExtra(BUNDLE);
            if (args == null) {
                args = data.getExtras();
            }
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new RuntimeException("Cannot create fragment " + fragmentName, e);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (fragment instanceof BaseFragment && ((BaseFragment<?, ?>) fragment).isBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
