/*
 * A GridView subclass that adds only a context-only constructor.
 */
package com.lansarix.crc.objects;

import android.content.Context;
import android.widget.GridView;

public class SoundGrid extends GridView {

	public SoundGrid(Context context) {
		super(context);
		
	}
	
	
	
}
