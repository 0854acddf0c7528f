/*
 * Builds the navigation drawer's entries from the current language's translations and turns each
 * entry into a list row. buildMenuList gives two screen entries with icons, then a settings header
 * with its options, then an about header with its options. buildMenuCellView is called for each
 * row with the selected entry type, and it recycles rows through a MenuHolder kept as the view
 * tag.
 */
package com.quaralia.express.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaralia.express.QuaraliaApplication;
import com.quaralia.express.R;
import com.quaralia.express.data.model.Language;
import com.quaralia.express.data.model.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class DrawerMenuHelper {

	//--- Menu Item ---//

	public static enum MENU_ITEM {
		/**
		 * The constants only identify entries. The drawer order comes from buildMenuList, which
		 * puts SETTING_HELP_SMARTWATCH among the settings and SETTING_RATE before SETTING_POLICY.
		 */
		SCREEN_NEWS,
		SCREEN_WIRES,

		CATEGORY_SETTING,
		SETTING_EDITION_CHOICE,
		SETTING_FONT_SIZE,
		SETTING_DISABLE_PUSH,

		CATEGORY_ABOUT,
		SETTING_ABOUT,
		SETTING_HELP_SMARTWATCH,
		SETTING_RECOMMEND,
		SETTING_POLICY,
		SETTING_RATE
	}

	public static List<MenuItem> buildMenuList(Context context) {
		// Labels are copied when the list is built, so a language change shows only after the list
		// is built again.
		Language.Translation trads = QuaraliaApplication.application.getCurrentLanguage().getTranlation();

		List<MenuItem> menuItems = new ArrayList<>();

		//--- Screen item ---//

		menuItems.add(new MenuItem(MENU_ITEM.SCREEN_NEWS, trads.news, R.drawable.ic_drawer_news_item, false));
		menuItems.add(new MenuItem(MENU_ITEM.SCREEN_WIRES, trads.wires, R.drawable.ic_drawer_wires_item, false));

		//--- Setting item ---//

		menuItems.add(new MenuItem(MENU_ITEM.CATEGORY_SETTING, trads.settings, true));
		menuItems.add(new MenuItem(MENU_ITEM.SETTING_EDITION_CHOICE, trads.chooseEdition, false));
		menuItems.add(new MenuItem(MENU_ITEM.SETTING_FONT_SIZE, trads.fontSizeTitle, false));
		menuItems.add(new MenuItem(MENU_ITEM.SETTING_DISABLE_PUSH, trads.pushtitle, false));

		menuItems.add(new MenuItem(MENU_ITEM.SETTING_HELP_SMARTWATCH, trads.helpSmartwatchGeneric, false));

		//--- About item ---//

		menuItems.add(new MenuItem(MENU_ITEM.CATEGORY_ABOUT, trads.about, true));

		menuItems.add(new MenuItem(MENU_ITEM.SETTING_ABOUT, trads.quaralia, false));
		menuItems.add(new MenuItem(MENU_ITEM.SETTING_RECOMMEND, trads.recommend, false));
		menuItems.add(new MenuItem(MENU_ITEM.SETTING_RATE, trads.shareLike, false));
		menuItems.add(new MenuItem(MENU_ITEM.SETTING_POLICY, trads.policy, false));

		return menuItems;
	}

	//--- Building cell ---//

	public static View buildMenuCellView(Context context, View convertView, ViewGroup parent, MenuItem menuItem, MENU_ITEM selectedMenuItemType) {

		//--- Getting view ---//

		MenuHolder viewHolder = null;
		// A recycled row is reused only if it was built for the same kind of entry, because
		// headers and options use different layouts. Its tag must be the MenuHolder set below.
		if (convertView != null) {
			viewHolder = (MenuHolder) convertView.getTag();
			if (viewHolder.isCategory != menuItem.isCategory) convertView = null;
		}

		//--- Create view holder ---//

		if (convertView == null) {
			if (menuItem.isCategory) {
				convertView = LayoutInflater.from(context).inflate(R.layout.drawer_category_item, parent, false);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.drawer_menu_item, parent, false);
			}

			viewHolder = new MenuHolder((TextView) convertView.findViewById(R.id.text), (ImageView) convertView.findViewById(R.id.image), menuItem.isCategory);
			convertView.setTag(viewHolder);
		}

		//--- Input text ---//

		String text = menuItem.name;
		if (menuItem.isCategory) {
			// Setting even a null listener makes the row clickable, so a tap on a header is taken
			// by the row itself and does not reach the list's item click handling.
			convertView.setOnClickListener(null);
			text = text.toUpperCase();
		}
		viewHolder.text.setText(text);

		//--- Input image ---//

		if (menuItem.drawableIconId != 0) {
			viewHolder.icon.setVisibility(View.VISIBLE);
			viewHolder.icon.setImageResource(menuItem.drawableIconId);

		} else if (!menuItem.isCategory) {
			viewHolder.icon.setVisibility(View.GONE);
		}

		// Option rows are always reset to the unselected colour, because a recycled row may still
		// carry the selected one. A header keeps its layout colour unless it is the selected type.
		if (selectedMenuItemType == menuItem.menuItemType) {
			viewHolder.text.setTextColor(context.getResources().getColor(R.color.drawer_selected_item));
			if (viewHolder.icon != null) viewHolder.icon.setSelected(true);
		} else if (!menuItem.isCategory) {
			viewHolder.text.setTextColor(context.getResources().getColor(R.color.drawer_unselected_item));
			if (viewHolder.icon != null) viewHolder.icon.setSelected(false);
		}

		return convertView;
	}

	//--- Classes ---//

	public static class MenuHolder {
		TextView text;
		ImageView icon;
		/**
		 * Records which layout the row came from; it is compared with the entry's kind when the
		 * row is reused.
		 */
		boolean isCategory;

		public MenuHolder(TextView text, ImageView iv, boolean isCategory) {
			this.text = text;
			this.icon = iv;
			this.isCategory = isCategory;
		}
	}

}
