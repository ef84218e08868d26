/*
 * Splash screen that fills a progress bar over ten seconds and then opens start_activity.
 */
package com.lanbelix.dirmaappdir;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.lanbelix.dirmaappdir.DirCode.DriveBase;

public class MainActivity extends AppCompatActivity {
    IconRoundCornerProgressBar prg;
SharedPreferences androidData;
DriveBase settingsLoader;
CountDownTimer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        androidData = getSharedPreferences("Generateapa", Context.MODE_PRIVATE);
        settingsLoader=new DriveBase(androidData,"private_key");
        prg=findViewById(R.id.prg);
        prg.setMax(100);

         // The timer runs 10000 ms in total with a tick every 100 ms.
         timer = new CountDownTimer(10000, 100) {

            public void onTick(long millisUntilFinished) {
                // For example, with 7500 ms left, 7500 / 100 = 75, so progress is 100 - 75 = 25.
                // Progress rises toward the maximum of 100.
                prg.setProgress(100 - millisUntilFinished/100);
            }

            public void onFinish() {
                startActivity(new Intent(MainActivity.this, start_activity.class));
            }
        }.start();

    }
    @Override
    protected void onStart() {
        super.onStart();
        settingsLoader.loadSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps `onFinish` from starting start_activity after this screen is destroyed.
        timer.cancel();
    }


}
