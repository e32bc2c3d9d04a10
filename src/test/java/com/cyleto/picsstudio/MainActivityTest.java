/*
 * Checks the home screen: the auto-advancing slider, and banner and interstitial ads driven by
 * keys saved in the VIDEOSTATUS preferences. It also covers one-time device registration, the
 * promoted-app fetch from the stats server, and the intents each button starts. Activity results
 * and permission answers are fed back in by hand, so each branch of a flow runs in a fixed order.
 */
package com.cyleto.picsstudio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyleto.picsstudio.activity.MainActivity;
import com.cyleto.picsstudio.activity.MyImageActivity;
import com.cyleto.picsstudio.activity.WelcomeActivity;
import com.cyleto.picsstudio.model.AdItem;
import com.cyleto.picsstudio.utils.SettingValue;
import com.cyleto.picsstudio.utils.UtilsFile;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class MainActivityTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume, so the screen is fully shown. Each call makes a new
     * activity that still shares the app's static state.
     */
    private MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Writes the two ad keys where the splash stores served keys, so Main finds them as though an
     * earlier launch had fetched them.
     */
    private void saveKeys() {
        app.getSharedPreferences("VIDEOSTATUS", Context.MODE_PRIVATE).edit()
                .putString("bannerAdvKey", "saved-banner").putString("interstitialAdvKey", "saved-interstitial").commit();
    }

    @Test
    public void sliderShowsFivePagesAdvancesAndStopsWithTheScreen() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        assertEquals(5, pager.getAdapter().getCount());
        // The slider moves on a timer, so the test drives the looper until it leaves page 0.
        waitFor(() -> pager.getCurrentItem() > 0);
        Field field = MainActivity.class.getDeclaredField("timer");
        field.setAccessible(true);
        Timer timer = (Timer) field.get(controller.get());
        controller.destroy();
        // Timer.schedule throws IllegalStateException only once the timer is cancelled or its
        // thread has ended, so this proves that destroying the screen stopped it.
        assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void bannerUsesSavedKeyOnlineAndIsGoneOffline() {
        saveKeys();
        RelativeLayout banner = openMain().findViewById(R.id.lyaoutAdv);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("saved-banner", ((AdView) banner.getChildAt(0)).getAdUnitId());

        // With no active network the banner is hidden and no AdView is added at all.
        offline();
        banner = openMain().findViewById(R.id.lyaoutAdv);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void everySecondOpeningLoadsAnInterstitial() {
        saveKeys();
        MainActivity main = openMain();
        assertNull(UtilsFile.mInterstitialAd);
        // Openings run gallery, then My Work, then camera. The first loads an ad with the saved
        // key, the second loads none, and the third loads again.
        main.galleryOpenClick(null);
        assertEquals("saved-interstitial", UtilsFile.mInterstitialAd.getAdUnitId());
        UtilsFile.mInterstitialAd = null;
        Robolectric.buildActivity(MyImageActivity.class).setup();
        assertNull(UtilsFile.mInterstitialAd);
        // Without storage permission the camera tap only asks for it. It must not count as an
        // opening, or the granted tap below would fall on a turn that loads nothing.
        main.cameraOpenClick(null);
        assertNull(UtilsFile.mInterstitialAd);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        main.cameraOpenClick(null);
        assertNotNull(UtilsFile.mInterstitialAd);
    }

    @Test
    public void registersDeviceOnceAndFetchesPromotedApps() throws Exception {
        SettingValue settingValue = SettingValue.getInstance(openMain());
        // Registration and the app list come from separate requests, so both are awaited.
        waitFor(() -> settingValue.getSetting(SettingValue.str_RegistrationStatus, false) && MainActivity.adList.size() == 3);
        Map<String, String> device = stats.devices.get(0);
        assertEquals("android", device.get("platform"));
        assertEquals("3", device.get("app_name"));
        assertEquals("8af3c2d1e0b94f57", device.get("serialnumber"));
        assertEquals(java.util.TimeZone.getDefault().getID(), device.get("timezone"));
        AdItem first = MainActivity.adList.get(0);
        assertEquals("Collage Maker", first.getName());
        assertEquals("market://details?id=com.example.collagemaker", first.getLink());
        // The icon URL points at the same server, with the API path swapped for the icon path.
        assertEquals(stats.url().replace("statsapp/api/operations/", "icon/3/0.png"), first.getIcon());

        // Emptying the list and reopening shows that the apps are fetched on every opening, while
        // the saved registration flag stops a second registration.
        MainActivity.adList.clear();
        openMain();
        waitFor(() -> MainActivity.adList.size() == 3);
        // Gives a late second registration time to reach the server before the count is checked.
        Thread.sleep(300);
        assertEquals(1, stats.devices.size());
    }

    /**
     * Feeds an OK result for request back to the screen and expects it to start an ACTION_EDIT for
     * image.
     */
    private static void assertEditorGets(MainActivity main, Intent request, Intent result, Uri image) {
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        Intent edit = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(image, edit.getData());
    }

    @Test
    public void galleryHandsThePickedImageToTheEditor() {
        MainActivity main = openMain();
        main.galleryOpenClick(null);
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        Uri picked = Uri.parse("content://media/external/images/media/42");
        assertEditorGets(main, pick, new Intent().setData(picked), picked);
    }

    @Test
    public void cameraAsksForStorageThenCapturesIntoMediaStoreForTheEditor() {
        MainActivity main = openMain();
        main.cameraOpenClick(null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(main).getNextStartedActivity().getAction());
        // A refusal, answered with request code 111, must not trigger another permission request,
        // so the last request is still the same object.
        main.onRequestPermissionsResult(111, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertSame(request, shadowOf(main).getLastRequestedPermission());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.cameraOpenClick(null);
        Intent capture = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera writes into a MediaStore row made in advance, whose URI travels as
        // EXTRA_OUTPUT.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertTrue(output.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
        // A cancelled capture starts no editor and deletes that pre-made row, so no empty image is
        // left behind.
        shadowOf(main).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(List.of(output), shadowOf(main.getContentResolver()).getDeletedUris());
        main.cameraOpenClick(null);
        capture = shadowOf(main).getNextStartedActivity();
        // A successful capture returns no data intent, so the editor gets the EXTRA_OUTPUT URI
        // instead.
        assertEditorGets(main, capture, null, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
    }

    @Test
    public void rateShareAndMoreAppsOpenTheStore() {
        MainActivity main = openMain();
        main.rateUs(null);
        assertEquals(Uri.parse("market://details?id=com.cyleto.picsstudio"), shadowOf(main).getNextStartedActivity().getData());
        main.shareApp(null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Share link:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Pics Studio", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.cyleto.picsstudio"));
        main.moreApp(null);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void myWorkAndBackOpenTheirScreens() {
        MainActivity main = openMain();
        main.myWorkOpenClick(null);
        assertEquals(MyImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Back does not leave the app directly: it opens WelcomeActivity and finishes Main.
        main.onBackPressed();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
