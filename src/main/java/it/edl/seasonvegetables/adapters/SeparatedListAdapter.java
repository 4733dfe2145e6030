package it.edl.seasonvegetables.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import it.edl.seasonvegetables.R;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A list of sections, each one a list_header row with its title followed by the rows of its own
 * adapter. Header rows are not clickable.
 */
public class SeparatedListAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;

	private final Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	private final LayoutInflater inflater;

	public SeparatedListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Sections are shown in the order they are added.
	 */
	public void addSection(String section, Adapter adapter) {
		sections.put(section, adapter);
	}

	@Override
	public int getCount() {
		int total = 0;
		for (Adapter adapter : sections.values()) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	/**
	 * The section title for a header row, otherwise the item of the section's adapter.
	 */
	@Override
	public Object getItem(int position) {
		for (Map.Entry<String, Adapter> section : sections.entrySet()) {
			int size = section.getValue().getCount() + 1;
			if (position == 0) {
				return section.getKey();
			}
			if (position < size) {
				return section.getValue().getItem(position - 1);
			}
			position -= size;
		}
		return null;
	}

	/**
	 * The "id" value of the row's map, so a click opens that row and not its position. Rows
	 * without an "id" keep their position.
	 */
	@Override
	public long getItemId(int position) {
		Object item = getItem(position);
		if (item instanceof Map && ((Map<?, ?>) item).get("id") instanceof Number) {
			return ((Number) ((Map<?, ?>) item).get("id")).longValue();
		}
		return position;
	}

	@Override
	public int getViewTypeCount() {
		int total = 1;
		for (Adapter adapter : sections.values()) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int type = TYPE_HEADER + 1;
		for (Adapter adapter : sections.values()) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position < size) {
				return type + adapter.getItemViewType(position - 1);
			}
			position -= size;
			type += adapter.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (Map.Entry<String, Adapter> section : sections.entrySet()) {
			int size = section.getValue().getCount() + 1;
			if (position == 0) {
				View header = convertView != null ? convertView : inflater.inflate(R.layout.list_header, parent, false);
				((TextView) header.findViewById(R.id.list_header_title)).setText(section.getKey());
				return header;
			}
			if (position < size) {
				return section.getValue().getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}
}
