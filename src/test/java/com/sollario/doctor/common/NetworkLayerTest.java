/*
 * Runs the app's real screens and repositories against the DoctorServer given by TestSupport and
 * checks how each outcome of a request reaches the user. A success moves the login screen on to
 * the code screen, and a wrong SMS code shows a toast and clears the input. An unknown token signs
 * the user out and shows a dialog leading to login. An unreachable server shows a connection toast
 * but keeps the session. The server's store gives the last SMS code sent to a number, which lets
 * signIn and the wrong-code test get past the code step. Each test takes a fresh number from
 * newMobile, and the @After hook logs out of the chat client and clears the saved user, so no
 * session carries into the next test.
 */
package com.sollario.doctor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.hyphenate.chat.EMClient;
import com.sollario.doctor.DemoHelper;
import com.sollario.doctor.R;
import com.sollario.doctor.TestSupport;
import com.sollario.doctor.common.db.entity.UserVo;
import com.sollario.doctor.common.enums.Status;
import com.sollario.doctor.common.net.HttpClientManager;
import com.sollario.doctor.common.net.Resource;
import com.sollario.doctor.common.net.Result;
import com.sollario.doctor.common.repositories.EMClientRepository;
import com.sollario.doctor.common.repositories.LoginRepository;
import com.sollario.doctor.common.utils.UserVoUtil;
import com.sollario.doctor.home.activity.MyQrCodeActivity;
import com.sollario.doctor.login.activity.LoginActivity;
import com.sollario.doctor.login.activity.VfCodeActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import backend.DoctorServer;

