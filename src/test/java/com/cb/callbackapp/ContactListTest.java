/*
 * Checks MainActivity's contact list: one row per contact however many numbers it has, sorted by
 * display name, with a letter header shown only where the first letter changes.
 */
package com.cb.callbackapp;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.cb.callbackapp.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    @Test
    public void contactsAreListedOncePerContactSortedWithAHeaderWhereTheLetterChangesNamedOrNot() {
        Host.setUp();
        Host.addContact(1, "Bruno Costa", "+351 912 345 678");
        Host.addContact(2, "Anna Berg", "+46 70 111 2233", "+46 8 555 0101");
        Host.addContact(3, "Ben Adams", "+44 7700 900123");
        Host.addContact(4, null, "+1 202 555 0100");
        Host.addContact(5, "", "+1 202 555 0199");
        ListView contacts = (ListView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.lvContacts);

        assertEquals(5, contacts.getCount());
        // The null-named and empty-named contacts sort first and share one visible blank header.
        // Bruno Costa's header is hidden because Ben Adams already shows "B".
        assertEquals("  \n- \nA Anna Berg\nB Ben Adams\n- Bruno Costa\n", Host.contactRows(contacts));
    }
}
