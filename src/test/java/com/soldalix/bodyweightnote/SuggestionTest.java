/*
 * Robolectric tests of SuggestionActivity against the BackendServer held in the inherited server
 * field. Each test logs in, opens the screen and submits text through submit. It then checks the
 * toast, the field and what the backend received.
 */
package com.soldalix.bodyweightnote;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.Gson;
import com.soldalix.bodyweightnote.bean.LoginCallbackData;
import com.soldalix.bodyweightnote.utils.CommonUtils;
import com.soldalix.bodyweightnote.view.activity.SuggestionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Feedback, and how any screen shows a refused request and an unreachable server. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest extends AppTestBase {
    private SuggestionActivity screen;

    @Before
    public void open() {
        loginAndOpenMain();
        screen = launch(SuggestionActivity.class);
    }

    private void submit(String content) {
        ((TextView) screen.findViewById(R.id.et_suggestion_content)).setText(content);
        click(screen.findViewById(R.id.actv_suggestion_submitBtn));
    }

    @Test
    public void feedbackIsSentAndTheFieldCleared() {
        submit("希望增加体脂记录");
        waitFor(() -> "您的宝贵已经已经提交成功,感谢您的反馈！".equals(toast()));
        assertEquals("", text(screen, R.id.et_suggestion_content));
        assertEquals(Collections.singletonList("希望增加体脂记录"), server.getFeedback());
        submit("");
        // Empty input is answered at once, so the toast is read without waiting.
        assertEquals("请输入内容", toast());
    }

    @Test
    public void refusedRequestShowsTheServersMessage() {
        // BackendServer never issued this token, so it refuses the request with code 401 and this
        // message. The screen shows the message as the toast and keeps the typed text.
        CommonUtils.saveLoginDataToDb(screen, new Gson().fromJson("{\"token\":\"ended\",\"user_info\":{}}", LoginCallbackData.DataBean.class));
        submit("内容");
        waitFor(() -> "登录已失效，请重新登录".equals(toast()));
        assertEquals("内容", text(screen, R.id.et_suggestion_content));
    }

    @Test
    public void unreachableServerShowsTheNetworkError() {
        // With the server stopped, the request cannot connect, and the screen reports this with
        // the common network error string.
        server.stop();
        submit("内容");
        waitFor(() -> screen.getString(R.string.Common_Msg_NetworkError).equals(toast()));
    }
}
