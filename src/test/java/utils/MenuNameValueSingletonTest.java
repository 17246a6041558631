/*
 * Tests how MenuNameValueSingleton reads an event's Menu.json from the app's files directory
 * (files/<event key>/Menu.json) under Robolectric. Each test writes the JSON itself and checks
 * names, availability and sign-in flags by controller method. The static menu_object is shared by
 * both tests, so it is cleared before each one.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MenuNameValueSingletonTest {

    @Before
    public void forget() {
        // Clearing the cached instance makes each test load its own event folder instead of
        // getting the menu that the other test read.
        MenuNameValueSingleton.menu_object = null;
    }

    @Test
    public void readsTheEventMenuFromTheFilesDir() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getFilesDir(), "EV1");
        dir.mkdirs();
        FileWriter out = new FileWriter(new File(dir, "Menu.json"));
        out.write("{\"Menu\":["
                + "{\"ELP_ControllerMethod\":\"AgendaList\",\"ELM_DisplayName\":\"Program\",\"MenuTypeName\":\"Left Context Menu\",\"ELM_IsAndroidAvailable\":true},"
                + "{\"ELP_ControllerMethod\":\"AgendaList\",\"ELM_DisplayName\":\"Agenda\",\"MenuTypeName\":\"Main Menu\",\"ELM_IsAndroidAvailable\":true},"
                + "{\"ELP_ControllerMethod\":\"MyProfile\",\"ELM_DisplayName\":\"Me\",\"MenuTypeName\":\"Main Menu\",\"ELM_IsAuthReq\":true}]}");
        out.close();

        MenuNameValueSingleton menu = MenuNameValueSingleton.getMenu_instance(context, "EV1");

        assertEquals(3, menu.getMenu().size());
        // Two entries share AgendaList; the test expects the Main Menu entry's name "Agenda", not
        // the earlier Left Context Menu "Program", and the passed default only for methods not in
        // the file.
        assertEquals("Agenda", menu.getMenuName("AgendaList", "Sessions"));
        assertEquals("Speakers", menu.getMenuName("PresenterTypeList", "Speakers"));
        assertTrue(menu.isMenuAvailable("AgendaList"));
        // MyProfile has no ELM_IsAndroidAvailable, so a missing flag is expected to read as not
        // available.
        assertFalse(menu.isMenuAvailable("MyProfile"));
        assertFalse(menu.isMenuAvailable("PresenterTypeList"));
        assertTrue(menu.getMenuIsAuth("MyProfile"));
        assertFalse(menu.getMenuIsAuth("AgendaList"));
    }

    @Test
    public void aMissingMenuFileGivesTheDefaultsUntilTheFileIsThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MenuNameValueSingleton menu = MenuNameValueSingleton.getMenu_instance(context, "EV2");
        assertEquals("Agenda", menu.getMenuName("AgendaList", "Agenda"));
        // With no Menu.json yet, the lookups are expected to give the passed default name and
        // report the method as unavailable.
        assertFalse(menu.isMenuAvailable("AgendaList"));

        new File(context.getFilesDir(), "EV2").mkdirs();
        Files.write(new File(context.getFilesDir(), "EV2/Menu.json").toPath(),
                "{\"Menu\":[{\"ELP_ControllerMethod\":\"AgendaList\",\"ELM_IsAndroidAvailable\":true}]}".getBytes("UTF-8"));

        // Asking again after the file is written is expected to read it, so a missing file is not
        // kept as an empty menu.
        assertTrue(MenuNameValueSingleton.getMenu_instance(context, "EV2").isMenuAvailable("AgendaList"));
    }
}
