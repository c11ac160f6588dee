/*
 * Robolectric tests of MainActivity's self tab. loginWithWeights enters weights on the record tab
 * before switching tabs, so each test starts from a current weight of 127 and a change of -3.0.
 * Rows are read by child index from three RecyclerViews. The first list holds unit, initial weight
 * and target weight. The second and third lists hold rows that open other screens.
 */
package com.soldalix.bodyweightnote;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.bodyweightnote.utils.SharedPreferencesUtil;
import com.soldalix.bodyweightnote.view.activity.AboutActivity;
import com.soldalix.bodyweightnote.view.activity.ContactServiceActivity;
import com.soldalix.bodyweightnote.view.activity.MainActivity;
import com.soldalix.bodyweightnote.view.activity.ShareActivity;
import com.soldalix.bodyweightnote.view.activity.SuggestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelfTabTest extends AppTestBase {
    private MainActivity main;

    /** Initial 130, target 120 and a loss of 3 entered on the record tab, then the self tab. */
    @Before
    public void loginWithWeights() {
        main = loginAndOpenMain();
        click(main.findViewById(R.id.tv_record_initWeightLabel));
        confirmDialog("130", R.id.et_set_weight_inputContent, R.id.tv_set_weight_confirmBtn);
        waitFor(() -> "130.0".equals(text(main, R.id.tv_record_weight_content)));
        click(main.findViewById(R.id.tv_record_targetWeightLabel));
        confirmDialog("120", R.id.et_set_weight_inputContent, R.id.tv_set_weight_confirmBtn);
        waitFor(() -> "120.0".equals(text(main, R.id.tv_record_targetWeightContent)));
        click(main.findViewById(R.id.iv_record_addBtn));
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.cb_add_weight_upOrDown)).performClick();
        // The cb_add_weight_upOrDown box was clicked just before this, which makes this 3 a loss:
        // 130 - 3 gives the 127.0 awaited next.
        confirmDialog("3", R.id.et_add_weight_inputContent, R.id.tv_add_weight_confirmBtn);
        waitFor(() -> "127.0".equals(text(main, R.id.tv_record_weight_content)));
        click(main.findViewById(R.id.rb_main_tabSelf));
        waitFor(() -> "-3.0".equals(text(main, R.id.tv_fragment_self_weightChangeContent)));
    }

    /**
     * Index counts the list's laid-out children, so it equals the row position only while the
     * list's first row is on screen. Past the last child, getChildAt gives null.
     */
    private View row(int listId, int index) {
        return ((RecyclerView) main.findViewById(listId)).getChildAt(index);
    }

    private String rowContent(int index) {
        return ((TextView) row(R.id.rv_fragment_self_itemContent1, index).findViewById(R.id.tv_self_rv_item_content)).getText().toString();
    }

    @Test
    public void selfTabShowsProfileDaysChangeAndWeights() {
        // 微信用户 is the nickname BackendServer gives a new user. The 1 counts days with records,
        // here the single record made in setup.
        assertEquals("微信用户", text(main, R.id.tv_fragment_self_useName));
        assertEquals("1", text(main, R.id.tv_fragment_self_recodeContent));
        assertEquals("斤", rowContent(0));
        assertEquals("130.0斤", rowContent(1));
        assertEquals("120.0斤", rowContent(2));
    }

    @Test
    public void pickingKgRedrawsRowsAndTheRecordTab() {
        click(row(R.id.rv_fragment_self_itemContent1, 0));
        // The dialog's root is reached through the confirm button, which is a view of the custom
        // layout, and the wheel is searched for below that root.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_confirmBtn).getRootView();
        NumberPicker wheel = findWheel(picker);
        wheel.setValue(1);
        click(picker.findViewById(R.id.tv_picker_confirmBtn));
        idle();
        assertEquals("千克", SharedPreferencesUtil.getString(main, "saveWeightUnit", null));
        assertEquals("千克", rowContent(0));
        // Switching from 斤 to 千克 halves each weight: 130 becomes 65.0, 120 becomes 60.0, and the
        // record tab's 127 becomes 63.5.
        assertEquals("65.0千克", rowContent(1));
        assertEquals("60.0千克", rowContent(2));
        assertEquals("63.5", text(main, R.id.tv_record_weight_content));
        assertEquals("千克", text(main, R.id.tv_record_weightUnit));
    }

    /**
     * Searches depth-first in child order. The first NumberPicker found wins, and null means the
     * tree holds none.
     */
    private static NumberPicker findWheel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof NumberPicker) {
                return (NumberPicker) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup && findWheel((ViewGroup) group.getChildAt(i)) != null) {
                return findWheel((ViewGroup) group.getChildAt(i));
            }
        }
        return null;
    }

    @Test
    public void targetSetOnSelfTabShowsOnRecordTabWhenShownAgain() {
        click(row(R.id.rv_fragment_self_itemContent1, 2));
        confirmDialog("110", R.id.et_set_weight_inputContent, R.id.tv_set_weight_confirmBtn);
        waitFor(() -> "110.0斤".equals(rowContent(2)));
        // The record tab is hidden while the self tab is shown, so it still reads 120.0 until it
        // is shown again.
        assertEquals("120.0", text(main, R.id.tv_record_targetWeightContent));
        click(main.findViewById(R.id.rb_main_tabRecord));
        // The distance to target is now 127 - 110 = 17.0, so this wait ends only after the record
        // tab has redrawn with the new target.
        waitFor(() -> "17.0".equals(text(main, R.id.tv_record_targetDistContent)));
        assertEquals("110.0", text(main, R.id.tv_record_targetWeightContent));
    }

    @Test
    public void rowsOpenTheirScreens() {
        Class<?>[] screens = {SuggestionActivity.class, AboutActivity.class, ShareActivity.class};
        for (int i = 0; i < screens.length; i++) {
            click(row(R.id.rv_fragment_self_itemContent2, i));
            // getNextStartedActivity takes the oldest started intent off the queue, so each pass
            // checks the launch made by its own click.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(row(R.id.rv_fragment_self_itemContent3, 0));
        assertEquals(ContactServiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
