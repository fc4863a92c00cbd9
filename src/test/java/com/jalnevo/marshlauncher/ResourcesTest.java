/*
 * Checks the resource build in two ways. One test reads hand-kept R source files line by line and
 * compares every integer field it finds, by reflection, with the field of the same name in the
 * generated R class. The other inflates a layout and checks that the expected view is in it.
 */
package com.jalnevo.marshlauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build: aapt's R keeps the ids that the first commit's R files give, and Robolectric loads what aapt built. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void generatedRKeepsTheGivenIds() throws Exception {
        // Group 1 is the field name and group 2 its value, a hex or decimal literal; Long.decode
        // accepts both forms.
        Pattern field = Pattern.compile("int\\s+(\\w+)\\s*=\\s*(0x[0-9a-fA-F]+|\\d+)");
        Pattern inner = Pattern.compile("^\\s*public static final class (\\w+)");
        int checked = 0;
        for (String file : new String[] {"R", "R.2", "R$id", "R$color", "R$dimen"}) {
            // A file named R$x holds a single inner class, so its type comes from the name. R and
            // R.2 start with no type and take one from each inner class header they contain.
            String type = file.startsWith("R$") ? file.substring(2) : null;
            for (String line : Files.readAllLines(Paths.get("src/main/r/com/jalnevo/" + file + ".java"))) {
                Matcher c = inner.matcher(line);
                if (c.find()) {
                    type = c.group(1);
                }
                Matcher m = field.matcher(line);
                while (type != null && m.find()) {
                    Field f;
                    try {
                        // A field that the generated R does not define is skipped and not counted,
                        // so only the ids both sides share are compared.
                        f = Class.forName("com.jalnevo.marshlauncher.R$" + type).getField(m.group(1));
                    } catch (ReflectiveOperationException notDefinedInRes) {
                        continue;
                    }
                    // The message names the type and field, so a failure shows which id moved.
                    assertEquals(type + "/" + m.group(1), (long) Long.decode(m.group(2)), (long) f.getInt(null));
                    checked++;
                }
            }
        }
        assertEquals(0x7f04001b, R.layout.activity_picks_showall);
        assertEquals(com.jalnevo.R.layout.activity_picks_showall, R.layout.activity_picks_showall);
        // Requiring more than 600 comparisons catches a path or pattern that matches nothing,
        // which would otherwise let the loops pass without checking anything.
        assertEquals(true, checked > 600);
    }

    @Test
    public void layoutInflatesWithItsViews() {
        Application app = RuntimeEnvironment.getApplication();
        View root = LayoutInflater.from(app).inflate(R.layout.activity_picks_showall, null);
        assertNotNull(root.findViewById(R.id.picks_list));
        assertEquals(ListView.class, root.findViewById(R.id.picks_list).getClass());
    }
}
