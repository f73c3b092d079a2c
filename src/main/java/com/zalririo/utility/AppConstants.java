/*
 * Holds app-wide constants: Intent and Bundle keys and the string values used with them, request
 * codes, display labels, relative-time suffixes and grade labels. It also holds three mutable
 * static fields, imageFilePath, bitmap and profileImageLink, which any code can read and
 * overwrite. compressImage in ImageUtils writes its output to whatever path imageFilePath holds
 * when it runs. The two photo directories are resolved once, when the class is first loaded.
 */
package com.zalririo.utility;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;

public class AppConstants {

    /**
     * Three distinct flash preference codes, 1 to 3; any stored value compared against them must
     * use these same numbers.
     */
    public static final int PREF_FLASH_MAGICAL=1;
    public static final int PREF_FLASH_ON=2;
    public static final int PREF_FLASH_OFF=3;
    /**
     * Key strings are matched exactly and case-sensitively, so changing a literal here changes
     * which stored entries a lookup finds.
     */
    public final static String CALL_FROM="CALL_FROM_KEY";
    public final static String GROUP_DETAILS_KEY="GROUP_DETAILS";
    public final static String GROUP_NAME_KEY="GroupName";
    public final static String GROUP_USER_NAME_KEY="GroupUserName";
    public final static String GROUP_ADMIN_ID="GroupAdminId";
    /**
     * The four constants after CONTACTS_CALLING_SCREEN share its name prefix and hold distinct
     * literals, so equals comparisons among them never collide.
     */
    public final static String CONTACTS_CALLING_SCREEN="CONTACTS_CALLING_SCREEN";
    public final static String CONTACTS_CALLING_SCREEN_ASK_DOUBT="ASK_DOUBT";
    public final static String CONTACTS_CALLING_SCREEN_CREATE_GROUP="GROUP_CREATE";
    public final static String CONTACTS_CALLING_SCREEN_WITHOUT_GROUP="CONTACTS_CALLING_SCREEN_WITHOUT_GROUP";
    public final static String CONTACTS_CALLING_SCREEN_DOUBT_CHAT="DOUBT_CHAT";
    public final static String CONTACTS_CALLING_SCREEN_DISCOVER_FEED="DISCOVER_FEED";
    public final static String IMAGE_UPLOAD="IMAGE_UPLOAD";
    public static final String IMAGE_UPLOAD_SCREEN="IMAGE_UPLOAD_SCREEN";
    public static final String IMAGE_UPLOAD_SCREEN_DOUBT_CHAT="IMAGE_UPLOAD_SCREEN_DOUBT_CHAT";
    public final static String IMAGE_UPLOAD_OR_CAMERA="IMAGE_UPLOAD_OR_CAMERA";
    public final static String CAMERA="CAMERA";
    /**
     * Same pattern for CAMERA_CALLING_SCREEN: four distinct values, each named with its prefix.
     */
    public final static String CAMERA_CALLING_SCREEN="CAMERA_CALLING_SCREEN";
    public final static String CAMERA_CALLING_SCREEN_GROUP_DOUBT_CHAT="GROUP_DOUBT_CHAT";
    public final static String CAMERA_CALLING_SCREEN_TEACHER_DOUBT_CHAT="TEACHER_DOUBT_CHAT";
    public final static String CAMERA_CALLING_SCREEN_STUDENT_DOUBT_CHAT="STUDENT_DOUBT_CHAT";
    public final static String CAMERA_CALLING_SCREEN_STUDENT_GET_STARTED="STUDENT_GET_STARTED";


    /**
     * Plain text labels: the literal is the text itself, so editing it changes every place that
     * shows or compares it.
     */
    public final static String Following="Following";
    public final static String Followers="Followers";
    public final static String Follow="Follow";
    public final static String FindFriends="Find Friends";
    public final static String History="History";
    /**
     * Ends with a space so a name appended to it reads naturally, as in UnFollow + userName.
     */
    public final static String UnFollow="Are you sure you want to un-follow ";
    public final static String Yes="Yes";
    public final static String No="No";

    /**
     * LogOut and LogoutYes hold the same literal, so they compare equal.
     */
    public final static String LogOut="Logout";
    public final static String LogoutTitle="Need community support?";
    public final static String Invite="invite";
    public final static String Groups="Groups";
    /**
     * Upper-case variants are stored as their own literals and are not linked to the mixed-case
     * labels above, so both must be edited together to stay in step.
     */
    public final static String Doubts_Capital="DOUBTS";
    public final static String Answers_Capital="ANSWERS";
    public final static String Groups_CAPITAL="GROUPS";
    public final static String Followers_CAPITAL="FOLLOWERS";
    public final static String Following_CAPITAL="FOLLOWING";
    public final static String Favorite_Capital="FAVORITES";
    public final static String LogoutYes="Logout";
    public final static String Redeem = "Redeem";
    public final static String dot = "\u2022";
    public static final int ADMIN_USER_ID = 11316;

