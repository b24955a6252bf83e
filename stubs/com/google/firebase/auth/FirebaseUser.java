// Stand-in for Firebase Auth's FirebaseUser: a signed-in user with the profiles of its sign-in providers.
package com.google.firebase.auth;

import android.net.Uri;
import java.util.List;

public class FirebaseUser extends UserInfo {
    private final List<UserInfo> providerData;

    public FirebaseUser(String uid, String displayName, String email, Uri photoUrl, List<UserInfo> providerData) {
        super("firebase", uid, displayName, email, photoUrl);
        this.providerData = providerData;
    }

    public List<UserInfo> getProviderData() {
        return providerData;
    }
}
