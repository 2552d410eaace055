/*
 * Adapter base class that narrows a ResInfo list to one family of secure resources when it is
 * constructed, then serves list positions from the result. Subclasses supply createView to build a
 * row and updateViewImpl to fill it. getView reuses a passed view or creates one, and fills it
 * only when the position is valid and the item is not null.
 */
package com.belrobex.dixim.android.util.customize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrobex.dixim.android.util.ResInfo;

import java.util.ArrayList;
import java.util.List;

abstract public class ResInfoAdapter extends BaseAdapter {
	private List<ResInfo> objects;

	public ResInfoAdapter(int textViewResourceId, List<ResInfo> objects) {
		// The passed list itself is filtered and kept, so later changes the caller makes to it
		// also appear here.
		this.objects = removeExtarnalRes(objects);
	}

	/**
	 * The three cases are tried in order and only the first that applies runs. Example: [x-dtcp1,
	 * the exact -sdk-data type, video/mp4] has no other encrypted type, so the second case keeps
	 * only the -sdk-data entry. Null entries and entries with a null mime type are never removed.
	 */
	private List<ResInfo> removeExtarnalRes(List<ResInfo> originalList) {
		List<ResInfo> removeTargetList = new ArrayList<ResInfo>();
		// In this case every entry whose mime type contains the encrypted prefix is removed,
		// including the -sdk-data one.
		if (hasAnotherLocalSecureRes(originalList)) {
			for (ResInfo resInfo : originalList) {
				if (resInfo == null) {
					continue;
				}

				if (resInfo.getResourceMimetype() == null) {
					continue;
				}
				if (resInfo.getResourceMimetype().contains("application/x-dixim-encrypted")) {
					removeTargetList.add(resInfo);
				}
			}
		} else if (hasLocalSecureRes(originalList)) {
			for (ResInfo resInfo : originalList) {
				if (resInfo == null) {
					continue;
				}

				if (resInfo.getResourceMimetype() == null) {
					continue;
				}
				if (!resInfo.getResourceMimetype().equals("application/x-dixim-encrypted-kddi-sdk-data")) {
					removeTargetList.add(resInfo);
				}
			}
		} else if (hasSecureRes(originalList)) {
			// Keeps only x-dtcp1 and encrypted-family entries, and drops plain ones.
			for (ResInfo resInfo : originalList) {
				if (resInfo == null) {
					continue;
				}

				if (resInfo.getResourceMimetype() == null) {
					continue;
				}
				if (!resInfo.getResourceMimetype().equals("application/x-dtcp1") && !resInfo.getResourceMimetype().contains("application/x-dixim-encrypted")) {
					removeTargetList.add(resInfo);
				}
			}
		}

		if (removeTargetList.size() > 0) {
			originalList.removeAll(removeTargetList);
		}

		return originalList;
	}

	private boolean hasAnotherLocalSecureRes(List<ResInfo> originalList) {
		for (ResInfo resInfo : originalList) {
			if (resInfo == null) {
				continue;
			}

			if (resInfo.getResourceMimetype() == null) {
				continue;
			}

			// The -sdk-data type also contains the encrypted prefix, so it is excluded explicitly
			// to separate the first case from the second.
			if (resInfo.getResourceMimetype().contains("application/x-dixim-encrypted") && !resInfo.getResourceMimetype().equals("application/x-dixim-encrypted-kddi-sdk-data")) {
				return true;
			}
		}

		return false;
	}

	private boolean hasLocalSecureRes(List<ResInfo> originalList) {
		for (ResInfo resInfo : originalList) {
			if (resInfo == null) {
				continue;
			}

			if (resInfo.getResourceMimetype() == null) {
				continue;
			}

			if (resInfo.getResourceMimetype().equals("application/x-dixim-encrypted-kddi-sdk-data")) {
				return true;
			}
		}

		return false;
	}

	private boolean hasSecureRes(List<ResInfo> originalList) {
		for (ResInfo resInfo : originalList) {
			if (resInfo == null) {
				continue;
			}

			if (resInfo.getResourceMimetype() == null) {
				continue;
			}

			if (resInfo.getResourceMimetype().equals("application/x-dtcp1") || resInfo.getResourceMimetype().contains("application/x-dixim-encrypted")) {
				return true;
			}
		}

		return false;
	}

	@Override
	public int getCount() {
		return objects.size();
	}

	@Override
	public ResInfo getItem(int position) {
		// An out-of-range position gives null instead of throwing, and updateView relies on that
		// null to skip filling the row.
		if (objects == null || objects.size() == 0) {
			return null;
		}

		try {
			return objects.get(position);
		} catch (IndexOutOfBoundsException e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (convertView == null) {
			convertView = createView(parent);
		}

		if (position < 0 || position >= getCount()) {
			return convertView;
		}

		updateView(position, convertView, parent);

		return convertView;
	}

	private final void updateView(final int position, final View convertView, final ViewGroup parent) {
		final ResInfo resInfo = getItem(position);
		if (resInfo == null || convertView == null || parent == null) {
			return;
		}

		updateViewImpl(convertView, resInfo);
	}

	abstract protected View createView(final ViewGroup parent);

	abstract protected void updateViewImpl(View convertView, ResInfo resInfo);
}
