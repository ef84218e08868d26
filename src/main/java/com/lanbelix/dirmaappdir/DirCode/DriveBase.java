/*
 * Copies one settings record from a Firebase Realtime Database child into SharedPreferences. The
 * two-argument constructor opens an editor and resolves the child reference. loadSettings then
 * registers a listener whose callback maps the snapshot onto a mkdir object and writes its four
 * fields under fixed keys, committing them together.
 */
package com.lanbelix.dirmaappdir.DirCode;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class DriveBase {
    DatabaseReference reference;
    SharedPreferences.Editor editor;

    public DriveBase() {
    }

    public DriveBase(SharedPreferences sharedPreferences, String dbPth) {
        editor = sharedPreferences.edit();
        // Both fields stay null when the no-argument constructor is used, so loadSettings needs
        // this constructor.
        reference = FirebaseDatabase.getInstance().getReference().child(dbPth);
    }

    public void loadSettings(){
        // Reads dbPth once each call and then lets the listener go, so each onStart stores the
        // values afresh.
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // getValue gives null when the node holds no data, so the first getter throws and
                // the catch logs it before anything is put.
                mkdir settings = dataSnapshot.getValue(mkdir.class);
                try {
                    editor.putString("console_g", settings.getmCode());
                    editor.putString("develop_f", settings.getMfbKey());
                    editor.putInt("chatch", settings.getChatch());
                    editor.putString("keyPack", settings.getmPackzgeKey());
                    Log.e("apapap", ""+ settings.getmCode());
                    editor.commit();
                }catch (Exception e) {Log.e("yaa zabi", e.getMessage());}
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        };
        // A single-value listener fires once with the current data and is then removed.
        // onCancelled is empty, so a failed read leaves the preferences as they were.
        reference.addListenerForSingleValueEvent(valueEventListener);
    }

}
