/*
 * Shows the followers of a user, or of a group, in a scrolling list that loads more entries as the
 * user reaches its end. The fragment arguments pick the mode: a nonzero GROUP_ID uses the group
 * endpoints, otherwise the USER_ID endpoints are used. Each request callback parses the JSON body
 * with Gson into a FollowResponse, appends its followers to the one list the adapter displays,
 * stores the next-page link and notifies the adapter. The scroll listener reads that stored link
 * and the loading flag to decide whether to ask for another page. Pull-to-refresh calls the
 * adapter's clear and repeats the first-page request for the current mode.
 */
package com.zalririo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.R;
import com.zalririo.adapter.FollowersAdapter;
import com.zalririo.bean.zalririo.FollowResponse;
import com.zalririo.bean.zalririo.Followers;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowersFragment extends Fragment {

    @BindView(R.id.view_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Arguments the fragment was created with, read once in getIntentExtras.
     */
    Bundle bundle;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.noFollowerTxt)
    TextView noFollowerTxt;

    private FollowersAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * True while a next-page request is in flight. It is set before each next-page call and reset
     * on both success and failure. The first-page requests never touch it.
     */
    private boolean mLoadingData;
    /**
     * Link to the following page from the last parsed response, or null when there is none. The
     * scroll listener pages only while it is non-null. Because it is static, every instance of
     * this class shares the value.
     */
    private static String nextPageUrl;
    /**
     * Parsed from the USER_ID argument, which is passed as a String. It stays null when the
     * argument is absent.
     */
    public Long userId;
    /**
     * Zero, the default, means user mode. Any other value sends every request to the group
     * endpoints.
     */
    private int groupId = 0;

    /**
     * Handed to the adapter by reference, so the callbacks' addAll calls become visible once
     * notifyDataSetChanged runs. Items accumulate across pages.
     */
    private ArrayList<Followers> followersList = new ArrayList<>();

    public FollowersFragment() {
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_followers, container, false);
        // Views must be bound and arguments read before initDisplay, which uses the bound views,
        // and before the mode check, which depends on groupId.
        ButterKnife.bind(this, rootView);
        getIntentExtras();
        initDisplay();

        // Starts the first-page request for the mode. Results arrive later in the callback and
        // fill followersList after the view has been returned.
        if (groupId != 0) {
            // Means groupId available
            prepareGroupFollowers();
        } else {
            prepareFollowersList();
        }


        return rootView;
    }

    /**
     * Wires the layout manager, the adapter over followersList, the paging listener and the
     * refresh handler.
     */
    private void initDisplay() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mAdapter = new FollowersAdapter(getActivity(), followersList);
        mRecyclerView.setAdapter(mAdapter);

        setRecyclerViewScrollListener();

        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Clears the adapter, then reissues the first-page request. The request runs on a
                // newly started thread, which in turn starts a second thread to make the call.
                mAdapter.clear();
                Thread mThread = new Thread((Runnable) () -> {
                    Thread mThread1 = new Thread((Runnable) () -> {
                        if (groupId != 0) {
                            // Means groupId available
                            prepareGroupFollowers();
                        } else {
                            prepareFollowersList();
                        }
                    });
                    mThread1.start();
                });
                mThread.start();
                // Hides the spinner at once, without waiting for the new request to finish.
                mSwipeContainer.setRefreshing(false);
            }
        });
    }

    /**
     * Requests page 1 of the group's followers with a page size of 20.
     */
    private void prepareGroupFollowers() {
        RestClient.getSimpleRestClient().getGroupFollowers(groupId, 1, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String strResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    // A null body string skips every update, including the empty-state check.
                    if (strResponse != null) {
                        FollowResponse followResponse = gson.fromJson(strResponse, FollowResponse.class);
                        // A null response or follower list adds nothing, but the next link and
                        // adapter are still updated.
                        if (followResponse != null && followResponse.getFollowers() != null) {
                            followersList.addAll(followResponse.getFollowers());
                        }
                        // A null response clears the link, which stops further paging.
                        nextPageUrl = followResponse != null ? followResponse.getNextPage() : null;
                        mAdapter.notifyDataSetChanged();
                        // With zero items after this page, the list is hidden and the no-followers
                        // text is shown. Nothing in this class makes the list visible again.
                        if (followersList.size() == 0) {
                            noFollowerTxt.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonParseException e) {
                    // Malformed JSON is only logged; the list and the next-page link keep their
                    // previous values.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // A failure is only logged, so paging state is unchanged.
                System.err.println(retrofitError.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches a later page of group followers at 20 per page. The page number comes from the
     * stored link via extractIntFromURL, using the key pageNo.
     */
    private void nextRequestGroupFollowersList(String nextPage) {
        IApi myApi = RestClient.getSimpleRestClient();
        // Set before the call so that scroll events during the request do not start another one.
        mLoadingData = true;
        int pageNo = AppUtilMethods.extractIntFromURL(nextPage, "pageNo");
        myApi.getGroupFollowers(groupId, pageNo, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String strResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (strResponse != null) {
                        FollowResponse followResponse = gson.fromJson(strResponse, FollowResponse.class);
                        if (followResponse != null && followResponse.getFollowers() != null) {
                            followersList.addAll(followResponse.getFollowers());
                        }
                        nextPageUrl = followResponse != null ? followResponse.getNextPage() : null;
                        mAdapter.notifyDataSetChanged();
                        if (followersList.size() == 0) {
                            noFollowerTxt.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } finally {
                    // The flag is reset in finally, so it clears even when parsing throws
                    // JsonParseException.
                    mLoadingData = false;
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.err.println(retrofitError.getLocalizedMessage());
                // The flag is also reset on failure. The link was left unchanged, so the next
                // qualifying scroll retries the same page.
                mLoadingData = false;
            }
        });
    }

    /**
     * Read by the scroll listener to skip paging while a request is in flight.
     */
    public boolean isLoadingData() {
        return this.mLoadingData;
    }

    private void setRecyclerViewScrollListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int totalItemCount = mRecyclerView.getLayoutManager().getItemCount();
                // Pages only when the last visible position is the final item. For example, with
                // 20 items, position 19 gives 19 + 1 == 20. When the layout manager is not linear,
                // the helper returns -1, so the check matches only an empty list.
                if (!isLoadingData() && totalItemCount == getLastVisibleItemPosition() + 1) {
                    // A null link means the last response reported no further page.
                    if (nextPageUrl != null) {
                        try {

                            if (groupId != 0) {
                                nextRequestGroupFollowersList(nextPageUrl);
                            } else {
                                nextRequestFollowersList(nextPageUrl);
                            }
                            // This notify runs before any response arrives; the callbacks notify
                            // again after items are added.
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // Any exception thrown while starting the request is logged, and this
                            // scroll event is dropped.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches a later page of the user's followers. Unlike the group request, it passes no page
     * size.
     */
    private void nextRequestFollowersList(String nextPage) {
        IApi myApi = RestClient.getSimpleRestClient();
        mLoadingData = true;
        int pageNo = AppUtilMethods.extractIntFromURL(nextPage, "pageNo");
        myApi.getMoreFollowersList(String.valueOf(userId), pageNo, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String strResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (strResponse != null) {
                        FollowResponse followResponse = gson.fromJson(strResponse, FollowResponse.class);
                        if (followResponse != null && followResponse.getFollowers() != null) {
                            followersList.addAll(followResponse.getFollowers());
                        }
                        nextPageUrl = followResponse != null ? followResponse.getNextPage() : null;
                        mAdapter.notifyDataSetChanged();
                        if (followersList.size() == 0) {
                            noFollowerTxt.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } finally {
                    mLoadingData = false;
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.err.println(retrofitError.getLocalizedMessage());
                mLoadingData = false;
            }
        });
    }

    /*
     * preparing people who follow the user
     * */
    private void prepareFollowersList() {
        // Loads the first page of the user's followers. No page number is sent, and the loading
        // flag is not touched.
        RestClient.getSimpleRestClient().getFollowersList(String.valueOf(userId), new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String strResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (strResponse != null) {
                        FollowResponse followResponse = gson.fromJson(strResponse, FollowResponse.class);
                        if (followResponse != null && followResponse.getFollowers() != null) {
                            followersList.addAll(followResponse.getFollowers());
                        }
                        nextPageUrl = followResponse != null ? followResponse.getNextPage() : null;
                        mAdapter.notifyDataSetChanged();
                        if (followersList.size() == 0) {
                            noFollowerTxt.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.err.println(retrofitError.getLocalizedMessage());
            }
        });
    }

    /**
     * Returns -1 unless the layout manager is a LinearLayoutManager, which is the kind initDisplay
     * installs.
     */
    private int getLastVisibleItemPosition() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Absent keys leave userId null and groupId 0, which means user mode.
     */
    private void getIntentExtras() {
        bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("USER_ID")) {
            // USER_ID is stored as a String and parsed here; a non-numeric value makes
            // Long.valueOf throw NumberFormatException.
            userId = Long.valueOf(bundle.getString("USER_ID"));
        }
        if (bundle != null && bundle.containsKey("GROUP_ID")) {
            groupId = bundle.getInt("GROUP_ID");
        }
    }
}
