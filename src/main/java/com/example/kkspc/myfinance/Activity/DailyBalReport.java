/*
 * Shows a daily balance report for a date range. Two text fields hold the start and end dates,
 * which default to the first of the current month and today, and the user can change each through
 * a date picker. Pressing search, when CommonMethod reports the device online, sends both date
 * strings to the report API through Retrofit while a progress dialog blocks the screen. A
 * non-empty result fills the list through the inner adapter, one row per returned entry, and sums
 * the EMI and disbursed columns into a totals row; an empty result shows the no-data text instead.
 * The toolbar's up button closes the activity.
 */
package com.example.kkspc.myfinance.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kkspc.myfinance.CommonMethod;
import com.example.kkspc.myfinance.GetterSetter.emiDetailGetSet;
import com.example.kkspc.myfinance.R;
import com.example.kkspc.myfinance.SessionManager;
import com.example.kkspc.myfinance.retrofitnew.ApiClientnew;
import com.example.kkspc.myfinance.retrofitnew.ApiInterfacenew;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;

public class DailyBalReport extends AppCompatActivity implements View.OnClickListener{
    ListView dailyBalList;
    TextView noTxtFound;
    SessionManager session;
    TextView startDate, endDate;
    DatePickerDialog mDatePicker, mDatePicker1;
    /**
     * Scratch date fields. pickDate resets them to today before each dialog, and the listener then
     * overwrites them with the picked values, with the month made 1-based.
     */
    int mYear, mMonth, mDay;
    int mYear1, mMonth1, mDay1;
    Button search;
    ProgressDialog progressDialog;
    Calendar c2;
    Toolbar toolbar;
    LinearLayout totalAmountLayout;
    TextView totalLoanEmi, totalLoanDis;
    /**
     * Opens a date picker preset to today and writes the chosen date into the given field as
     * day/month/year, so one method serves both the start and end fields. The text field is the
     * only place the choice is kept, and getAllDailyBalReport later reads it back from there.
     */
    public void pickDate(final TextView date) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // The picker reports months from 0, so 1 is added for display: month index 2 is
                // written as 3. Day and month are not zero-padded here, unlike the dd/MM/yyyy
                // defaults, so both forms can reach the API.
                month=month+1;
                date.setText(dayOfMonth + "/" + month + "/" + year);
                mDay = dayOfMonth;
                mMonth = month;
                mYear = year;
            }
        }, mYear, mMonth, mDay);
        mDatePicker.setTitle("Select Start Date");
        mDatePicker.show();
    }
    @RequiresApi(api = Build.VERSION_CODES.O)     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_bal_report);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Daily Balance Report");
        setSupportActionBar(toolbar);
        // The up arrow enabled here is handled by onOptionsItemSelected, which finishes the
        // activity.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session = new SessionManager(getApplicationContext());
        dailyBalList = (ListView) findViewById(R.id.dailyBalList);
        noTxtFound = (TextView) findViewById(R.id.notxtFound);
        search = (Button) findViewById(R.id.search);
        startDate = (TextView) findViewById(R.id.sDate);
        endDate = (TextView) findViewById(R.id.eDate);
        totalAmountLayout = (LinearLayout)findViewById(R.id.totalAmountLayout);
        totalLoanEmi = (TextView)findViewById(R.id.totalLoanEmi);
        totalLoanDis = (TextView)findViewById(R.id.totalLoanDis);
        search.setOnClickListener(this);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        // Defaults: the end date is today and the start date is day 1 of the current month, both
        // formatted dd/MM/yyyy, so a search without picking covers the month so far.
        Date c = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c);
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.set(Calendar.DATE, 1);
        SimpleDateFormat df1 = new SimpleDateFormat("dd/MM/yyyy");
        String firstDay = df1.format(aCalendar.getTime());
        startDate.setText(firstDay);
        endDate.setText(formattedDate);
    }
    @Override
    public void onClick(View view) {
        if(view==startDate){
            pickDate(startDate);
        }
        if(view==endDate){
            pickDate(endDate);
        }
        if(view==search){
            // Search runs only when online; otherwise a toast is shown and the current list stays
            // as it is.
            if (CommonMethod.isOnline(this)) {
                getAllDailyBalReport();
            } else {
                Toast.makeText(this, "No internet connection!!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Requests report rows for the text currently in the two date fields and updates the list, the
     * totals row and the no-data text from the reply. The progress dialog shown first cannot be
     * cancelled by the user, so the callbacks are what dismiss it.
     */
    private void getAllDailyBalReport() {
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterfacenew apiService =
                ApiClientnew.getClient().create(ApiInterfacenew.class);
        // Dates are sent exactly as displayed, so the server receives either the dd/MM/yyyy
        // defaults or the unpadded form written by the picker.
        Call<ArrayList<emiDetailGetSet>> call = apiService.getDailyBalDetailsResponse(startDate.getText().toString(), endDate.getText().toString());
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<ArrayList<emiDetailGetSet>>() {
            private static final String TAG = "loanDetail";

            @Override
            public void onResponse(Call<ArrayList<emiDetailGetSet>> call, retrofit2.Response<ArrayList<emiDetailGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete" + response);

                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                Double totalLoanEmiAmount = 0.0;
                Double totalLoanDistAmount = 0.0;
                if (response.body().size() > 0) {
                    dailyBalList.setAdapter(new DailyBal_list_adapter(DailyBalReport.this, response.body()));
                    dailyBalList.setVisibility(View.VISIBLE);
                    noTxtFound.setVisibility(View.GONE);
                    // The totals row is shown only when there are results.
                    totalAmountLayout.setVisibility(View.VISIBLE);
                    // Totals are summed from the string fields of every row; for example, EMI
                    // values "100.5" and "200" give 300.5. Each value must parse as a number,
                    // otherwise parseDouble throws NumberFormatException.
                    for (int i = 0; i < response.body().size(); i++) {
                        totalLoanEmiAmount = totalLoanEmiAmount + Double.parseDouble(response.body().get(i).getLoanEmiAmount());
                        totalLoanDistAmount = totalLoanDistAmount + Double.parseDouble(response.body().get(i).getLoanDisburseAmount());
                    }
                    // String.valueOf on a Double prints at least one decimal, so a total of 300 is
                    // shown as 300.0.
                    totalLoanEmi.setText(String.valueOf(totalLoanEmiAmount));
                    totalLoanDis.setText(String.valueOf(totalLoanDistAmount));
                } else {
                    // An empty list hides both the list and the totals and shows the no-data text,
                    // so values from an earlier search do not stay visible.
                    Toast.makeText(DailyBalReport.this, "No Data Found", Toast.LENGTH_SHORT).show();
                    dailyBalList.setVisibility(View.GONE);
                    noTxtFound.setVisibility(View.VISIBLE);
                    totalAmountLayout.setVisibility(View.GONE);
                }

                // Reached on both branches, so the dialog closes whether or not data was found.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<emiDetailGetSet>> call, Throwable t) {
                // Network and conversion failures land here: the dialog is dismissed and the list
                // from any earlier search is left unchanged.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(DailyBalReport.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        // android.R.id.home is the toolbar up arrow enabled in onCreate, and it closes this
        // screen.
        if(id==android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Adapter over the rows returned by one search. It keeps the list reference it is given and
     * draws each entry as one report row.
     */
    private class DailyBal_list_adapter extends BaseAdapter {
        ArrayList<emiDetailGetSet> list;

        public DailyBal_list_adapter(DailyBalReport dailyBalReport, ArrayList<emiDetailGetSet> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return list.size();
        }

        // Each row has its own view type, so a recycled view always belongs to the same position
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // ListView requires at least one view type, so an empty list reports 1 instead of 0.
            // With 5 rows there are 5 types, numbered 0 to 4 by getItemViewType.
            if (list.size() == 0) return 1;
            else return list.size();
        }

        @Override
        public View getView(int position, View row, ViewGroup viewGroup) {
            // Fields are filled only when a row is first inflated; a row passed back in keeps the
            // text set when it was created.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.dailybal_detail_list, null);
            TextView sno = row.findViewById(R.id.sno);
            TextView pDate = row.findViewById(R.id.payDate);
            TextView opBal = row.findViewById(R.id.openingBalance);
            TextView loanemi = row.findViewById(R.id.loanEmi);
            TextView fileCharge = row.findViewById(R.id.fileCharge);
            TextView income = row.findViewById(R.id.otherIncome);
            TextView borrower = row.findViewById(R.id.borrower);
            TextView instantLoanReturn = row.findViewById(R.id.instantReturn);
            TextView saving = row.findViewById(R.id.savingAmount);
            TextView totalIncome = row.findViewById(R.id.totalIncome);
            TextView loanDis = row.findViewById(R.id.loanDisburse);
            TextView instantLoan = row.findViewById(R.id.instantLoan);
            TextView borrowerReturn = row.findViewById(R.id.borrowReturn);
            TextView savingReturn = row.findViewById(R.id.savingReturn);
            TextView otherExpense = row.findViewById(R.id.otherExpense);
            TextView totalExpense = row.findViewById(R.id.totalExpense);
            TextView clBal = row.findViewById(R.id.closingBalance);
            // The serial number is 1-based: position 0 shows 1.
            sno.setText(String.valueOf(position + 1));
            // Every other column shows the entry's string value unchanged, running from the
            // opening balance through the income and expense columns to the closing balance.
            pDate.setText(list.get(position).getStrPayDate());
            opBal.setText(list.get(position).getOpeningBalance());
            loanemi.setText(list.get(position).getLoanEmiAmount());
            fileCharge.setText(list.get(position).getFileChargeAmount());
            income.setText(list.get(position).getIncomeAmount());
            borrower.setText(list.get(position).getBorrowerAmount());
            instantLoanReturn.setText(list.get(position).getInstantLoanReturn());
            saving.setText(list.get(position).getSavingAmount());
            totalIncome.setText(list.get(position).getTotalCrAmount());
            loanDis.setText(list.get(position).getLoanDisburseAmount());
            instantLoan.setText(list.get(position).getInstantLoan());
            borrowerReturn.setText(list.get(position).getBorrowerReturnAmount());
            savingReturn.setText(list.get(position).getSavingReturnAmount());
            otherExpense.setText(list.get(position).getExpenseAmount());
            totalExpense.setText(list.get(position).getTotalDrAmount());
            clBal.setText(list.get(position).getClosingBalance());
            }
            return row;
        }
    }
}
