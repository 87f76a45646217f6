package com.callalio.app.ui.activity.mining;

import android.app.Activity;

/**
 * 描述 挖矿
 */
public class MiningHomeActivity extends Activity {

}
