/*
 * Drives the record tab through its dialogs and checks the header figures and the grouped list
 * that follow. Weights are set by tapping a label or a value, typing into the set-weight dialog
 * and confirming. Records are added the same way through the add-weight dialog, whose checkbox
 * chooses a loss over a gain. Each change goes to the server, so waitFor polls the current-weight
 * or distance text until the answer shows. The common sequence sets 130 as the initial weight and
 * 120 as the target, then adds a 2 gain and a 1.5 loss, ending at 130.5.
 */
package com.soldalix.bodyweightnote;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldalix.bodyweightnote.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecordTabTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void login() {
        main = loginAndOpenMain();
    }

    /**
     * Both the label and the value of a weight open the same dialog, and the tests use either id.
     */
    private void setWeight(int labelId, String weight) {
        click(main.findViewById(labelId));
        confirmDialog(weight, R.id.et_set_weight_inputContent, R.id.tv_set_weight_confirmBtn);
    }

    private void addRecord(String weight, boolean minus) {
        click(main.findViewById(R.id.iv_record_addBtn));
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.cb_add_weight_upOrDown)).setChecked(minus);
        confirmDialog(weight, R.id.et_add_weight_inputContent, R.id.tv_add_weight_confirmBtn);
    }

    private void waitForCurrentWeight(String weight) {
        waitFor(() -> weight.equals(text(main, R.id.tv_record_weight_content)));
    }

    /** The day headers and record titles of the list, top to bottom. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // Only laid-out rows are read, which holds for the few rows these tests create.
        RecyclerView days = main.findViewById(R.id.rv_record_content);
        for (int i = 0; i < days.getChildCount(); i++) {
            View day = days.getChildAt(i);
            rows.add(((TextView) day.findViewById(R.id.tv_item_record_weight_time)).getText().toString());
            ViewGroup records = day.findViewById(R.id.rv_item_record_weight_content);
            for (int j = 0; j < records.getChildCount(); j++) {
                rows.add(((TextView) records.getChildAt(j).findViewById(R.id.tv_item_weight_title)).getText().toString());
            }
        }
        return rows;
    }

    private View recordRow(int index) {
        RecyclerView days = main.findViewById(R.id.rv_record_content);
        // Records of the first day group, which is today's after addGainAndLoss.
        return ((ViewGroup) days.getChildAt(0).findViewById(R.id.rv_item_record_weight_content)).getChildAt(index);
    }

    private void setInitialAndTarget() {
        setWeight(R.id.tv_record_initWeightLabel, "130");
        waitForCurrentWeight("130.0");
        setWeight(R.id.tv_record_targetWeightContent, "120");
        // The distance of 10.0 is the current 130 minus the target 120.
        waitFor(() -> "10.0".equals(text(main, R.id.tv_record_targetDistContent)));
    }

    private void addGainAndLoss() {
        setInitialAndTarget();
        addRecord("2", false);
        // 130 + 2 = 132.0, then 132 − 1.5 = 130.5.
        waitForCurrentWeight("132.0");
        addRecord("1.5", true);
        waitForCurrentWeight("130.5");
    }

    @Test
    public void setInitialAndTargetWeightRedrawsHeaderAndDistance() {
        setInitialAndTarget();
        assertEquals("130.0", text(main, R.id.tv_record_initWeightContent));
        assertEquals("120.0", text(main, R.id.tv_record_targetWeightContent));
        setWeight(R.id.tv_record_targetWeightLabel, "0135.50");
        // A target of 135.5, above the current 130, gives a distance of "0" rather than a negative
        // value. The leading and trailing zeros of "0135.50" are dropped, giving "135.5".
        waitFor(() -> "0".equals(text(main, R.id.tv_record_targetDistContent)));
        assertEquals("135.5", text(main, R.id.tv_record_targetWeightContent));
    }

    @Test
    public void addedRecordsShowUnderTodayWithCurrentWeightAndDays() {
        addGainAndLoss();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Newest record first: the 1.5 loss sits above the earlier 2 gain, under one date header.
        assertEquals(Arrays.asList(today, "减轻1.5斤", "增重2.0斤"), rows());
        assertEquals("已记录1天", text(main, R.id.tv_record_day_content));
        // 130.5 minus the target 120.
        assertEquals("10.5", text(main, R.id.tv_record_targetDistContent));
    }

    @Test
    public void modifyOpensTheRecordInTheDialogAndChangesIt() {
        addGainAndLoss();
        click(recordRow(0).findViewById(R.id.iv_item_weight_optBtn));
        // Row 0 is the 1.5 loss, so its dialog opens with the loss box ticked and 1.5 filled in.
        click(recordRow(0).findViewById(R.id.tv_item_weight_modifyBtn));
        CheckBox minus = ShadowDialog.getLatestDialog().findViewById(R.id.cb_add_weight_upOrDown);
        assertEquals(true, minus.isChecked());
        assertEquals("1.5", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_add_weight_inputContent)).getText().toString());
        confirmDialog("3", R.id.et_add_weight_inputContent, R.id.tv_add_weight_confirmBtn);
        // The 1.5 loss is replaced by 3: 130 + 2 − 3 = 129.0.
        waitForCurrentWeight("129.0");
    }

    @Test
    public void deleteAsksThenRemovesTheRecord() {
        addGainAndLoss();
        click(recordRow(1).findViewById(R.id.iv_item_weight_optBtn));
        // Row 1 is the 2 gain. Once it is removed, 130 − 1.5 = 128.5, and the list keeps only the
        // header and one record.
        click(recordRow(1).findViewById(R.id.tv_item_weight_deleteBtn));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm_confirmBtn));
        waitForCurrentWeight("128.5");
        assertEquals("减轻1.5斤", rows().get(1));
        assertEquals(2, rows().size());
    }

    @Test
    public void numberKeyboardTypesDeletesAndHides() throws Exception {
        click(main.findViewById(R.id.iv_record_addBtn));
        KeyboardView keyboard = ShadowDialog.getLatestDialog().findViewById(R.id.ckv_add_weight_keyboard);
        // The listener getter is not public, so it is reached by reflection to press keys without
        // touch events.
        Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
        listener.setAccessible(true);
        KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) listener.invoke(keyboard);
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            // Only keys with positive codes are typed here, in layout order; the others are
            // pressed separately below.
            if (key.codes[0] > 0) {
                keys.onKey(key.codes[0], key.codes);
            }
        }
        TextView input = ShadowDialog.getLatestDialog().findViewById(R.id.et_add_weight_inputContent);
        assertEquals("123456789.0", input.getText().toString());
        // Code -35 removes the last character and -3 hides the keyboard, as the next assertions
        // show.
        keys.onKey(-35, null);
        assertEquals("123456789.", input.getText().toString());
        keys.onKey(-3, null);
        assertEquals(View.GONE, keyboard.getVisibility());
    }

    @Test
    public void emptyOrZeroInputShowsTheTipAndSendsNothing() {
        // Neither an empty nor a zero record is sent; each shows the add tip instead.
        addRecord("", false);
        assertEquals(main.getString(R.string.Record_Msg_AddTip2), toast());
        addRecord("0", true);
        assertEquals(main.getString(R.string.Record_Msg_AddTip2), toast());
        setWeight(R.id.tv_record_targetWeightLabel, "");
        assertEquals(main.getString(R.string.Record_Msg_AddTip1), toast());
        setWeight(R.id.tv_record_initWeightContent, "0");
        assertEquals(main.getString(R.string.Record_Msg_AddTip), toast());
        // After a final idle the current weight is still the initial "0.0", so none of these
        // inputs changed it.
        idle();
        assertEquals("0.0", text(main, R.id.tv_record_weight_content));
    }
}
