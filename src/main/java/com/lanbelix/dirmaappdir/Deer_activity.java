/*
 * Runs a five-step control walkthrough in which one group of buttons is visible at a time, and
 * tapping a button shows its matching image in the `transparent` overlay. `do_next_effect` and
 * `onBackPressed` move the step counter `i` within 0..4 and call `Change_Group` to swap the
 * visible group. Stepping past either end opens start_activity. When an interstitial from either
 * of two ad networks is loaded, that ad is shown first. The `modeAd` flag is shared by the ad
 * callbacks and `onRestart`, so that after an ad exactly one of them starts `deer_intent`. A
 * banner image is downloaded from Firebase Storage, and tapping it opens a store page for the
 * package named in the "keyPack" preference.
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
import android.widget.ImageButton;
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

public class Deer_activity extends AppCompatActivity implements View.OnClickListener {
    ImageButton up_effect,down_effect,right_effect,left_effect,space_effect,f_shift,shift_effect,q_shift,mouse_effect;
    /**
     * Current step, kept within 0..4. Step 0 is the direction group, which is the only group
     * visible after `onCreate`.
     */
    int i=0;
    ImageView bannerPanel,transparent;
    StorageReference  storageReference;
    SharedPreferences androidData;
    DriveBase settingsLoader;
    com.google.android.gms.ads.InterstitialAd start_ads;
    InterstitialAd mInter;
    Intent deer_intent;
    /**
     * Holds either "closed" or "clicked". "clicked" means the user left through an ad, so the
     * dismiss callbacks skip navigation and `onRestart` performs it instead.
     */
    String modeAd="closed";
    @Override
    protected void onStart() {
        super.onStart();
        // settingsLoader is created in onCreate, which always runs before onStart, so it is set by
        // this point.
        settingsLoader.loadSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deer_activity);
        androidData = getSharedPreferences("Generateapa", Context.MODE_PRIVATE);
        settingsLoader=new DriveBase(androidData,"private_key");
        bannerPanel=findViewById(R.id.bannerPanel);
        storageReference = FirebaseStorage.getInstance().getReference().child("dosdeer/deepdeer.png");
        try {
            // The download target is a temp file. The success callback deletes it once the bitmap
            // has been decoded from it.
            final  File bannerFile= File.createTempFile("imgDir","png");
            storageReference.getFile(bannerFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Bitmap bitmap= BitmapFactory.decodeFile(bannerFile.getAbsolutePath());
                    bannerFile.delete();
                    // `decodeFile` returns null when the file is not a decodable image; the panel
                    // then keeps its layout image.
                    if(bitmap!=null)
                        bannerPanel.setImageBitmap(bitmap);
             }
            });

        } catch (IOException e) {
            // If the temp file cannot be created, no download starts. The panel keeps its layout
            // image, but the click handler below is still attached.
            e.printStackTrace();
        }
        bannerPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try{
                  // The market: scheme targets the store app. If no activity handles it,
                  // `startActivity` throws, and the catch retries with the web URL. A missing
                  // "keyPack" gives an empty id.
                  startActivity(new Intent(Intent.ACTION_VIEW,
                          Uri.parse("market://details?id=" + androidData.getString("keyPack",""))));
              }
            catch (Exception e){
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" +androidData.getString("keyPack",""))));

            }

            }
        });
        up_effect=findViewById(R.id.up_effect);
        down_effect=findViewById(R.id.down_effect);
        right_effect=findViewById(R.id.right_effect);
        left_effect=findViewById(R.id.left_effect);
        transparent=findViewById(R.id.transparent);
        space_effect=findViewById(R.id.space_effect);
        f_shift=findViewById(R.id.f_shift);
        shift_effect=findViewById(R.id.shift_effect);
        mouse_effect=findViewById(R.id.mouse_effect);
        q_shift=findViewById(R.id.q_shift);
        // This matches step `i` = 0, where only the four direction buttons show. `Change_Group`
        // reveals the other groups later.
        space_effect.setVisibility(View.INVISIBLE);
        f_shift.setVisibility(View.INVISIBLE);
        shift_effect.setVisibility(View.INVISIBLE);
        mouse_effect.setVisibility(View.INVISIBLE);
        q_shift.setVisibility(View.INVISIBLE);
        // This must run after every `findViewById` above, because it calls `setOnClickListener` on
        // each button field.
        effects_listener();
        // The ad objects must exist before any navigation, since `do_next_effect` and
        // `onBackPressed` call `isLoaded` and `isAdLoaded` on them without null checks.
        GenerateAds();
    }
    private void effects_listener(){
        up_effect.setOnClickListener(this);
        down_effect.setOnClickListener(this);
        right_effect.setOnClickListener(this);
        left_effect.setOnClickListener(this);
        space_effect.setOnClickListener(this);
        f_shift.setOnClickListener(this);
        shift_effect.setOnClickListener(this);
        mouse_effect.setOnClickListener(this);
        q_shift.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each button id maps to one drawable in the overlay. Views with other ids leave the
        // overlay unchanged.
        switch (view.getId()){
            case R.id.up_effect:
                transparent.setImageResource(R.drawable.up);
                break;
            case R.id.down_effect:
                transparent.setImageResource(R.drawable.down);
                break;
            case R.id.right_effect:
                transparent.setImageResource(R.drawable.right);
                break;
            case R.id.left_effect:
                transparent.setImageResource(R.drawable.left);
                break;
            case R.id.space_effect:
                transparent.setImageResource(R.drawable.jump);
                break;
            case R.id.f_shift:
                transparent.setImageResource(R.drawable.action);
                break;
            case R.id.shift_effect:
                transparent.setImageResource(R.drawable.dash_hold);
                break;
            case R.id.q_shift:
                transparent.setImageResource(R.drawable.stretch_beck);
                break;
            case R.id.mouse_effect:
                transparent.setImageResource(R.drawable.attack);
                break;

        }
    }

    /**
     * Advances one group per tap. For example, `i` = 3 becomes 4, and `Change_Group(4)` shows the
     * mouse and q buttons. Once `i` is 4, the next tap leaves for start_activity instead.
     */
    public void do_next_effect(View view) {
        if(i<4){
            i++;
            Change_Group(i);
        }else{
            // Kept in a field so the ad-dismiss callbacks and `onRestart` can start it after the
            // ad rather than here.
            deer_intent = new Intent(this, start_activity.class);
            // The Google ad is tried first, then the Audience Network ad. With neither loaded,
            // navigation happens immediately.
            if (start_ads.isLoaded())
            {
                start_ads.show ( ) ;
            }
            else if(mInter.isAdLoaded()){
                mInter.show();
            }
            else {
                startActivity(deer_intent);
            }


        }
    }
    /**
     * Also clears the overlay, so the previous group's image does not linger over the new group.
     */
    private void hide_all_effects(){
        space_effect.setVisibility(View.INVISIBLE);
        f_shift.setVisibility(View.INVISIBLE);
        shift_effect.setVisibility(View.INVISIBLE);
        mouse_effect.setVisibility(View.INVISIBLE);
        q_shift.setVisibility(View.INVISIBLE);
        up_effect.setVisibility(View.INVISIBLE);
        down_effect.setVisibility(View.INVISIBLE);
        right_effect.setVisibility(View.INVISIBLE);
        left_effect.setVisibility(View.INVISIBLE);
        transparent.setImageResource(android.R.color.transparent);
    }
    /**
     * The parameter shadows the field `i`. A value outside 0..4 leaves every button hidden.
     */
    private void Change_Group(int i){
        hide_all_effects();
        if(i==0){
            up_effect.setVisibility(View.VISIBLE);
            down_effect.setVisibility(View.VISIBLE);
            right_effect.setVisibility(View.VISIBLE);
            left_effect.setVisibility(View.VISIBLE);
        }
        else if(i==1){
            space_effect.setVisibility(View.VISIBLE);

        }
        else if(i==2){
            f_shift.setVisibility(View.VISIBLE);

        }
        else if(i==3){
            shift_effect.setVisibility(View.VISIBLE);

        }
        else if(i==4){
            mouse_effect.setVisibility(View.VISIBLE);
            q_shift.setVisibility(View.VISIBLE);


        }
    }

    /**
     * Reached when the user returns after leaving through an ad click. `modeAd` is reset before
     * navigating so the next ad starts from "closed".
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(modeAd.equals("clicked")) {
            modeAd="closed";
            startActivity(deer_intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous group. At step 0 it does not close the screen; it takes the
        // same ad-then-start_activity path as `do_next_effect`.
        if(i>0){
            i--;
         Change_Group(i);
        }
        else{
            deer_intent = new Intent(this, start_activity.class);
            if (start_ads.isLoaded())
            {
                start_ads.show ( ) ;
            }
            else  if(mInter.isAdLoaded()){
                mInter.show();
            }
            else {
                startActivity(deer_intent);
            }

        }

    }

    private void GenerateAds() {
        start_ads=new com.google.android.gms.ads.InterstitialAd(this);
        // The ad unit id comes from the "console_g" preference and is an empty string when unset.
        start_ads.setAdUnitId( androidData.getString("console_g",""));
        // The Google ad is requested only when "chatch" is 1. Otherwise it never loads, and
        // `isLoaded()` sends navigation on to `mInter` or straight to start_activity.
        if (!start_ads.isLoaded() && !start_ads.isLoading() && androidData.getInt("chatch", 0) == 1){
            start_ads.loadAd(new AdRequest.Builder().build());
        }
        start_ads.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // After a click, navigation is left to `onRestart`, so the activity is not started
                // twice.
                if(modeAd.equals("closed")) {
                    startActivity(deer_intent);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Resets the flag when an ad opens, so a click recorded earlier does not suppress
                // navigation for this ad.
                modeAd="closed";
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                modeAd="clicked";
            }
        });
        // Initializes the Audience Network SDK before its interstitial is created below.
        AudienceNetworkAds.initialize ( this ) ;
        // The placement id comes from the "develop_f" preference.
        mInter=new InterstitialAd(this,androidData.getString("develop_f",""));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                modeAd="closed";
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

                // Interstitial dismissed callback
                if(modeAd.equals("closed")) {
                    startActivity(deer_intent);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                modeAd="clicked";
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };
        // Unlike the Google ad, this one is requested with no preference check.
        mInter.loadAd(
                mInter.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }
}
