package com.google.firebase.storage;

/**
 * Replacement for Firebase Storage: the files lie under storage/ in the folder that the system
 * property firebase.dir names.
 */
public class FirebaseStorage {
    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