/**
 * How an answer of the server (or its absence) reaches a screen: a real call of the app against
 * the backend stand-in, through Resource and the screen's parseResource, with ErrorCode's handling.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    /**
     * Added to the time-based part in newMobile, so numbers made within the same 10 ms still
     * differ.
     */
    private static final AtomicInteger NEXT = new AtomicInteger();
    /**
     * Kept so tests can read the SMS codes the server recorded.
     */
    private static DoctorServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void signOut() throws Exception {
        // The chat logout runs only when the chat client has a session, and it is awaited so it
        // finishes before the next test; the saved user is cleared in every case.
        if (EMClient.getInstance().isLoggedInBefore()) {
            await(new EMClientRepository().logout(true));
        }
        UserVoUtil.cleanUserInfo(app());
    }

    /**
     * A success reaches onSuccess: the code is sent and the login screen opens the code screen.
     */
    @Test
    public void successReachesOnSuccess() throws Exception {
        String mobile = newMobile();

        Intent next = requestCode(mobile);

        assertEquals(VfCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, next.getStringExtra("mobile"));
        // A code recorded for this number shows that the login screen's request reached the
        // server.
        assertNotNull(server.store().lastSmsCode(mobile));
    }

    /**
     * A server error code reaches onError, and ErrorCode shows its own text for the code.
     */
    @Test
    public void serverErrorCodeReachesOnErrorWithErrorCodeText() throws Exception {
        String mobile = newMobile();
        // The code screen is built from the intent the login screen started, so it gets the
        // "mobile" extra.
        Activity codeScreen = Robolectric.buildActivity(VfCodeActivity.class, requestCode(mobile)).setup().get();
        String code = server.store().lastSmsCode(mobile);
        // Builds a six-character code that differs from the real one in its sixth character:
        // "123456" gives "123450", and "123450" gives "123451". The real code needs at least six
        // characters.
        String wrong = code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');

        EditText input = codeScreen.findViewById(R.id.splitEdit2);
        // No tap follows, so the test relies on the screen submitting by itself once the code is
        // entered.
        input.setText(wrong);

        TestSupport.waitUntil(() -> app().getString(R.string.vfcode_error).equals(latestToast()));
        // After the error the screen empties the code input, and no user is stored.
        assertEquals("", input.getText().toString());
        assertFalse(UserVoUtil.isLogin());
    }

    /**
     * A 4001 answer (the session the server no longer knows) signs the user out and shows the
     * dialog whose confirm leads back to login.
     */
    @Test
    public void sessionExpiredSignsOutAndLeadsBackToLogin() throws Exception {
        signIn(newMobile());
        UserVo stale = UserVoUtil.getUserInfo();
        // The System.nanoTime suffix gives a token the server never issued, and saving it makes
        // the next request send it.
        stale.setToken("expired" + System.nanoTime());
        UserVoUtil.saveUserInfo(stale);

        // Opening this screen makes a request with the stale token, which brings on the sign-out.
        Activity screen = Robolectric.buildActivity(MyQrCodeActivity.class, new Intent(app(), MyQrCodeActivity.class)).setup().get();

        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(findText(dialog.getWindow().getDecorView(), app().getString(R.string.em_account_connect_conflict)));
        // The current chat user and the login flag are already cleared before the dialog is
        // confirmed.
        assertNull(DemoHelper.getInstance().getCurrentUser());
        assertFalse(UserVoUtil.isLogin());
        // The screen itself also falls back to its failed state behind the dialog.
        assertNotNull(findText(screen.getWindow().getDecorView(), "加载失败，点击重试"));

        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        AtomicReference<Intent> started = new AtomicReference<>();
        TestSupport.waitUntil(() -> {
            // compareAndSet keeps the first intent found, so later polls, which return null,
            // cannot overwrite it.
            started.compareAndSet(null, shadowOf(screen).getNextStartedActivity());
            return started.get() != null;
        });
        assertEquals(LoginActivity.class.getName(), started.get().getComponent().getClassName());
    }

    /**
     * A server that cannot be reached gives a network error: its message is shown, the screen
     * shows its failed state, and the user stays signed in.
     */
    @Test
    public void networkFailureShowsItsMessageAndKeepsTheSession() throws Exception {
        signIn(newMobile());
        int closedPort;
        // Binding port 0 picks a free loopback port; the socket is closed at once, which leaves a
        // port with nothing listening, so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        // The old value is saved so the finally block can restore it and later tests reach the
        // test server again.
        String serverUrl = System.getProperty(HttpClientManager.SERVER_URL_PROPERTY);
        // Set before the screen is built, so the screen's request goes to the closed port.
        System.setProperty(HttpClientManager.SERVER_URL_PROPERTY,
                "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closedPort + "/");
        try {
            Activity screen = Robolectric.buildActivity(MyQrCodeActivity.class, new Intent(app(), MyQrCodeActivity.class)).setup().get();

            // latestToast returns "" rather than null when no toast exists, so startsWith can be
            // called while polling.
            TestSupport.waitUntil(() -> latestToast().startsWith("连接失败"));
            assertNotNull(findText(screen.getWindow().getDecorView(), "加载失败，点击重试"));
            // Unlike the expired-token case, a network failure leaves the stored user and the chat
            // login in place.
            assertTrue(UserVoUtil.isLogin());
            assertNotNull(DemoHelper.getInstance().getCurrentUser());
        } finally {
            System.setProperty(HttpClientManager.SERVER_URL_PROPERTY, serverUrl);
        }
    }

    // ---------------------------------------------------------------- helpers

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String newMobile() {
        // Gives "136" plus eight digits. For example, 1,700,000,000,000 ms / 10 = 170,000,000,000,
        // plus 1 is 170,000,000,001, mod 100,000,000 is 1, which gives "13600000001".
        return String.format("136%08d", (System.currentTimeMillis() / 10 + NEXT.incrementAndGet()) % 100_000_000);
    }

    /**
     * Types the number on the login screen and taps next; the screen the app opens then.
     */
    private static Intent requestCode(String mobile) throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_input)).setText(mobile);
        login.findViewById(R.id.tv_next_step).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        TestSupport.waitUntil(() -> {
            Intent started = shadowOf(login).getNextStartedActivity();
            // Only an intent for VfCodeActivity is kept; any other started intent is taken off the
            // queue and skipped.
            if (started != null && VfCodeActivity.class.getName().equals(started.getComponent().getClassName())) {
                next.set(started);
            }
            return next.get() != null;
        });
        return next.get();
    }

    /**
     * The calls the app's code login makes: SMS code, login/mobile, the stored user, the chat sign-in.
     */
    private static void signIn(String mobile) throws Exception {
        LoginRepository login = new LoginRepository(app());
        await(login.sendSMS(mobile));
        // The code comes from the server's store, so no SMS has to be read.
        Resource<Result<UserVo>> answer = await(login.mobileLogin(mobile, server.store().lastSmsCode(mobile), null));
        UserVo user = answer.data.getResult();
        UserVoUtil.saveUserInfo(user);
        // The chat login must succeed, because the later checks expect a current chat user.
        assertEquals(Status.SUCCESS, await(new EMClientRepository().loginToServer(user.getUid(), mobile, false)).status);
        DemoHelper.getInstance().setAutoLogin(true);
    }

    /**
     * Blocks until the LiveData emits its first non-null, non-LOADING Resource and returns it,
     * whether it is a success or an error. observeForever needs no lifecycle owner, and the
     * observer is removed afterwards, so later emissions are not recorded.
     */
    private static <T> Resource<T> await(LiveData<Resource<T>> live) throws InterruptedException {
        AtomicReference<Resource<T>> answer = new AtomicReference<>();
        Observer<Resource<T>> observer = resource -> {
            // The null check on answer keeps the first finished Resource, even if more arrive
            // before the observer is removed.
            if (resource != null && resource.status != Status.LOADING && answer.get() == null) {
                answer.set(resource);
            }
        };
        live.observeForever(observer);
        TestSupport.waitUntil(() -> answer.get() != null);
        live.removeObserver(observer);
        return answer.get();
    }

    /**
     * The text of the latest toast (ToastUtils puts it in the toast view's message).
     */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // A missing toast, or a toast without a custom view, gives "" instead of null.
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals text, or null.
     * Buttons are TextViews, so the same search finds the dialog's confirm button.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