    /**
     * A key and two values whose literals equal their constant names.
     */
    public final static String FRAGMENT_ON_HOME_ACTIVITY="FRAGMENT_ON_HOME_ACTIVITY";
    public final static String FRAGMENT_ON_HOME_ACTIVITY_DOUBT_CHAT_FRAGMENT="FRAGMENT_ON_HOME_ACTIVITY_DOUBT_CHAT_FRAGMENT";
    public final static String FRAGMENT_ON_HOME_ACTIVITY_PROFILE_FRAGMENT="FRAGMENT_ON_HOME_ACTIVITY_PROFILE_FRAGMENT";


    public static final int REQUEST_CODE_SELECT_IMAGE = 1;
    public static final int REQUEST_CODE_CONTACTS = 3;
    public static final int REQUEST_CODE_VERIFY_MOBILE = 4;
    public static final int REQUEST_CODE_CREATE_GROUP = 211;

    public final static String EXTRA_GROUP_ID = "GROUP_ID";

    public static final String BUNDLE_EXTRA_SELECTED_GROUP = "SELECTED_GROUP";
    /**
     * Differs from BUNDLE_EXTRA_SELECTED_GROUP in letter case and wording, so the two are separate
     * keys.
     */
    public static final String BUNDLE_EXTRA_SELECTED_GROUPID = "SelectedGroup";
    public static final String BUNDLE_EXTRA_SELECTED_CONTACTS = "SELECTED_CONTACTS";
    public static final String BUNDLE_EXTRA_SELECTED_CONTACTS_NAME = "SELECTED_CONTACT_NAME";


    public static final String BUNDLE_EXTRA_SUBJECT = "BUNDLE_EXTRA_SUBJECT";
    /**
     * The subject values are short codes such as "GM" and "BIO", not the display names MATH, CHEM,
     * PHY and BIO further down. BIO there is "Bio", and String.equals is case-sensitive, so the
     * two never match.
     */
    public static final String BUNDLE_EXTRA_SUBJECT_MATHS = "MATHS";
    public static final String BUNDLE_EXTRA_SUBJECT_PHY = "PHYSICS";
    public static final String BUNDLE_EXTRA_SUBJECT_CHEM = "CHEMISTRY";
    public static final String BUNDLE_EXTRA_SUBJECT_BIO = "BIO";
    public static final String BUNDLE_EXTRA_SUBJECT_GROWTH_MINDSET = "GM";

    // Doubt
    public static final String BUNDLE_EXTRA_DOUBT_TYPE = "BUNDLE_EXTRA_DOUBT_TYPE";
    /**
     * Two distinct values, "CHALLENGE" and "DOUBT", to store under BUNDLE_EXTRA_DOUBT_TYPE.
     */
    public static final String BUNDLE_EXTRA_DOUBT_TYPE_CHALLENGE = "CHALLENGE";
    public static final String BUNDLE_EXTRA_DOUBT_TYPE_DOUBT = "DOUBT";


    public static final String MATH = "Math";
    public static final String CHEM = "Chem";
    public static final String PHY = "Physics";
    /**
     * Shared mutable state: compressImage reads imageFilePath as its output file, so it must hold
     * a writable path before that call.
     */
    public static String imageFilePath;
    public static Bitmap bitmap;
    public static final String BUNDLE_EXTRA_DOUBT_ID = "DOUBT_ID";
    public static final String BUNDLE_EXTRA_REQUEST_CODE = "REQUEST_CODE";
    public static final String BUNDLE_EXTRA_DOUBT_SELECTED_TO_SOLVE = "DOUBT_SELECTED_TO_SOLVE";



    public static final String BUNDLE_EXTRA_CHALLENGE_COUNT = "CHALLENGE_COUNT";
    public static final String BUNDLE_EXTRA_UNSOLVED_CHALLENGE = "YES";
    public static final String INVITE_JOIN_GROUP = "isGroupAdmin";
    public static final String BUNDLE_EXTRA_NOTIFICATION_TYPE = "BUNDLE_EXTRA_NOTIFICATION_TYPE";
    public static final String BUNDLE_EXTRA_NOTIFICATION_TYPE_DOUBT = "SOLUTION_CHAT";

    public static final String BUNDLE_EXTRA_QUESTION = "BUNDLE_EXTRA_QUESTION";
    public static final String BUNDLE_EXTRA_IMAGE_URL = "IMAGE_URL";
    public static final String BUNDLE_EXTRA_QUESTION_IMAGEPATH = "QUESTION_IMAGEPATH";

    public static final String BUNDLE_EXTRA_USER_NAME = "USER_NAME";
    public static final String BUNDLE_EXTRA_USER_ID = "USER_ID";

    public static final String AFTER_DOUBT_CREATE = "AFTER_ASK_DOUBT";
    public static final String PHOTO_PATH = "PHOTO_PATH";

