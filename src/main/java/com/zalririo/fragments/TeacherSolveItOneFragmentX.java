/*
 * Lets a teacher pick one subject (physics, chemistry or maths) and any of its topics, then passes
 * that choice to HomeDiscoverToSolveActivity. onCreateView binds the layout and wires every topic
 * view to onClick. onClick toggles a topic into a fixed slot of the topics array, starts over when
 * a topic of another subject is tapped, and redraws the tag cloud through showTags. The go button
 * runs onClickDiscover, which has isValidAction check the choice and fill the shared bundle, then
 * saves the teacher user type, finishes the host activity and starts the next one with the bundle
 * as extras.
 */
package com.zalririo.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.R;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;

import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class TeacherSolveItOneFragmentX extends Fragment implements View.OnClickListener {


    @BindView(R.id.view_text_label_choose_subj_2)
    TextView textViewTopicLabel;


    /**
     * The three subject containers: onClick compares a tapped topic's parent with them to learn
     * its subject, and casts each to ViewGroup whose direct children are the topic views.
     */
    @BindView(R.id.view_include_phy)
    View viewIncludePhy;
    @BindView(R.id.view_include_chem)
    View viewIncludeChem;
    @BindView(R.id.view_include_maths)
    View viewIncludeMaths;


    @BindView(R.id.view_btn_teacher_go)
    View viewButtonGo;


    @BindView(R.id.view_custom_tag)
    TagView tagViewCustom;


    /**
     * One slot per topic of the current subject, null meaning not chosen: 3 slots for chemistry, 6
     * for physics or maths. It stays null until the first topic tap, and isValidAction rejects it
     * while null.
     */
    private String[] topics;

    /**
     * Which subject topics belongs to; onClick sets the first three together, and isGrowthMindset
     * only decides whether isValidAction shows its toast.
     */
    private boolean isPhysics, isChem, isMaths, isGrowthMindset;

    /**
     * Created in onCreateView and filled by isValidAction, then sent as the intent extras, so the
     * view must exist before the go button can act.
     */
    private Bundle bundle;


    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public TeacherSolveItOneFragmentX() {
    }

    @OnClick(R.id.view_btn_teacher_go)
    public void onClickDiscover(View view) {

        // isValidAction both checks the choice and, on success, writes subject and tags into
        // bundle, so it must run before the intent copies the bundle.
        if (isValidAction()) {

            SavedPreferences.saveUserChoicePref(SavedPreferences.USER_TYPE_TEACHER);

            //Send Data to Discover/Home Solve Activity
            Intent intent = new Intent(getActivity(), HomeDiscoverToSolveActivity.class);
            intent.putExtras(bundle);

            // finish only asks for the activity to be torn down, so the fragment is still attached
            // when startActivity runs on the next line.
            getActivity().finish();
            startActivity(intent);
        }
    }

    public static TeacherSolveItOneFragmentX newInstance() {
        TeacherSolveItOneFragmentX fragment = new TeacherSolveItOneFragmentX();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_teacher_solve_it_one, container, false);

        // Binding must come before setOnClickOnTopicViews and any onClick, which read
        // viewIncludePhy and the other bound fields.
        ButterKnife.bind(this, view);

        bundle = new Bundle();

        setOnClickOnTopicViews(view);

        return view;
    }

    /**
     * The switch in onClick, not this order, fixes each topic's slot: maths registers calculus
     * first, yet Trigonometry takes slot 0.
     */
    public void setOnClickOnTopicViews(View view) {

        view.findViewById(R.id.view_text_topic_sound).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_mechanics).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_optics).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_modern_physics).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_heat).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_electricity_magnetism).setOnClickListener(this);

        view.findViewById(R.id.view_text_topic_physical).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_inorganic).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_organic).setOnClickListener(this);

        view.findViewById(R.id.view_text_topic_calculus).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_algebra).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_coordinate).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_vectors).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_probability).setOnClickListener(this);
        view.findViewById(R.id.view_text_topic_trigonometry).setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // The subject is the include that holds the tapped topic. A topic of another subject
        // starts a new choice with that subject's slots.
        View subject = (View) view.getParent();
        // Maths is the case where neither isPhysics nor isChem is set, so comparing those two
        // flags catches any change of subject. Example: with physics chosen, tapping Algebra makes
        // isPhysics true against false and resets; with maths chosen, tapping Calculus matches
        // both flags and keeps the array.
        if (topics == null || isPhysics != (subject == viewIncludePhy) || isChem != (subject == viewIncludeChem)) {
            isPhysics = subject == viewIncludePhy;
            isChem = subject == viewIncludeChem;
            isMaths = subject == viewIncludeMaths;
            // Chemistry has 3 topics, physics and maths 6, so each case's index fits its own
            // subject's array.
            topics = new String[isChem ? 3 : 6];
            // Clearing every highlight before the switch makes the tapped view read as unselected,
            // so the first tap in a new subject always selects it, and no old highlight stays lit
            // without a slot behind it.
            for (View include : new View[]{viewIncludePhy, viewIncludeChem, viewIncludeMaths}) {
                for (int i = 0; i < ((ViewGroup) include).getChildCount(); i++) {
                    ((ViewGroup) include).getChildAt(i).setSelected(false);
                }
            }
        }

        // Each case toggles one slot: a selected view empties its slot and loses its highlight, an
        // unselected one writes its topic name and gains it. Example in physics: Sound, then
        // Optics, then Sound again leaves [null, null, "Optics", null, null, null].
        switch (view.getId()) {
            case R.id.view_text_topic_sound:

                if (view.isSelected()) {
                    topics[0] = null;
                    view.setSelected(false);
                } else {
                    topics[0] = "Sound";
                    view.setSelected(true);
                }

                break;
            case R.id.view_text_topic_mechanics:

                if (view.isSelected()) {
                    topics[1] = null;
                    view.setSelected(false);
                } else {
                    topics[1] = "Mechanics";
                    view.setSelected(true);
                }

                break;
            case R.id.view_text_topic_optics:

                if (view.isSelected()) {
                    topics[2] = null;
                    view.setSelected(false);
                } else {
                    topics[2] = "Optics";
                    view.setSelected(true);
                }

                break;
            case R.id.view_text_topic_modern_physics:

                if (view.isSelected()) {
                    topics[3] = null;
                    view.setSelected(false);
                } else {
                    topics[3] = "Modern Physics";
                    view.setSelected(true);
                }

                break;

            case R.id.view_text_topic_heat:

                if (view.isSelected()) {
                    topics[4] = null;
                    view.setSelected(false);
                } else {
                    topics[4] = "Heat";
                    view.setSelected(true);
                }

                break;
            case R.id.view_text_topic_electricity_magnetism:

                if (view.isSelected()) {
                    topics[5] = null;
                    view.setSelected(false);
                } else {
                    topics[5] = "Electricity and Magnetism";
                    view.setSelected(true);
                }


                break;

            case R.id.view_text_topic_physical:

                if (view.isSelected()) {
                    topics[0] = null;
                    view.setSelected(false);
                } else {
                    topics[0] = "Physical";
                    view.setSelected(true);
                }

                break;
            case R.id.view_text_topic_inorganic:

                if (view.isSelected()) {
                    topics[1] = null;
                    view.setSelected(false);
                } else {
                    topics[1] = "Inorganic";
                    view.setSelected(true);
                }

                break;
            case R.id.view_text_topic_organic:

                if (view.isSelected()) {
                    topics[2] = null;
                    view.setSelected(false);
                } else {
                    topics[2] = "Organic";
                    view.setSelected(true);
                }

                break;

            // Maths slots run Trigonometry 0, Calculus 1, Algebra 2, Co-ordinate 3, Vectors 4,
            // Probability 5.
            case R.id.view_text_topic_trigonometry:

                if (view.isSelected()) {
                    topics[0] = null;
                    view.setSelected(false);
                } else {
                    topics[0] = "Trigonometry";
                    view.setSelected(true);
                }

                break;

            case R.id.view_text_topic_calculus:

                if (view.isSelected()) {
                    topics[1] = null;
                    view.setSelected(false);
                } else {
                    topics[1] = "Calculus";
                    view.setSelected(true);
                }

                break;

            case R.id.view_text_topic_algebra:

                if (view.isSelected()) {
                    topics[2] = null;
                    view.setSelected(false);
                } else {
                    topics[2] = "Algebra";
                    view.setSelected(true);
                }

                break;
            case R.id.view_text_topic_coordinate:

                if (view.isSelected()) {
                    topics[3] = null;
                    view.setSelected(false);
                } else {
                    topics[3] = "Co-ordinate";
                    view.setSelected(true);
                }

                break;
            case R.id.view_text_topic_vectors:

                if (view.isSelected()) {
                    topics[4] = null;
                    view.setSelected(false);
                } else {
                    topics[4] = "Vectors";
                    view.setSelected(true);
                }

                break;
            case R.id.view_text_topic_probability:

                if (view.isSelected()) {
                    topics[5] = null;
                    view.setSelected(false);
                } else {
                    topics[5] = "Probability";
                    view.setSelected(true);
                }


                break;

        }
        // Rebuilding from the array after every tap keeps the cloud matching topics, listed in
        // slot order rather than tap order.
        showTags(tagViewCustom, topics);
    }

    /**
     * Accepts only when the array length matches the flagged subject (3 for chemistry, 6 for
     * physics or maths) and AppUtilMethods.taggedStrings returns non-null for it; that result is
     * stored as BUNDLE_EXTRA_TAGS beside the subject name. Otherwise bundle is left as it was and
     * false is returned.
     */
    public boolean isValidAction() {


        if (topics != null && topics.length == 3 && isChem && (AppUtilMethods.taggedStrings(topics) != null)) {

            // putString overwrites the same keys, so repeated presses leave only the latest
            // subject and tags in bundle.
            bundle.putString("BUNDLE_EXTRA_SUBJECT", "CHEMISTRY");
            bundle.putString("BUNDLE_EXTRA_TAGS", AppUtilMethods.taggedStrings(topics));

        } else if (topics != null && topics.length == 6 && isPhysics && (AppUtilMethods.taggedStrings(topics) != null)) {

            bundle.putString("BUNDLE_EXTRA_SUBJECT", "PHYSICS");
            bundle.putString("BUNDLE_EXTRA_TAGS", AppUtilMethods.taggedStrings(topics));

        } else if (topics != null && topics.length == 6 && isMaths && (AppUtilMethods.taggedStrings(topics) != null)) {

            bundle.putString("BUNDLE_EXTRA_SUBJECT", "MATHS");
            bundle.putString("BUNDLE_EXTRA_TAGS", AppUtilMethods.taggedStrings(topics));

        } else {

            // With isGrowthMindset set the toast is skipped, but false is still returned.
            if (!isGrowthMindset) {
                AppUtilUI.showToast(getActivity(), "Please select the subject/ topics of your choice \u2665 ");
            }
            return  false;
        }

        return true;
    }


    //=========================================================================================================
    //Utility Method to Show Tags on ViewCloud
    public void showTags(TagView tagViewCloud, String[] arrayStringTags) {

        // Existing tags are removed first so each call replaces, rather than adds to, what is
        // shown.
        if (tagViewCloud != null) {
            tagViewCloud.removeAllTags();
        }

        // arrayStringTags must be non-null; its null entries are unchosen slots and are skipped.
        for (int i = 0; i < arrayStringTags.length; i++) {

            if (arrayStringTags[i] != null) {

                // Every tag gets the same colours, corner radius, text size and border, and is
                // marked deletable.
                Tag tag = new Tag(arrayStringTags[i]);

                tag.tagTextColor = Color.parseColor("#FFFFFF");
                tag.layoutColor = Color.parseColor("#0EBFE9");
                tag.layoutColorPress = Color.parseColor("#DDDDDD");
                tag.radius = 20F;
                tag.tagTextSize = 14F;
                tag.layoutBorderSize = 1F;
                tag.layoutBorderColor = Color.parseColor("#FFFFFF");
                tag.isDeletable = true;

                tagViewCloud.addTag(tag);
            }

        }
    }

}
