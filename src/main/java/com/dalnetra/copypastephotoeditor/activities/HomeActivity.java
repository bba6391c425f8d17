package com.dalnetra.copypastephotoeditor.activities;

import android.app.Activity;
import android.os.Bundle;

import com.dalnetra.copypastephotoeditor.R;

/**
 * The launcher. Its layout holds MainFragment, the home screen. The fragment is a framework
 * fragment, so the results of its own permission requests and startActivityForResult calls reach
 * it without help from here.
 */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before setContentView because it restores saved framework fragment
        // state, which the layout's MainFragment is matched against.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
