// Stand-in for Firebase Auth's UserInfo: one provider's profile of a user.
package com.google.firebase.auth;

import android.net.Uri;

public class UserInfo {
    private final String providerId;
    private final String uid;
    private final String displayName;
    private final String email;
    private final Uri photoUrl;

    public UserInfo(String providerId, String uid, String displayName, String email, Uri photoUrl) {
        this.providerId = providerId;
        this.uid = uid;
        this.displayName = displayName;
        this.email = email;
        this.photoUrl = photoUrl;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
