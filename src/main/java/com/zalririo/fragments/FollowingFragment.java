/*
 * Shows the accounts a user follows, or the members of a group, in a scrolling list that loads
 * more entries near its end. A nonzero GROUP_ID argument selects the group-members endpoint and
 * also supplies the group name and admin id handed to the adapter; otherwise the USER_ID following
 * endpoints are used. Each callback parses the JSON body with Gson into a FollowResponse, appends
 * the following or members entries to the one list the adapter shows, stores the next-page link
 * and notifies the adapter. The scroll listener pages using that link and a loading flag.
 * Pull-to-refresh calls the adapter's clear and repeats the first request.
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
import com.zalririo.adapter.FollowingAdapter;
import com.zalririo.bean.zalririo.FollowResponse;
import com.zalririo.bean.zalririo.Following;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FollowingFragment extends Fragment {
    @BindView(R.id.view_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout mSwipeContainer;
    @BindView(R.id.noFollowingTxt)
    TextView noFollowingTxt;

    /**
     * Arguments the fragment was created with, read once in getIntentExtras.
     */
    Bundle bundle;

    private FollowingAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * True between the start of a next-page request and its success or failure callback.
     * First-page requests leave it alone.
     */
    private boolean mLoadingData;
    /**
     * Next-page link from the last parsed response. Unlike in FollowersFragment, this is an
     * instance field, so each fragment keeps its own link.
     */
    private String nextPageUrl;

    public Long userId;
    /**
     * Zero, the field default, means user mode. Any nonzero value means group mode.
     */
    private int groupId;
    /**
     * Read only in group mode and only forwarded to FollowingAdapter.
     */
    private String groupUserName;
    private int groupAdminId;

    /**
     * Shared with the adapter by reference. In group mode it also holds members, which are read
     * from the members list of the response.
     */
    private ArrayList<Following> followings = new ArrayList<>();

    public FollowingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_following, container, false);
        // Binding and argument reading must come before initDisplay, because the adapter is built
        // with the group fields.
        ButterKnife.bind(this, rootView);
        getIntentExtras();
        initDisplay();
        // Picks the first request by mode. Its result fills followings after the view has been
        // returned.
        if (groupId != 0) {
            // Means groupId available
            prepareForGroupMembers();
        } else {
            prepareFollowingList();
        }

        return rootView;
    }

    /**
     * GroupUserName and GroupAdminId are read only when GROUP_ID is present; otherwise they stay
     * null and 0.
     */
    private void getIntentExtras() {
        bundle = this.getArguments();
        if (bundle != null && bundle.containsKey("USER_ID")) {
            userId = Long.valueOf(bundle.getString("USER_ID"));
        }
        if (bundle != null && bundle.containsKey("GROUP_ID")) {
            groupId = bundle.getInt("GROUP_ID");
            groupUserName = bundle.getString("GroupUserName");
            groupAdminId = bundle.getInt("GroupAdminId");
        }
    }

    /**
     * Loads a later page of followed accounts. The page number is extracted from the stored link
     * using the key pageNo.
     */
    private void nextRequestFollowingList(String nextPage) {
        IApi myApi = RestClient.getSimpleRestClient();
        // Set before the call so that the scroll listener ignores further scroll events until a
        // callback clears it.
        mLoadingData = true;
        int pageNo = AppUtilMethods.extractIntFromURL(nextPage, "pageNo");
        myApi.getMoreFollowingList(String.valueOf(userId), pageNo, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String strResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (strResponse != null) {
                        FollowResponse followResponse = gson.fromJson(strResponse, FollowResponse.class);
                        // Appends after existing items, so pages accumulate in the order they
                        // arrive.
                        followings.addAll(followResponse.getFollowing());
                        // Each response overwrites the link; a null value ends paging.
                        nextPageUrl = followResponse.getNextPage();
                        mAdapter.notifyDataSetChanged();
                        if (followings.size() == 0) {
                            noFollowingTxt.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } finally {
                    // Cleared in finally, so the flag resets even when parsing throws
                    // JsonParseException.
                    mLoadingData = false;
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.err.println(retrofitError.getLocalizedMessage());
                // Cleared on failure too. The link is unchanged, so a later scroll retries the
                // same page.
                mLoadingData = false;
            }
        });
    }

    /**
     * Loads the first page of followed accounts. No page number is sent, and the loading flag is
     * not touched.
     */
    private void prepareFollowingList() {
        RestClient.getSimpleRestClient().getFollowingList(String.valueOf(userId), new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String strResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (strResponse != null) {
                        FollowResponse followResponse = gson.fromJson(strResponse, FollowResponse.class);
                        followings.addAll(followResponse.getFollowing());
                        nextPageUrl = followResponse.getNextPage();
                        mAdapter.notifyDataSetChanged();
                        // Empty state: with zero entries, the list is hidden and the no-following
                        // text is shown. Nothing here shows the list again.
                        if (followings.size() == 0) {
                            noFollowingTxt.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonParseException e) {
                    // Malformed JSON is only logged; the list and link keep their previous values.
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.err.println(retrofitError.getLocalizedMessage());
            }
        });
    }

    private void initDisplay() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // In user mode, the adapter receives groupId 0, a null name and admin id 0.
        mAdapter = new FollowingAdapter(getActivity(), followings, groupId, groupUserName, groupAdminId);
        mRecyclerView.setAdapter(mAdapter);

        setRecyclerViewScrollListener();

        mSwipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Clears the adapter and reissues the first request for the mode on a new thread,
                // which starts a second thread to make the call.
                mAdapter.clear();
                Thread mThread = new Thread((Runnable) () -> {
                    Thread mThread1 = new Thread((Runnable) () -> {
                        if (groupId != 0) {
                            // Means groupId available
                            prepareForGroupMembers();
                        } else {
                            prepareFollowingList();
                        }
                    });
                    mThread1.start();
                });
                mThread.start();
                // Stops the spinner at once instead of waiting for the request's result.
                mSwipeContainer.setRefreshing(false);
            }
        });
    }

    private void prepareForGroupMembers() {
        // Requests page 1 of group members with a page size of 20. The id is turned into a String
        // by concatenation with an empty string.
        RestClient.getSimpleRestClient().getGroupMembers(groupId + "", 1, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String strResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (strResponse != null) {
                        FollowResponse followResponse = gson.fromJson(strResponse, FollowResponse.class);
                        // Members are taken from the members list of the response, not the
                        // following list.
                        followings.addAll(followResponse.getMembers());
                        nextPageUrl = followResponse.getNextPage();
                        mAdapter.notifyDataSetChanged();
                        if (followings.size() == 0) {
                            noFollowingTxt.setVisibility(View.VISIBLE);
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
     * Loads a later page of group members, 20 per page. The page number comes from the stored link
     * under the key pageNo.
     */
    private void nextRequestMembersList(String nextPage) {
        IApi myApi = RestClient.getSimpleRestClient();
        mLoadingData = true;
        int pageNo = AppUtilMethods.extractIntFromURL(nextPage, "pageNo");
        myApi.getGroupMembers(groupId + "", pageNo, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                try {
                    Gson gson = new Gson();
                    String strResponse = AppUtilMethods.convertToStringFromRetroResponse(response);
                    if (strResponse != null) {
                        FollowResponse followResponse = gson.fromJson(strResponse, FollowResponse.class);
                        followings.addAll(followResponse.getMembers());
                        nextPageUrl = followResponse.getNextPage();
                        mAdapter.notifyDataSetChanged();
                        if (followings.size() == 0) {
                            noFollowingTxt.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                } catch (JsonParseException e) {
                    e.printStackTrace();
                } finally {
                    // Cleared in finally, so parse errors also release the flag.
                    mLoadingData = false;
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                System.err.println(retrofitError.getLocalizedMessage());
                // Cleared on failure so that paging can resume with the same link.
                mLoadingData = false;
            }
        });
    }

    /**
     * Gives -1 for any layout manager that is not a LinearLayoutManager.
     */
    private int getLastVisibleItemPosition() {
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        }
        return -1;
    }

    /**
     * Lets the scroll listener skip paging while a next-page request is outstanding.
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
                // Pages when the last visible position equals the item count minus one; for
                // example, 40 items need position 39. A -1 from the helper only matches an empty
                // list.
                if (!isLoadingData() && totalItemCount == getLastVisibleItemPosition() + 1) {
                    // A null link means no further page was reported.
                    if (nextPageUrl != null) {
                        try {

                            if (groupId != 0) {
                                nextRequestMembersList(nextPageUrl);
                            } else {
                                nextRequestFollowingList(nextPageUrl);
                            }
                            // This notify runs before the response arrives; the callback notifies
                            // again after appending.
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // Any exception thrown while starting the request is logged, and this
                            // scroll event is ignored.
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
