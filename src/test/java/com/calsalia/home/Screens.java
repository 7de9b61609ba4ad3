package com.calsalia.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.home.house.HouseDetailActivity;
import com.calsalia.home.house.adapter.LocationSelectionAdapter;
import com.calsalia.home.house.calenders.CalendarListActivity;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Small helpers the home and house job tests share: rows of lists, texts, clicks and started screens. */
final class Screens {

    private Screens() {
    }

    /** Clears what the screens keep in statics between runs: chosen dates, the home location, open location groups. */
    static void reset() {
        CalendarListActivity.goYear = CalendarListActivity.goMonth = CalendarListActivity.goDay = 0;
        CalendarListActivity.outYear = CalendarListActivity.outMonth = CalendarListActivity.outDay = 0;
        HouseDetailActivity.goYear = HouseDetailActivity.goMonth = HouseDetailActivity.goDay = 0;
        HouseDetailActivity.outYear = HouseDetailActivity.outMonth = HouseDetailActivity.outDay = 0;
        HomeFragment.LATITUDE = "31.298886";
        HomeFragment.LONGITUDE = "120.58531600000003";
        LocationSelectionAdapter.openGroupPosition = -1;
        LocationSelectionAdapter.openSubgroupPosition = -1;
    }

    /** Lays the list out large enough for all its rows. */
    static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 8000);
    }

    /** Row i (its adapter position) of a laid-out list. */
    static View row(RecyclerView list, int i) {
        layout(list);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!withText(list.getChildAt(i), text).isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of view id in the rows of the list, in order (rows without it are skipped). */
    static List<String> texts(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView.findViewById(id) != null) {
                texts.add(text(holder.itemView, id));
            }
        }
        return texts;
    }

    /** Opens the screen the parent started for a result; call back() when it has answered. */
    static Intent request(Activity parent) {
        return shadowOf(parent).getNextStartedActivityForResult().intent;
    }

    /** Hands the finished child's result to the parent that asked for it. */
    static void back(Activity parent, Intent request, Activity child) {
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The drawable resource an ImageView shows. */
    static int image(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen started by any activity or the application, or null. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The class name of the next screen started, skipping intents that name no screen; null when none. */
    static String nextScreen() {
        for (Intent next = next(); next != null; next = next()) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    /** Starts the screen an intent names, with that intent, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Every TextView under the view whose text is exactly this. */
    static List<TextView> withText(View root, String text) {
        List<TextView> found = new ArrayList<>();
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            found.add((TextView) root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(withText(((ViewGroup) root).getChildAt(i), text));
            }
        }
        return found;
    }
}
