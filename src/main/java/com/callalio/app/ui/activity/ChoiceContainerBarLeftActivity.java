package com.callalio.app.ui.activity;

/**
 * The bar container for a choice screen (coin, pair or login choice), opened from the right (AppBaseViewModel.openChoiceContainerBarLeft)
 * with the fragment's class name in "fragment".
 */
public class ChoiceContainerBarLeftActivity extends ContainerBarActivity {
}
