package com.zalririo.webservice;

import com.zalririo.application.ZalriRioApplication;
import com.zalririo.utility.SavedPreferences;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * The one IApi of the app, on ZalriRioApplication.mBaseUrl. Each request carries the session id
 * saved at sign-in as the JSESSIONID cookie; callbacks run on the main thread.
 */
public class RestClient {

    private static IApi simpleRestClient;

    public static synchronized IApi getSimpleRestClient() {
        if (simpleRestClient == null) {
            simpleRestClient = new RestAdapter.Builder()
                    .setEndpoint(ZalriRioApplication.mBaseUrl)
                    .setRequestInterceptor(new RequestInterceptor() {
                        @Override
                        public void intercept(RequestFacade request) {
                            String sessionId = SavedPreferences.getJsessionId();
                            if (sessionId != null) {
                                request.addHeader("Cookie", "JSESSIONID=" + sessionId);
                            }
                        }
                    })
                    .build()
                    .create(IApi.class);
        }
        return simpleRestClient;
    }
}
