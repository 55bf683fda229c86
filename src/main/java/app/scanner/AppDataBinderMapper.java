/*
 * Turns this module's layout resource ids and root-view tags into binding objects and lists three
 * other mappers for layouts it does not own. getDataBinder first converts a resource id to an
 * internal id through a sparse lookup, then checks that the root view's tag exactly matches the
 * layout before building the binding for it. getLayoutId works in the other direction, from a tag
 * string to a resource id. Both static tables are filled once in the static block and must hold
 * the same eleven layouts for the two directions to agree.
 */
package app.scanner;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import app.databinding.ViewBinderMapper;
import app.ui.binding2.ActionBinding;
import app.ui.binding2.CameraScanBinding;
import app.ui.binding2.CloseBinding;
import app.ui.binding2.CodeInputBinding;
import app.ui.binding2.InvoiceListBinding;
import app.ui.binding2.PreferencesBinding;
import app.ui.binding2.ScrollDialogBinding;
import app.ui.binding2.SingleViewBinding;
import app.ui.binding2.ThreeButtonDialogBinding;
import app.ui.binding2.ToolbarBinding;
import app.ui.binding2.VersionInfoBinding;
import app.scanner.binding.LayoutBinderMapper;

import com.velritor.rch.scanner.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resource ids to generated binding classes. It also lists the mappers
 * of other modules through collectDependencies().
 */
public class AppDataBinderMapper extends DataBinderMapper {
    /**
     * The internal ids run from 1 to 11 and each is a case label in getDataBinder, so each must
     * stay unique and above zero.
     */
    private static final int LAYOUT_ACTIVITYCODEINPUT = 1;

    private static final int LAYOUT_ACTIVITYCONFIRMATION = 2;

    private static final int LAYOUT_ACTIVITYOFFLINE = 3;

    private static final int LAYOUT_ACTIVITYPREFERENCES = 4;

    private static final int LAYOUT_ACTIVITYSECURITYALERT = 5;

    private static final int LAYOUT_ACTIVITYSERVERERROR = 6;

    private static final int LAYOUT_ACTIVITYSPLASH = 7;

    private static final int LAYOUT_ACTIVITYVERSIONCHECK = 8;

    private static final int LAYOUT_ACTIVITYWELCOME = 9;

    private static final int LAYOUT_DIALOGRATING = 10;

    private static final int LAYOUT_SNIPPETCODEINPUTTOOLBAR = 11;

    /**
     * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key. The two
     * getDataBinder methods treat 0 as a layout this mapper does not handle. The capacity of 11
     * equals the number of entries.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

    /**
     * The root tag of each layout, e.g. "layout/activity_splash_0", to its layout resource id.
     */
    private static final HashMap<String, Integer> LAYOUT_ID_BY_TAG = new HashMap<String, Integer>(11);

