/*
 * Home screen that downloads a promo banner from Firebase Storage, links it to a store listing,
 * and routes three buttons to other screens behind an interstitial. Each button handler stores its
 * destination in deer_intent, then shows a loaded Google interstitial, else a loaded Audience
 * Network one, else starts the destination directly. The ad listeners and onRestart use modeAd to
 * start deer_intent after the ad closes or after the user returns from a clicked ad. Back presses
 * do nothing here.
 */
package com.lanbelix.dirmaappdir;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbelix.dirmaappdir.DirCode.DriveBase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;

public class start_activity extends AppCompatActivity {

    StorageReference storageReference;
    ImageView bannerPanel;

    com.google.android.gms.ads.InterstitialAd start_ads;

    InterstitialAd mInter;
    Intent deer_intent;

    SharedPreferences androidData;
    String modeAd = "closed";

    DriveBase settingsLoader;

    @Override
    protected void onStart() {
        super.onStart();

        // settingsLoader is created in onCreate, which always runs before this.
        settingsLoader.loadSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_activity);


        androidData = getSharedPreferences("Generateapa", Context.MODE_PRIVATE);
        settingsLoader = new DriveBase(androidData, "private_key");

        GenerateAds();

        bannerPanel = findViewById(R.id.bannerPanel);

        // The banner comes from a fixed storage path; only success is handled, so after a failed
        // download the ImageView keeps whatever the layout gives it.
        storageReference = FirebaseStorage.getInstance().getReference().child("dosdeer/deepdeer.png");
        try {
            // If the temp file cannot be created, the IOException is only printed and no download
            // starts.
            final File bannerFile = File.createTempFile("imgDir", "png");
            storageReference.getFile(bannerFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {

                    // Decoded before the temp file is deleted, since the bitmap is read from that
                    // file; deleting it stops each launch from leaving a copy behind.
                    Bitmap bitmap = BitmapFactory.decodeFile(bannerFile.getAbsolutePath());
                    bannerFile.delete();
                    bannerPanel.setImageBitmap(bitmap);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        bannerPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Package id comes from preferences with an empty default. The market URI
                    // opens the store app; if nothing handles it, startActivity throws and the web
                    // URL is tried instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + androidData.getString("keyPack", ""))));
                } catch (Exception ex) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + androidData.getString("keyPack", ""))));
                }
            }
        });

    }

    private void GenerateAds() {

        start_ads = new com.google.android.gms.ads.InterstitialAd(this);

        start_ads.setAdUnitId(androidData.getString("console_g", ""));
        // When the stored "chatch" value is not 1, start_ads never loads and every button falls
        // back to the Audience Network ad or direct navigation.
        if (!start_ads.isLoaded() && !start_ads.isLoading() && androidData.getInt("chatch", 0) == 1) {
            start_ads.loadAd(new AdRequest.Builder().build());
        }

        start_ads.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // deer_intent was set by the button handler that showed this ad.
                if (modeAd.equals("closed"))
                    startActivity(deer_intent);

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                modeAd = "closed";
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                modeAd = "clicked";
            }

        });

        AudienceNetworkAds.initialize(this);

        // Loaded on every onCreate whatever the flag, so it is the usual fallback when start_ads
        // is off.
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

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // Completes navigation deferred by an ad click, then resets modeAd so the next restart
        // does nothing.
        if (modeAd.equals("clicked")) {
            modeAd = "closed";
            startActivity(deer_intent);
        }
    }

    /**
     * With no call to super, back neither finishes this activity nor navigates.
     */
    @Override
    public void onBackPressed() {
    }

    public void tips_clicked(View view) {

        // Destination is Tips_Activity; the ad listeners start this intent if an ad is shown
        // instead.
        deer_intent = new Intent(this, Tips_Activity.class);
        if (start_ads.isLoaded())
            start_ads.show();
        else if (mInter.isAdLoaded())
            mInter.show();
        else startActivity(deer_intent);
    }

    public void key_clicked(View view) {

        // Destination here is Deer_activity.
        deer_intent = new Intent(this, Deer_activity.class);

        if (start_ads.isLoaded())
            start_ads.show();
        else if (mInter.isAdLoaded())
            mInter.show();
        else startActivity(deer_intent);

    }

    public void deer_clicked(View view) {

        // Destination here is Key_Activity.
        deer_intent = new Intent(this, Key_Activity.class);
        if (start_ads.isLoaded())
            start_ads.show();
        else if (mInter.isAdLoaded())
            mInter.show();
        else startActivity(deer_intent);
    }
}
