/*
 * Entry screen that either hands over to the WeChat login screen or hosts three tab fragments.
 * onCreate checks the saved login data first. When it is missing, the activity finishes before any
 * layout or fragment is set up, so mFragments stays null. Otherwise the three fragments are added
 * once under the tags "tab0" to "tab2". The radio bar then switches between them through showTab,
 * which only shows and hides and never replaces.
 */
package com.soldalix.bodyweightnote.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.soldalix.bodyweightnote.R;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.view.fragment.CalculationFragment;
import com.soldalix.bodyweightnote.view.fragment.RecordFragment;
import com.soldalix.bodyweightnote.view.fragment.SelfFragment;

/**
 * Launcher. Without saved login data it hands over to the login screen; otherwise it holds the
 * record, calculation and self tabs, added once and switched by show and hide.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Indexed as the tabs are: 0 record, 1 calculation, 2 self.
     */
    private Fragment[] mFragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CommonUtils.getSaveLoginData(this) == null) {
            startActivity(new Intent(this, WxLoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        mFragments = new Fragment[]{RecordFragment.newInstance(), CalculationFragment.newInstance(), SelfFragment.newInstance()};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            // A recreated activity keeps the tabs the system restored, with their shown state.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                mFragments[i] = restored;
                continue;
            }
            transaction.add(R.id.fl_main_content, mFragments[i], "tab" + i);
            // Only tab 0 starts visible; tabs 1 and 2 are added hidden.
            if (i > 0) {
                transaction.hide(mFragments[i]);
            }
        }
        // commitNow runs the adds before the tab bar is wired, so showTab finds attached
        // fragments.
        transaction.commitNow();

        RadioGroup tabBar = findViewById(R.id.rg_main_tabBar);
        // The record button is checked before the listener is attached, so this first check does
        // not call showTab.
        tabBar.check(R.id.rb_main_tabRecord);
        // Any id other than record or calculation maps to index 2, the self tab.
        tabBar.setOnCheckedChangeListener((group, checkedId) -> showTab(
                checkedId == R.id.rb_main_tabRecord ? 0 : checkedId == R.id.rb_main_tabCalculation ? 1 : 2));
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                transaction.show(mFragments[i]);
            } else if (!mFragments[i].isHidden()) {
                transaction.hide(mFragments[i]);
            }
        }
        transaction.commitNow();
    }
}
