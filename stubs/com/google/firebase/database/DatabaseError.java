package com.google.firebase.database;

/** Replacement for Firebase's DatabaseError: handed to onCancelled when database.json cannot be read. */
public class DatabaseError {
    DatabaseError() {
    }
}
