/*
 * Fills a list with one row per contact number and lets the user turn a row into a saved reminder
 * with an alarm. Tapping a row's icon opens a dialog prefilled with that row's number and a stored
 * name. Its date field opens date and time pickers, two static nested fragments that write into
 * the shared static etAddDate. Saving checks the fields, may load an ad, and inserts the reminder
 * through CallBackDatabase. setNotification then rereads every reminder and hands the one whose
 * date text matches the field to the ScheduleClient bound in getView.
 */
package com.cb.callbackapp.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.cb.callbackapp.R;
import com.cb.callbackapp.app.Constants;
import com.cb.callbackapp.customview.Util;
import com.cb.callbackapp.database.CallBackDatabase;
import com.cb.callbackapp.functions.LoadAdvertisement;
import com.cb.callbackapp.model.AddReminderModel;
import com.cb.callbackapp.model.ContactNumberModel;
import com.cb.callbackapp.service.ScheduleClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class ContactNumberAdapter extends BaseAdapter {

    /**
     * Cast to Activity in getView, so the adapter must be built with an Activity context.
     */
    private Context mcontext;
    private ArrayList<ContactNumberModel> productItemList;
    private LayoutInflater inflater = null;
    ViewHolder holder;
    FragmentManager fm;
    EditText etCotactName, etContactPhoneNo, etNote;
    /**
     * Static so the static picker fragments can write into it; it points at the field of the most
     * recently opened reminder dialog.
     */
    static EditText etAddDate;
    /**
     * Reminder date strings from the database; setNotification uses only its size, as the loop
     * bound.
     */
    ArrayList<String> getdate;
    AddReminderModel reminderModel;
    CallBackDatabase db;
    private SharedPreferences preferences;
    /**
     * setNotification calls it without a null check, so getView must have run before a reminder is
     * saved.
     */
    private ScheduleClient scheduleClient;

    public ContactNumberAdapter(ArrayList<ContactNumberModel> tempItemList, Context context) {

        this.productItemList = tempItemList;
        this.mcontext = context;

        inflater = (LayoutInflater) mcontext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {

        return productItemList.size();
    }

    public Object getItem(int position) {
        return productItemList.get(position);
    }

    /**
     * The position doubles as the id, as the list is read directly by index.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * A row view is inflated and its views cached in a ViewHolder only when convertView is null,
     * otherwise the cached holder is reused; text and listener are set again on every call so a
     * recycled row never keeps the data of the item it showed before.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.row_contact_number_display,
                    null);

            Log.d("TAG", "POSITION : " + position);
            holder = new ViewHolder();

            holder.tvContactNumberType = (TextView) convertView
                    .findViewById(R.id.tvContactNumberType);

            holder.tvContactNumberPhoneNo = (TextView) convertView
                    .findViewById(R.id.tvContactNumberPhoneNo);

            holder.ivAddReminder = (ImageView) convertView
                    .findViewById(R.id.ivContactNumberAddReminder);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvContactNumberType.setText(productItemList.get(position)
                .getContactNumberType());

        holder.tvContactNumberPhoneNo.setText(productItemList.get(position)
                .getContactPhoneHome());


        // Needs mcontext to be an Activity; showDatePickerDialog and showTimePickerDialog use this
        // fragment manager.
        fm = ((Activity) mcontext).getFragmentManager();
        // Replaced on every call so the listener carries this call's position, not that of the row
        // the view was first made for.
        holder.ivAddReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedOnAddRemaindar(position);
            }

        });
        //notification
        // One client is created and bound for the adapter, on the first getView call.
        if (scheduleClient == null) {
            scheduleClient = new ScheduleClient(mcontext);
            scheduleClient.doBindService();
        }


        return convertView;
    }

    /**
     * Builds a fresh dialog per tap, but keeps its fields in adapter fields, so the save handler
     * and setNotification read the latest dialog's views.
     */
    public void clickedOnAddRemaindar(int position) {
        final Dialog addRemaindarDialog = new Dialog(mcontext);

        addRemaindarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addRemaindarDialog.setContentView(R.layout.row_add_remainder_dialog);

        etCotactName = (EditText) addRemaindarDialog
                .findViewById(R.id.etContactUsername);
        etContactPhoneNo = (EditText) addRemaindarDialog
                .findViewById(R.id.etContactPhoneNumber);
        etAddDate = (EditText) addRemaindarDialog.findViewById(R.id.etAddDate);
        etNote = (EditText) addRemaindarDialog.findViewById(R.id.etRemainderNote);
        Button add = (Button) addRemaindarDialog.findViewById(R.id.btnAddReminder);

        String getAddDate = etAddDate.getText().toString().trim();

        // The number of the row whose icon was tapped.
        etContactPhoneNo.setText(productItemList.get(position).getContactPhoneHome());

        // The name comes from the private "name" preferences file; an empty string is shown if
        // none was stored.
        SharedPreferences getName = mcontext.getSharedPreferences("name", Context.MODE_PRIVATE);
        String setname = getName.getString("name", "");
        etCotactName.setText(setname);


        // Focus covers the tap that first focuses the field, and the click listener below covers
        // later taps on the already focused field.
        etAddDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    // The time picker is opened before the date picker. onDateSet replaces the
                    // whole text while onTimeSet keeps only what comes before " ,", so the date
                    // has to be set first for both to survive. For example, date then time gives
                    // "05-03-2024 ,9:5".
                    showTimePickerDialog(v);
                    showDatePickerDialog(v);
                }
            }
        });
        etAddDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePickerDialog(v);
                showDatePickerDialog(v);
            }
        });

        // No keyboard input, so the text changes only through the pickers.
        etAddDate.setInputType(InputType.TYPE_NULL);
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String ContactName = etCotactName.getText().toString().trim();
                String PhoneNo = etContactPhoneNo.getText().toString().trim();
                String DateTime = etAddDate.getText().toString().trim();
                String Note = etNote.getText().toString().trim();

                // Saves only when name and number are non-empty, the number fits Android's phone
                // pattern, and the date text matches Constants.DATE_TIME_PATTERN; otherwise each
                // failing field is marked.
                if (!TextUtils.isEmpty(ContactName) && !TextUtils.isEmpty(PhoneNo) && Patterns.PHONE.matcher(PhoneNo).matches() && DateTime.matches(Constants.DATE_TIME_PATTERN)) {

                    preferences = PreferenceManager.getDefaultSharedPreferences(mcontext);
                    // A missing preference counts as not paid, so ads load by default.
                    boolean is_Pay = preferences.getBoolean(Constants.IS_PAY, false);
                    if(is_Pay==false){
                        LoadAdvertisement.loadAdd(mcontext);
                    }
                    // A new helper per save; add_Reminder opens and closes the database itself.
                    db = new CallBackDatabase(mcontext);
                    reminderModel = new AddReminderModel();
                    reminderModel.setContactUserName(ContactName);
                    reminderModel.setContactPhoneNumber(PhoneNo);
                    reminderModel.setReminderAddDate(DateTime);
                    reminderModel.setReminderNote(Note);
                    db.add_Reminder(reminderModel);
                    // Dismissing does not clear etAddDate, so setNotification can still compare
                    // rows against the text just saved.
                    addRemaindarDialog.dismiss();
                    setNotification();
                } else {
                    // The checks are independent, so every bad field gets an error, and focus ends
                    // on the last failing one in the order name, number, date.
                    if (TextUtils.isEmpty(ContactName)) {
                        etCotactName.requestFocus();
                        etCotactName.setError("Required..!!");
                    }

                    if (TextUtils.isEmpty(PhoneNo)) {
                        etContactPhoneNo.requestFocus();
                        etContactPhoneNo.setError("Required..!!");
                    } else if (!Patterns.PHONE.matcher(PhoneNo).matches()) {
                        etContactPhoneNo.requestFocus();
                        etContactPhoneNo.setError("Invalide Format..!!");
                    }

                    // A date that is present but malformed gets the same "Required" message as an
                    // empty one.
                    if (!DateTime.matches(Constants.DATE_TIME_PATTERN)) {
                        etAddDate.requestFocus();
                        etAddDate.setError("Required..!!");
                    }

                }
            }
        });

        addRemaindarDialog.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addRemaindarDialog.show();

    }

    /**
     * Shows a new DatePickerFragment through fm, which getView must have set.
     */
    public void showDatePickerDialog(View v) {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Util.getLocale());

        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(fm, "datePicker");
    }

    public void showTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(fm, "timePicker");
    }

    /**
     * Walks all stored reminders and schedules an alarm only for those whose date text equals the
     * dialog's current text. That is normally the one just saved, plus any other reminder with the
     * identical string.
     */
    public void setNotification() {
        getdate = new ArrayList<>();
        getdate = db.getAllDates();
        // Both lists come from the same full-table query in the same row order, so index i in one
        // matches index i in the other.
        ArrayList<AddReminderModel> getAllInfo = db.getAllReminder();
        for (int i = 0; i < getdate.size(); i++) {
            // Splits on the comma: "05-03-2024 ,9:5" gives "05-03-2024 " and "9:5".
            String DateSplit[] = getAllInfo.get(i).getReminderAddDate().split(",");

            String date = DateSplit[0];
            String time = DateSplit[1];

            String[] fulldate = date.split("-");
            int day = Integer.parseInt(fulldate[0]);
            int month = Integer.parseInt(fulldate[1]);
            // The year part keeps the space that stood before the comma, hence the trim: "2024 "
            // becomes 2024.
            int year = Integer.parseInt(fulldate[2].trim());

            String[] fullTime = time.split(":");
            int hour = Integer.parseInt(fullTime[0]);
            int minute = Integer.parseInt(fullTime[1]);

            Log.d("TAG", "" + hour + " " + minute + " ");
            Calendar cal = Calendar.getInstance();


            // Calendar months start at 0, so March (3) is passed as 2; the seconds stay those of
            // the current moment.
            cal.set(year, month - 1, day, hour, minute);

            if (etAddDate.getText().toString().trim().equals(getAllInfo.get(i).getReminderAddDate())) {
                scheduleClient.setAlarmForNotification(cal, getAllInfo.get(i));
                // Shows the month as written, 1 to 12.
                Toast.makeText(mcontext, "Notification set for: " + day + "/" + month + "/" + year, Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Opens a time picker at the current time and puts the chosen time after the date in etAddDate,
     * in place of any time chosen before.
     */
    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current time as the default values for the picker
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            // Create a new instance of TimePickerDialog and return it
            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));

        }

        /**
         * Hour and minute are not zero-padded; for example, 9:05 is written "9:5", which
         * DATE_TIME_PATTERN still accepts.
         */
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Do something with the time chosen by the user
            etAddDate.setText(etAddDate.getText().toString().split(" ,")[0] + " ," + hourOfDay + ":" + minute);
        }
    }

    /**
     * Opens a date picker at today's date and writes the chosen date into etAddDate as
     * "dd-MM-yyyy". This replaces all of the field's text, including any time already chosen.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        private Calendar cal = Calendar.getInstance();

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            // Create a new instance of DatePickerDialog and return it
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }


        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The picker reports months from 0, so January's 0 becomes 1.
            month = month + 1;

            String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

            // Pads day and month to two digits as DATE_TIME_PATTERN requires; for example, day 5,
            // month 3, year 2024 gives "05-03-2024". The four branches cover every combination.
            if (month > 9 && day > 9) {
                etAddDate.setText(day + "-" + month + "-" + year);
            } else if (month > 9 && day <= 9) {
                etAddDate.setText("0" + day + "-" + month + "-" + year);
            } else if (month <= 9 && day > 9) {
                etAddDate.setText(day + "-0" + month + "-" + year);
            } else if (month <= 9 && day <= 9) {
                etAddDate.setText("0" + day + "-0" + month + "-" + year);
            }

        }
    }

    /**
     * Caches a row's views in its tag so findViewById runs only when a row is inflated.
     */
    class ViewHolder {
        TextView tvContactNumberType;
        TextView tvContactNumberPhoneNo;
        ImageView ivAddReminder;
    }
}
