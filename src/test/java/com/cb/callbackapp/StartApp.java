package com.cb.callbackapp;

import android.widget.ListView;

import com.cb.callbackapp.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The start example (mvn -B test -Dtest=StartApp): fills the Contacts stand-in from
 * stubs/contacts.txt, launches MainActivity and prints the rows it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.setUp();
        long id = 0;
        for (String line : Files.readAllLines(Paths.get("stubs/contacts.txt"))) {
            String[] fields = line.split(",");
            // Pre-increment numbers contacts 1, 2, 3 in file order. split drops trailing empty
            // fields, so "Ann,555," yields one extra value, and a line without commas yields none.
            Host.addContact(++id, fields[0], Arrays.copyOfRange(fields, 1, fields.length));
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(activity.getTitle());
        System.out.print(Host.contactRows((ListView) activity.findViewById(R.id.lvContacts)));
    }
}
