package com.talrato.bosque_museum.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instance every screen uses for ApiInterface. The backend's address is a
 * setting: BASE_URL, set before the first call (the start class and the tests point it at the
 * museum server replacement on this machine).
 */
public class ApiClient {

    /**
     * Read once, when the class loads, from the system property museum.base_url. Retrofit needs
     * the address to end in "/".
     */
    public static String BASE_URL = System.getProperty("museum.base_url", "http://127.0.0.1:8080/");

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        // The cached instance is rebuilt whenever BASE_URL differs from the address it was built
        // with. The check compares text, so BASE_URL should be written as Retrofit prints it.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(BASE_URL)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
