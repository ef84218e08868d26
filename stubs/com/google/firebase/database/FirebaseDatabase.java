package com.google.firebase.database;

/**
 * Replacement for Firebase Realtime Database: the tree is database.json in the folder that the
 * system property firebase.dir names.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
