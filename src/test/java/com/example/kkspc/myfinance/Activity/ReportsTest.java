/*
 * Checks the paid-EMI list of View_Emi_Detaills and the DailyBalReport range report against
 * FinanceServer's seeded loans and payments, including empty results, no network and a server
 * outage.
 */
package com.example.kkspc.myfinance.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import financeserver.FinanceServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReportsTest extends ServerTest {
    static View_Emi_Detaills paidEmis(String date) {
        // FinanceServer lists only the payments recorded by the requesting user, so a session for
        // ravi is set first.
        session().createLoginSession("ravi");
        View_Emi_Detaills screen = Robolectric.setupActivity(View_Emi_Detaills.class);
        screen.emiDate.setText(date);
        screen.search.performClick();
        return screen;
    }

    static DailyBalReport dailyBalance(String from, String to) {
        DailyBalReport report = Robolectric.setupActivity(DailyBalReport.class);
        report.startDate.setText(from);
        report.endDate.setText(to);
        report.search.performClick();
        return report;
    }

    @Test
    public void paidEmisOfADayListEachWithTheirTotal() throws Exception {
        View_Emi_Detaills screen = paidEmis("6/11/2026");
        waitFor(() -> screen.totalLayout.getVisibility() == View.VISIBLE);
        assertEquals(2, screen.emiList.getAdapter().getCount());
        // On 6/11/2026 ravi recorded 120 on A101 and 240 on B201, giving two rows and a total of
        // 120 + 240 = 360. The 240 that admin recorded on B201 that day is not counted.
        assertEquals("360", screen.totalAmt.getText().toString());
    }

    @Test
    public void dayWithoutPaidEmisShowsNoDataFound() throws Exception {
        paidEmis("7/11/2026");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals("No Data Found!!", ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    @Test
    public void dailyBalanceListsADayARowWithTotals() throws Exception {
        DailyBalReport report = dailyBalance("01/11/2026", "30/11/2026");
        waitFor(() -> report.totalAmountLayout.getVisibility() == View.VISIBLE);
        // November has six days with any loan or payment: loans on the 1st, 5th, 15th and 20th,
        // and payments on the 2nd and 6th. EMIs total 120 + 120 + 240 + 240 = 720, and loans total
        // 10000 + 5000 + 20000 + 8000 = 43000.
        assertEquals(6, report.dailyBalList.getAdapter().getCount());
        assertEquals("720.0", report.totalLoanEmi.getText().toString());
        assertEquals("43000.0", report.totalLoanDis.getText().toString());
    }

    @Test
    public void rangeWithoutActivityShowsNoDataFound() throws Exception {
        DailyBalReport report = dailyBalance("1/10/2026", "31/10/2026");
        // FinanceServer's first day on record is 1/11/2026, so an October range gives an empty
        // list, which must hide the list and show the no-data text.
        waitFor(() -> report.noTxtFound.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, report.dailyBalList.getVisibility());
    }

    @Test
    public void offlineDailyBalanceIsTold() {
        // With no active network, CommonMethod.isOnline is false, so no request is made and the
        // toast is already there without waiting.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        dailyBalance("1/11/2026", "30/11/2026");
        assertEquals("No internet connection!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorEndsTheReportsWaitWithAMessage() throws Exception {
        FinanceServer.outage = DOWN;
        // Both screens run with the outage on; each must end its wait, and the last toast must be
        // the generic error.
        View_Emi_Detaills screen = paidEmis("6/11/2026");
        waitFor(() -> !screen.progressDialog.isShowing());
        DailyBalReport report = dailyBalance("1/11/2026", "30/11/2026");
        waitFor(() -> !report.progressDialog.isShowing());
        assertEquals("Something Went wrong", ShadowToast.getTextOfLatestToast());
    }
}
