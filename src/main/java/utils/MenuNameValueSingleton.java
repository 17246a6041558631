/*
 * Reads an event's Menu.json into one process-wide instance and indexes its menus by
 * ELP_ControllerMethod: all menus per key, an Android-availability flag and an auth-required flag.
 * getMenu_instance builds the instance on first use, and builds it again whenever the previous
 * load produced no menu list. A missing file is therefore retried on the next call. The lookups
 * answer from these maps and fall back to false, or to the caller's default name, for unknown
 * keys.
 */
package utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.raldavan.models.MenusModel;
import com.raldavan.models.MenusModel.Menus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

/// <summary>
///Cached Webservices for relted to Menu Name Value called
/// </summary>
public class MenuNameValueSingleton {
    /**
     * Created once for the first event key whose menu file loads; later calls with a different key
     * still return the data for that event.
     */
    public static MenuNameValueSingleton menu_object = null;
    Context c;
    ArrayList<Menus> menu = null;

    public ArrayList<Menus> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<Menus> menu) {
        this.menu = menu;
    }

    String eventKey;
    /**
     * The maps start empty so the lookups still work when loading fails.
     */
    HashMap<String, ArrayList<Menus>> NameValues = new HashMap<>();
    HashMap<String, Boolean> AvailbleMenu = new HashMap<>();
    HashMap<String, Boolean> AuthReq = new HashMap<>();

    private MenuNameValueSingleton(Context c, String eventKey) {
        this.c = c;
        this.eventKey = eventKey;
        GsonBuilder builder = new GsonBuilder();
        Gson g = builder.create();
        MenusModel menus = null;
        try {
            // Reads filesDir/<eventKey>/Menu.json; a missing or bad file leaves the maps empty, and
            // the lookups below then return their defaults.
            File menufile = new File(c.getApplicationContext().getFilesDir().toString(), "/" + eventKey + "/Menu.json");
            menus = g.fromJson(new FileReader(menufile), MenusModel.class);
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (JsonIOException e1) {
            e1.printStackTrace();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        if (menus != null) {
            NameValues = new HashMap<>();
            AvailbleMenu = new HashMap<>();
            AuthReq = new HashMap<>();
            ArrayList<Menus> mn;
            setMenu(menus.getMenu());
            // For a repeated controller method, NameValues keeps every menu in file order, while
            // AvailbleMenu and AuthReq keep the flag of the last one.
            for (Menus m : menus.getMenu()) {
                AvailbleMenu.put(m.getELP_ControllerMethod(), m.isELM_IsAndroidAvailable());
                if (NameValues.containsKey(m.getELP_ControllerMethod())) {
                    mn = NameValues.get(m.getELP_ControllerMethod());
                    mn.add(m);
                    NameValues.put(m.getELP_ControllerMethod(), mn);
                } else {
                    mn = new ArrayList<>();
                    mn.add(m);
                    NameValues.put(m.getELP_ControllerMethod(), mn);
                }
                AuthReq.put(m.getELP_ControllerMethod(), m.isELM_IsAuthReq());
            }
        }
    }

    public static MenuNameValueSingleton getMenu_instance(Context c, String EventKey) {
        // getMenu() is null when the file was missing or unreadable, so that case triggers a new
        // load, possibly with a different event key.
        if (menu_object == null || menu_object.getMenu() == null) {
            menu_object = new MenuNameValueSingleton(c, EventKey);
        }
        return menu_object;
    }

    /**
     * False for keys that are not in the file.
     */
    public boolean isMenuAvailable(String key) {
        boolean Available = false;
        if (AvailbleMenu.containsKey(key)) {
            return Available = AvailbleMenu.get(key);
        }
        return Available;
    }

    /**
     * Returns the display name of the first menu under the key whose type is "Main Menu", ignoring
     * case. Without one, the last menu's display name is returned, and an unknown key gives
     * defaultname.
     */
    public String getMenuName(String key, String defaultname) {
        String menuname = defaultname;
        if (NameValues.containsKey(key)) {
            for (Menus m : NameValues.get(key)) {
                if(m.getMenuTypeName().equalsIgnoreCase("Main Menu")) {
                    menuname = m.getELM_DisplayName();
                    return menuname;
                }else
                    menuname = m.getMenuTypeName().equalsIgnoreCase("Left Context Menu")? m.getELM_DisplayName():m.getELM_DisplayName();
            }
        }
        return menuname;
    }


    public boolean getMenuIsAuth(String key) {
        boolean isAuth = false;
        try {
            // A key stored with a null flag would fail to unbox; the catch turns that into false.
            isAuth = AuthReq.containsKey(key) ? AuthReq.get(key) : false;
        }catch (Exception e){

        }

        return isAuth;

    }

}
