// Stand-in for the Facebook SDK (not served by any registry here): the signed-in user's profile,
// made current by a sign-in and cleared by logout.
package com.facebook;

public final class Profile {
    /**
     * Held in memory only; the real SDK also persists the current profile.
     */
    private static Profile current;

    private final String name;

    Profile(String name) {
        this.name = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return current;
    }

    public static synchronized void setCurrentProfile(Profile profile) {
        current = profile;
    }

    public String getName() {
        return name;
    }
}
