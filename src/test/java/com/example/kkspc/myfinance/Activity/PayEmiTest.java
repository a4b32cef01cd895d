/*
 * Exercises Pay_Emi and the Emi_details statement against FinanceServer through helpers that build
 * on each other. open logs a user in and waits for the screen's user check. suggest types into the
 * party box until suggestions arrive, choose picks one and waits for its allotments, and
 * searchLoan fetches the loan detail. FinanceServer starts once per JVM and keeps its payments
 * between tests, so a payment made in one test shows in later answers.
 */
package com.example.kkspc.myfinance.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.kkspc.myfinance.R;

import financeserver.FinanceServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PayEmiTest extends ServerTest {
    /** Opens Pay_Emi for a logged-in user and waits for its active-user check. */
    static Pay_Emi open(String userId) throws InterruptedException {
        session().createLoginSession(userId);
        Pay_Emi pay = Robolectric.setupActivity(Pay_Emi.class);
        waitFor(() -> !pay.progressDialog.isShowing());
        return pay;
    }

    static Pay_Emi suggest(String typed) throws InterruptedException {
        Pay_Emi pay = open("ravi");
        pay.partyName.setText(typed);
        waitFor(() -> pay.partyName.getAdapter() != null);
        return pay;
    }

    /** Chooses a suggested party as its drop-down does and waits for its allotments. */
    static Pay_Emi choose(Pay_Emi pay, int party) throws InterruptedException {
        // Sets the text and calls the item-click listener directly, as a tap on the drop-down
        // would; the listener gets null views and the suggestion index as both position and id.
        pay.partyName.setText((String) pay.partyName.getAdapter().getItem(party));
        pay.partyName.getOnItemClickListener().onItemClick(null, null, party, party);
        waitFor(() -> pay.allotNo != null);
        return pay;
    }

    static Pay_Emi searchLoan(String typed, int party) throws InterruptedException {
        Pay_Emi pay = choose(suggest(typed), party);
        pay.search.performClick();
        waitFor(() -> pay.loanDetailLayout.getVisibility() == View.VISIBLE);
        return pay;
    }

    static void confirm(Dialog sweetAlert) {
        // The confirm button id comes from the SweetAlert library's own resources, not the app's
        // R.
        sweetAlert.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    @Test
    public void typedLettersListMatchingPartiesAndChoiceFillsAllotments() throws Exception {
        // FinanceServer matches the typed text against party names, ignoring case. "ram" is found
        // in Ramesh Kumar and Ramesh Chand but not in Sita Devi, since her father's name Ram Lal
        // is not searched, so there are two suggestions of the form name-id.
        Pay_Emi pay = suggest("RAM");
        assertEquals(2, pay.partyName.getAdapter().getCount());
        assertEquals("Ramesh Kumar-1", pay.partyName.getAdapter().getItem(0));
        assertEquals("Ramesh Chand-3", pay.partyName.getAdapter().getItem(1));
        choose(pay, 0);
        assertEquals(View.VISIBLE, pay.alotementNo.getVisibility());
        // Ramesh Kumar, party 1, holds loans A101 and A102, so two allotments are offered, and
        // A101, the first, is expected as the chosen one.
        assertEquals(2, pay.alotementNo.getAdapter().getCount());
        assertEquals("A101", pay.allotNo);
    }

    @Test
    public void searchShowsRecoveryAndReceivedAmountsApart() throws Exception {
        Pay_Emi pay = searchLoan("ram", 0);
        assertEquals("Ramesh Kumar", pay.patyName.getText().toString());
        // From FinanceServer's data for A101: the recovery is 12000, and two recorded payments of
        // 120 make 240 received. That leaves 12000 - 240 = 11760, and 120 is the loan's daily EMI.
        assertEquals("12000", pay.recoveryAmount.getText().toString());
        assertEquals("240", pay.receiveAmt.getText().toString());
        assertEquals("11760", pay.tillLeftAmt.getText().toString());
        assertEquals("120", pay.amountPay.getText().toString());
    }

    @Test
    public void payRecordsTheEmi() throws Exception {
        // "chand" matches only Ramesh Chand, whose single loan C301 has no seeded payments.
        Pay_Emi pay = searchLoan("chand", 0);
        // The amount is read rather than assumed to be 0, since the server's payments outlive a
        // single test.
        int before = Integer.parseInt(pay.receiveAmt.getText().toString());
        pay.amountPay.setText("500");
        pay.pay.performClick();
        // The test expects a confirmation alert first and, once that is confirmed, a success-type
        // alert whose confirm button closes the screen.
        confirm(ShadowDialog.getLatestDialog());
        waitFor(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        confirm(ShadowDialog.getLatestDialog());
        assertTrue(pay.isFinishing());
        // A new search opens a fresh Pay_Emi, so the expected received amount comes from the
        // server: on a first run, 0 before plus 500 gives "500".
        assertEquals(String.valueOf(before + 500), searchLoan("chand", 0).receiveAmt.getText().toString());
    }

    @Test
    public void emptyAmountIsMarked() throws Exception {
        Pay_Emi pay = searchLoan("ram", 0);
        // With the amount cleared, the pay click must only mark the field, and no SweetAlert
        // confirmation may appear.
        pay.amountPay.setText("");
        pay.pay.performClick();
        assertNotNull(pay.amountPay.getError());
        assertFalse(ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
    }

    @Test
    public void viewStatementListsTheLoansEmis() throws Exception {
        searchLoan("ram", 0).viewState.performClick();
        Intent intent = nextStarted();
        // The statement screen is built from the intent that Pay_Emi started, so this extra name
        // must be the one Emi_details reads.
        assertEquals("A101", intent.getStringExtra("allotementNo"));
        Emi_details statement = Robolectric.buildActivity(Emi_details.class, intent).setup().get();
        waitFor(() -> statement.emiList.getAdapter() != null);
        assertEquals(2, statement.emiList.getAdapter().getCount());
        View row = statement.emiList.getAdapter().getView(1, null, statement.emiList);
        // A101's payments sorted by date are 02/11/2026 and 06/11/2026, so row 1 is the later one,
        // with a balance left of 12000 - (120 + 120) = 11760.
        assertEquals("06/11/2026", ((TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals("11760", ((TextView) row.findViewById(R.id.balanceLeft)).getText().toString());
    }

    @Test
    public void blockedUserIsToldAndScreenCloses() throws Exception {
        // mohan's status in FinanceServer is blocked, so the user check is expected to end in this
        // alert, whose button closes the screen.
        Pay_Emi pay = open("mohan");
        AlertDialog blocked = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are blocked by admin. please contact to administrator.", shadowOf(blocked).getMessage().toString());
        blocked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(pay::isFinishing);
    }

    @Test
    public void serverErrorEndsEachCallWithAMessage() throws Exception {
        // suggest and choose run before the outage so the screen already holds a party and an
        // allotment. From then on, each call (suggestions, allotments, search, pay and statement)
        // must end its wait or show the error toast rather than hang.
        Pay_Emi pay = choose(suggest("ram"), 0);
        FinanceServer.outage = DOWN;
        pay.partyName.setText("sit");
        waitFor(() -> "Something Went wrong".equals(ShadowToast.getTextOfLatestToast()));
        pay.partyName.getOnItemClickListener().onItemClick(null, null, 0, 0);
        waitFor(() -> !pay.progressDialog.isShowing());
        pay.search.performClick();
        waitFor(() -> !pay.progressDialog.isShowing());
        pay.amountPay.setText("120");
        pay.pay.performClick();
        confirm(ShadowDialog.getLatestDialog());
        waitFor(() -> !pay.progressDialog.isShowing());
        // A failed payment must leave the screen open.
        assertFalse(pay.isFinishing());
        pay.viewState.performClick();
        Emi_details statement = Robolectric.buildActivity(Emi_details.class, nextStarted()).setup().get();
        waitFor(() -> !statement.progressDialog.isShowing());
    }

    @Test
    public void unusableStatusAnswerEndsTheWaitAndOffersRetry() throws Exception {
        // First comes a 503 whose body is JSON without the expected status, and the screen must
        // not close. Then a plain-text 503 must bring the retry alert. Retrying after the outage
        // ends must finish the wait with the screen still open.
        FinanceServer.outage = "{\"error\":\"" + DOWN + "\"}";
        assertFalse(open("ravi").isFinishing());
        FinanceServer.outage = DOWN;
        Pay_Emi pay = open("ravi");
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please try again...", shadowOf(retry).getMessage().toString());
        FinanceServer.outage = null;
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !pay.progressDialog.isShowing());
        assertFalse(pay.isFinishing());
    }
}
