package com.meltavan.mutation.android.client.util;

import com.meltavan.mutation.android.business.entity.Contact;

import java.util.Comparator;

public class ContactComparator  implements Comparator{

	/**
	 * "@" sorts before all other letters and "#" after them; equal letters compare as 0. Other
	 * values use String order. Sort letters must not be null.
	 */
	public int compareBySortLetters(Contact o1,Contact o2) {
		
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		
		return compareBySortLetters((Contact)o1, (Contact)o2);
	}

}
