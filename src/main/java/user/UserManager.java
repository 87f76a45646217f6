package user;

import com.callalio.app.http.api.user.UserData;
import com.google.gson.reflect.TypeToken;

import app.storage.CacheManager;
import me.goldze.mvvmhabit.base.BaseApplication;

/**
 * The signed-in user as last cached under "cache_user" (the user data saved after each profile
 * load).
 */
public class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /** The user's nickname, or "" when no user data is cached. */
    public String getName() {
        UserData user = CacheManager.get(BaseApplication.getInstance())
                .getObject("cache_user", new TypeToken<UserData>() {
                });
        return user == null || user.getNickname() == null ? "" : user.getNickname();
    }
}
