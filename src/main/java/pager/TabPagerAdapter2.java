package pager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of tab fragments; the page count always equals the list's size.
 */
public class TabPagerAdapter2 extends FragmentPagerAdapter {

    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments;
    /** Fragments this adapter has put into the fragment manager. */
    private final List<Fragment> attached = new ArrayList<>();

    public TabPagerAdapter2(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment && !attached.contains(item)) {
            attached.add((Fragment) item);
        }
        return item;
    }

    /**
     * Takes the pages this adapter showed out of the fragment manager, so a new adapter over the
     * same manager starts from fresh fragments.
     */
    public void clear() {
        if (attached.isEmpty() || fragmentManager.isDestroyed()) {
            attached.clear();
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : attached) {
            transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        attached.clear();
    }
}
