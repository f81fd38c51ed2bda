package common.utils;

import com.google.gson.Gson;

public class GsonFactory {
    public static Gson newInstance() {
        return new Gson();
    }
}
