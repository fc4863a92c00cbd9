/*
 * Three parallel arrays describe each entry: a name, a label string and an icon drawable share one
 * index, so all three must grow together.
 */
package com.jalnevo.marshlauncher.config;

import com.jalnevo.marshlauncher.R;

public final class ShuffleConfig {

				public final static String[] names = new String[] {
					"lo_shuffle"
				};
				
				public final static int[] labelIds = new int[] {
					R.string.lo_shuffle_name
				};
				
				public final static int[] iconIds = new int[] {
					R.drawable.ic_app_shuffle
				};
}
