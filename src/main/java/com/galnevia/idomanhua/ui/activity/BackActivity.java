/*
 * Adds an up arrow to the action bar and finishes the activity when it is tapped; subclasses get
 * both by calling super.initView.
 */
package com.galnevia.idomanhua.ui.activity;

import android.view.MenuItem;

public abstract class BackActivity extends BaseActivity {
    @Override
    protected void initView() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Any other item goes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }
}
