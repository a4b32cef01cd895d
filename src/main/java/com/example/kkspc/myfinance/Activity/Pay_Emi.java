/*
 * Walks a staff user through recording an EMI payment, from party lookup to a confirmation dialog.
 * Typing a party name fetches name suggestions, and picking one fetches that party's allotment
 * numbers into a spinner. Search then loads one loan's details, and Pay sends the payment request
 * after a confirmation prompt. The requests run in sequence through shared fields: pName and
 * allotNo carry the chosen party and allotment, alotementNoAR maps spinner positions to values,
 * and progressDialog holds whichever loading dialog is current. Each time the screen resumes, a
 * background task checks that the logged-in user is still active and closes the screen if not.
 */
package com.example.kkspc.myfinance.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.kkspc.myfinance.CommonMethod;
import com.example.kkspc.myfinance.GetterSetter.loanGetSet;
import com.example.kkspc.myfinance.GetterSetter.loginGetSet;
import com.example.kkspc.myfinance.R;
import com.example.kkspc.myfinance.SessionManager;
import com.example.kkspc.myfinance.retrofitnew.ApiClientnew;
import com.example.kkspc.myfinance.retrofitnew.ApiInterfacenew;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Pay_Emi extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read-only views filled from the first loan record that getLoanDetails receives; patyName and
     * applicantName both show the party name.
     */
    TextView receiveAmt, dailyEmi, tillLeftAmt, applicantName, fatherName, address, patyName, loanAmount, loanDate,
            recoveryAmount, duePanelty, fileCharge, startDate, endDate, tillLeftEmi;
    EditText amountPay;
    AutoCompleteTextView partyName;
    LinearLayout loanDetailLayout, payLL;
    Spinner alotementNo;
    /**
     * pName is the chosen suggestion text and allotNo is the value of the chosen spinner entry;
     * both are sent with the loan lookup and the payment request.
     */
    String pName, allotNo;
    Button search, pay, viewState;
    /**
     * Shared by every request on this screen; each new request replaces it, and each callback
     * dismisses whichever dialog the field holds at that moment.
     */
    ProgressDialog progressDialog;
    Calendar c2;
    /**
     * Filled by pickDate; the fields ending in 1 have no use in the code shown.
     */
    int mYear, mMonth, mDay, mYear1, mMonth1, mDay1;
    DatePickerDialog mDatePicker1, mDatePicker;
    SessionManager session;
    TextView emiDate;
    Toolbar toolbar;
    /**
     * Holds label/value pairs in the same order as the spinner's labels, so a spinner position
     * picks out its value.
     */
    ArrayList<loginGetSet> alotementNoAR;
    /**
     * Opens a date picker that starts on today and writes the chosen date into tx as
     * day/month/year with a 1-based month, for example 5/3/2024 for the fifth of March.
     */
    public void pickDate(final TextView tx) {
        // Process to get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);     //Get Current Year
        mMonth = c.get(Calendar.MONTH);    //Get Current Month
        mDay = c.get(Calendar.DAY_OF_MONTH);   //Get Current Day
        //Creating DatePicker dialog
        mDatePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
                //Setting the selected date to textview
                tx.setText(selectedday + "/" + (selectedmonth + 1) + "/" + selectedyear);
                //Initializing Day, Month And Year
                mDay = selectedday;
                // The picker reports months from 0, so one is added; after a pick mMonth is
                // 1-based, while before it holds the 0-based value from Calendar.
                mMonth = selectedmonth+1;
                mYear = selectedyear;

            }
        }, mYear, mMonth, mDay);
        // Setting the minimum to one second before now keeps today selectable and blocks every
        // earlier day.
        mDatePicker.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        mDatePicker.setTitle("Select date to submit EMI");
        mDatePicker.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay__emi);
        // All view lookups and listeners are set up in initilize, so it must run right after
        // setContentView or the lookups would find nothing.
        initilize();
    }

    private void initilize() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Pay Emi");
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        session = new SessionManager(getApplicationContext());
        partyName = (AutoCompleteTextView) findViewById(R.id.partyNameList);
        // A threshold of 1 lets the dropdown show after one character, but requests for
        // suggestions start only at three characters (see watch).
        partyName.setThreshold(1);
        alotementNo = (Spinner) findViewById(R.id.alotementNo);
        search = (Button) findViewById(R.id.search);
        loanDetailLayout = (LinearLayout) findViewById(R.id.loanDetailLayout);
        payLL = (LinearLayout) findViewById(R.id.payLL);
        applicantName = (TextView) findViewById(R.id.aplicantName);
        fatherName = (TextView) findViewById(R.id.fatherName);
        address = (TextView) findViewById(R.id.address);
        fileCharge = (TextView) findViewById(R.id.fileCharge);
        patyName = (TextView) findViewById(R.id.PartyName);
        dailyEmi = (TextView) findViewById(R.id.dailyEmi);
        receiveAmt = (TextView) findViewById(R.id.receivedAmount);
        tillLeftAmt = (TextView) findViewById(R.id.tillLeftAmt);
        tillLeftEmi = (TextView) findViewById(R.id.tillLeftEmi);
        loanAmount = (TextView) findViewById(R.id.loanAmount);
        loanDate = (TextView) findViewById(R.id.loanDate);
        recoveryAmount = (TextView) findViewById(R.id.recoveryAmount);
        duePanelty = (TextView) findViewById(R.id.duePanelty);
        pay = (Button) findViewById(R.id.btnPay);
        viewState = (Button) findViewById(R.id.viewState);
        emiDate = (TextView) findViewById(R.id.emiDate);
        amountPay = (EditText) findViewById(R.id.toPayAmount);
        Date date = new Date();
        // EMI date defaults to today in the same day/month/year order as the picker, so
        // validatePay's placeholder check passes unless that text is changed to the placeholder.
        String formattedDate = new SimpleDateFormat("dd/MM/yyyy").format(date);

        emiDate.setText(formattedDate);
        pay.setOnClickListener(this);
        search.setOnClickListener(this);
        viewState.setOnClickListener(this);
        partyName.addTextChangedListener(watch);
        partyName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hiding the keyboard can fail when no view has focus; the failure is ignored so
                // the selection still goes on.
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {
                }
                // The chosen suggestion text (a name with an id, from getNameWithId) becomes the
                // party key for the allotment and loan requests.
                pName =partyName.getText().toString();
                if (CommonMethod.isOnline(Pay_Emi.this)) {
                    getAlotementNoDetails();
                } else {
                    Toast.makeText(Pay_Emi.this, "You Don't have active internet!!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        alotementNo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Labels and values were added to their lists in the same loop, so the position
                // picked in the spinner indexes the matching value.
                allotNo = alotementNoAR.get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Second step: loads the allotment numbers for pName, fills the spinner with their labels and
     * shows the spinner and Search button only when at least one exists.
     */
    private void getAlotementNoDetails() {
        progressDialog = new ProgressDialog(Pay_Emi.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterfacenew apiService =
                ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<loginGetSet>> call = apiService.getPartyAlotementNoResponse(pName);
        call.enqueue(new Callback<ArrayList<loginGetSet>>() {
            private static final String TAG = "login";

            @Override
            public void onResponse(Call<ArrayList<loginGetSet>> call, Response<ArrayList<loginGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // The list is rebuilt on each response so spinner positions never point at entries
                // from an earlier party.
                alotementNoAR =new ArrayList<>();
                ArrayList<String> stringArrayList=new ArrayList<>();
                if (response.body().size() > 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        loginGetSet tModel= new loginGetSet();
                        String label=response.body().get(i).getLabel();
                        String value=response.body().get(i).getValue();
                        stringArrayList.add(label);
                        tModel.setLabel(label);
                        tModel.setValue(value);
                        alotementNoAR.add(tModel);
                    }
                    alotementNo.setAdapter(new ArrayAdapter(Pay_Emi.this, android.R.layout.simple_list_item_1,stringArrayList));
                    alotementNo.setVisibility(View.VISIBLE);
                    search.setVisibility(View.VISIBLE);

                } else {
                    Toast.makeText(Pay_Emi.this, "Current loan allotement no is found", Toast.LENGTH_SHORT).show();
                }
                // Dismissed after both branches, so the blocking dialog also closes when no
                // allotment is found.
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<ArrayList<loginGetSet>> call, Throwable t) {
                Log.i("login", t.toString());
                progressDialog.dismiss();
                Toast.makeText(Pay_Emi.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * First step: fetches party names matching the current text and opens the suggestion dropdown.
     * No loading dialog is shown, and an empty result leaves the previous suggestions in place.
     */
    private void getParyNameList() {
        ApiInterfacenew apiService =
                ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<loginGetSet>> call = apiService.getPartyListResponse(partyName.getText().toString());
        call.enqueue(new Callback<ArrayList<loginGetSet>>() {
            private static final String TAG = "login";

            @Override
            public void onResponse(Call<ArrayList<loginGetSet>> call, Response<ArrayList<loginGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                ArrayList<String> arrayList = new ArrayList<>();
                if (response.body().size() > 0) {
                    for (int i = 0; i < response.body().size(); i++) {
                        String name = response.body().get(i).getNameWithId();
                        Log.i("name", name);
                        arrayList.add(name);
                    }
                    // The adapter is replaced on each response, so the dropdown lists only the
                    // newest matches.
                    partyName.setAdapter(new ArrayAdapter<>(Pay_Emi.this, android.R.layout.simple_list_item_1, arrayList));
                    partyName.showDropDown();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<loginGetSet>> call, Throwable t) {
                Log.i("login", t.toString());
                // No loading dialog is opened by this request, so this dismisses whatever dialog
                // the shared field still holds from an earlier step.
                progressDialog.dismiss();
                Toast.makeText(Pay_Emi.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Requests suggestions as the user types in the party field.
     */
    TextWatcher watch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // before is how many characters were replaced, so a single backspace (before = 1)
            // sends nothing. Typing a character (before = 0) sends a request once the text reaches
            // three characters, for example on the third letter of "Ram".
            if (before != 1) {
                if (CommonMethod.isOnline(Pay_Emi.this)) {
                    if (s.length() >= 3) {
                        getParyNameList();
                    }

                } else {
                    Toast.makeText(Pay_Emi.this, "You Don't have active internet!!", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    public void onClick(View v) {
        // The three buttons share this handler and are told apart by identity.
        if (v == search) {
            // The warning shows only when both values are empty; otherwise the loan request goes
            // out, or nothing happens at all when offline.
            if (pName.isEmpty() && allotNo.isEmpty()) {
                Toast.makeText(this, "choose part name & allotement no. ", Toast.LENGTH_SHORT).show();
            } else {
                if (CommonMethod.isOnline(Pay_Emi.this)) {
                    getLoanDetails(pName,allotNo);

                }
            }
        }
        if (v == pay) {
            try {
                // Hide Keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
            }
            // Validation runs after the keyboard is hidden, so any error marker set there is
            // visible.
            validatePay();
        }
        if (v == viewState) {
            Intent intent = new Intent(Pay_Emi.this, Emi_details.class);
            // The detail screen receives the allotment value under the key "allotementNo"; it is
            // null if no spinner entry has been selected yet.
            intent.putExtra("allotementNo",allotNo);
            startActivity(intent);
        }
    }

    /**
     * Checks, in order, for an empty amount and then for the placeholder date, marking the first
     * field that fails. Only when both pass and the device is online does it ask for confirmation;
     * PayUserEmi runs only from the confirm button.
     */
    private void validatePay() {
        if (amountPay.getText().toString().equals("")) {
            amountPay.setError("Please enter amount to be paid");
        } else if (emiDate.getText().toString().equals("EMI Date")) {
            emiDate.setError("please enter Date of EMI");
        } else {
            if (CommonMethod.isOnline(Pay_Emi.this)) {
                final SweetAlertDialog aleart = new SweetAlertDialog(Pay_Emi.this, SweetAlertDialog.WARNING_TYPE);
                aleart.setTitleText("Are  you sure want to pay Emi?");
                aleart.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        PayUserEmi();
                    }
                });
                aleart.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        aleart.dismiss();
                    }
                });
                aleart.show();
            } else {
                Toast.makeText(Pay_Emi.this, "You Don't have active internet!!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the payment with party, the saved login id from the session, allotment, EMI date text
     * and amount text. It shows a success or failure dialog based on the status text in the first
     * element of the reply.
     */
    private void PayUserEmi() {
        progressDialog = new ProgressDialog(Pay_Emi.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterfacenew apiService =
                ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<loginGetSet>> call = apiService.getPayEmiResponse(pName,session.getLoginSavedDetails(),allotNo,emiDate.getText().toString(),
                amountPay.getText().toString());
        call.enqueue(new Callback<ArrayList<loginGetSet>>() {
            private static final String TAG = "loanDetail";
            @Override
            public void onResponse(Call<ArrayList<loginGetSet>> call, Response<ArrayList<loginGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                // An empty reply is sent through onFailure with the response text wrapped in an
                // IOException, so the dialog is dismissed and the error toast shown by one code
                // path.
                if (response.body().isEmpty()) {
                    onFailure(call, new IOException(response.toString()));
                    return;
                }
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                // Only this exact status text, ignoring case, counts as success; any other text is
                // shown as the failure message in the else branch.
                if(response.body().get(0).getSt().equalsIgnoreCase("Payment Request Sent Successfully")){
                    SweetAlertDialog a=new SweetAlertDialog(Pay_Emi.this, SweetAlertDialog.SUCCESS_TYPE);
                    a.setTitleText("Emi paid successfully!!");
                    a.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Either outcome closes the screen when its dialog is confirmed, so a
                            // new payment starts from a fresh screen.
                            finish();
                        }
                    });
                    a.setCanceledOnTouchOutside(false);
                    a.setContentText("Payment Request Sent Successfully.");
                    a.show();
                }else{
                    SweetAlertDialog a=new SweetAlertDialog(Pay_Emi.this, SweetAlertDialog.WARNING_TYPE);
                    a.setTitleText("Failed!!");
                    a.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            finish();
                        }
                    });
                    a.setCanceledOnTouchOutside(false);
                    a.setContentText(response.body().get(0).getSt());
                    a.show();
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<ArrayList<loginGetSet>> call, Throwable t) {
                Log.i("loanDetail", t.toString());
                progressDialog.dismiss();
                Toast.makeText(Pay_Emi.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Third step: loads one loan for the given party and allotment and fills the detail views from
     * the first record of the reply. Any later records are ignored.
     */
    private void getLoanDetails(String partyName, String allotementNo) {
        progressDialog = new ProgressDialog(Pay_Emi.this, R.style.MyTheme);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        ApiInterfacenew apiService =
                ApiClientnew.getClient().create(ApiInterfacenew.class);
        Call<ArrayList<loanGetSet>> call = apiService.getLoanDetailsResponse(partyName, allotementNo);
        call.enqueue(new Callback<ArrayList<loanGetSet>>() {
            private static final String TAG = "loanDetail";
            @Override
            public void onResponse(Call<ArrayList<loanGetSet>> call, Response<ArrayList<loanGetSet>> response) {
                Log.i(TAG, "Number of movies received: " + "complete" + response);
                Log.i(TAG, "Number of movies received: " + response.toString());
                Log.i(TAG, "Number of movies received: " + String.valueOf(response.body().size()));
                if (response.body().size() > 0) {
                    applicantName.setText(response.body().get(0).getPartyName());
                    fatherName.setText(response.body().get(0).getFatherName());
                    address.setText(response.body().get(0).getAddress());
                    patyName.setText(response.body().get(0).getPartyName());
                    loanDate.setText(response.body().get(0).getLoanDate());
                    loanAmount.setText(response.body().get(0).getLoanAmount());
                    recoveryAmount.setText(response.body().get(0).getRecoveryAmount());
                    fileCharge.setText(response.body().get(0).getFileCharge());
                    dailyEmi.setText(response.body().get(0).getDailyEmi());
                    receiveAmt.setText(response.body().get(0).getReceiveAmount());
                    tillLeftAmt.setText(response.body().get(0).getTillLeftAmt());
                    tillLeftEmi.setText(response.body().get(0).getTillLeftEmi());
                    duePanelty.setText(response.body().get(0).getDuePenalty());
                    // The amount to pay starts at the daily EMI so a normal payment needs no
                    // typing; the user can still edit it before validatePay reads it.
                    amountPay.setText(response.body().get(0).getDailyEmi());
                    loanDetailLayout.setVisibility(View.VISIBLE);
                    // The detail and pay sections appear only after a record arrives, so Pay
                    // cannot be pressed before details are loaded.
                    payLL.setVisibility(View.VISIBLE);
                } else {
                    SweetAlertDialog a=new SweetAlertDialog(Pay_Emi.this, SweetAlertDialog.WARNING_TYPE);
                    a.setTitleText("No Data Found!!");
                    a.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // With no loan on that allotment, confirming the dialog closes the
                            // whole screen rather than going back to the search step.
                            finish();
                        }
                    });
                    a.setCanceledOnTouchOutside(false);
                    a.setContentText("This allotement no does not have any loan.");
                    a.show();
                }
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<ArrayList<loanGetSet>> call, Throwable t) {
                Log.i("loanDetail", t.toString());
                progressDialog.dismiss();
                Toast.makeText(Pay_Emi.this, "Something Went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate, so a user blocked while
        // the screen was in the background is caught on return.
        chkEmployeeActiveStatus();
        super.onResume();
    }

    private void chkEmployeeActiveStatus() {
        AsynChkUserStatus obj = new AsynChkUserStatus();
        obj.execute();
    }

    /**
     * Fetches the user's status off the main thread and then acts on it on the main thread. An
     * active status lets the user stay, any other status blocks and closes the screen, and a reply
     * that is not JSON offers a retry.
     */
    private class AsynChkUserStatus extends AsyncTask<String, Void, String> {
        // ---method to create url of web service by adding the user id
        protected String addUserIdToUrl(String url) {
            // A "?" is added only when missing, so an address ending in .xhtml becomes
            // ...xhtml?userid=42 when the saved login id is 42.
            if (!url.endsWith("?"))
                url += "?";
            List<NameValuePair> params = new LinkedList<NameValuePair>();
            params.add(new BasicNameValuePair("userid", session.getLoginSavedDetails()));
            String paramString = URLEncodedUtils.format(params, "utf-8");
            url += paramString;
            return url;
        }

        @Override
        protected String doInBackground(String... usrid) {
            // Starts empty so that any network or protocol failure returns "", which isJSONValid
            // rejects, leading to the retry dialog.
            String text = "";
            String strUrl = "http://finance-service.example/app/myDashBoardJson.xhtml";
            strUrl = addUserIdToUrl(strUrl);
            System.out.println("new Url = " + strUrl);
            HttpResponse result = null;
            HttpClient client = new DefaultHttpClient(
                    new BasicHttpParams());
            HttpPost post = new HttpPost(strUrl);
            try {
                result = client.execute(post);
                text = inputStreamToString(
                        result.getEntity().getContent()).toString();
                System.out.println("Returned Json object hello " + text);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The client is shut down in finally, after the body was read in the try, so its
                // connections are released on success and on failure alike.
                client.getConnectionManager().shutdown();
            }
            return text;
        }

        @Override
        protected void onPreExecute() {
            // Uses the shared field, so this dialog replaces any request dialog opened just before
            // and is the one that onPostExecute dismisses.
            progressDialog = new ProgressDialog(Pay_Emi.this);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.WHITE));
            progressDialog.setCancelable(false);
            progressDialog.setMessage("please wait a moment");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            if (isJSONValid(result)) {
                JSONObject json = null;
                JSONArray ja = new JSONArray();
                try {
                    // If the text parses only as an array, or has no "track" key, ja stays the
                    // empty array created above.
                    json = new JSONObject(result);
                    ja = json.getJSONArray("track");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                progressDialog.dismiss();
                try {
                    // Reading index 0 of an empty array throws, which the catch below absorbs, so
                    // no dialog appears in that case.
                    JSONObject jo = ja.getJSONObject(0);
                    String activeStatus = jo.getString("st");
                    if (activeStatus != null) {
                        // Any status other than "active", ignoring case, shows a dialog that
                        // cannot be cancelled and finishes the screen when Ok is pressed.
                        if (!activeStatus.equalsIgnoreCase("active")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    Pay_Emi.this);
                            builder.setMessage(
                                    "You are blocked by admin. please contact to administrator.")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int id) {
                                                    dialog.cancel();
                                                    finish();
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                Pay_Emi.this);
                        builder.setMessage(
                                "You are blocked by admin. please contact to administrator.")
                                .setCancelable(false)
                                .setPositiveButton("Ok",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int id) {
                                                dialog.cancel();
                                                finish();
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                progressDialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        Pay_Emi.this);
                builder.setMessage("Please try again...").setCancelable(true)
                        .setPositiveButton("Retry",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        // Retry starts a fresh task, because a task instance can
                                        // execute only once.
                                        new AsynChkUserStatus().execute();
                                        dialog.cancel();
                                    }
                                })
                        .setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        /**
         * Joins all lines with no separators, which is enough for JSON parsing. A read error is
         * printed and the text read so far is returned.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return answer;
        }

    }

    /**
     * Returns true when the text parses as either a JSON object or a JSON array; an empty string
     * parses as neither and gives false.
     */
    public boolean isJSONValid(String test) {
        try {
            new JSONObject(test);
        } catch (JSONException ex) {
            // e.g. in case JSONArray is valid as well...
            try {
                new JSONArray(test);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow, enabled in initilize, closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

}
