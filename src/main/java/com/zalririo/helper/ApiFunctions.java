/*
 * Sends three kinds of doubt update (a vote, an unlike and a like) to the server through the IApi
 * client from RestClient, without waiting for the reply. Each method builds a request map, passes
 * it with an anonymous ResponseCallback to one IApi call, and returns at once. On success the body
 * is turned into a string and parsed into a DoubtResponse whose hasErrors flag is read. On failure
 * the error message is printed to standard error. No state is shared between calls, and no result
 * reaches the caller.
 */
package com.zalririo.helper;

import com.google.gson.Gson;
import com.zalririo.bean.zalririo.DoubtResponse;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.HashMap;
import java.util.Map;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApiFunctions
{



    /**
     * The Long id and the caller's hasVote string go into the map as they are, so the request
     * carries whatever types they hold.
     */
    public static void prepareDoubtVote(Long doubtId, String hasVote) {

        IApi retrofitServices = RestClient.getSimpleRestClient();

        HashMap<String, Object> map = new HashMap<>();

        map.put("doubtId",doubtId);
        map.put("hasVote",hasVote);

        retrofitServices.voteDoubt(map,new ResponseCallback() {
            @Override
            public void success(Response response) {

                Gson gson = new Gson();

                String responseString = AppUtilMethods.convertToStringFromRetroResponse(response);

                // A null body string skips parsing; a non-null body that is not valid JSON makes
                // Gson throw inside the callback.
                if (responseString != null) {
                    DoubtResponse doubtResponse = gson.fromJson(responseString, DoubtResponse.class);
                    boolean hasErrors = doubtResponse.isHasErrors();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Retrofit reports network, HTTP and conversion errors here, and printing the
                // message is the only handling.
                System.err.println(retrofitError.getLocalizedMessage());
            }
        });

    }

    public static void prepareRequestToUnLikeDoubt(String doubtId) {

        IApi retrofitServices = RestClient.getSimpleRestClient();

        Map<String, String> map = new HashMap<>();

        map.put("doubtId",doubtId);
        // isLiked is the text false here, whereas the like request puts a Boolean true in its map.
        map.put("isLiked","false");

        retrofitServices.unLikeDoubt(map,new ResponseCallback() {
            @Override
            public void success(Response response) {

                Gson gson = new Gson();

                String responseString = AppUtilMethods.convertToStringFromRetroResponse(response);

                if (responseString != null) {
                    DoubtResponse doubtResponse = gson.fromJson(responseString, DoubtResponse.class);
                    boolean hasErrors = doubtResponse.isHasErrors();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.err.println(retrofitError.getLocalizedMessage());
            }
        });

    }

    public static void prepareRequestToLikeDoubt(String doubtId) {

        IApi retrofitServices = RestClient.getSimpleRestClient();

        Map<Object, Object> map = new HashMap<>();

        map.put("doubtId",doubtId);
        map.put("isLiked",true);

        retrofitServices.likeDoubt(map,new ResponseCallback() {
            @Override
            public void success(Response response) {

                Gson gson = new Gson();

                String responseString = AppUtilMethods.convertToStringFromRetroResponse(response);

                if (responseString != null) {
                    DoubtResponse doubtResponse = gson.fromJson(responseString, DoubtResponse.class);
                    boolean hasErrors = doubtResponse.isHasErrors();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.err.println(retrofitError.getLocalizedMessage());
            }
        });
    }

}
