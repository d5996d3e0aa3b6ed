/*
 * Checks every generated view-binding class by reflection. It lists the compiled *Binding classes
 * in the build output directory, calls each one's static inflate(LayoutInflater), and asserts that
 * the root and every public instance field are non-null. The test depends on that directory, so it
 * can only pass after the main classes are compiled.
 */
package com.pelvevan.sigmaprayertimes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /** Every layout inflates through its binding class, which finds each of its views. */
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // The ContextThemeWrapper applies AppTheme, so theme attributes used inside the layouts
        // resolve while they inflate.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        String[] names = new File("target/classes/com/pelvevan/sigmaprayertimes/databinding")
                .list((dir, name) -> name.endsWith("Binding.class"));
        // The count is exact, so adding or removing a layout fails here until the number is
        // changed; if the directory is absent, list returns null and this line throws.
        assertEquals(48, names.length);
        for (String name : names) {
            // For example "ActivityLoginBinding.class" becomes the class name
            // com.pelvevan.sigmaprayertimes.databinding.ActivityLoginBinding.
            Class<?> type = Class.forName("com.pelvevan.sigmaprayertimes.databinding." + name.replace(".class", ""));
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            assertNotNull(name, binding.getRoot());
            for (Field field : type.getFields()) {
                // Static fields are skipped, so only the inflated binding's view fields must be
                // found, and the message names the class and the field.
                if (!Modifier.isStatic(field.getModifiers())) assertNotNull(name + "." + field.getName(), field.get(binding));
            }
        }
    }
}
