/*
 * Shows every entry of the external Pictures directory in a two-column grid, and rebuilds the list
 * from disk on each onResume so files added while the screen was hidden appear on return. The
 * toolbar's up arrow goes back through onBackPressed. onCreate also advances the shared ad-pacing
 * counter.
 */
package com.cyleto.picsstudio.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;

import com.cyleto.picsstudio.R;
import com.cyleto.picsstudio.adapter.SavedListAdapter;
import com.cyleto.picsstudio.utils.UtilsFile;

import java.io.File;
import java.util.ArrayList;

public class MyImageActivity extends AppCompatActivity {
    public static ArrayList<String> strSavedUrlOfImages;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_image);
        getSupportActionBar().setTitle("My Image");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.listDownload);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        if (UtilsFile.adCount == 2) {
            UtilsFile.loadAdvertisment(this);
            UtilsFile.adCount = 1;
        } else {
            UtilsFile.adCount++;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // A new list is built on each resume; its entries are full paths made from the
            // directory path plus each name, in the order File.list returns them, and
            // subdirectories are included too.
            strSavedUrlOfImages = new ArrayList<String>();
            File file = new File(Environment.getExternalStorageDirectory().getPath()
                    + "/Pictures/");
            // list() returns null if the directory is missing or unreadable; the loop then throws,
            // and the catch leaves the previous adapter in place.
            String[] allMedias = file.list();
            for (String s : allMedias) {
                strSavedUrlOfImages.add(file.getPath() + "/" + s);
            }

            SavedListAdapter adapter = new SavedListAdapter(this, strSavedUrlOfImages);
            recyclerView.setAdapter(adapter);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow takes the same path as the system back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }



}
