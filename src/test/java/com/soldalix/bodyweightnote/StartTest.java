/*
 * Robolectric tests of start-up. A MainActivity launched before login finishes and hands over to
 * WxLoginActivity. After login, its three tab fragments share one container with exactly one
 * shown, and the radio buttons switch which one. The second test checks that recreation neither
 * duplicates the fragments nor loses the shown tab.
 */
package com.soldalix.bodyweightnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.soldalix.bodyweightnote.view.activity.MainActivity;
import com.soldalix.bodyweightnote.view.activity.WxLoginActivity;
import com.soldalix.bodyweightnote.view.fragment.CalculationFragment;
import com.soldalix.bodyweightnote.view.fragment.RecordFragment;
import com.soldalix.bodyweightnote.view.fragment.SelfFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void firstStartOpensLoginThenMainShowsRecordTabAndTabsSwitch() {
        MainActivity first = launch(MainActivity.class);
        assertTrue(first.isFinishing());
        assertEquals(WxLoginActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = loginAndOpenMain();
        Fragment record = tab(main, RecordFragment.class);
        Fragment calculation = tab(main, CalculationFragment.class);
        Fragment self = tab(main, SelfFragment.class);
        assertTrue(!record.isHidden() && calculation.isHidden() && self.isHidden());

        click(main.findViewById(R.id.rb_main_tabCalculation));
        assertTrue(record.isHidden() && !calculation.isHidden() && self.isHidden());
        click(main.findViewById(R.id.rb_main_tabSelf));
        assertTrue(record.isHidden() && calculation.isHidden() && !self.isHidden());
        click(main.findViewById(R.id.rb_main_tabRecord));
        assertFalse(record.isHidden());
    }

    @Test
    public void recreatedMainKeepsItsThreeTabsAndTheShownOne() {
        MainActivity main = loginAndOpenMain();
        click(main.findViewById(R.id.rb_main_tabSelf));
        main = recreate(main);
        // Only fragments in fl_main_content are counted. A count of 3 rather than 6 shows the
        // restored tabs were reused, not added again.
        assertEquals(3, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_main_content).count());
        Fragment record = tab(main, RecordFragment.class);
        Fragment self = tab(main, SelfFragment.class);
        // The self tab, which was shown before recreation, is still the one shown afterwards.
        assertTrue(record.isHidden() && tab(main, CalculationFragment.class).isHidden() && !self.isHidden());
        click(main.findViewById(R.id.rb_main_tabRecord));
        assertTrue(!record.isHidden() && self.isHidden());
    }
}
