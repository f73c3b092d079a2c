/*
 * Shows the signed-in user's profile screen. When SavedPreferences reports a login, it hides the
 * upgrade row, builds a logout message whose tail is a tappable link, and shows the stored name or
 * else the mobile number. ButterKnife binds the annotated views and click handlers in
 * onCreateView, so the logout, upgrade and back handlers can only fire after that bind. Logging
 * out clears the saved login, signs out through FirebaseUI, and restarts at LoginHomeActivity in a
 * fresh task. The host activity must implement OnFragmentInteractionListener; this is checked in
 * onAttach and the reference is dropped in onDetach.
 */
package com.zalririo.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.AuthUI;
import com.zalririo.activities.LoginHomeActivity;
import com.zalririo.activities.R;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ProfileFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class ProfileFragment extends Fragment {

    @BindView(R.id.view_lay_linear_upgrade)
    LinearLayout viewLayLinearUpgrade;
    @BindView(R.id.tvLogout)
    TextView viewLayLinearLogout;
    final Context context = getActivity();
    @BindView(R.id.view_text_user_profile_logout_msg)
    TextView textLogoutMessage;
    @BindView(R.id.view_text_name)
    TextView textUserName;
    private Button mButton;

    private OnFragmentInteractionListener mListener;

    public ProfileFragment() {
        // Required empty public constructor
    }


    /**
     * Does nothing when there is no saved login. Otherwise it shows a toast, clears the saved
     * login and returns to the login screen. A known name is put into the toast, as "♥ " + name +
     * ", " + logout_message; otherwise the toast is just "♥ " + logout_message.
     */
    @OnClick({R.id.tvLogout})
    public void onClickLogout(View v) {
        if (SavedPreferences.getPrefLogin() != null) {

            if (SavedPreferences.getPrefLogin().getName() != null) {
                String logoutMsgWithName = "\u2665 " + SavedPreferences.getPrefLogin().getName() + ", " + getResources().getString(R.string.logout_message);
                AppUtilUI.showToast(getActivity(), logoutMsgWithName);
                SavedPreferences.logout();
                AuthUI.getInstance().signOut(getActivity());
                // NEW_TASK with CLEAR_TASK makes LoginHomeActivity the root of an emptied task,
                // and finishAffinity closes this activity's task stack, so Back cannot return to
                // the profile.
                Intent intent1 = new Intent(getActivity(), LoginHomeActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                getActivity().finishAffinity();
            } else {
                AppUtilUI.showToast(getActivity(), "\u2665 " + getResources().getString(R.string.logout_message));
                SavedPreferences.logout();
                Intent intent1 = new Intent(getActivity(), LoginHomeActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                getActivity().finishAffinity();
            }
            // Runs after either branch, so both the named and unnamed paths request a FirebaseUI
            // sign-out here.
            AuthUI.getInstance().signOut(getActivity());
        }
    }

    @OnClick({R.id.view_lay_linear_upgrade})
    public void onClickUpgrade(View v) {
        AppUtilUI.showToast(getActivity(), getResources().getString(R.string.upgrade_to_solver));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);

        // Only a logged-in user gets the link message and name; otherwise the upgrade row stays
        // visible and the text views keep their layout text.
        if (SavedPreferences.isLoggedIn()) {
            viewLayLinearUpgrade.setVisibility(View.GONE);

            String mClickMSg = getString(R.string.support_messageWithSpannableLink0);
            Spannable spannableString = new SpannableString(getResources().getString(R.string.logout_message_part_1) + " " + getResources().getString(R.string.logout_message_part_2) + mClickMSg);

            // Tapping the link hands the URL to whichever app handles ACTION_VIEW, usually a
            // browser.
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://help-portal.example/"));
                    startActivity(myIntent);
                }
            };
            // The link covers the last 18 characters of the message
            spannableString.setSpan(clickableSpan, spannableString.length() - 18, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textLogoutMessage.setText(spannableString, TextView.BufferType.SPANNABLE);
            // Without LinkMovementMethod the span would be drawn but taps on it would never reach
            // ClickableSpan.onClick.
            textLogoutMessage.setMovementMethod(LinkMovementMethod.getInstance());

            if (SavedPreferences.getPrefLogin() != null) {

                // The name takes priority over the mobile number; if both are null the name view
                // keeps its layout text.
                if (SavedPreferences.getPrefLogin().getName() != null) {
                    textUserName.setText(SavedPreferences.getPrefLogin().getName());
                } else if (SavedPreferences.getPrefLogin().getMobile() != null) {
                    textUserName.setText(SavedPreferences.getPrefLogin().getMobile());
                }
            }

        }
        return view;
    }


    /**
     * Forwards the uri to the host only while attached, since onDetach sets mListener to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener fails immediately rather than later at the
        // first interaction.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * The back arrow finishes the whole host activity rather than popping just this fragment.
     */
    @OnClick(R.id.ivToolbarBack)
    public void close() {
        getActivity().finish();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
