/*
 * Opens the installed skin package through a package context before each test and checks its
 * resources by name, as a host finds them. Every by-name lookup goes through lookUp, which
 * compares the id from getIdentifier with the matching static field of the generated R class, read
 * by reflection. The identity and conversation tests pin exact values. The color and drawable
 * tests walk every field of R.color and R.drawable, so added resources are checked with no test
 * changes.
 */
package com.velrodex.sms.skin.valentineday2012;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reads the skin as the SMS app does: by name, through a context opened on its package. */
@RunWith(RobolectricTestRunner.class)
public class SkinPackageTest {
    private static final String PACKAGE = "com.velrodex.sms.skin.valentineday2012";

    /**
     * Reopened by openSkin before each test.
     */
    private Resources res;

    @Before
    public void openSkin() throws Exception {
        res = RuntimeEnvironment.getApplication().createPackageContext(PACKAGE, 0).getResources();
    }

    /** Looks a resource up by name and checks that aapt gave it the id that R.java holds. */
    private int lookUp(String type, String name) throws Exception {
        int id = res.getIdentifier(name, type, PACKAGE);
        // Maps the type to its nested R class, e.g. color to R$color; a type without such a class
        // throws ClassNotFoundException.
        Class<?> rType = Class.forName(R.class.getName() + "$" + type);
        // The fields are static, hence getInt(null); a missing name gets id 0 from getIdentifier
        // and fails here.
        assertEquals(type + "/" + name, rType.getField(name).getInt(null), id);
        return id;
    }

    @Test
    public void packageLoadsWithItsLabelAndIcon() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Throws NameNotFoundException if the skin package is not installed.
        ApplicationInfo info = pm.getApplicationInfo(PACKAGE, 0);
        assertEquals(PACKAGE, info.packageName);
        assertEquals(res.getString(R.string.app_name), info.loadLabel(pm).toString());
        // info.icon holds the resource id of the manifest icon.
        assertEquals(R.drawable.icon, info.icon);
    }

    @Test
    public void identityForTheSkinList() throws Exception {
        assertEquals("Valentine Day 2012", res.getString(lookUp("string", "skin_display_name")));
        assertEquals("Velrodex", res.getString(lookUp("string", "author_name")));
        Drawable preview = res.getDrawable(lookUp("drawable", "preview"), null);
        assertEquals(1, preview.getIntrinsicWidth());
        assertEquals(1, preview.getIntrinsicHeight());
    }

    @Test
    public void conversationSettings() throws Exception {
        assertEquals("bubble", res.getString(lookUp("string", "conversation_style")));
        assertEquals("transparent", res.getString(lookUp("string", "conversation_item_background_mode")));
        assertEquals("left", res.getString(lookUp("string", "conversation_head_gravity")));
    }

    @Test
    public void everyColorResolvesByNameAndOnlyTransparentIsSeeThrough() throws Exception {
        for (Field field : R.color.class.getFields()) {
            String name = field.getName();
            int color = res.getColor(lookUp("color", name), null);
            // Color.alpha takes the top byte, which must be 0 for transparent and 0xff for every
            // other color, so 0x80FF0000 with alpha 128 fails.
            assertEquals(name, name.equals("transparent") ? 0 : 0xff, Color.alpha(color));
        }
    }

    @Test
    public void everyDrawableResolvesByNameAndLoads() throws Exception {
        // Iterating R's fields covers every drawable without listing names.
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), res.getDrawable(lookUp("drawable", field.getName()), null));
        }
    }
}
