/*
 * Steps through eight guide pictures in an ImageSwitcher, with a caption image taken from the same
 * array index. `generate_guid` handles both the next and previous buttons. A Google interstitial
 * is shown on each button press while one is loaded, and it is reloaded after every close. A
 * no-fill load error stores "limitDeer" = 1, which stops this screen from requesting the ad on
 * later visits. The Firebase banner and store link behave as on the deer walkthrough screen.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbelix.dirmaappdir.DirCode.DriveBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;
import java.io.IOException;

/**
 * Eight-step guide that pairs a picture with a caption image at the same index, then leaves for
 * start_activity.
 */
public class Key_Activity extends AppCompatActivity {
    ImageSwitcher image_guid;
    ImageView txt_guid,bannerPanel;
    SharedPreferences androidData;
    SharedPreferences.Editor editor;
    DriveBase settingsLoader;
    /**
     * -1 means no step has been shown yet, and the first "next" makes it 0. The previous button
     * never lowers it below 0.
     */
    int index=-1;
    StorageReference storageReference;
    Integer[] captions;
    Integer[] pictures;
    InterstitialAd start_ads ;
    @Override
    protected void onStart() {
        super.onStart();
        settingsLoader.loadSettings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_);
        bannerPanel=findViewById(R.id.bannerPanel);
        storageReference = FirebaseStorage.getInstance().getReference().child("dosdeer/deepdeer.png");
        try {
            final  File bannerFile= File.createTempFile("imgDir","png");
            storageReference.getFile(bannerFile).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    Bitmap bitmap= BitmapFactory.decodeFile(bannerFile.getAbsolutePath());
                    bannerFile.delete();
                    if(bitmap!=null)
                        bannerPanel.setImageBitmap(bitmap);
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
        }
        // `androidData` is only assigned further down, but this listener reads it at click time,
        // after `onCreate` has finished.
        bannerPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + androidData.getString("keyPack",""))));
                }
                catch (Exception e){
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" +androidData.getString("keyPack",""))));

                }

            }
        });
        // Uses the same preferences file as the other screens, so keys such as "console_g" and
        // "limitDeer" are shared between them.
        androidData = getSharedPreferences("Generateapa", Context.MODE_PRIVATE);
        settingsLoader=new DriveBase(androidData,"private_key");
        editor = androidData.edit();
        txt_guid=findViewById(R.id.txt_guid);
        image_guid = findViewById(R.id.image_guid);
        // The factory builds the two child views the switcher alternates between. Each starts with
        // `guid_poiu`, so that picture shows before the first step.
        image_guid.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                ImageView imageView = new ImageView(getApplicationContext());
                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setImageResource(R.drawable.guid_poiu);
                return imageView;
            }
        });
        // These slide animations play on every `setImageResource` call to the switcher.
        Animation animOut= AnimationUtils.loadAnimation(this,android.R.anim.slide_out_right);
        Animation animIN= AnimationUtils.loadAnimation(this,android.R.anim.slide_in_left);
        image_guid.setOutAnimation(animOut);
        image_guid.setInAnimation(animIN);
       // Must stay the same length as pictures; generate_guid indexes both with index up to 7.
       captions=new Integer[]{R.drawable.descrip1,R.drawable.descrip,
               R.drawable.descripp3,R.drawable.descrip4,R.drawable.descrip5,
               R.drawable.descrip6,R.drawable.descrip7,R.drawable.descrip8};
        pictures=new Integer[]{R.drawable.guid_az,R.drawable.guid_aze,R.drawable.guid_azer
                ,R.drawable.guid_azrt,R.drawable.guid_azty,R.drawable.guid_disck,R.drawable.guid_node,
                R.drawable.guid_poiu};

        start_ads = new InterstitialAd(this);
        start_ads.setAdUnitId( androidData.getString("console_g",""));
        // Skips the request once a no-fill error has stored "limitDeer" = 1.
        if (!start_ads.isLoaded() && !start_ads.isLoading() && androidData.getInt("limitDeer", 0) != 1){
            start_ads.loadAd(new AdRequest.Builder().build());

        }
        start_ads.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests a fresh ad after each close, so a later step can show another one.
                start_ads.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // A no-fill failure is saved permanently so future screens skip loading.
                if(loadAdError.getCode()==AdRequest.ERROR_CODE_NO_FILL){
                    editor.putInt("limitDeer",1);
                    editor.commit();
                }
            }
        });

    }

    public void generate_guid(View view) {
        if(view.getId()==R.id.next_step){
            // For example, index 6 becomes 7, which shows `guid_poiu` with `descrip8`. With index
            // already at 7, "next" opens start_activity instead.
            if(index< 7){
                // The ad is shown before the step changes, so the new picture and caption are
                // already in place when it closes.
                if(start_ads.isLoaded()){
                    start_ads.show();
                }
                index++;
                image_guid.setImageResource(pictures[index]);
                txt_guid.setImageResource(captions[index]);
            }
          else {
               startActivity(new Intent(this,start_activity.class));
            }
        }
        else if(view.getId()==R.id.prv_step){
            // The ad is shown even when index is 0 or below and the step does not change.
            if(start_ads.isLoaded()){
                start_ads.show();
            }

            if(index>0){
                index--;
                txt_guid.setImageResource(captions[index]);
                image_guid.setImageResource(pictures[index]);
            }


        }

    }
}
