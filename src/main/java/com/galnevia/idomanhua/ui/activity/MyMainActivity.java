/*
 * The entry screen with a navigation drawer. After BaseActivity inflates the layout, initView
 * wires the drawer items to the source detail and settings screens, puts MainFragment into the
 * container and hides the loading view.
 */
package com.galnevia.idomanhua.ui.activity;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.galnevia.idomanhua.R;
import com.galnevia.idomanhua.source.Dmzjv2;
import com.galnevia.idomanhua.ui.fragment.MainFragment;

public class MyMainActivity extends BaseActivity {
    DrawerLayout mDrawerLayout;
    NavigationView mNavigationView;
    FrameLayout mFrameLayout;
    View loadingView;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        mNavigationView.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.drawer_source:
                    startActivity(SourceDetailActivity.createIntent(this, Dmzjv2.TYPE));
                    break;
                case R.id.drawer_settings:
                    startActivity(new Intent(this, SettingsActivity.class));
                    break;
            }
            // The drawer closes after any item, including items that match no case.
            mDrawerLayout.closeDrawers();
            return true;
        });
        // commitNow adds the fragment synchronously, so it already exists when the loading view is
        // hidden.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, new MainFragment()).commitNow();
        loadingView.setVisibility(View.GONE);
    }
}