    public static final String BUNDLE_EXTRA_TAGS = "BUNDLE_EXTRA_TAGS";


    /**
     * Five distinct thread-type values plus their key on the last line; each literal is its
     * constant name without the BUNDLE_EXTRA_ prefix.
     */
    public static final String BUNDLE_EXTRA_DOUBT_THREAD_TYPE_MY_DOUBTS = "DOUBT_THREAD_TYPE_MY_DOUBTS";
    public static final String BUNDLE_EXTRA_DOUBT_THREAD_TYPE_MY_ANSWERS = "DOUBT_THREAD_TYPE_MY_ANSWERS";
    public static final String BUNDLE_EXTRA_DOUBT_THREAD_TYPE_SOLVE_IT_NOW = "DOUBT_THREAD_TYPE_SOLVE_IT_NOW";
    public static final String BUNDLE_EXTRA_DOUBT_THREAD_TYPE_REVIEW_ANSWERS = "DOUBT_THREAD_TYPE_REVIEW_ANSWERS";
    public static final String BUNDLE_EXTRA_DOUBT_THREAD_TYPE_CHALLENGE_OF_THE_WEEK = "DOUBT_THREAD_TYPE_CHALLENGE_OF_THE_WEEK";
    public static final String BUNDLE_EXTRA_DOUBT_THREAD_TYPE = "DOUBT_THREAD_TYPE";

    public final static String ASK_DOUBT_SCREEN = "DOUBT_SCREEN";
    public final static String SHARE_DOUBT_SCREEN= "SAHRE_DOUBT_SCREEN";

    /**
     * Fixed placeholder texts; the surrounding brackets are part of the literal.
     */
    public final static String AudioComment = "【 Sent an Audio Explainer 】";

    public final static String ImageComment = "【 Sent a Solution Image 】";

    /**
     * Long suffixes start with a space so they follow a number directly: 5 + minutes_ago gives "5
     * minutes ago". The short forms have none, so 5 + minutes_ago_short gives "5m".
     */
    public static final String YOU="You";
    public final static String ago = " ago";
    public final static String moments_ago = "moments ago";
    public final static String moments_from_ago = "moments from now";
    public final static String minutes_ago = " minutes ago";
    public final static String minutes_ago_short = "m";
    public final static String hour_ago = " hour ago";
    public final static String hours_ago = " hours ago";
    public final static String hours_ago_short = "h";
    public final static String day_ago = " day ago";
    public final static String day_ago_short = "d";
    public final static String days_ago = " days ago";
    public final static String week_ago = " week ago";
    public final static String week_ago_short = "w";
    public final static String weeks_ago = " weeks ago";
    public final static String month_ago = " month ago";
    public final static String month_ago_short = "mo";
    public final static String months_ago = " months ago";
    /**
     * Both fields resolve to the same public Pictures directory, read once at class load; the
     * cropped one is not a separate folder.
     */
    public static final File PHOTO_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    public static final File PHOTO_CROPPED_DIRECTORY= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    public final static String years_ago = " years ago";
    public final static String years_ago_short = "y";
    /**
     * Already contains the count, so putting a number before it would repeat the number.
     */
    public final static String one_years_ago = "1 year ago";
    public final static String one_years_ago_short = "1 y";
    public final static String now_short = "now";
    public final static String BIO = "Bio";
    public static final String K8 = "College";
    /**
     * Grade labels K9 to K12 carry HTML sup and small tags, so they show as superscripts only
     * through an HTML-aware path such as Html.fromHtml; set as plain text, the tags appear
     * literally.
     */
    public static final String K9 = "9<sup><small>th</small></sup>";
    public static final String K10 = "10<sup><small>th</small></sup>";
    public static final String  K11 = "11<sup><small>th</small></sup>";
    public static final String  K12 = "12<sup><small>th</small></sup>";
    public static final String  EXTRA_OPEN_TAB="OPEN_TAB_COUNT";
    public static final String  PEER_GROUP_NAME="Peer-Group";


    /**
     * Three vote states whose literals equal their names.
     */
    public static final String NEUTRAL = "NEUTRAL";
    public static final String UP_VOTE = "UP_VOTE";
    public static final String DOWN_VOTE = "DOWN_VOTE";
    /**
     * Unlike most keys here, these are lower-case, and they must be matched exactly.
     */
    public static final String BUNDLE_EXTRA_IS_OWNER="is_owner";
    public static final String BUNDLE_EXTRA_IS_ADMIN="is_admin";
    /**
     * Not final, so code can reassign this base string at runtime.
     */
    public static String profileImageLink="https://media-bucket.example/";



    /**
     * REQUEST_TAKE_PHOTO equals REQUEST_CODE_SELECT_IMAGE (both 1), so a check on the request code
     * alone cannot tell those two apart.
     */
    public static final int REQUEST_PHOTO_CAMERA_UPLOAD = 2;
    public static final int REQUEST_TAKE_PHOTO = 1;

}
