package com.callalio.app.ui.activity;

/**
 * The bar container for a choice screen (coin, pair or login choice), opened from the bottom (AppBaseViewModel.openChoiceContainerBar, MyBaseViewModel.startChoiceContainerBar)
 * with the fragment's class name in "fragment".
 */
public class ChoiceContainerBarActivity extends ContainerBarActivity {
}