    static {
        // Adding a layout needs an entry in both tables and a matching case in getDataBinder. With
        // only the tag entry, getLayoutId finds the layout, but getDataBinder returns null for it.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_code_input, LAYOUT_ACTIVITYCODEINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_confirmation,
                LAYOUT_ACTIVITYCONFIRMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline, LAYOUT_ACTIVITYOFFLINE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preferences,
                LAYOUT_ACTIVITYPREFERENCES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_security_alert,
                LAYOUT_ACTIVITYSECURITYALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_server_error,
                LAYOUT_ACTIVITYSERVERERROR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_version_check,
                LAYOUT_ACTIVITYVERSIONCHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rating, LAYOUT_DIALOGRATING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.snippet_code_input_toolbar,
                LAYOUT_SNIPPETCODEINPUTTOOLBAR);
        // The tag keys are the same strings that getDataBinder compares against, so both spellings
        // must change together.
        LAYOUT_ID_BY_TAG.put("layout/activity_code_input_0", R.layout.activity_code_input);
        LAYOUT_ID_BY_TAG.put("layout/activity_confirmation_0", R.layout.activity_confirmation);
        LAYOUT_ID_BY_TAG.put("layout/activity_offline_0", R.layout.activity_offline);
        LAYOUT_ID_BY_TAG.put("layout/activity_preferences_0", R.layout.activity_preferences);
        LAYOUT_ID_BY_TAG.put("layout/activity_security_alert_0", R.layout.activity_security_alert);
        LAYOUT_ID_BY_TAG.put("layout/activity_server_error_0", R.layout.activity_server_error);
        LAYOUT_ID_BY_TAG.put("layout/activity_splash_0", R.layout.activity_splash);
        LAYOUT_ID_BY_TAG.put("layout/activity_version_check_0", R.layout.activity_version_check);
        LAYOUT_ID_BY_TAG.put("layout/activity_welcome_0", R.layout.activity_welcome);
        LAYOUT_ID_BY_TAG.put("layout/dialog_rating_0", R.layout.dialog_rating);
        LAYOUT_ID_BY_TAG.put("layout/snippet_code_input_toolbar_0", R.layout.snippet_code_input_toolbar);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns a new list on each call, holding the three other mappers with the adapters' first.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new DataBinderMapperImpl());
        result.add(new ViewBinderMapper());
        result.add(new LayoutBinderMapper());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        // An id not in the lookup gives 0, which skips every check and ends in the final return
        // null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The null-tag check runs before the switch, so a known layout whose root view has no
            // tag throws RuntimeException rather than returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case needs the exact tag for its layout and throws IllegalArgumentException
            // naming the layout otherwise. For example, R.layout.activity_welcome maps to internal
            // id 9, and a root tagged "layout/activity_welcome_0" yields a CodeInputBinding.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYCODEINPUT:
                    if ("layout/activity_code_input_0".equals(tag)) {
                        return new CameraScanBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_code_input is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYCONFIRMATION:
                    if ("layout/activity_confirmation_0".equals(tag)) {
                        return new InvoiceListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_confirmation is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYOFFLINE:
                    if ("layout/activity_offline_0".equals(tag)) {
                        return new ActionBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_offline is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYPREFERENCES:
                    if ("layout/activity_preferences_0".equals(tag)) {
                        return new PreferencesBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_preferences is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYSECURITYALERT:
                    if ("layout/activity_security_alert_0".equals(tag)) {
                        return new CloseBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_security_alert is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYSERVERERROR:
                    if ("layout/activity_server_error_0".equals(tag)) {
                        return new ScrollDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_server_error is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYSPLASH:
                    if ("layout/activity_splash_0".equals(tag)) {
                        return new SingleViewBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYVERSIONCHECK:
                    if ("layout/activity_version_check_0".equals(tag)) {
                        return new VersionInfoBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_version_check is invalid. Received: " + tag);
                case  LAYOUT_ACTIVITYWELCOME:
                    if ("layout/activity_welcome_0".equals(tag)) {
                        return new CodeInputBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
                case  LAYOUT_DIALOGRATING:
                    if ("layout/dialog_rating_0".equals(tag)) {
                        return new ThreeButtonDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_rating is invalid. Received: " + tag);
                case  LAYOUT_SNIPPETCODEINPUTTOOLBAR:
                    if ("layout/snippet_code_input_toolbar_0".equals(tag)) {
                        return new ToolbarBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for snippet_code_input_toolbar is invalid. Received: " + tag);
                // The lookup holds only ids 1 to 11 and all of them have cases, so this branch
                // runs only if an id is added to the lookup without a case. It then falls through
                // to return null.
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
            View[] views, int layoutId) {
        // A null or empty array returns null before the lookup, so views[0] below is never read
        // from an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout, the first view's tag is checked for null only. Every path in this
        // method then returns null, so no layout here is bound from several root views.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag or an unknown one gives 0. For example, "layout/dialog_rating_0" gives
        // R.layout.dialog_rating.
        Integer layoutId = tag != null ? LAYOUT_ID_BY_TAG.get(tag) : null;
        return layoutId != null ? layoutId : 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for every id, since this mapper keeps no id-to-name table.
        return null;
    }
}
