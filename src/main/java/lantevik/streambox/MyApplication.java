package lantevik.streambox;

import android.app.Application;

import lantevik.streambox.utils.PicassoConfig;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        // Application.onCreate runs once per process, before any activity is created.
        super.onCreate();
        // Picasso is set up once here, before any screen calls Picasso.get().
        PicassoConfig.configure(this);
    }
}
