/*
 * Inflates each listed view binding reflectively with one activity's inflater and checks that its
 * root and each public final instance View field are non-null. Only classes in the fixed BINDINGS
 * array are checked.
 */
package lantevik.streambox.databinding;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every view binding inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    /**
     * Generated binding classes to check; a binding left out of this array is not inflated by the
     * test.
     */
    private static final Class<?>[] BINDINGS = {
            ActivityAddPlaylistBinding.class, ActivityAddSingleUrlBinding.class,
            ActivityChannelBinding.class, ActivitySettingGeneralBinding.class,
            ActivitySignInBinding.class, ActivitySignInCodeBinding.class,
            ActivitySignInDeviceBinding.class, ActivityUiHalloweenBinding.class,
            ActivityUiLocalStorageBinding.class, ActivityUiOneUiBinding.class,
            ActivityUiPlaylistOneUiBinding.class, ActivityUiSingleStreamBinding.class,
            ActivityUiVBinding.class, ActivityUsersListBinding.class,
            CustomControlsLiveBinding.class, DialogCancelDownloadBinding.class,
            DialogDeleteDownloadBinding.class, LoadMoviePageBinding.class,
            LoadSeriesPageBinding.class, RowCastBinding.class, RowEpisodesListBinding.class,
            RowLanguageBinding.class, RowLiveBinding.class, RowMovieBinding.class,
            RowRadioBinding.class, RowSettingBinding.class, RowShimmerEffectsBinding.class,
            RowUsersListBinding.class, SmartLoadingDialogBinding.class,
    };

    @Test
    public void everyBindingInflatesWithAllViews() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // AppCompat widgets in the layouts need an AppCompat theme.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(activity);

        for (Class<?> cls : BINDINGS) {
            // Calls the static one-argument inflate(LayoutInflater), hence the null target; an
            // inflation error comes back wrapped in InvocationTargetException and fails the test.
            ViewBinding binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, inflater);
            assertNotNull(cls.getSimpleName() + " root", binding.getRoot());
            // getFields returns only public fields, including inherited ones, so the filter below
            // narrows them to bound views.
            for (Field field : cls.getFields()) {
                int mod = field.getModifiers();
                // Keeps final instance fields whose type is a View or a subclass; static and
                // non-View fields are skipped.
                if (Modifier.isFinal(mod) && !Modifier.isStatic(mod)
                        && View.class.isAssignableFrom(field.getType())) {
                    // The message names the binding and field, so a failure points at the view
                    // that was not found.
                    assertNotNull(cls.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }
}
