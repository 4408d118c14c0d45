/*
 * Tests the festival tab: the rows read from the bundled data, red text for holidays and its reset
 * on reused rows, the highlight and countdown for today and later days, and the tap that opens a
 * day's details. left() works out the expected remaining-days text from the clock, so the
 * assertions hold on any day they run.
 */
package com.telnelin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.telnelin.activity.DashainDaysDetailsActivity;
import com.telnelin.activity.HomeActivity;
import com.telnelin.activity.R;
import com.telnelin.adapter.DashainDaysAdapter;
import com.telnelin.models.DashainDays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashainTabTest {

    /** What the row of a day shows as left, today being what the clock says (year aside). */
    private static String left(int month, int day) {
        // Both dates are placed in the year 2014, so only month and day count. Today 20 Oct gives
        // left(10, 23) = "3 days left", left(10, 20) = "Today" and left(9, 25) = "", a past day,
        // with no wrap into the next year.
        LocalDate today = LocalDate.now();
        long days = ChronoUnit.DAYS.between(LocalDate.of(2014, today.getMonthValue(), today.getDayOfMonth()),
                LocalDate.of(2014, month, day));
        return days < 0 ? "" : days == 0 ? "Today" : days + " days left";
    }

    private static int textColor(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void listsTheDaysWithHolidaysInRedAndTheDaysLeft() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AbsListView list = Host.openTab(home, 0);
        // 35 days in the resource: row 0 is 25 Sep, row 34 is 29 Oct.
        assertEquals(35, list.getCount());
        assertEquals("SEP 25 | Thursday | Ghatasthapana | Dashain begins | " + left(9, 25), Host.row(list, 0));
        assertEquals("OCT 29 | Wednesday | Chhath | Sun worship | " + left(10, 29), Host.row(list, 34));

        int red = home.getResources().getColor(R.color.red);
        int black = home.getResources().getColor(R.color.black);
        // Row 9 is a holiday shown in red; row 10 reuses its view and must come back black, so the
        // color is set on every bind, not only for holidays.
        View vijayaDashami = list.getAdapter().getView(9, null, list);
        assertEquals(red, textColor(vijayaDashami, R.id.tvDayName));
        assertEquals(red, textColor(vijayaDashami, R.id.tvDayNoMonth));
        View recycled = list.getAdapter().getView(10, vijayaDashami, list);
        assertEquals(black, textColor(recycled, R.id.tvDayName));
        assertEquals(black, textColor(recycled, R.id.tvDayNoMonth));
    }

    @Test
    public void todayIsHighlightedAndLaterDaysCountDown() {
        LocalDate today = LocalDate.now();
        // Three days ahead when that stays in this year, else three days back, so both dates share
        // one year as left() assumes.
        LocalDate later = today.plusDays(3).getYear() == today.getYear() ? today.plusDays(3) : today.minusDays(3);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Months are passed as numbers and the other fields are empty; the test expects the
        // adapter to read these as today and the later date.
        DashainDaysAdapter adapter = new DashainDaysAdapter(home, new ArrayList<>(Arrays.asList(
                new DashainDays(String.valueOf(today.getMonthValue()), String.valueOf(today.getDayOfMonth()), "", "", "", ""),
                new DashainDays(String.valueOf(later.getMonthValue()), String.valueOf(later.getDayOfMonth()), "", "", "", ""))));

        View todayRow = adapter.getView(0, null, null);
        assertEquals("Today", ((TextView) todayRow.findViewById(R.id.tvDayRemaining)).getText().toString());
        assertEquals(home.getResources().getColor(R.color.highlight),
                ((ColorDrawable) todayRow.findViewById(R.id.llListDays).getBackground()).getColor());
        // Reusing todayRow checks that the highlight background is reset to white on the next
        // bind.
        View laterRow = adapter.getView(1, todayRow, null);
        assertEquals(left(later.getMonthValue(), later.getDayOfMonth()),
                ((TextView) laterRow.findViewById(R.id.tvDayRemaining)).getText().toString());
        assertEquals(home.getResources().getColor(R.color.white),
                ((ColorDrawable) laterRow.findViewById(R.id.llListDays).getBackground()).getColor());
    }

    @Test
    public void aTapOpensTheDaysDetails() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AbsListView list = Host.openTab(home, 0);
        // Position 28 is Laxmi Puja; the click goes through the fragment's item listener.
        list.performItemClick(list.getAdapter().getView(28, null, list), 28, 28);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(DashainDaysDetailsActivity.class.getName(), opened.getComponent().getClassName());

        // Building the details screen from the started intent checks that the extras arrive, with
        // the date shown as day then month text.
        DashainDaysDetailsActivity details = Robolectric.buildActivity(DashainDaysDetailsActivity.class, opened).setup().get();
        assertEquals(Arrays.asList("23 OCT", "Thursday", "Laxmi Puja", "Goddess of wealth",
                "Cows are worshipped by day and lamps light the homes for Goddess Laxmi at night."),
                Host.texts(details.findViewById(android.R.id.content)));
    }
}
