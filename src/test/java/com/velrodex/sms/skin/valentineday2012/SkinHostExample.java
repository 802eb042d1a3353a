/*
 * Stands in for the velrodex SMS app, which is not here: finds the installed skins, lists each
 * one's identity and looks up resources in it by name, as that app does. Run it with
 * mvn -q test -Dtest=SkinHostExample -Dskin.lookup=TYPE/NAME,...
 */
package com.velrodex.sms.skin.valentineday2012;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SkinHostExample {
    /**
     * Only installed packages whose name starts with this prefix count as skins:
     * com.velrodex.sms.skin.valentineday2012 matches, com.velrodex.sms does not.
     */
    private static final String SKIN_PREFIX = "com.velrodex.sms.skin.";

    @Test
    public void loadInstalledSkins() throws Exception {
        Context host = RuntimeEnvironment.getApplication();
        // Comma-separated TYPE/NAME pairs read from every skin; when the property is unset, the
        // three conversation strings are used.
        String lookups = System.getProperty("skin.lookup",
                "string/conversation_style,string/conversation_item_background_mode,string/conversation_head_gravity");
        for (PackageInfo installed : host.getPackageManager().getInstalledPackages(0)) {
            String name = installed.packageName;
            if (!name.startsWith(SKIN_PREFIX)) {
                continue;
            }
            // Ids belong to the skin package, so its own Resources and package name are needed to
            // resolve them.
            Resources skin = host.createPackageContext(name, 0).getResources();
            System.out.println("skin " + name);
            // There is no zero check here, so each skin must define skin_display_name, author_name
            // and preview, or the run throws.
            System.out.println("  display name: " + skin.getString(skin.getIdentifier("skin_display_name", "string", name)));
            System.out.println("  author: " + skin.getString(skin.getIdentifier("author_name", "string", name)));
            System.out.println("  preview: " + size(skin.getDrawable(skin.getIdentifier("preview", "drawable", name), null)));
            for (String entry : lookups.split(",")) {
                String lookup = entry.trim();
                // Limit 2 splits at the first slash only, so drawable/a/b gives type drawable and
                // name a/b.
                String[] typeAndName = lookup.split("/", 2);
                int id = skin.getIdentifier(typeAndName[1], typeAndName[0], name);
                // getIdentifier returns 0 for an absent type and name, so missing entries are
                // reported instead of read.
                if (id == 0) {
                    System.out.println("  " + lookup + ": not in this skin");
                } else if (typeAndName[0].equals("color")) {
                    // Prints the ARGB value as eight hex digits, so opaque red prints as
                    // #FFFF0000.
                    System.out.println("  " + lookup + ": " + String.format("#%08X", skin.getColor(id, null)));
                } else if (typeAndName[0].equals("drawable")) {
                    System.out.println("  " + lookup + ": " + size(skin.getDrawable(id, null)));
                } else {
                    // Other types are read as strings.
                    System.out.println("  " + lookup + ": " + skin.getString(id));
                }
            }
        }
    }

    /**
     * Gives intrinsic width x height, e.g. 1x1; a drawable without an intrinsic size gives -1x-1.
     */
    private static String size(Drawable drawable) {
        return drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight();
    }
}
