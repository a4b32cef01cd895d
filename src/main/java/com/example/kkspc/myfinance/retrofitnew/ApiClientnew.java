/*
 * Builds one Retrofit instance that callers share. It pairs an OkHttp client with long timeouts
 * and an interceptor that turns error responses into exceptions with a lenient Gson converter for
 * the JSON bodies. Of the URL constants, getClient reads only BASE_URL. The instance is created on
 * the first getClient call and reused afterwards.
 */
package com.example.kkspc.myfinance.retrofitnew;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientnew {

    /**
     * Retrofit needs a base URL ending in "/", and relative endpoint paths such as
     * "myLoginPageJson.xhtml" resolve beneath its last segment, "APP/".
     */
    public  static final String BASE_URL = "http://finance-one.example/APP/";

    public  static final String BASE_URLgbm = "http://finance-two.example/BRANCH1/";

    public  static final String BASE_URLRMK = "http://finance-three.example/FIN/";
    public  static final String BASE_URLspm = "http://finance-four.example/FIN/";

    public  static final String BASE_URLmanish = "http://webhost-one.example/FIN/";
    public static final String BASE_URLflash= "http://finance-five.example/DATA/";

    public static final String BASE_URLRRM = "http://finance-six.example/FIN/";

    public  static final String BASE_URLoff = "http://192.168.43.65:8082/FinanceManagement/"; // local network server

    public static final String BASE_URLDemo = "http://webhost-two.example/DemoFinance/";

    public static final String BASE_URLGaurav = "http://finance-seven.example/BRANCH/";
    public static final String BASE_URLGbmRaj = "http://finance-two.example/BRANCH2/";
   public static final String BASE_URLshrikrishna = "http://webhost-one.example/BRANCH3/";
    public static final String BASE_URLharishbojraj = "http://finance-eight.example/FIN/";
    public static final String BASE_URLJagmohan = "http://finance-two.example/BRANCH4/";

    private static Retrofit retrofit = null;

    // Lazily builds the shared client against BASE_URL with 5-minute timeouts.
    public  static Retrofit getClient() {
        // Once built, the instance is returned as is, so its settings stay fixed from the first
        // call on.
        if (retrofit==null) {
            // 5*60 gives 300 seconds for both connecting and reading.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5*60, TimeUnit.SECONDS)
                    .readTimeout(5*60, TimeUnit.SECONDS)
                    // An error status carries no list to read, so every call ends in its onFailure.
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // proceed sends the request on down the chain and hands back the
                            // server's raw response.
                            Response response = chain.proceed(chain.request());
                            if (!response.isSuccessful()) {
                                // Closing releases the body's connection before the response is
                                // discarded. The exception message built from toString carries the
                                // protocol, status code, message and URL.
                                response.close();
                                throw new IOException(response.toString());
                            }
                            return response;
                        }
                    })
                    .build();
            // Lenient parsing lets Gson accept loosely formed JSON, such as unquoted names or
            // single-quoted strings.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            // The Gson converter turns each JSON body into the ArrayList type declared by the
            // matching interface method.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build();
        }
        return retrofit;
    }
}
