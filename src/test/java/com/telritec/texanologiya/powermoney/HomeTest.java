/*
 * Runs Home under Robolectric against a local HTTP server. Before each test, user id "7" and refer
 * code "RF7" go into the "UserId" preferences. The API base is pointed at a port that has already
 * been closed, so requests fail until serve starts a real server. The tests click the dashboard
 * cards and buttons and the menu items, then check the screen and title shown and that Back
 * returns to the dashboard. They also check the invite share intent, the team list and its errors,
 * and withdrawal validation and submission, including the JSON each request sent. Network results
 * arrive asynchronously, so await polls while idling the main looper.
 */
package com.telritec.texanologiya.powermoney;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.telritec.texanologiya.powermoney.Activity.Home;
import com.telritec.texanologiya.powermoney.Fragment.ComingSoon;
import com.telritec.texanologiya.powermoney.Fragment.DashBoard;
import com.telritec.texanologiya.powermoney.Fragment.Forgot_Password;
import com.telritec.texanologiya.powermoney.Fragment.Invite;
import com.telritec.texanologiya.powermoney.Fragment.Team;
import com.telritec.texanologiya.powermoney.Fragment.Withdrawal;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Order matters: fill and the withdrawal test's key array pair values with these fields by
     * index.
     */
    static final int[] FORM = {R.id.edtname, R.id.edtbank, R.id.edtacno, R.id.edtifsc, R.id.edtbranch, R.id.edtamount, R.id.edtpan};
    Home home;
    HttpServer server;
    /**
     * The server's handler thread writes request and reads answer while the test thread does the
     * opposite, so both are volatile.
     */
    volatile String answer, request;

    @Before
    public void signIn() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("UserId", Context.MODE_PRIVATE).edit()
                .putString("id", "7").putString("refId", "RF7").commit();
        // try-with-resources closes the socket before any request is made, so connections to this
        // port are refused and screens that call the server hit their network-error path.
        try (ServerSocket closed = new ServerSocket(0)) {
            AllApi.registration_api = "http://localhost:" + closed.getLocalPort() + "/";
        }
        // setup() runs the activity through create, start and resume, so the dashboard is already
        // in the container.
        home = Robolectric.buildActivity(Home.class).setup().get();
    }

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    // the app's server, answering each post with the answer the test sets
    private void serve(String answer) throws Exception {
        this.answer = answer;
        // Port 0 lets the system choose a free port, which is read back below to build the API
        // base.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // request body as one token.
            request = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            // this.answer is read on each request, so a test can change the reply between posts
            // without restarting the server.
            byte[] body = this.answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AllApi.registration_api = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times at 25 ms, about 5 seconds. Each round idles the main looper so
        // callbacks posted from the network thread, such as toasts and adapter updates, actually
        // run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        // Fails the test if the condition never became true within the time limit.
        assertTrue(done.getAsBoolean());
    }

    private Fragment shown() {
        // Fragment commits are applied asynchronously, so the looper is idled before the container
        // is looked up.
        shadowOf(getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private void assertBackToDashboard() {
        home.onBackPressed();
        assertTrue(shown() instanceof DashBoard);
        // With the back stack empty the title falls back to the app name, expected here as
        // "Money".
        assertEquals("Money", home.getTitle().toString());
    }

    private void awaitToast(String text) throws InterruptedException {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private EditText field(int id) {
        return (EditText) home.findViewById(id);
    }

    private void fill(String[] values) {
        for (int i = 0; i < FORM.length; i++) field(FORM[i]).setText(values[i]);
    }

    @Test
    public void eachCardAndButtonOpensItsScreenAndBackReturns() throws Exception {
        // Each row: dashboard card id, its button id, expected screen class, expected title. Both
        // views are clicked in turn, i = 0 and 1.
        Object[][] jobs = {
                {R.id.wallet, R.id.wallet_button, ComingSoon.class, "Wallet"},
                {R.id.bussiness_wallet, R.id.bussiness_wallet_button, ComingSoon.class, "Business Wallet"},
                {R.id.add_money, R.id.add_money_button, ComingSoon.class, "Add Money"},
                {R.id.videos, R.id.videos_button, ComingSoon.class, "Videos"},
                {R.id.team, R.id.team_button, Team.class, "Team"},
                {R.id.pay, R.id.pay_button, Withdrawal.class, "Withdrawal"},
        };
        for (Object[] job : jobs) {
            for (int i = 0; i < 2; i++) {
                // Clears earlier toasts so a leftover message cannot satisfy this iteration's
                // wait.
                ShadowToast.reset();
                home.findViewById((Integer) job[i]).performClick();
                assertTrue(job[3] + " " + i, ((Class<?>) job[2]).isInstance(shown()));
                assertEquals(job[3], home.getTitle().toString());
                // Team requests its members when opened. With no server running, the network-error
                // toast appears, and waiting for it settles that request before Back.
                if (job[2] == Team.class) awaitToast("Check your network connection");
                assertBackToDashboard();
            }
        }
    }

    @Test
    public void menuOpensInviteAndForgotPassword() {
        // clickMenuItem goes through onOptionsItemSelected, the same path a real menu tap takes.
        shadowOf(home).clickMenuItem(R.id.invite);
        assertTrue(shown() instanceof Invite);
        assertBackToDashboard();
        shadowOf(home).clickMenuItem(R.id.forgot_password);
        assertTrue(shown() instanceof Forgot_Password);
    }

    @Test
    public void inviteSharesTheStoredReferCode() {
        shadowOf(home).clickMenuItem(R.id.invite);
        shown();
        // "RF7" is the refer code stored in signIn.
        assertTrue(((TextView) home.findViewById(R.id.txtref)).getText().toString().endsWith("RF7"));
        home.findViewById(R.id.button).performClick();
        // Returns the intent the share button started, here an ACTION_SEND chooser target.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("refer code: RF7 "));
    }

    @Test
    public void teamListsTheMembersWhoJoinedUnderTheUser() throws Exception {
        // Status "1" with two members; the list should show one row per entry, in order.
        serve("{\"status\":\"1\",\"message\":\"ok\",\"data\":[{\"joiningName\":\"Asha\",\"joiningId\":\"11\"},{\"joiningName\":\"Ravi\",\"joiningId\":\"12\"}]}");
        home.switchFragmentTeam();
        shown();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rc);
        // Rows appear only after the server replies, so the test waits for both.
        await(() -> list.getChildCount() == 2);
        JSONObject sent = new JSONObject(request);
        assertEquals("level_joining", sent.getString("action"));
        assertEquals("7", sent.getJSONObject("data").getString("userId"));
        // Row 1 is the second entry, which checks both order and the name and id bindings.
        TextView name = (TextView) list.getChildAt(1).findViewById(R.id.txtname);
        TextView id = (TextView) list.getChildAt(1).findViewById(R.id.txtid);
        assertEquals("Ravi 12", name.getText() + " " + id.getText());
    }

    @Test
    public void teamShowsTheServersMessageOrTheNetworkError() throws Exception {
        // No server yet, so this request goes to the closed port from signIn.
        home.switchFragmentTeam();
        awaitToast("Check your network connection");
        assertBackToDashboard();
        // Status "0" should surface the server's message as a toast instead of a list.
        serve("{\"status\":\"0\",\"message\":\"No members yet\"}");
        home.switchFragmentTeam();
        awaitToast("No members yet");
    }

    @Test
    public void withdrawalNeedsEveryFieldBeforeItSends() {
        home.switchFragmentPay();
        shown();
        home.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Please enter your Name", field(R.id.edtname).getError().toString());
        // Every field except amount is filled, so the validation error moves from name to amount.
        // This shows each field is checked, not only the first.
        for (int id : FORM) field(id).setText(id == R.id.edtamount ? "" : "x");
        home.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Please enter amount", field(R.id.edtamount).getError().toString());
        // After both failed submits, no dialog has appeared.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void withdrawalSendsTheRedeemAndClearsTheFormOnSuccess() throws Exception {
        serve("{\"message\":\"Success\"}");
        home.switchFragmentPay();
        shown();
        String[] values = {"Asha", "State Bank", "12345", "SBIN01", "Pune", "500", "ABCDE1234F"};
        fill(values);
        home.findViewById(R.id.btnsubmit).performClick();
        awaitToast("Success");
        JSONObject sent = new JSONObject(request);
        assertEquals("redeem", sent.getString("action"));
        String[] keys = {"name", "bankName", "accountNo", "ifscCode", "branch", "redeemAmount", "pan"};
        // keys, values and FORM share one index order, so each field is matched to its JSON key.
        for (int i = 0; i < keys.length; i++) assertEquals(values[i], sent.getJSONObject("data").getString(keys[i]));
        assertEquals("7", sent.getJSONObject("data").getString("userId"));
        // The PAN value must not appear in any log message.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg.contains("ABCDE1234F"));
        assertEquals("", field(R.id.edtname).getText().toString());
        assertEquals("", field(R.id.edtamount).getText().toString());

        // Same server, new reply; the handler reads answer per request.
        answer = "{\"message\":\"Insufficient balance\"}";
        values[5] = "900";
        fill(values);
        home.findViewById(R.id.btnsubmit).performClick();
        awaitToast("Insufficient balance");
        // On a failure reply the form is kept, so the amount still reads 900.
        assertEquals("900", field(R.id.edtamount).getText().toString());
    }
}
