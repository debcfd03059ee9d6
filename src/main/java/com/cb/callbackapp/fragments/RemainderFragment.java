package com.cb.callbackapp.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cb.callbackapp.R;
import com.cb.callbackapp.adapters.AddReminderAdapter;
import com.cb.callbackapp.database.CallBackDatabase;

/**
 * Lists the saved reminders, with call, edit and delete on each row.
 */
public class RemainderFragment extends Fragment {

    ListView lvReminders;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself. It is not attached here, because the fragment
        // manager adds it to the container.
        lvReminders = (ListView) inflater.inflate(R.layout.fragment_remainder, container, false);
        return lvReminders;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loaded afresh each time the list is shown, so reminders added since appear.
        lvReminders.setAdapter(new AddReminderAdapter(new CallBackDatabase(getActivity()).getAllReminder(), getActivity()));
    }
}
