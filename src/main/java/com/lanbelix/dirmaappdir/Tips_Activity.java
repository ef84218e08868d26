/*
 * Lets the user combine one color group with one landscape, preview the result and set it as the
 * device wallpaper. Color and landscape taps go through onClick, pick_bg and set_Alpha, which dim
 * the chosen button and store its offset in picked. generate_bg checks both picks and shows the
 * preview, and the set_bg listener applies the same drawable through WallpaperManager. Back from
 * the preview returns to the picker; back from the picker goes to start_activity, showing a loaded
 * interstitial first. modeAd, shared by the ad listeners and onRestart, decides whether that
 * navigation happens when the ad closes or when the user comes back after clicking it.
 */
package com.lanbelix.dirmaappdir;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanbelix.dirmaappdir.DirCode.DriveBase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;

public class Tips_Activity extends AppCompatActivity implements View.OnClickListener {

    ConstraintLayout pick_bg_layout, pick_properties;
    ImageView blue_button, hilss_button, forest_button, desert_button, field_button, pink_button, colors_btn, img_bg;
    /**
     * Twelve drawables in blocks of four per color (blue 0-3, colors 4-7, pink 8-11), each block
     * ordered field, forest, hills, desert, so a color offset plus a landscape offset picks
     * exactly one image.
     */
    Integer[] deer_backgrounds;

    DriveBase settingsLoader;
    /**
     * Google Mobile Ads interstitial, tried first whenever leaving this screen is gated by an ad.
     */
    com.google.android.gms.ads.InterstitialAd start_ads;

    // {color offset, background offset}; 20 means not picked yet
    int[] picked = {20, 20};

    /**
     * Audience Network interstitial, used only when start_ads has not loaded.
     */
    InterstitialAd mInter;
    /**
     * Destination kept in a field so the ad listeners and onRestart can start it after the ad,
     * instead of the method that showed the ad.
     */
    Intent deer_intent;

