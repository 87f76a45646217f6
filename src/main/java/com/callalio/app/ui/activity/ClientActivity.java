/*
 * An empty activity whose behavior all comes from AppCompatActivity.
 */
package com.callalio.app.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ClientActivity extends AppCompatActivity {
}
