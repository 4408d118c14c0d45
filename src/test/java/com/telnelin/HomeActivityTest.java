package com.telnelin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;

import com.telnelin.activity.HomeActivity;
import com.telnelin.activity.R;
import com.telnelin.service.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startsWithTheSevenTabsAndItsMusic() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        assertEquals(Arrays.asList("DASHAIN", "SMS", "GREETINGS", "VIDEOS", "INFO CORNER", "TROLLS", "SETTINGS"), titles);
        assertEquals(MusicService.class.getName(),
                shadowOf(home).getNextStartedService().getComponent().getClassName());
    }
}
