/*
 * Orders contact entries by name with the default locale's Collator, applied to trimmed names.
 */
package com.jalnevo.lowidget.locontact;

import java.text.Collator;
import java.util.Comparator;

final class ContactNameComparator implements Comparator{
	
	final ContactsSelectActivity activity;

	ContactNameComparator(ContactsSelectActivity contact){
		activity = contact;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		int result = 0;
		ContactEntry contact1 = (ContactEntry)lhs;
		ContactEntry contact2 = (ContactEntry)rhs;
		Collator cl = Collator.getInstance();    
		result = cl.compare(contact1.getName().trim(), contact2.getName().trim()); 
		// Names that are equal after trimming fall back to raw String order. For example, " Ann"
		// sorts before "Ann" because a space comes before letters.
		if(result == 0){
			result =contact1.getName().compareTo(contact2.getName());
		}
		return result;
	}

}
