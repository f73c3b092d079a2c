/*
 * Sets the pencil-point layout through data binding and uses its toolbar as the action bar with
 * the default title hidden. It adds PencilPointFragment to the main frame on first creation only,
 * since after a restore the fragment manager brings the fragment back itself.
 */
package com.zalririo.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zalririo.activities.databinding.ActivityPencilPoint2Binding;
import com.zalririo.fragments.PencilPointFragment;

/**
 * The pencil-point wallet: PencilPointFragment in the main frame; history and info pages open over
 * it.
 */
public class PencilPointActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityPencilPoint2Binding dataBinding = DataBindingUtil.setContentView(this, R.layout.activity_pencil_point2);
        setSupportActionBar(dataBinding.toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_frame_layout, new PencilPointFragment()).commit();
        }
    }
}
