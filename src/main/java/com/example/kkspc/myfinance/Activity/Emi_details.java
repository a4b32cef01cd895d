/*
 * onCreate reads the allotment number from the starting intent and, if the device is online,
 * getEmiDetails asks the server for that loan's EMI rows through Retrofit. While the call runs, a
 * non-cancellable progress dialog blocks the screen. The callback then either hands the rows to
 * the inner list adapter, which fills one row layout per EMI, or shows a warning whose confirm
 * button closes the screen. When offline, only a toast appears and the list stays empty.
 */
package com.example.kkspc.myfinance.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.kkspc.myfinance.CommonMethod;
import com.example.kkspc.myfinance.GetterSetter.emiDetailGetSet;
import com.example.kkspc.myfinance.R;
import com.example.kkspc.myfinance.retrofitnew.ApiClientnew;
import com.example.kkspc.myfinance.retrofitnew.ApiInterfacenew;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Statement of one loan, opened from Pay_Emi with the extra "allotementNo": every EMI paid on it.
 */
public class Emi_details extends AppCompatActivity {
    ListView emiList;
    ProgressDialog progressDialog;
    Toolbar toolbar;
    /**
     * Set once in onCreate and sent unchanged as the request parameter; getStringExtra gives null
     * if the starting intent lacks the extra.
     */
    String allotementNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Loan Statement");
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        emiList = (ListView) findViewById(R.id.emiList);
        allotementNo = getIntent().getStringExtra("allotementNo");
        // Without a connection no request is made, so the progress dialog never appears and the
        // list never gets an adapter.
        if (CommonMethod.isOnline(Emi_details.this)) {
            getEmiDetails();
        } else {
            Toast.makeText(Emi_details.this, "No internet available", Toast.LENGTH_SHORT).show();
        }
    }

    private void getEmiDetails() {
        // Kept in a field because both callbacks dismiss it; it can be closed neither by back nor
        // by touch, so the screen cannot be used until an answer or a failure arrives.
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterfacenew apiService = ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<emiDetailGetSet>> call = apiService.getEmiDetailsResponse(allotementNo);
        // enqueue runs the request off the main thread and delivers both callbacks back on it,
        // which is why they can touch views directly.
        call.enqueue(new Callback<ArrayList<emiDetailGetSet>>() {
            private static final String TAG = "loanStatement";

            @Override
            public void onResponse(Call<ArrayList<emiDetailGetSet>> call, Response<ArrayList<emiDetailGetSet>> response) {
                // An empty list counts as no data: a loan with no recorded payments gives zero
                // rows, and so this warning instead of an empty list.
                if (response.body().size() > 0) {
                    emiList.setAdapter(new emi_list_adapter(response.body()));
                } else {
                    SweetAlertDialog pd = new SweetAlertDialog(Emi_details.this, SweetAlertDialog.WARNING_TYPE);
                    pd.setTitleText("No Data Found!!");
                    pd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Confirming the warning leaves the screen, since there is nothing to
                            // show.
                            finish();
                        }
                    });
                    pd.setContentText("No data available.");
                    pd.show();
                }
                // Reached on both branches, after the adapter or the warning has been set up.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<emiDetailGetSet>> call, Throwable t) {
                // The failure is only logged under TAG; the user sees a generic toast and stays on
                // the empty screen.
                Log.i(TAG, t.toString());
                progressDialog.dismiss();
                Toast.makeText(Emi_details.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen, returning to whichever screen
        // started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps the list from the response as it is, so row positions map straight to list indexes.
     */
    private class emi_list_adapter extends BaseAdapter {
        ArrayList<emiDetailGetSet> list;

        public emi_list_adapter(ArrayList<emiDetailGetSet> container) {
            list = container;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when ListView offers no recycled view; a recycled row has all
            // seven fields overwritten below, so no text from its earlier item remains.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.emi_detail_list, null);
            }
            emiDetailGetSet emi = list.get(position);
            ((TextView) convertView.findViewById(R.id.sno)).setText(emi.getSno());
            ((TextView) convertView.findViewById(R.id.date)).setText(emi.getStrEntryDate());
            ((TextView) convertView.findViewById(R.id.day)).setText(emi.getDay());
            ((TextView) convertView.findViewById(R.id.perDayAmount)).setText(emi.getPerDayAmount());
            ((TextView) convertView.findViewById(R.id.paidAmount)).setText(emi.getPaidAmount());
            ((TextView) convertView.findViewById(R.id.tillLeft)).setText(emi.getTillLeft());
            ((TextView) convertView.findViewById(R.id.balanceLeft)).setText(emi.getBalanceLeft());
            return convertView;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, since the rows carry no id field that is used here.
            return i;
        }
    }
}
