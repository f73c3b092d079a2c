/*
 * Shows the user's pencil-point balance from the server and, once it arrives, mounts a
 * PencilPointRedeemFragment as a child, passing it the balance and the borrow count as arguments.
 * The balance request starts when the view is created. The child is created only after a
 * successful, non-empty response, so the redeem area stays empty until then or after a failure.
 * Two text views replace the activity's main frame with the history or action-info page.
 */
package com.zalririo.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.zalririo.activities.R;
import com.zalririo.bean.zalririo.PencilPointResponse;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.webservice.RestClient;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The pencil-point balance, with the borrow, buy and redeem actions of PencilPointRedeemFragment
 * below it and links to the history and info pages.
 */
public class PencilPointFragment extends Fragment {

    /**
     * Shows the balance string exactly as the server sent it.
     */
    private TextView tvPencilPointCount;
    /**
     * Made visible for the request; both callbacks hide it, so it also goes away on failure.
     */
    private ProgressBar progressBar;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pencil_point, container, false);
        tvPencilPointCount = view.findViewById(R.id.tvPencilPointCount);
        progressBar = view.findViewById(R.id.pencil_point_progress);
        view.findViewById(R.id.tvHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(new PencilPointHistoryFragment());
            }
        });
        view.findViewById(R.id.tvInfo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPage(new PencilPointActionInfoFragment());
            }
        });
        setPencilPoint();
        return view;
    }

    /**
     * Replaces the activity's main frame, not a view of this fragment, and adds the change to the
     * back stack so Back returns to the balance page.
     */
    private void openPage(Fragment page) {
        requireActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_frame_layout, page).addToBackStack(null).commit();
    }

    /**
     * Loads the balance and hands it, with the borrows left this month, to the redeem actions.
     */
    public void setPencilPoint() {
        progressBar.setVisibility(View.VISIBLE);
        RestClient.getSimpleRestClient().getPencilpoint(new ResponseCallback() {
            @Override
            public void success(Response response) {
                progressBar.setVisibility(View.GONE);
                PencilPointResponse pencilPointResponse = new Gson().fromJson(
                        AppUtilMethods.convertToStringFromRetroResponse(response), PencilPointResponse.class);
                // The reply can come after the fragment was detached; committing a child
                // transaction needs an attached fragment, so the callback stops here. The progress
                // bar above is hidden before this check either way.
                if (pencilPointResponse == null || pencilPointResponse.getPencilPoints() == null || !isAdded()) {
                    return;
                }
                tvPencilPointCount.setText(pencilPointResponse.getPencilPoints());
                Bundle bundle = new Bundle();
                bundle.putInt("canBorrowCount", pencilPointResponse.getCanBorrowCount());
                // The balance string must be a plain decimal integer: "45" becomes 45, while
                // anything else makes parseInt throw inside the callback.
                bundle.putInt("PencilPoints", Integer.parseInt(pencilPointResponse.getPencilPoints()));
                PencilPointRedeemFragment redeemFragment = new PencilPointRedeemFragment();
                redeemFragment.setArguments(bundle);
                // Because of replace, each reload swaps in a fresh redeem fragment instead of
                // stacking a second one, and it is kept off the back stack.
                getChildFragmentManager().beginTransaction().replace(R.id.redeem_container, redeemFragment).commit();
            }

            @Override
            public void failure(RetrofitError error) {
                progressBar.setVisibility(View.GONE);
                AppUtilUI.showToast(getActivity(), "Unable to load your pencil points.");
            }
        });
    }
}
