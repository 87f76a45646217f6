/*
 * Wraps an AppCompatDelegate so an activity can install it in place of its default one. Each
 * overridden method only forwards to the wrapped delegate, and attachBaseContext2 is the one that
 * adds work, putting a locale on the context it returns. The wrapped delegate holds all the real
 * state (content view, action bar, night mode, theme), and this object holds only the reference to
 * it. Any AppCompatDelegate method not overridden here runs the base class version on the wrapper
 * itself, not on the wrapped delegate, so a newly needed method must be added as another
 * forwarder.
 */
package androidx.appcompat.app;

import android.content.Context;

import app.resource.LangManager;
import app.resource.LanguageSwitcher;

/**
 * Activity delegate that hands every call to the activity's own AppCompatDelegate and gives the
 * activity a base context in the app's chosen language. Declared in androidx.appcompat.app because
 * AppCompatDelegate can only be extended from that package.
 */
public class BaseContextWrappingDelegate extends AppCompatDelegate {

    /**
     * Receives every forwarded call; it is set once in the constructor and never replaced.
     */
    private final AppCompatDelegate delegate;

    /**
     * The argument must not be null: nothing checks it here, and every forwarding method would
     * then throw NullPointerException.
     */
    public BaseContextWrappingDelegate(AppCompatDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public Context attachBaseContext2(Context context) {
        // Order matters here. The base class result goes through the wrapped delegate first, and
        // only the context the delegate returns gets the locale, so the language sits on top of
        // whatever configuration the delegate applies. Wrapping first would hand the locale
        // context to the delegate as input instead of making it the final result.
        Context base = delegate.attachBaseContext2(super.attachBaseContext2(context));
        // The locale is read by LangManager.getCurrentLocale from the delegate's context, and the
        // context LanguageSwitcher.wrapContext returns is what the activity receives as its base
        // context.
        return LanguageSwitcher.wrapContext(base, LangManager.getCurrentLocale(base));
    }

    @Override
    public androidx.appcompat.app.ActionBar getSupportActionBar() {
        return delegate.getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(androidx.appcompat.widget.Toolbar toolbar) {
        delegate.setSupportActionBar(toolbar);
    }

    @Override
    public android.view.MenuInflater getMenuInflater() {
        return delegate.getMenuInflater();
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        delegate.onCreate(savedInstanceState);
    }

    @Override
    public void onPostCreate(android.os.Bundle savedInstanceState) {
        delegate.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onStart() {
        delegate.onStart();
    }

    @Override
    public void onStop() {
        delegate.onStop();
    }

    @Override
    public void onPostResume() {
        delegate.onPostResume();
    }

    @Override
    public <T extends android.view.View> T findViewById(int id) {
        return delegate.findViewById(id);
    }

    @Override
    public void setContentView(android.view.View v) {
        delegate.setContentView(v);
    }

    @Override
    public void setContentView(int resId) {
        delegate.setContentView(resId);
    }

    @Override
    public void setContentView(android.view.View v, android.view.ViewGroup.LayoutParams lp) {
        delegate.setContentView(v, lp);
    }

    @Override
    public void addContentView(android.view.View v, android.view.ViewGroup.LayoutParams lp) {
        delegate.addContentView(v, lp);
    }

    @Override
    public void setTitle(java.lang.CharSequence title) {
        delegate.setTitle(title);
    }

    @Override
    public void invalidateOptionsMenu() {
        delegate.invalidateOptionsMenu();
    }

    @Override
    public void onDestroy() {
        delegate.onDestroy();
    }

    @Override
    public androidx.appcompat.app.ActionBarDrawerToggle.Delegate getDrawerToggleDelegate() {
        return delegate.getDrawerToggleDelegate();
    }

    @Override
    public boolean requestWindowFeature(int featureId) {
        return delegate.requestWindowFeature(featureId);
    }

    @Override
    public boolean hasWindowFeature(int featureId) {
        return delegate.hasWindowFeature(featureId);
    }

    @Override
    public androidx.appcompat.view.ActionMode startSupportActionMode(androidx.appcompat.view.ActionMode.Callback callback) {
        return delegate.startSupportActionMode(callback);
    }

    @Override
    public void installViewFactory() {
        delegate.installViewFactory();
    }

    @Override
    public android.view.View createView(android.view.View parent, java.lang.String name, android.content.Context context, android.util.AttributeSet attrs) {
        return delegate.createView(parent, name, context, attrs);
    }

    @Override
    public void setHandleNativeActionModesEnabled(boolean enabled) {
        delegate.setHandleNativeActionModesEnabled(enabled);
    }

    @Override
    public boolean isHandleNativeActionModesEnabled() {
        return delegate.isHandleNativeActionModesEnabled();
    }

    @Override
    public void onSaveInstanceState(android.os.Bundle outState) {
        delegate.onSaveInstanceState(outState);
    }

    @Override
    public boolean applyDayNight() {
        return delegate.applyDayNight();
    }

    @Override
    public void setLocalNightMode(int mode) {
        delegate.setLocalNightMode(mode);
    }

    @Override
    public int getLocalNightMode() {
        return delegate.getLocalNightMode();
    }

    @Override
    public void setTheme(int themeResId) {
        delegate.setTheme(themeResId);
    }
}
