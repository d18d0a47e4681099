/*
 * Exercises login with a phone number and an SMS code on LoginActivity, and the three-step profile
 * setup a new user goes through afterwards, against the test server's backend. The code the app
 * asks for is read back from the backend and typed in, so the flow runs end to end. Each register
 * screen is built from the intent the previous one started. Toasts are read through toastAfter so
 * that an older message cannot pass for the new one.
 */
package com.telnolix.smallappliances.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.telnolix.smallappliances.AppApplication;
import com.telnolix.smallappliances.R;
import com.telnolix.smallappliances.ServerTestSupport;
import com.telnolix.smallappliances.function.main.MainActivity;
import com.telnolix.smallappliances.function.register.RegisterFirstActivity;
import com.telnolix.smallappliances.function.register.RegisterSecondActivity;
import com.telnolix.smallappliances.function.register.RegisterThreeActivity;
import com.telnolix.smallappliances.function.user.UserServicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Logging in with phone and SMS code, and completing a new profile. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestSupport {

    /**
     * Resets the recorded toast, runs the action, waits until some toast appears, and returns its
     * text. Without the reset, a toast left over from an earlier step would satisfy the wait at
     * once.
     */
    private static String toastAfter(Runnable action) {
        ShadowToast.reset();
        action.run();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(LoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void newUserLogsInWithTheSmsCodeAndCompletesTheProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // areaCodeRV is read as a field of the activity, and typing starts only once the area-code
        // list has entries.
        waitUntil(() -> login.areaCodeRV.getAdapter().getItemCount() > 0);

        type(login, R.id.edit_phone, "13900000001");
        // The get-code click makes the backend issue a code for this phone, and issuedCode then
        // reads that same code back.
        assertEquals(login.getString(R.string.code_send_success), toastAfter(() -> click(login, R.id.tv_get_code)));
        String code = server.backend.issuedCode("13900000001");
        type(login, R.id.edit_code, code);

        // Unticked agreement: refused.
        assertEquals(login.getString(R.string.un_agree), toastAfter(() -> click(login, R.id.btn_login)));
        // This ticks the agreement. With it ticked, the same login click now goes through and
        // starts the first register screen.
        click(login, R.id.lyt_agree);
        click(login, R.id.btn_login);
        Intent next = nextStarted(login);
        assertEquals(RegisterFirstActivity.class.getName(), next.getComponent().getClassName());
        // The app's user model already holds the phone before the profile is finished.
        assertEquals("13900000001", AppApplication.getInstance().getUserModel().getPhone());

        // Each register step is built from the intent the previous step started, so its extras
        // carry over.
        RegisterFirstActivity first = Robolectric.buildActivity(RegisterFirstActivity.class, next).setup().get();
        ((EditText) first.findViewById(R.id.edit_user_name)).setText("Cara");
        click(first, R.id.register_next);
        next = nextStarted(first);
        assertEquals(RegisterSecondActivity.class.getName(), next.getComponent().getClassName());

        RegisterSecondActivity second = Robolectric.buildActivity(RegisterSecondActivity.class, next).setup().get();
        // register_boy_ll is stored on the server as sex 1, as checked below.
        click(second, R.id.register_boy_ll);
        click(second, R.id.register_next);
        next = nextStarted(second);
        assertEquals(RegisterThreeActivity.class.getName(), next.getComponent().getClassName());

        RegisterThreeActivity three = Robolectric.buildActivity(RegisterThreeActivity.class, next).setup().get();
        // The test sets no birthday, yet the server's user ends up with a yyyy-MM-dd birthdayTime,
        // so the completed profile always includes a date.
        click(three, R.id.btn_complete);
        assertEquals(MainActivity.class.getName(), nextStarted(three).getComponent().getClassName());
        Map<String, Object> user = server.backend.users.get("13900000001");
        assertEquals("Cara", user.get("nickname"));
        assertEquals(1, user.get("sex"));
        assertTrue(((String) user.get("birthdayTime")).matches("\\d{4}-\\d{2}-\\d{2}"));
        assertEquals("Cara", AppApplication.getInstance().getUserModel().getNickname());
    }

    @Test
    public void emptyPhoneAndWrongCodeShowTheirMessages() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(login.getString(R.string.input_num), toastAfter(() -> click(login, R.id.tv_get_code)));

        type(login, R.id.edit_phone, "13900000002");
        server.backend.issueCode("13900000002");
        // This picks whichever of 000000 and 111111 differs from the issued code, so the typed
        // code is always wrong.
        type(login, R.id.edit_code, "000000".equals(server.backend.issuedCode("13900000002")) ? "111111" : "000000");
        click(login, R.id.lyt_agree);
        // The server's own message is shown as the toast, and no next screen starts.
        assertEquals("wrong verification code", toastAfter(() -> click(login, R.id.btn_login)));
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void userAgreementOpensItsPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_user_ag);
        Intent page = nextStarted(login);
        assertEquals(UserServicesActivity.class.getName(), page.getComponent().getClassName());
        // The agreement page URL is built on the test server's base URL and passed in the buyUrl
        // extra.
        assertEquals(server.baseUrl() + "/mmface/userAgreement.html", page.getStringExtra("buyUrl"));
        UserServicesActivity web = Robolectric.buildActivity(UserServicesActivity.class, page).setup().get();
        // Setting up UserServicesActivity with that intent loads a URL into its WebView.
        assertNotNull(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
