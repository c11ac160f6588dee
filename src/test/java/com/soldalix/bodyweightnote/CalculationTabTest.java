/*
 * Checks the calculation tab of the main screen. It covers the BMI value, the body-status text and
 * the standard weight for a given height and weight. It also covers the band edges, formatting
 * that does not depend on the locale, and the toast shown for each bad input. Each test logs in,
 * opens the main screen and switches to the calculation tab, then types both fields and taps
 * calculate.
 */
package com.soldalix.bodyweightnote;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.soldalix.bodyweightnote.view.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalculationTabTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void openCalculationTab() {
        main = loginAndOpenMain();
        click(main.findViewById(R.id.rb_main_tabCalculation));
    }

    private void calculate(String height, String weight) {
        ((TextView) main.findViewById(R.id.et_calculation_heightContent)).setText(height);
        ((TextView) main.findViewById(R.id.et_calculation_weightContent)).setText(weight);
        click(main.findViewById(R.id.tv_calculation_startCalculationBtn));
    }

    @Test
    public void computesBmiStatusAndStandardWeight() {
        calculate("170", "65");
        // The expected values match weight over squared height in metres: 65 / 1.7² = 65 / 2.89 ≈
        // 22.49, shown with one decimal as 22.5.
        assertEquals("22.5", text(main, R.id.tv_calculation_bmiContent));
        assertEquals("身体状态:正常", text(main, R.id.tv_calculation_bodyStatus));
        assertEquals("身高标准体重:63.0公斤", text(main, R.id.tv_calculation_weightHeightStandard));
    }

    @Test
    public void bmiBandsMeetAtTheirEdges() {
        // Neighbouring cases sit on either side of a band edge at 170 cm. 53 kg gives 18.3 and
        // 53.5 kg gives 18.5, then 23.9 is set against 24.0 and 27.9 against 28.0. So the upper
        // bands begin at 18.5, 24.0 and 28.0.
        String[][] cases = {{"170", "53", "18.3", "偏瘦"}, {"170", "53.5", "18.5", "正常"},
                {"170", "69.1", "23.9", "正常"}, {"170", "69.4", "24.0", "偏胖"}, {"170", "80.6", "27.9", "偏胖"},
                {"170", "81", "28.0", "肥胖"}};
        for (String[] c : cases) {
            calculate(c[0], c[1]);
            assertEquals(c[2], text(main, R.id.tv_calculation_bmiContent));
            assertEquals("身体状态:" + c[3], text(main, R.id.tv_calculation_bodyStatus));
        }
    }

    @Test
    public void computesUnderACommaDecimalLocale() {
        Locale locale = Locale.getDefault();
        // The German locale uses a comma as its decimal separator, yet the expected text keeps a
        // dot, so the formatting must not follow the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            calculate("170", "65");
        } finally {
            // Restored in finally, so a failure here cannot leave the German locale in place for
            // later tests.
            Locale.setDefault(locale);
        }
        assertEquals("22.5", text(main, R.id.tv_calculation_bmiContent));
    }

    @Test
    public void invalidInputShowsItsMessage() {
        // The 90 cm, 30 kg case expects the weight message, so the weight range is checked before
        // the height range.
        String[][] cases = {{"", "65", "请输入身高数据！"}, {"170", "", "请输入体重数据！"},
                {"170", "30", "请输入您的真实体重！"}, {"90", "30", "请输入您的真实体重！"}, {"90", "65", "请输入您的真实身高！"},
                {".", "65", "请输入正确的数字！"}, {"170", ".", "请输入正确的数字！"}};
        for (String[] c : cases) {
            calculate(c[0], c[1]);
            assertEquals(c[2], toast());
        }
        // None of the bad inputs produced a result, so the BMI field still shows its initial "0".
        assertEquals("0", text(main, R.id.tv_calculation_bmiContent));
    }
}
