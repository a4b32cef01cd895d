/*
 * Declares the GET endpoints that are resolved against the Retrofit base URL. Each method places
 * its arguments into query parameters and returns a Call, whose JSON body is read into an
 * ArrayList of emiDetailGetSet, loginGetSet or loanGetSet. Retrofit's create builds the working
 * implementation from these annotations.
 */
package com.example.kkspc.myfinance.retrofitnew;

import com.example.kkspc.myfinance.GetterSetter.emiDetailGetSet;
import com.example.kkspc.myfinance.GetterSetter.loanGetSet;
import com.example.kkspc.myfinance.GetterSetter.loginGetSet;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterfacenew {
    @GET("myLoanStatementJson.xhtml")
    Call<ArrayList<emiDetailGetSet>> getEmiDetailsResponse(@Query("allotmentNo")String allotmentNo);

    @GET("myLoginPageJson.xhtml")
    Call<ArrayList<loginGetSet>> getLoginResponse(@Query("userId") String userId , @Query("password") String password);

    @GET("myPartyAutoCompleteJson.xhtml")
    Call<ArrayList<loginGetSet>> getPartyListResponse(@Query("name") String name);

    @GET("myPartyAllotmentNoJson.xhtml")
    Call<ArrayList<loginGetSet>> getPartyAlotementNoResponse(@Query("name")String name);

    @GET("myLoanDetailJson.xhtml")
    Call<ArrayList<loanGetSet>> getLoanDetailsResponse(@Query("name")String name, @Query("allotmentNo")String allotmentNo);

    /**
     * Takes no arguments, so the request carries no query string.
     */
    @GET("myCityListJson.xhtml")
    Call<ArrayList<loginGetSet>> getcityListResponse();

    @GET("myDueEmiListJson.xhtml")
    Call<ArrayList<emiDetailGetSet>> getDueEmiDetailsResponse(@Query("userid")String userId, @Query("city")String city );

    @GET("myLoanEmiByAppJson.xhtml")
    Call<ArrayList<emiDetailGetSet>> getPaidEmiDetailsResponse(@Query("userid")String userId, @Query("payDateStr")String payDate);

    /**
     * All five values, amount included, are sent as strings. Retrofit leaves out any parameter
     * whose argument is null.
     */
    @GET("myPayEmiJson.xhtml")
    Call<ArrayList<loginGetSet>> getPayEmiResponse(@Query("name")String name, @Query("userid")String userId
            ,@Query("allotmentNo")String allotmentNo,@Query("payDateStr")String payDate, @Query("amount")String amount);

    @GET("myDailyBalanceReportJson.xhtml")
    Call<ArrayList<emiDetailGetSet>> getDailyBalDetailsResponse(@Query("sDate")String startDate, @Query("eDate")String endDate);
}
