/*
 * Static helpers that fill Android views from raw server values. Two methods turn an ISO-8601 UTC
 * timestamp into either an absolute local date or a compact relative age. Others write names,
 * comma-separated tags, vote icons and bookmark icons, and stringToColor derives a six-digit hex
 * color from text. No method keeps state between calls except the shared inputFormat, which
 * setDateTime uses for its second parse. Most setters leave the view untouched when given null, so
 * the view keeps whatever it showed before.
 */
package com.zalririo.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;

import com.zalririo.activities.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.ocpsoft.prettytime.PrettyTime;

public class CommonMethods {

    /**
     * Built with neither locale nor time zone, so it reads the literal 'Z' pattern in the device
     * default zone. setDateTime feeds it a string already shifted into that zone, so the round
     * trip lands on the original instant.
     */
    public static final SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    /**
     * Writes the timestamp as day, short month, year and twelve-hour time. The input is read as
     * UTC, and timeFormat, which has no zone set, prints it in the device default zone. A null
     * date, or one that fails to parse, leaves the TextView unchanged; a parse failure is only
     * printed.
     */
    public static void historyTime(TextView textView,String date) {

        if(date != null) {
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",Locale.ENGLISH);
            serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            SimpleDateFormat timeFormat  = new SimpleDateFormat("dd MMM yyyy' at 'hh:mm a",Locale.ENGLISH);
            serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parseDate = null;

            try {
                parseDate = serverFormat.parse(date);
                serverFormat.setTimeZone(TimeZone.getDefault());
                String timeAgoText =  timeFormat.format(parseDate);
                if (timeAgoText != null) {
                    textView.setText( "" +timeAgoText);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows how long ago the timestamp was as a bullet plus a short unit: a phrase such as "3 days
     * ago" becomes "•3d ago", and "2 hours ago" becomes "•2h ago". It first rewrites the UTC time
     * in the same pattern in the default zone, then parses that text with inputFormat.
     */
    public static void setDateTime(TextView textView, String date) {
        String timeAgo = "";
        String orderpayload = "";
        if(date != null) {
            SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH);
            serverFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date parseDate = null;

            try {
                // If this parse fails, orderpayload stays empty, the next parse throws and is
                // caught, and timeAgo stays empty. No branch below then matches, so the view is
                // left as it was.
                parseDate = serverFormat.parse(date);
                serverFormat.setTimeZone(TimeZone.getDefault());
                orderpayload = serverFormat.format(parseDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // PrettyTime measures from the current time and words its output for the default
            // locale.
            PrettyTime prettyTime = new PrettyTime(Locale.getDefault());

            try {
                Date date1 = inputFormat.parse(orderpayload);
                timeAgo = prettyTime.format(date1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Each branch matches one English phrase ending and swaps it for a unit letter. For "1
            // year ago" the whole phrase is replaced, giving "•1 y ago". A phrase with any other
            // ending sets nothing.
            if (timeAgo != null) {
                if (timeAgo.contains(" years ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" years ago", "y") + " ago");
                } else if (timeAgo.contains("1 year ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace("1 year ago", "1 y") + " ago");
                } else if (timeAgo.contains(" day ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" day ago", "d") + " ago");
                } else if (timeAgo.contains(" days ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" days ago", "d") + " ago");
                } else if (timeAgo.contains(" week ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" week ago", "w") + " ago");
                } else if (timeAgo.contains(" weeks ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" weeks ago", "w") + " ago");
                } else if (timeAgo.contains(" months ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" months ago", "mo") + " ago");
                } else if (timeAgo.contains(" month ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" month ago", "mo") + " ago");
                } else if (timeAgo.contains(" hours ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" hours ago", "h") + " ago");
                } else if (timeAgo.contains(" hour ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" hour ago", "h") + " ago");
                } else if (timeAgo.contains(" minutes ago")) {
                    textView.setText("" + "\u2022" + timeAgo.replace(" minutes ago", "m") + " ago");
                } else if (timeAgo.contains("moments from now")) {
                    textView.setText("" + "\u2022" + "now");
                } else if (timeAgo.contains("moments ago")) {
                    textView.setText("" + "\u2022" + "now");
                }
            }
        }
    }

    /**
     * The name and the " | " separator are written only when name is non-null. For tags, "math,
     * physics" splits on commas, joins with "#" to "math# physics", then gets a leading "#" and
     * loses every space, giving "#math#physics". Spaces inside a tag are removed too, and an empty
     * string yields just "#".
     */
    public static void setHashTagsAndHandle(TextView tvHashTags,TextView tvName,TextView tvHandle,String name,String hashTags) {
        if(name != null){
            tvHandle.setText(" | ");
            tvName.setText(name);
        }
        if(hashTags != null) {
            String[] strings = hashTags.split(",");
            List<String> asList = Arrays.asList(strings);
            ArrayList<String> arrayList = new ArrayList<>(asList);
            String result;
            // String.join exists only from API 26; TextUtils.join gives the same result on older
            // devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                result = String.join("#", arrayList);
            }else{
                result = TextUtils.join("#", arrayList);
            }
            tvHashTags.setText("#" + result.replace(" ", ""));
        }
    }

    /**
     * Both arrows get the same tint first. Then "UP_VOTE" fills only the up icon and "DOWN_VOTE"
     * fills only the down icon. Any other value, including null or a different letter case, shows
     * both unfilled.
     */
    public static void setUpAndDownStatus(ImageView ivUp,ImageView ivDown,String status, Context context) {
        ImageViewCompat.setImageTintList(ivUp, ColorStateList.valueOf(ContextCompat.getColor(context,R.color.cl_dark_button)));
        ImageViewCompat.setImageTintList(ivDown, ColorStateList.valueOf(ContextCompat.getColor(context,R.color.cl_dark_button)));
        if (status != null) {
            if (status.equals("UP_VOTE")) {
                ivUp.setImageResource(R.drawable.ic_action_up_filled);
                ivDown.setImageResource(R.drawable.ic_action_down_unfilled);
            } else if (status.equals("DOWN_VOTE")) {
                ivDown.setImageResource(R.drawable.ic_action_down_filled);
                ivUp.setImageResource(R.drawable.ic_action_up_unfilled);
            } else {
                ivUp.setImageResource(R.drawable.ic_action_up_unfilled);
                ivDown.setImageResource(R.drawable.ic_action_down_unfilled);
            }
        }else {
            ivUp.setImageResource(R.drawable.ic_action_up_unfilled);
            ivDown.setImageResource(R.drawable.ic_action_down_unfilled);
        }
    }

    public static void setBookMarkStatus(ImageView ivBookMark,boolean isBookmark) {
        if (isBookmark) {
            ivBookMark.setImageResource(R.drawable.bookmarkon);
        }else {
            ivBookMark.setImageResource(R.drawable.bookmarkoff);
        }
    }

    /**
     * A name longer than 14 characters is cut to its first 14 and followed by " ...", so a
     * 20-character name shows as 18 characters. A null name leaves the view unchanged.
     */
    public static void setName(TextView textView,String name) {
        if (name != null) {
            if (name.length() > 14) {
                String substring = name.substring(0, 14);
                textView.setText(substring + " " + "...");
            }else{
                textView.setText(name);
            }
        }
    }

    /**
     * A null text keeps the view's current content instead of replacing it.
     */
    public static void setSingleText(TextView textView,String text) {
        if (text != null) {
            textView.setText(text);
        }
    }

    /**
     * Returns six hex digits without a "#". Each step computes hash = code point + 31 * hash,
     * since (hash << 5) - hash is 31 * hash, and int overflow wraps. The loop steps by char index,
     * so at a surrogate pair it adds the full code point and then the low surrogate.
     */
    public static String stringToColor(String str) {
        String ret = "";
        if (str != null) {
            int hash = 0;
            for (int i = 0; i < str.length(); i++) {
                hash = str.codePointAt(i) + ((hash << 5) - hash);
            }

            // Takes the three low bytes, lowest first. For "ab", hash = 97 * 31 + 98 = 3105 =
            // 0xC21, giving bytes 0x21, 0x0C, 0x00 and the result "210c00"; an empty string gives
            // "000000". The & 0xFF keeps each byte in 0..255 even when hash is negative.
            for (int i = 0; i < 3; i++) {
                int value = (hash >> (i * 8)) & 0xFF;
                ret += String.format("%02x", value);
            }
        }else{
            // A null input gets a fixed fallback color, written in upper case unlike the computed
            // ones.
            ret = "0D8ABC";
        }
        return ret;
    }

}
