package com.zalririo.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zalririo.fragments.UserFollowFragment;

/**
 * Followers, following and groups of a user, or followers and members of a group: hosts
 * UserFollowFragment with this screen's extras as its arguments.
 */
public class FollowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        if (savedInstanceState == null) {
            UserFollowFragment fragment = new UserFollowFragment();
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_follow, fragment).commit();
        }
    }
}
