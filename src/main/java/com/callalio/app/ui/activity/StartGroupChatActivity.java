package com.callalio.app.ui.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.callalio.app.ui.fragment.im.CreateGroupFragment;

/**
 * The create-group screen opened from the chat list's pop menu: a bar container that always hosts
 * CreateGroupFragment; the intent's extras (the group "type") become the fragment's arguments.
 */
public class StartGroupChatActivity extends ContainerBarActivity {

    @Override
    protected Fragment initFromIntent(Intent intent) {
        intent.putExtra("fragment", CreateGroupFragment.class.getCanonicalName());
        return super.initFromIntent(intent);
    }
}
