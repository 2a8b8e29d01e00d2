/*
 * A lazily created singleton holding the current User. init loads it as JSON from the "User"
 * preferences, and saveUser writes it back with apply. Logged in means a non-null user; VIP means
 * its isVip equals 1.
 */
package com.bratalio.chemical.equation.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratalio.chemical.equation.App;
import com.bratalio.chemical.equation.loginAndVip.model.User;
import com.google.gson.Gson;

/**
 * Keeps the logged-in user, saved as JSON so that it outlives a restart.
 */
public class UserManager {
    private static UserManager instance;
    private User user;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return App.getInstance().getSharedPreferences("User", Context.MODE_PRIVATE);
    }

    /**
     * Until this runs, isLogin is false. When nothing is saved, Gson returns null and the user
     * stays logged out.
     */
    public void init() {
        user = new Gson().fromJson(preferences().getString("user", null), User.class);
    }

    public void saveUser(User user) {
        this.user = user;
        preferences().edit().putString("user", new Gson().toJson(user)).apply();
    }

    public boolean isLogin() {
        return user != null;
    }

    public boolean isVip() {
        return user != null && user.getIsVip() == 1;
    }

    public User getUser() {
        return user;
    }
}
