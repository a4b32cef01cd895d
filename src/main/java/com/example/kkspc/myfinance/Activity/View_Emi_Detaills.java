/*
 * Shows the paid EMI entries for one chosen date as a list, with their summed amount. The date
 * field starts at today's date, and tapping it opens a picker that rewrites it. Tapping the search
 * button, when a connection is reported, sends the session's saved login details and the date text
 * to the paid-EMI call. A non-empty reply fills the list through the inner adapter, reveals the
 * list and total sections and adds up the amounts; an empty reply shows a warning whose confirm
 * button closes the screen. A blocking progress dialog stays up from the request until either
 * callback runs.
 */
package com.example.kkspc.myfinance.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.kkspc.myfinance.CommonMethod;
import com.example.kkspc.myfinance.GetterSetter.emiDetailGetSet;
import com.example.kkspc.myfinance.R;
import com.example.kkspc.myfinance.SessionManager;
import com.example.kkspc.myfinance.retrofitnew.ApiClientnew;
import com.example.kkspc.myfinance.retrofitnew.ApiInterfacenew;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class View_Emi_Detaills extends AppCompatActivity implements View.OnClickListener {
    SessionManager session;
    ListView emiList;
    TextView emiDate, totalAmt;
    Button search;
    ProgressDialog progressDialog;
    Calendar calendar;
    DatePickerDialog mDatePicker;
    /**
     * mYear, mMonth and mDay hold the date last chosen in the picker. mMonth holds the 1-based
     * month after a pick but the 0-based Calendar month before one.
     */
    int mYear, mMonth, mDay, mYear1, mMonth1, mDay1;
    DatePickerDialog mDatePicker1;
    TextView startDate, endDate;
    Toolbar toolbar;
    LinearLayout paidEmiLayout, totalLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view__emi__detaills);
        initilize();
    }

    /**
     * Binds the views, sets up the toolbar with an up arrow, registers this activity as click
     * listener for both the date field and the search button, and seeds the date field.
     */
    private void initilize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("View Emi Details");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session = new SessionManager(getApplicationContext());
        emiList = (ListView) findViewById(R.id.EMIList);
        emiDate = (TextView) findViewById(R.id.emiDate);
        search = (Button) findViewById(R.id.btnSearch);
        paidEmiLayout = (LinearLayout) findViewById(R.id.paidEmiLayout);
        totalAmt = (TextView) findViewById(R.id.totalamount);
        totalLayout = (LinearLayout) findViewById(R.id.totalLayout);
        search.setOnClickListener(this);
        emiDate.setOnClickListener(this);
        Date date = new Date();

        // The seed is today with leading zeros, so a single-digit day or month is padded in the
        // first search, unlike dates picked later.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String strDate = dateFormat.format(date);
        emiDate.setText(strDate);
    }

    /**
     * Opens a date picker preset to today on every call, not to the last pick. On confirm it
     * writes the date into the given TextView and the m-fields.
     */
    public void pickDate(final TextView date) {
        Calendar calendar = Calendar.getInstance();
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH);
        mDay = calendar.get(Calendar.DAY_OF_MONTH);
        mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                // DatePicker months start at 0, so the first month arrives as 0 and is shown and
                // stored as 1. No zero padding is added, so the fifth of the first month reads
                // 5/1/year, not 05/01/year.
                int month = selectedmonth + 1;
                date.setText("" + selectedday + "/" + month + "/" + selectedyear);
                mDay = selectedday;
                mMonth = month;
                mYear = selectedyear;
            }
        }, mYear, mMonth, mDay);
        // The same title is shown whichever TextView is passed in.
        mDatePicker.setTitle("Select Start Date");
        mDatePicker.show();
    }


    /**
     * Shows a non-cancelable progress dialog, then enqueues the request asynchronously. Both
     * callbacks dismiss the dialog, so the screen stays blocked until the call completes or fails.
     */
    private void getAllPaidEmiList() {
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        // The date is sent as the exact text in the field, in whichever of the two formats it was
        // last set.
        Call<ArrayList<emiDetailGetSet>> call = apiService.getPaidEmiDetailsResponse(session.getLoginSavedDetails(), emiDate.getText().toString());
        call.enqueue(new Callback<ArrayList<emiDetailGetSet>>() {
            private static final String TAG = "loanDetail";

            @Override
            public void onResponse(Call<ArrayList<emiDetailGetSet>> call, Response<ArrayList<emiDetailGetSet>> response) {
                Log.i(TAG, "Number of movies received: complete" +response );
                Log.i(TAG, "Number of movies received: " +response.toString() );
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                if (response.body().size() > 0) {
                    emiList.setAdapter(new emi_emp_list_adapter(View_Emi_Detaills.this, response.body()));
                    paidEmiLayout.setVisibility(View.VISIBLE);
                    totalLayout.setVisibility(View.VISIBLE);
                    // Example: amounts "100" and "250" give 350, shown as "350". Each amount must
                    // parse as a whole number, so text such as "100.50" throws
                    // NumberFormatException before the total is set.
                    int sumOfEmi = 0;
                    for (int emi = 0; emi < response.body().size(); emi++) {
                        int amount = Integer.parseInt(response.body().get(emi).getAmount());
                        sumOfEmi = sumOfEmi + amount;
                    }
                    totalAmt.setText(String.valueOf(sumOfEmi));
                } else {
                    SweetAlertDialog pd = new SweetAlertDialog(View_Emi_Detaills.this, SweetAlertDialog.WARNING_TYPE);
                    pd.setTitleText("No Data Found!!");
                    // Confirming the warning finishes the activity, returning to the previous
                    // screen.
                    pd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    });
                    pd.setContentText("No data available.");
                    pd.show();
                }
                // Dismissal follows both branches, so the spinner closes on empty and non-empty
                // replies alike.
                progressDialog.dismiss();
            }

            // On a network or conversion failure this logs, dismisses the spinner and shows a
            // short toast. The list and total keep whatever they showed before.
            @Override
            public void onFailure(Call<ArrayList<emiDetailGetSet>> call, Throwable t) {
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(View_Emi_Detaills.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen; other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Without a connection only a toast appears, and no request or progress dialog is started.
        if (view == search) {
            if (CommonMethod.isOnline(View_Emi_Detaills.this)) {
                getAllPaidEmiList();
            } else {
                Toast.makeText(View_Emi_Detaills.this, "No internet available", Toast.LENGTH_SHORT).show();
            }
        }
        if (view == emiDate) {
            pickDate(emiDate);
        }
    }

    /**
     * Adapter over the fetched list that shows serial number, entry date, amount and party name
     * per row. The activity argument is not kept.
     */
    private class emi_emp_list_adapter extends BaseAdapter {
        ArrayList<emiDetailGetSet> list;

        public emi_emp_list_adapter(View_Emi_Detaills activity, ArrayList<emiDetailGetSet> container) {
            list = container;
        }



        /**
         * Gives every row its own view type, since getItemViewType returns the position. The floor
         * of 1 for an empty list keeps the count at the minimum ListView accepts.
         */
        @Override
        public int getViewTypeCount() {
            if (list.size() == 0) {
                return 1;
            }
            return list.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row text is bound only when a view is newly inflated. A recycled convertView always
            // has the same view type, which here means the same position, so its text already
            // matches that row.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.paid_emi_detail_list, null);
                TextView sno = convertView.findViewById(R.id.sno);
                TextView date = convertView.findViewById(R.id.date);
                TextView amount = convertView.findViewById(R.id.amount);
                TextView partyName = convertView.findViewById(R.id.pName);
                sno.setText(list.get(position).getSno());
                date.setText(list.get(position).getStrEntryDate());
                amount.setText(list.get(position).getAmount());
                partyName.setText(list.get(position).getPartyName());
            }
            return convertView;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }


}
