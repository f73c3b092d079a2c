/*
 * Stand-in for Firebase Auth, a sign-in service that is not rebuilt here: a plain stand-in that
 * keeps the signed-in phone number in memory, so that the app's sign-in and sign-out run.
 */
package com.google.firebase.auth;

public class FirebaseAuth {

    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /**
     * Signs the phone number in at once: the stand-in sends no verification code.
     */
    public synchronized FirebaseUser signInWithPhoneNumber(String phoneNumber) {
        currentUser = new FirebaseUser(phoneNumber);
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
