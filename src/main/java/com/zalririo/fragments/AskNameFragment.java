/*
 * Collects a user's name, one study grade and at least one subject, then submits them through
 * UserRegisterHelper on a background task and routes to the next screen. onCreateView inflates the
 * layout, and init wires the grade and subject listeners that fill studyGrade and subjectList. A
 * text watcher enables the Next button only for an acceptable name. askName checks connectivity
 * and valid(), builds a tag from grade and subjects, and starts AsyncTaskRunnerName. When the task
 * returns a non-null name, the form is hidden and attachPreferredFragment picks an activity or
 * SetProfileFragment from the saved user choice.
 */
package com.zalririo.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;

import com.zalririo.activities.HomeDiscoverToSolveActivity;
import com.zalririo.activities.R;
import com.zalririo.helper.PhoneObj;
import com.zalririo.helper.UserRegisterHelper;
import com.zalririo.utility.AppUtilMethods;
import com.zalririo.utility.AppUtilUI;
import com.zalririo.utility.SavedPreferences;

import java.util.ArrayList;

public class AskNameFragment extends Fragment {
    Button btnNext;
    String userName;
    EditText userInputEditText;
    RadioGroup radioGroup;
    /**
     * Filled with phone number, name and tags in the background task, then passed to
     * registerMobileEdit.
     */
    protected PhoneObj phoneObj = new PhoneObj();
    String status = "";
    RadioButton btnK12, btnK11, btnK10, btnK9, btnCollege;
    ToggleButton btnPhy, btnChem, btnMath, btnBio;
    /**
     * Holds the checked subject names in the order they were checked; an unchecked subject is
     * removed again.
     */
    ArrayList<String> subjectList = new ArrayList<>();
    /**
     * Null until a grade button is checked; valid() blocks submission while no radio button in the
     * group is checked.
     */
    String studyGrade;
    FrameLayout frameLayout;
    View layPhy, layChem, layMath, layBio;
    RelativeLayout mainLay;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ask_name, container, false);
        btnNext = view.findViewById(R.id.btn_next);

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askName();
            }
        });

        // init must run before infoNameInput, because the watcher is added to userInputEditText,
        // which init looks up.
        init(view);
        infoNameInput();
        return view;
    }




    /**
     * Each call sets the button label from HTML, such as 10 with a superscript th, and installs
     * the same group-wide listener, so later calls replace it with an identical one. The listener
     * maps the checked id to the grade string used in the tag.
     */
    private void pickGrade(final RadioButton btnSelect, String text) {
        btnSelect.setText(Html.fromHtml(text));
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.btnK12:
                        studyGrade = "K-12";
                        break;
                    case R.id.btnK11:
                        studyGrade = "K-11";
                        break;
                    case R.id.btnK10:
                        studyGrade = "K-10";
                        break;
                    case R.id.btnK9:
                        studyGrade = "K-9";
                        break;
                    case R.id.btnCollege:
                        studyGrade = "College";
                        break;

                    default:
                        break;
                }
            }
        });

    }


    /**
     * Only these four names get a listener; any other text leaves the button untouched. Checking a
     * button adds its name to subjectList and unchecking removes it. valid() requires that list
     * to be non-empty.
     */
    private void pickSubject(final ToggleButton btnSelect, final String text) {
        switch (text) {
            case "Physics":
            case "Chem":
            case "Math":
            case "Bio":
                btnSelect.setText(text);
                btnSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // setTextOn and setTextOff keep the toggle's label equal to the subject
                        // name in both states; checked buttons use the dark color and unchecked
                        // ones white.
                        if (isChecked) {
                            btnSelect.setTextOn(text);
                            btnSelect.setTextColor(getResources().getColor(R.color.cl_dark_button));
                            subjectList.add(text);
                        } else {
                            btnSelect.setTextOff(text);
                            btnSelect.setTextColor(getResources().getColor((R.color.white)));
                            subjectList.remove(text);
                        }
                    }
                });

                break;


        }
    }


    private void infoNameInput() {
        userInputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Disables Next and dims its background to alpha 50 for blank text or text outside
                // the pattern of letters and spaces with at most one dot. For example "J. Doe"
                // passes, while "Mr. J. Doe" (two dots) and "Ann2" fail.
                if (s.toString().trim().length() == 0 || !s.toString()
                        .matches("^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$")) {
                    btnNext.setEnabled(false);
                    btnNext.getBackground().setAlpha(50);
                } else {
                    btnNext.setEnabled(true);
                    btnNext.getBackground().setAlpha(255);
                }
            }
        });
    }

    public void askName() {
        // Trimmed so a leading space does not become the character that gets capitalized.
        userName = userInputEditText.getText().toString().trim();
        if (AppUtilMethods.isInternetAvailable(getActivity())) {
            if (valid()) {
                int selectedId = radioGroup.getCheckedRadioButtonId();
                // find the radiobutton by returned id
                RadioButton radioButton = radioGroup.findViewById(selectedId);
                // valid() has already rejected an empty name, so substring(0, 1) has a character
                // to take; for example "anna" becomes "Anna".
                String capitalizedName = userName.substring(0, 1).toUpperCase() + userName.substring(1);
                String subjectInEnglish;
                // String.join needs API 26, and TextUtils.join gives the same comma-separated text
                // on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    subjectInEnglish = String.join(", ", subjectList);
                } else {
                    subjectInEnglish = TextUtils.join(", ", subjectList);
                }

                // For grade K-10 with Math then Bio checked, the tag is "K-10, Math, Bio".
                String tag = studyGrade + ", " + subjectInEnglish;
                String tagStringLogger = tag + " --for-- " + capitalizedName;
                Log.e("Tag", tagStringLogger);
                // The task reads its params by position: index 0 is the name, index 1 the tag.
                new AsyncTaskRunnerName().execute(capitalizedName, tag);
            }

        } else AppUtilUI.showToast(getContext(), "Please do a valid entry " );

    }

    /**
     * Runs every check so each failing one shows its own toast; the subject check returns false
     * directly, while the other two only clear nameOk.
     */
    private boolean valid() {
        boolean nameOk = true;

        if (userName != null && userName.isEmpty()) {
            AppUtilUI.showToast(getContext(), "Please Enter Your Name ");
            nameOk = false;
        }

        if (radioGroup.getCheckedRadioButtonId() == -1) {
            AppUtilUI.showToast(getContext(), "Pick a study-class of interest ");
            nameOk = false;
        }
        if (subjectList.isEmpty()) {
            AppUtilUI.showToast(getContext(), "Pick at-least one subject ");
            return false;
        }
        return nameOk;
    }

    private void init(View view) {
        userInputEditText = view.findViewById(R.id.userInputName);
        radioGroup = view.findViewById(R.id.radioGroup);
        // onPostExecute checks this container for null before making it visible.
        frameLayout = view.findViewById(R.id.fragment_container_home);

        layPhy = view.findViewById(R.id.btnPhysics);
        layChem = view.findViewById(R.id.btnChem);
        layMath = view.findViewById(R.id.btnMath);
        layBio = view.findViewById(R.id.btnBio);
        mainLay = view.findViewById(R.id.relative_main_layout);

        // The four subject views share one included layout, so each toggle is found by the same id
        // inside its own parent view.
        btnPhy = layPhy.findViewById(R.id.btnSelectorSubject);
        btnChem = layChem.findViewById(R.id.btnSelectorSubject);
        btnMath = layMath.findViewById(R.id.btnSelectorSubject);
        btnBio = layBio.findViewById(R.id.btnSelectorSubject);

        btnK12 = view.findViewById(R.id.btnK12);
        btnK11 = view.findViewById(R.id.btnK11);
        btnK10 = view.findViewById(R.id.btnK10);
        btnK9 = view.findViewById(R.id.btnK9);
        btnCollege = view.findViewById(R.id.btnCollege);

        // These strings must match the cases in pickSubject's switch, or the toggle gets no
        // listener and never adds to subjectList.
        pickSubject(btnMath, "Math");
        pickSubject(btnPhy, "Physics");
        pickSubject(btnChem, "Chem");
        pickSubject(btnBio, "Bio");

        pickGrade(btnCollege, "College");
        pickGrade(btnK9, "9<sup><small>th</small></sup>");
        pickGrade(btnK10, "10<sup><small>th</small></sup>");
        pickGrade(btnK11, "11<sup><small>th</small></sup>");
        pickGrade(btnK12, "12<sup><small>th</small></sup>");
    }

    /**
     * Teacher and student choices, compared ignoring case, both open HomeDiscoverToSolveActivity;
     * a null or any other choice replaces the home container with SetProfileFragment.
     */
    public void attachPreferredFragment(){

      if(SavedPreferences.getUserChoicePref() != null && SavedPreferences.getUserChoicePref().equalsIgnoreCase(SavedPreferences.USER_TYPE_TEACHER)){
            Intent i = new Intent(getContext(), HomeDiscoverToSolveActivity.class);
            startActivity(i);
        }
        else if(SavedPreferences.getUserChoicePref() != null && SavedPreferences.getUserChoicePref().equalsIgnoreCase(SavedPreferences.USER_TYPE_STUDENT)){
            Intent i = new Intent(getContext(), HomeDiscoverToSolveActivity.class);
            startActivity(i);
        }
        else {
          SetProfileFragment setProfileFragment = new SetProfileFragment();
          getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container_home, setProfileFragment).commit();
      }
    }


    private class AsyncTaskRunnerName extends AsyncTask<String, String, String> {
        private String myName;


        @Override
        protected String doInBackground(String... params) {

            try {
                ProgressBar mpb = getActivity().findViewById(R.id.view_progress);
                UserRegisterHelper userRegisterHelper = new UserRegisterHelper(getActivity(), mpb);
                // The phone number comes from the saved login; the registration call is made only
                // if the device is still online at this point.
                phoneObj.setPhoneNumber(SavedPreferences.getPrefLogin().getMobile());
                phoneObj.setMyName(params[0]);
                phoneObj.setTags(params[1]);
                Log.e("Tagsssssss", params[1] + " -- for-- " + params[0]);
                boolean isOnline = AppUtilMethods.isInternetAvailable(getActivity());
                if (isOnline) {
                    userRegisterHelper.registerMobileEdit(phoneObj);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                myName = ex.getMessage();

            } finally {
                // The finally block runs after both the success and the exception path, so the
                // returned value is always the saved login name, replacing any exception message
                // stored above.
                myName = SavedPreferences.getPrefLogin().getName();
            }

            return myName;
        }

        @Override
        protected void onPostExecute(String result) {
            // This runs on the UI thread. Once the name is saved it hides the form, shows the
            // container and moves on to the next step; otherwise the form stays for another try.
            if (!isAdded()) {
                return;
            }
            // result is null only when the saved login has no name.
            if (result == null) {
                AppUtilUI.showToast(getActivity(), "Unable to save your name. Please try again");
                return;
            }
            mainLay.setVisibility(View.GONE);
            if(frameLayout != null) {
                frameLayout.setVisibility(View.VISIBLE);
            }
            attachPreferredFragment();
        }

    }
}
