/*
 * Stand-in for Firebase Authentication's user (see FirebaseAuth): the e-mail signed in with, and
 * the part before its '@' as the display name.
 */
package com.google.firebase.auth;

public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return email.split("@")[0];
    }
}
