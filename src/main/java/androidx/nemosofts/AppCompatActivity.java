package androidx.nemosofts;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Base activity whose subclasses name their layout through {@link #setContentViewID()}.
 */
public abstract class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set inside onCreate, so subclasses may look up views as soon as their call
        // to super.onCreate returns.
        setContentView(setContentViewID());
    }

    public abstract int setContentViewID();
}
