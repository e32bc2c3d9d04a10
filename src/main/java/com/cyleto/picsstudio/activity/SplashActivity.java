/*
 * Runs once at launch to set up crash reporting, apply the header font and fetch ad unit keys from
 * a server before handing off to MainActivity. getAdvKey sends a Volley POST. On a successful
 * reply, four keys from the first "data" entry are stored through SettingValue and the static
 * fields are reloaded. Every outcome, whether success, a non-"true" success flag, a JSON parse
 * error, a network error or no connection, writes AdvFlag 0 and calls startHomeActivity. That call
 * starts MainActivity 2000 ms later and finishes the splash. The back key does nothing, so the
 * screen cannot be left before that hand-off.
 */
package com.cyleto.picsstudio.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.cyleto.picsstudio.R;
import com.cyleto.picsstudio.utils.Constatnts;
import com.cyleto.picsstudio.utils.CustomRequest;
import com.cyleto.picsstudio.utils.FontManager;
import com.cyleto.picsstudio.utils.SettingValue;
import com.cyleto.picsstudio.utils.UtilsFile;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity{
    TextView txtHeader;
    Context con;
    SettingValue settingValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        con = this;

        Fabric.with(con, new Crashlytics());
        settingValue = SettingValue.getInstance(con);
        // Loads the stored or default keys into the static fields first, so they are usable even
        // if the request below fails.
        settingValue.loadSettingValue();

        txtHeader = findViewById(R.id.txtHeader);
        txtHeader.setTypeface(FontManager.getTypeface(this, "fonts/amazone_bt.ttf"));

        getAdvKey();
    }

    private void startHomeActivity(){
        // The Handler is created on the main thread and uses its looper, so the Runnable runs
        // there after the 2000 ms delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Start the main activity once the delay is over
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(i);

                // close this activity
                finish();
            }
        }, 2000);
    }

    /**
     * Left empty so back cannot close the splash while the request or the delay is pending.
     */
    @Override
    public void onBackPressed() {

    }

    private void getAdvKey(){
        if (UtilsFile.hasConnection(con)) {
            String api = Constatnts.Url + Constatnts.advKey;

            Map<String, String> params = new HashMap<>();
            params.put("application_name", "PicArt Photo Effect");
            Log.e("PARAM","==> "+params.toString());

            CustomRequest customRequest = new CustomRequest(Request.Method.POST, api, params, new Response.Listener<JSONObject>(){

                @Override
                public void onResponse(JSONObject response) {
                    Log.e("RESPONSE", "==> "+response.toString());

                    try {
                        // The flag is compared as the string "true". Any other value takes the
                        // else branch and continues without saving keys.
                        if (response.getString("success").equals("true")){

                            // Only the first element of "data" is read. An empty array makes
                            // getJSONObject throw, which is handled in the catch below.
                            JSONObject jsonObject = response.getJSONArray("data").getJSONObject(0);
                            // The four values are read before any is saved. If one field is
                            // missing, getString throws and none of the keys are stored.
                            String  bannerKey = jsonObject.getString("banner_key");
                            String  interstitialKey = jsonObject.getString("interstitital_key");
                            String  nativeKey = jsonObject.getString("native_key");
                            String  videoKey = jsonObject.getString("rewardvideo_key");

                            settingValue.saveSetting(settingValue.str_bannerAdvKey, bannerKey);
                            settingValue.saveSetting(settingValue.str_interstitialAdvKey, interstitialKey);
                            settingValue.saveSetting(settingValue.str_nativeAdvKey, nativeKey);
                            settingValue.saveSetting(settingValue.str_videoAdvKey, videoKey);

                            // Reloading copies the newly saved keys into SettingValue's static
                            // fields before MainActivity starts.
                            settingValue.loadSettingValue();

                            // createPref is called before every use of UtilsFile.editor in this
                            // class.
                            UtilsFile.createPref(con);
                            UtilsFile.editor.putInt("AdvFlag", 0);
                            UtilsFile.editor.commit();
                            startHomeActivity();
                        }else {
                            UtilsFile.createPref(con);
                            UtilsFile.editor.putInt("AdvFlag", 0);
                            UtilsFile.editor.commit();
                            startHomeActivity();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        UtilsFile.createPref(con);
                        UtilsFile.editor.putInt("AdvFlag", 0);
                        UtilsFile.editor.commit();
                        startHomeActivity();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("ERROR", "==>"+error.toString());
                    UtilsFile.createPref(con);
                    UtilsFile.editor.putInt("AdvFlag", 0);
                    UtilsFile.editor.commit();
                    startHomeActivity();
                }
            }){

            };

            // With caching off, Volley does not serve a stored response, so each launch asks the
            // server again.
            customRequest.setShouldCache(false);
            RequestQueue requestQueue = UtilsFile.getRequestQueue(con);
            requestQueue.add(customRequest);
        } else {
            Log.e("ERROR", "==> No Internet Connection.");
            UtilsFile.createPref(con);
            UtilsFile.editor.putInt("AdvFlag", 0);
            UtilsFile.editor.commit();
            startHomeActivity();
        }
    }

}
