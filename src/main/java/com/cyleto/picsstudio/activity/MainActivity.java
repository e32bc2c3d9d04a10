/*
 * Runs the home screen of the photo editor: a five-image slider that a Timer advances, a banner
 * ad, and buttons for camera, gallery, saved work, rating, sharing and more apps, plus two
 * background POST requests. onCreate must run first, because it sets the static context and
 * settings object that the static network methods read. The camera path runs cameraOpenClick, then
 * the storage-permission check, openCamera, onActivityResult and finally the image editor. The
 * gallery path runs openGallery, then onActivityResult and the editor. onCreate, openCamera and
 * openGallery all advance the shared UtilsFile.adCount counter, which decides when
 * UtilsFile.loadAdvertisment runs.
 */
package com.cyleto.picsstudio.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.adobe.creativesdk.aviary.AdobeImageIntent;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cyleto.picsstudio.R;
import com.cyleto.picsstudio.adapter.ViewPagerAdapter;
import com.cyleto.picsstudio.model.AdItem;
import com.cyleto.picsstudio.utils.Constatnts;
import com.cyleto.picsstudio.utils.CustomRequest;
import com.cyleto.picsstudio.utils.FontManager;
import com.cyleto.picsstudio.utils.SettingValue;
import com.cyleto.picsstudio.utils.UtilsFile;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    /**
     * Application context kept statically so the static methods newdevice and getadData can reach
     * a content resolver and the request queue; it stays null until onCreate has run.
     */
    static Context con;
    /**
     * getadData replaces this with a new empty list on each call and fills it only when the server
     * response arrives, so readers see an empty list in between.
     */
    public static ArrayList<AdItem> adList;

    AdView adView;
    RelativeLayout lyaoutAdv;
    static SettingValue settingValue;

    protected static final int REQUEST_TAKE_PHOTO = 1234;
    /**
     * Content URI created by openCamera for the camera app to write into; onActivityResult reads
     * it back to delete the empty row or to hand the photo to the editor.
     */
    Uri captured_image_uri;
    /**
     * openCamera needs both storage permissions; checkPermission and the permission request dialog
     * use this same array.
     */
    private String[] permission;
    private static final int PERMISSION_CODE = 111;
    /**
     * Gallery picks return under this code. It has the same value, 111, as PERMISSION_CODE, but
     * permission results arrive through onRequestPermissionsResult rather than onActivityResult.
     */
    private final int IMAGE_EDITOR_REQUEST_CODE = 111;
    private final int IMAGE_CAMERA_REQUEST_CODE = 222;
    /**
     * Request code used when the image editor is launched; onActivityResult has no branch for it,
     * so editor results pass through without action.
     */
    private final int IMAGE_EDITOR_RESULT_CODE = 333;
    protected static final int REQUEST_EDIT_PHOTO = 4321;
    ViewPagerAdapter adapter;
    ViewPager viewPager;
    TextView txtHeader;
    CirclePageIndicator titleIndicator;

    /**
     * Number of slider pages. RemindTask wraps to page 0 once page goes past imagepage - 1, so it
     * matches sliderImages.length, which is 5.
     */
    public static int imagepage = 5;
    int[] sliderImages = {R.drawable.image1, R.drawable.image2, R.drawable.image3, R.drawable.image4, R.drawable.image5};
    Timer timer;
    /**
     * Slider index shared by onPageScrolled and RemindTask; both touch it only on the UI thread.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

        viewPager = findViewById(R.id.pager);
        titleIndicator = findViewById(R.id.indicator);
        viewPager.addOnPageChangeListener(this);
        adapter = new ViewPagerAdapter(MainActivity.this, sliderImages);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(page);
        titleIndicator.setViewPager(viewPager);
        // Auto-advance with a period of 2 * 1000 = 2000 ms; the first tick runs at once.
        pageSwitcher(2);
        // Set here, before getadData and registerdevice below, because both read con statically.
        con = getApplicationContext();
        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setTypeface(FontManager.getTypeface(this, "fonts/amazone_bt.ttf"));

        lyaoutAdv = findViewById(R.id.lyaoutAdv);
        // Loaded before the banner reads bannerAdvKey and before registerdevice checks
        // RegistrationStatus.
        settingValue = SettingValue.getInstance(con);
        settingValue.loadSettingValue();

        getadData();
        if (UtilsFile.hasConnection(this)) {
            adView = new AdView(this);
            // 4 dp of top padding for the banner; dpToPx shows the conversion.
            int px = dpToPx(4);
            adView.setPadding(0, px, 0, 0);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(settingValue.bannerAdvKey);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            lyaoutAdv.addView(adView);
            lyaoutAdv.setVisibility(View.VISIBLE);
        } else {
            // Offline, the banner container is hidden and no ad request is made.
            lyaoutAdv.setVisibility(View.GONE);
        }
        // Ad pacing: the counter climbs to 2, then an ad loads and the counter drops back to 1.
        // Once it is in that 1-to-2 cycle, every second counted action shows one ad. openCamera,
        // openGallery and MyImageActivity repeat this same block.
        if (UtilsFile.adCount == 2) {
            UtilsFile.loadAdvertisment(this);
            UtilsFile.adCount = 1;
        } else {
            UtilsFile.adCount++;
        }

        registerdevice();
    }

    /**
     * Returns false at the first permission in the array that is not granted, and true only when
     * every one is granted.
     */
    private boolean checkPermission() {
        for (String str : permission) {
            if (ContextCompat.checkSelfPermission(this, str) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Rechecks the live permission state instead of reading grantResults, and opens the camera
        // only if both storage permissions are now granted; a denial does nothing.
        if (requestCode == PERMISSION_CODE) {
            if (checkPermission()) {
                openCamera();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Keeps page in step with the pager's position, so after a manual swipe the next timer
        // tick continues from where the user left it.
        page = position;
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void pageSwitcher(int seconds) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the timer thread, which would otherwise keep posting page changes to
        // this destroyed activity's pager.
        super.onDestroy();
        timer.cancel();
    }

    void openCamera() {
        String fileName = "temp.jpg";
        // Inserting a row into external images gives the camera app a content URI, passed as
        // EXTRA_OUTPUT, to write the full-size photo into.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, fileName);

        captured_image_uri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        in.putExtra(MediaStore.EXTRA_OUTPUT, captured_image_uri);
        // The result returns to onActivityResult under IMAGE_CAMERA_REQUEST_CODE.
        startActivityForResult(in, IMAGE_CAMERA_REQUEST_CODE);

        if (UtilsFile.adCount == 2) {
            UtilsFile.loadAdvertisment(this);
            UtilsFile.adCount = 1;
        } else {
            UtilsFile.adCount++;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Uri fileUri = null;
        // A cancelled or failed capture leaves the inserted MediaStore row empty, so that row is
        // deleted here.
        if (requestCode == IMAGE_CAMERA_REQUEST_CODE && resultCode != RESULT_OK && captured_image_uri != null) {
            getContentResolver().delete(captured_image_uri, null, null);
        }
        // On success the photo is already at captured_image_uri, so the editor is given that URI
        // rather than anything from the returned Intent.
        if (requestCode == IMAGE_CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                fileUri = captured_image_uri;
            } catch (NullPointerException e) {
                Log.e("Error", e.getMessage());
            }
            try {
                Intent editorIntent = new AdobeImageIntent.Builder(this).setData(fileUri).build();
                startActivityForResult(editorIntent, IMAGE_EDITOR_RESULT_CODE);

            } catch (NullPointerException e) {
            }
        }

        // Gallery pick: the URI of the chosen image arrives as the result Intent's data.
        if (requestCode == IMAGE_EDITOR_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                fileUri = data.getData();
            } catch (NullPointerException e) {
            }
            try {
                Intent editorIntent = new AdobeImageIntent.Builder(this).setData(fileUri).build();
                startActivityForResult(editorIntent, IMAGE_EDITOR_RESULT_CODE);

            } catch (NullPointerException e) {
            }
        }
    }

    public void galleryOpenClick(View v) {
        openGallery();
    }

    public void cameraOpenClick(View v) {
        // The camera needs storage permission first; if it is missing, the request dialog is shown
        // and onRequestPermissionsResult continues the flow.
        if (checkPermission()) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, permission, PERMISSION_CODE);
        }
    }

    public void myWorkOpenClick(View v) {
        Intent intent = new Intent(this, MyImageActivity.class);
        startActivity(intent);
    }

    public void rateUs(View v) {
        // Opens this app's store listing through the market: scheme, using its package name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    public void shareApp(View v) {
        // The subject is the app's label; the body is the fixed text followed by a store link
        // built from the package name.
        final int appNameId = getApplicationInfo().labelRes;
        final String appPackageName = getPackageName();
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(appNameId));
        String shareText = "Install this cool Photo editing tool\n\n ";
        String link = "https://play.google.com/store/apps/details?id=" + appPackageName;
        i.putExtra(android.content.Intent.EXTRA_TEXT, shareText + " " + link);
        startActivity(Intent.createChooser(i, "Share link:"));
    }


    public void moreApp(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDeveloper")));
    }

    void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick returns under IMAGE_EDITOR_REQUEST_CODE, and onActivityResult forwards it to
        // the editor.
        startActivityForResult(intent, IMAGE_EDITOR_REQUEST_CODE);

        if (UtilsFile.adCount == 2) {
            UtilsFile.loadAdvertisment(this);
            UtilsFile.adCount = 1;
        } else {
            UtilsFile.adCount++;
        }
    }

    @Override
    public void onBackPressed() {
        // Back starts WelcomeActivity and finishes this activity instead of only closing it.
        startActivity(new Intent(this, WelcomeActivity.class));
        finish();
    }


    /**
     * Timer job that moves the slider on by one page per tick.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {
                public void run() {

                    // Once page is past the last index (page > 4 with imagepage 5), the slider
                    // jumps to page 0. Otherwise setCurrentItem gets the current page and page is
                    // incremented afterwards. onPageScrolled also rewrites page with the pager's
                    // position as it moves.
                    if (page > imagepage - 1) {
                        page = 0;
                        viewPager.setCurrentItem(page);
                    } else {
                        viewPager.setCurrentItem(page++);
                    }
                }
            });

        }
    }

    private void registerdevice() {
        // Runs only until the server has accepted this device once; the success handler in
        // newdevice stores the RegistrationStatus flag.
        if (!settingValue.RegistrationStatus) {
            // These UtilsFile statics are filled here because newdevice reads them instead of
            // taking parameters.
            UtilsFile.deviceName = android.os.Build.MODEL;
            UtilsFile.deviceVersion = android.os.Build.VERSION.RELEASE;
            UtilsFile.timezone = TimeZone.getDefault().getID();
            newdevice();
        }
    }

    public static void newdevice() {
        // ANDROID_ID is sent as the serialnumber parameter.
        String android_id = Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (UtilsFile.hasConnection(con)) {

            String api = Constatnts.Url + Constatnts.NewDevice;
            Map<String, String> params = new HashMap<String, String>();
            params.put("platform", "android");
            params.put("app_name", "3");
            params.put("dname", UtilsFile.deviceName);
            params.put("version", UtilsFile.deviceVersion);
            params.put("serialnumber", android_id);
            params.put("dtoken", settingValue.fcmToken);
            params.put("lat", "");
            params.put("lon", "");
            params.put("timezone", UtilsFile.timezone);
            params.put("city", "");
            params.put("state", "");
            params.put("country", "");

            // Only the key names are logged, not their values.
            Log.e("PARAM", "==> " + params.keySet().toString());

            CustomRequest customRequest = new CustomRequest(Request.Method.POST, api, params,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("RESPONSE", "==> " + response.toString());
                            // Only a successful response sets the registration flag; an error is
                            // only logged and leaves the stored flag unchanged.
                            settingValue.saveSetting(settingValue.str_RegistrationStatus, true);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ERROR", "==>" + error.toString());
                }
            }) {
            };
            // Caching is off, so each call reaches the server instead of returning a stored
            // response.
            customRequest.setShouldCache(false);
            RequestQueue requestQueue = UtilsFile.getRequestQueue(con);
            requestQueue.add(customRequest);
        } else {
            Log.e("ERROR", "==> No Internet Connection.");
        }
    }

    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Scales by the screen's horizontal physical dpi over the 160 dpi baseline. For example,
        // dp 4 on a screen with xdpi 320 gives round(4 * 2.0) = 8 px.
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }


    public static void getadData() {
        // Reset before the connection check, so with no connection the list stays empty.
        adList = new ArrayList<AdItem>();
        String android_id = Settings.Secure.getString(con.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (UtilsFile.hasConnection(con)) {

            String api = Constatnts.Url + Constatnts.getadsapp;
            Map<String, String> params = new HashMap<String, String>();
            params.put("application_id", "3");
            Log.e("PARAM", "==> " + params.toString());

            CustomRequest customRequest = new CustomRequest(Request.Method.POST, api, params,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // Each object in the data array becomes one AdItem built from
                                // name, store_link and icon. A missing key throws JSONException,
                                // which stops the loop but keeps the items already added; a bad
                                // third entry, for example, leaves two items.
                                JSONArray jsonArray = response.getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    AdItem item = new AdItem();
                                    item.setName(jsonObject.getString("name"));
                                    item.setLink(jsonObject.getString("store_link"));
                                    item.setIcon(jsonObject.getString("icon"));
                                    adList.add(item);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            Log.e("RESPONSE", "==> " + response.toString());
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ERROR", "==>" + error.toString());
                }
            }) {
            };
            customRequest.setShouldCache(false);
            RequestQueue requestQueue = UtilsFile.getRequestQueue(con);
            requestQueue.add(customRequest);
        } else {
            Log.e("ERROR", "==> No Internet Connection.");
        }
    }
}