    SharedPreferences androidData;
    /**
     * Holds "closed" or "clicked"; a click on an ad moves navigation from the ad's close callback
     * to onRestart.
     */
    String modeAd = "closed";

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every return to the foreground; settingsLoader is built in onCreate, which
        // always runs before onStart.
        settingsLoader.loadSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_);

        // Same preferences file as start_activity; GenerateAds reads the ad unit ids and the load
        // flag from it.
        androidData = getSharedPreferences("Generateapa", Context.MODE_PRIVATE);
        settingsLoader = new DriveBase(androidData, "private_key");

        deer_backgrounds = new Integer[]{R.drawable.blue_field, R.drawable.blue_forest, R.drawable.blue_hills, R.drawable.blue_deserts,
                R.drawable.colors_field, R.drawable.colors_forest, R.drawable.colors_hills, R.drawable.colors_desert,
                R.drawable.pink_field, R.drawable.pink_forest, R.drawable.pink_hills, R.drawable.pink_desert};


        pick_bg_layout = findViewById(R.id.pick_bg_layout);
        // Start on the picker: the preview panel stays hidden until generate_bg passes both
        // checks.
        pick_bg_layout.setVisibility(View.INVISIBLE);

        pick_properties = findViewById(R.id.pick_properties);

        blue_button = findViewById(R.id.blue_button);
        hilss_button = findViewById(R.id.hilss_button);
        forest_button = findViewById(R.id.forest_button);
        desert_button = findViewById(R.id.desert_button);
        field_button = findViewById(R.id.field_button);
        pink_button = findViewById(R.id.pink_button);
        colors_btn = findViewById(R.id.colors_btn);
        img_bg = findViewById(R.id.img_bg);


        add_listener_for_click();


        findViewById(R.id.set_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // wallpaperManager instance
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                try {
                    // using resource of image
                    wallpaperManager.setResource(deer_backgrounds[picked[0] + picked[1]]);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        // Ads begin loading here so one may be ready by the time the user presses back.
        GenerateAds();
    }

    private void add_listener_for_click() {
        blue_button.setOnClickListener(this);
        hilss_button.setOnClickListener(this);
        forest_button.setOnClickListener(this);
        desert_button.setOnClickListener(this);
        field_button.setOnClickListener(this);
        pink_button.setOnClickListener(this);
        colors_btn.setOnClickListener(this);

    }

    /**
     * Checks the color first, so with neither picked only "Pick Color" is shown. Example: pink (8)
     * plus hills (2) gives index 10, which is pink_hills in deer_backgrounds.
     */
    public void generate_bg(View view) {
        if (picked[0] == 20) {
            Toast.makeText(this, "Pick Color", Toast.LENGTH_SHORT).show();
            return;
        }

        if (picked[1] == 20) {
            Toast.makeText(this, "Pick Background", Toast.LENGTH_SHORT).show();
            return;
        }

        // Swaps the picker for the preview panel; onBackPressed reverses exactly this swap.
        pick_bg_layout.setVisibility(View.VISIBLE);
        pick_properties.setVisibility(View.INVISIBLE);
        img_bg.setImageResource(deer_backgrounds[picked[0] + picked[1]]);
    }

    @Override
    public void onClick(View v) {

        // The third pick_bg argument is the offset added into deer_backgrounds: multiples of 4 for
        // colors, 0 to 3 for landscapes.
        switch (v.getId()) {
            case R.id.blue_button:
                pick_bg(v, 0, 0);
                break;
            case R.id.pink_button:
                pick_bg(v, 0, 8);
                break;
            case R.id.colors_btn:
                pick_bg(v, 0, 4);
                break;

            case R.id.hilss_button:
                pick_bg(v, 1, 2);
                break;
            case R.id.desert_button:
                pick_bg(v, 1, 3);
                break;
            case R.id.forest_button:
                pick_bg(v, 1, 1);
                break;
            case R.id.field_button:
                pick_bg(v, 1, 0);
                break;
        }

    }

    /**
     * set_Alpha restores alpha 1.0 on every button of the group, including v, so it must run
     * before v is dimmed; this order leaves one dimmed button per group.
     */
    private void pick_bg(View v, int pattern_type, int position) {

        set_Alpha(pattern_type, position);
        v.setAlpha(0.6f);
    }

    /**
     * pattern_type 0 is the color group and 1 the landscape group; it resets that group's alpha and
     * stores the offset in the matching picked slot.
     */
    private void set_Alpha(int pattern_type, int position) {

        if (pattern_type == 0) {

            colors_btn.setAlpha(1.0f);
            blue_button.setAlpha(1.0f);
            pink_button.setAlpha(1.0f);

            picked[pattern_type] = position;
        } else if (pattern_type == 1) {

            field_button.setAlpha(1.0f);
            desert_button.setAlpha(1.0f);
            hilss_button.setAlpha(1.0f);
            forest_button.setAlpha(1.0f);

            picked[pattern_type] = position;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the preview; only from the picker does it leave the activity.
        if (pick_bg_layout.getVisibility() == View.VISIBLE) {
            pick_bg_layout.setVisibility(View.INVISIBLE);
            pick_properties.setVisibility(View.VISIBLE);
        } else {
            // Stored before show() because the ad listeners start deer_intent once the ad is
            // dismissed; with no ad loaded it is started at once.
            deer_intent = new Intent(this, start_activity.class);
            if (start_ads.isLoaded())
                start_ads.show();
            else if (mInter.isAdLoaded())
                mInter.show();
            else startActivity(deer_intent);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After an ad click the close callback skipped navigation, so it happens here when the
        // user returns; resetting modeAd stops later restarts from repeating it.
        if (modeAd.equals("clicked")) {
            modeAd = "closed";
            startActivity(deer_intent);
        }
    }

    private void GenerateAds() {

        start_ads = new com.google.android.gms.ads.InterstitialAd(this);

        // Unit id comes from preferences with an empty default; a Google ad is requested only when
        // the stored "chatch" value is 1.
        start_ads.setAdUnitId(androidData.getString("console_g", ""));
        if (!start_ads.isLoaded() && !start_ads.isLoading() && androidData.getInt("chatch", 0) == 1) {
            start_ads.loadAd(new AdRequest.Builder().build());
        }

        start_ads.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Skipped when the ad was clicked, leaving navigation to onRestart.
                if (modeAd.equals("closed"))
                    startActivity(deer_intent);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Clears any earlier click so each shown ad starts as "closed".
                modeAd = "closed";
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                modeAd = "clicked";
            }

        });

        AudienceNetworkAds.initialize(this);

        // This ad is loaded with no flag check, unlike start_ads.
        mInter = new InterstitialAd(this, androidData.getString("develop_f", ""));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                modeAd = "closed";
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (modeAd.equals("closed"))
                    startActivity(deer_intent);

            }

            // Load errors are ignored; with no ad loaded, onBackPressed falls through to starting
            // deer_intent directly.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Same role as the Google onAdClicked: defers navigation to onRestart.
                modeAd = "clicked";
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        mInter.loadAd(
                mInter.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }
}
