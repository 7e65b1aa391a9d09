/*
 * Language picker built on OptionMenuActivity. handleIntent adds the tc, sc and en items and the
 * position of the current language to the intent before the base class reads it. bindItem gives
 * each language item its icon, and a chosen value reaches finishWithResult, which applies only
 * these three codes. A locale change then closes the screen.
 */
package calendar.etnet.com.base_app.Setting;

import android.content.Intent;

import calendar.etnet.com.base_app.OptionMenu.OptionMenuActivity;

import menu.OptionMenuAdapter;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import res.DrawableRes;
import res.StringRes;

public class AppSettingActivity extends OptionMenuActivity {
    @Override
    protected void finishWithResult(Serializable value) {
        // Values other than "en", "sc" and "tc" are ignored, and the screen stays open.
        if(value instanceof String){
            String language = (String) value;
            if(language.equals("en") || language.equals("sc") || language.equals("tc")){
                getLocaleDelegate().setLanguage(language);
            }
        }
    }

    @Override
    protected int getTitleRes() {
        return StringRes.app_setting_title;
    }

    @Override
    protected void bindItem(OptionMenuAdapter adapter, OptionMenuActivity.OptionMenuItem item) {
        super.bindItem(adapter, item);
        Serializable value = item.getValue();
        if(value instanceof String){
            // Any string other than "tc" or "sc" gets the English icon.
            int iconRes = DrawableRes.ic_language_en;
            if(value.equals("tc")){
                iconRes = DrawableRes.ic_language_tc;
            }else if (value.equals("sc")){
                iconRes = DrawableRes.ic_language_sc;
            }
            adapter.setIcon(iconRes);
        }
    }

    @Override
    public void onLocaleChanged(Locale locale) {
        finish();
    }

    @Override
    protected void handleIntent(Intent intent) {
        List<OptionMenuActivity.OptionMenuItem> items = new LinkedList<>();
        items.add(createItem(0, 0, "繁體中文", "tc"));
        items.add(createItem(1, 1, "简体中文", "sc"));
        items.add(createItem(2, 2, "English", "en"));

        intent.putExtra("OPTION_MENU_ACTIVITY_DATA", (Serializable) items);
        // Positions follow the order in which the items are added, so any language other than tc
        // or sc preselects English at 2.
        int preselected = 2;
        if ("tc".equals(getLocaleDelegate().getLanguage())){
            preselected = 0;
        } else if ("sc".equals(getLocaleDelegate().getLanguage())){
            preselected = 1;
        }
        intent.putExtra("OPTION_MENU_ACTIVITY_PRESELECTED_POSITION", preselected);

        // The extras are set before the base class handles the intent so that it can read them.
        super.handleIntent(intent);
    }
}
