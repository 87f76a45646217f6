package com.callalio.app.ui.activity;

/**
 * The bar container shown in landscape (the orientation is set in the manifest); opened by
 * AppBaseViewModel.openLandContainerBar with the fragment's class name in "fragment".
 */
public class LandContainerBarActivity extends ContainerBarActivity {
}
