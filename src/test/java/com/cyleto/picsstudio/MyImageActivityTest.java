/*
 * Fills the Pictures folder with three files, opens My Work and follows a tap into the photo
 * detail screen. Main is opened in between only so the static promoted-app list holds three
 * entries, which the detail screen shows in its own grid.
 */
package com.cyleto.picsstudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyleto.picsstudio.activity.MainActivity;
import com.cyleto.picsstudio.activity.MyImageActivity;
import com.cyleto.picsstudio.activity.PhotoDetailActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

public class MyImageActivityTest extends AppTest {
    @Test
    public void myWorkListsPicturesAndOpensTheTappedOneInTheDetail() throws Exception {
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        pictures.mkdirs();
        for (String name : new String[]{"one.png", "two.png", "three.png"}) {
            // Each file is a single byte and not a real image, so thumbnails decode to nothing.
            // The list still counts one item per file.
            Files.write(new File(pictures, name).toPath(), new byte[]{1});
        }
        MyImageActivity myWork = Robolectric.buildActivity(MyImageActivity.class).setup().get();
        assertEquals("My Image", myWork.getSupportActionBar().getTitle());
        assertTrue((myWork.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RecyclerView list = myWork.findViewById(R.id.listDownload);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(3, list.getAdapter().getItemCount());
        // The third cell sits at index 2, so the detail screen is expected to receive "pos" 2.
        list.getChildAt(2).performClick();
        Intent detail = shadowOf(myWork).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("pos", -1));

        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> MainActivity.adList.size() == 3);
        PhotoDetailActivity photo = Robolectric.buildActivity(PhotoDetailActivity.class, detail).setup().get();
        // The detail pager opens at the page given by "pos".
        assertEquals(2, ((ViewPager) photo.findViewById(R.id.pager)).getCurrentItem());
        RecyclerView apps = photo.findViewById(R.id.listAdv);
        assertEquals(3, ((GridLayoutManager) apps.getLayoutManager()).getSpanCount());
        // The promoted apps come from the static list filled by Main, not from anything in the
        // intent.
        assertEquals(3, apps.getAdapter().getItemCount());
        // The up arrow arrives as android.R.id.home and is expected to finish each screen.
        photo.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(photo.isFinishing());
        myWork.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(myWork.isFinishing());
    }
}
