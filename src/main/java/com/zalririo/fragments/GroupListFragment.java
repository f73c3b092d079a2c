/*
 * Shows one user's groups as a paged, pull-to-refresh list fetched from the server, with row
 * actions to open, edit, follow or unfollow a group. The user id travels in the arguments bundle
 * set by getInstance, and onActivityCreated reads it, starts the first load and wires scroll
 * paging. getGroupList is the single load path: it requests a page of 20, either replaces or
 * extends groupList, stores the server's next-page URL, then setAdapter redraws. groupList is
 * shared by reference with the adapter, and every create, edit, follow or unfollow ends in a
 * reload from page 1.
 */
package com.zalririo.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalririo.activities.CreateGroupActivity;
import com.zalririo.activities.GroupProfileActivity;
import com.zalririo.activities.R;
import com.zalririo.activities.databinding.FragmentGroupListBinding;
import com.zalririo.adapter.GroupListAdapter;
import com.zalririo.bean.zalririo.GroupItemModel;
import com.zalririo.bean.zalririo.GroupListResponse;
import com.zalririo.bean.zalririo.SolverUser;
import com.zalririo.listener.ItemOnClickListener;
import com.zalririo.utility.AppConstants;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.SavedPreferences;
import com.zalririo.webservice.IApi;
import com.zalririo.webservice.RestClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GroupListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ItemOnClickListener {

    private int pageNumber = 1;

    /**
     * Handed to the adapter by reference, so it is changed in place with clear and addAll;
     * reassigning it would leave the adapter showing the old rows.
     */
    private List<GroupItemModel> groupList = new ArrayList<>();

    private GroupListAdapter mAdapter;

    private Context context;

    /**
     * Next-page URL from the last parsed response; null stops scroll paging until a reload sets it
     * again.
     */
    private String nextPageUrl;

    /**
     * Set when a request is sent and cleared in both callbacks; only the scroll listener checks
     * it, so a scroll cannot fire a second next-page request while one is in flight.
     */
    private boolean isCalling;

    private FragmentGroupListBinding dataBinding;

    private static final String USER_ID = "USER_ID";

    private long userId;

    /**
     * Keeps the user id in the arguments bundle, which the framework restores when it re-creates
     * the fragment, so the id survives without a custom constructor.
     */
    public static GroupListFragment getInstance(long userId) {
        Bundle bundle = new Bundle();
        bundle.putLong(USER_ID, userId);
        GroupListFragment fragment = new GroupListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        dataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_group_list, container, false);

        return dataBinding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Held for building the adapter and layout manager in setAdapter.
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        dataBinding.swipe.setOnRefreshListener(this);
        // Relies on the fragment having been built by getInstance; the binding used just above
        // exists because onCreateView runs before this method.
        userId = getArguments().getLong(USER_ID);
        getGroupList(true);

        SolverUser mUser=SavedPreferences.getPrefLogin();
        // The add button is shown only when this list belongs to the logged-in user.
        if(userId==mUser.getUserId()){
            dataBinding.floatAdd.setVisibility(View.VISIBLE);
        }else {
            dataBinding.floatAdd.setVisibility(View.GONE);
        }
        dataBinding.rvGroupList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 rows loaded and row 19 last visible, 19 + 1 == 20, so the next
                // page loads if nextPageUrl is set and no request is running.
                int totalItemCount = dataBinding.rvGroupList.getLayoutManager().getItemCount();
                if (!isCalling && totalItemCount == getLastVisibleItemPosition() + 1 && nextPageUrl != null) {
                    try {
                        getGroupList(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        dataBinding.floatAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), CreateGroupActivity.class), AppConstants.REQUEST_CODE_CREATE_GROUP);
            }
        });

    }

    /**
     * Returns -1 for any layout manager other than LinearLayoutManager, which makes the paging
     * check match only when the item count is 0.
     */
    private int getLastVisibleItemPosition() {
        if (dataBinding.rvGroupList.getLayoutManager() instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) dataBinding.rvGroupList.getLayoutManager()).findLastVisibleItemPosition();
        }
        return -1;
    }

    // Loads a page of groups from the server; true reloads from the first page
    private void getGroupList(final boolean isFromNextPage) {
        isCalling=true;
        IApi iApi= RestClient.getSimpleRestClient();
        int pageNo=1;
        // A next-page load takes its page number from the pageNo parameter of the stored next-page
        // URL; a reload always asks for page 1.
        if(!isFromNextPage){
            pageNo= AppUtilMethods.extractIntFromURL(nextPageUrl,"pageNo");
        }
        iApi.getGroupList(String.valueOf(userId), pageNo, 20, new ResponseCallback() {
            @Override
            public void success(Response response) {
                // The spinner stops and the flag clears even if the body later proves null or
                // unparseable.
                isCalling=false;
                dataBinding.swipe.setRefreshing(false);
                try {
                    String responseString= AppUtilMethods.convertToStringFromRetroResponse(response);
                    if(responseString!=null){
                        Gson gson=new Gson();
                        GroupListResponse groupListResponse=gson.fromJson(responseString,GroupListResponse.class);
                        // Clearing only once the reply has arrived keeps the old rows visible
                        // during a reload; a next-page load appends instead.
                        if(isFromNextPage){
                            groupList.clear();
                        }

                        if(groupListResponse!=null && groupListResponse.getGroupProfiles()!=null){
                            groupList.addAll(groupListResponse.getGroupProfiles());
                        }
                        // A null parsed response also nulls nextPageUrl, ending paging.
                        nextPageUrl=groupListResponse!=null ? groupListResponse.getNextPage() : null;
                        setAdapter();
                    }
                } catch (JsonParseException e) {
                  e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                isCalling=false;
                dataBinding.swipe.setRefreshing(false);
            }
        });
    }


    /**
     * With no rows, shows the empty-result text and hides the list; otherwise builds the adapter,
     * layout manager and animator once, on the first non-empty result, and afterwards only
     * notifies the adapter, which already holds groupList.
     */
    private void setAdapter() {
        if (groupList.size() == 0) {
            dataBinding.tvNoResult.setVisibility(View.VISIBLE);
            dataBinding.rvGroupList.setVisibility(View.GONE);
        } else {
            dataBinding.tvNoResult.setVisibility(View.GONE);
            dataBinding.rvGroupList.setVisibility(View.VISIBLE);
            if (mAdapter == null) {
                mAdapter = new GroupListAdapter(groupList, context, this);
                dataBinding.rvGroupList.setLayoutManager(new LinearLayoutManager(context));
                dataBinding.rvGroupList.setItemAnimator(new DefaultItemAnimator());
                dataBinding.rvGroupList.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void openGroupDetailsPage(int position) {
        Intent intent = new Intent(getActivity(), GroupProfileActivity.class);
        // position indexes groupList directly, so it must match the rows the adapter currently
        // shows.
        intent.putExtra("GROUP_ID", groupList.get(position).getGroupId());
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        getGroupList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The add button and the edit action share this request code, so either one returning
        // result code 200 triggers a reload from page 1.
        if (requestCode == AppConstants.REQUEST_CODE_CREATE_GROUP && resultCode == 200) {
            getGroupList(true);
        }
    }

    @Override
    public void onItemClicked(int position, View view, int value) {
        if (value == 1) {
            openGroupDetailsPage(position);
        } else if (value == 2) {
            Intent intent = new Intent(getActivity(), CreateGroupActivity.class);
            intent.putExtra("GROUP_DETAILS", (Parcelable) groupList.get(position));
            intent.putExtra("CALL_FROM_KEY", 2);
            startActivityForResult(intent, AppConstants.REQUEST_CODE_CREATE_GROUP);
        } else if (value == 3) {
            alertForUnfollow(groupList.get(position).getGroupId());
        }else if (value == 4) {
            followUnfollowGroup(groupList.get(position).getGroupId(), true);
        }

    }


    /**
     * YES sends an unfollow request with isFollow false; NO only dismisses the dialog.
     */
    void alertForUnfollow(int groupId) {

        new AlertDialog.Builder(getActivity())
                .setMessage("Are you sure want to unfollow this group?")
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        followUnfollowGroup(groupId, false);
                    }
                }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();

    }


    /**
     * Posts groupId and isFollow as a parameter map; success reloads from page 1 so the shown
     * follow state comes from the server, while failure only prints the error and leaves the list
     * as it was.
     */
    private void followUnfollowGroup(int groupId, boolean isFollow) {
        IApi iApi = RestClient.getSimpleRestClient();
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        params.put("isFollow", isFollow);
        iApi.followGroup(params, new ResponseCallback() {
            @Override
            public void success(Response response) {
                getGroupList(true);
            }

            @Override
            public void failure(RetrofitError error) {
                System.err.println(error.getLocalizedMessage());
            }
        });
    }
}
