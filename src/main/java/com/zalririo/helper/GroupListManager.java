/*
 * Loads the current user's group list from the server once and caches it in a lazily created
 * singleton shared by all callers. fetchGroupList answers from the cache when it holds a list.
 * Otherwise it sets isFetching, requests the list asynchronously, and on the reply fills
 * groupItems and notifies the listener. invalidateCache clears both the cache and the flag, so the
 * next fetch goes to the network.
 */
package com.zalririo.helper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.bean.zalririo.GroupListResponse;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GroupListManager {
    private static GroupListManager instance;
    private ArrayList<GroupItemModel> groupItems;
    private boolean isFetching = false;

    // Private constructor for singleton
    private GroupListManager() {
    }

    public static synchronized GroupListManager getInstance() {
        if (instance == null) {
            instance = new GroupListManager();
        }
        return instance;
    }

    public void fetchGroupList(OnGroupListFetchedListener listener) {
        // If already cached, return immediately
        if (groupItems != null) {
            if (listener != null) {
                listener.onGroupListFetched(groupItems);
            }
            return;
        }

        // If already fetching, don't start another request
        if (isFetching) {
            return;
        }

        isFetching = true;

        // Make the API call
        IApi retrofitServices = RestClient.getSimpleRestClient();
        // The user id comes from the saved login, and the fixed arguments 1 and 20 are passed as
        // they are.
        retrofitServices.getGroupList(String.valueOf(SavedPreferences.getPrefLogin().getUserId()), 1, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    String stringFromRetroResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    // A null body string skips the assignment, so groupItems stays null on a first
                    // fetch and the finally block passes null to the listener.
                    if (stringFromRetroResponse != null) {
                        Gson gson = new Gson();
                        GroupListResponse groupListResponse = gson.fromJson(stringFromRetroResponse, GroupListResponse.class);

                        // Initialize the list first
                        groupItems = new ArrayList<>();

                        // Add data from response if available
                        if (groupListResponse != null && groupListResponse.getGroupProfiles() != null) {
                            groupItems.addAll(groupListResponse.getGroupProfiles());
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onError(e.getMessage());
                    }
                } finally {
                    // The finally block also runs after a parse error, so the listener gets
                    // onError followed by onGroupListFetched with the list as it stood.
                    isFetching = false;
                    if (listener != null) {
                        listener.onGroupListFetched(groupItems);
                    }
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                isFetching = false;
                if (listener != null) {
                    listener.onError(retrofitError.getMessage());
                }
            }
        });
    }

    public void invalidateCache() {
        // Resetting isFetching while a request is out lets a new fetch start, and the earlier
        // reply still writes groupItems when it arrives.
        groupItems = null;
        isFetching = false;
    }

    public ArrayList<GroupItemModel> getGroupItems() {
        return groupItems;
    }

    public interface OnGroupListFetchedListener {
        void onGroupListFetched(ArrayList<GroupItemModel> groupItems);
        void onError(String errorMessage);
    }
}
