/*
 * Backs a list of reminders, one row each, showing the contact name, underlined phone number,
 * date-time, note and ID. Each row has controls to call, edit and delete. Tapping the number
 * places a call, and the edit icon opens a dialog whose date-time field is filled by a date picker
 * and a time picker. Edit and delete both write to CallBackDatabase, then replace the backing list
 * with a fresh read of every reminder and notify the view. The picker fragments are static and
 * reach the open edit dialog only through the static etAddDate field.
 */
package com.cb.callbackapp.adapters;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.cb.callbackapp.R;
import com.cb.callbackapp.app.Constants;
import com.cb.callbackapp.database.CallBackDatabase;
import com.cb.callbackapp.fragments.RemainderFragment;
import com.cb.callbackapp.model.AddReminderModel;

import java.util.ArrayList;
import java.util.Calendar;

public class AddReminderAdapter extends BaseAdapter {

    /**
     * Replaced rather than changed in place after each edit or delete. getCount, getItem and
     * getView read whichever list is current.
     */
    private ArrayList<AddReminderModel> productItemList = null;
    private Context mcontext;
    private LayoutInflater inflater = null;
    /**
     * Holds the holder of the row most recently bound, since getView reassigns it on every call.
     */
    ViewHolder holder;
    /**
     * Fetched from the hosting Activity on each getView call. The picker dialogs are shown through
     * it, so the constructor's context must be an Activity.
     */
    FragmentManager fm;
    public AddReminderModel contactListItems;
    /**
     * Static so the static picker fragments can write into it. Each press of an edit icon repoints
     * it at that dialog's date-time field.
     */
    static EditText etAddDate;
    EditText etContactPhoneNo, etCotactName, etNote;
    CallBackDatabase db;
    AddReminderModel reminderModel;
    RemainderFragment frg;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    /**
     * Shared by the date picker, which sets it to the current time each time it opens. The time
     * picker builds its own fresh Calendar.
     */
    static final Calendar c = Calendar.getInstance();

    /**
     * The context is kept for inflating rows, building dialogs, opening the database and placing
     * calls.
     */
    public AddReminderAdapter(ArrayList<AddReminderModel> tempItemList, Context context) {
        super();
        this.productItemList = tempItemList;
        this.mcontext = context;
        inflater = (LayoutInflater) mcontext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return productItemList.size();
    }

    public Object getItem(int position) {
        return productItemList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when one is offered, reading its holder from the tag instead of looking
     * the views up again. It binds every field and sets fresh listeners on each call, so each
     * listener captures this row's position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_reminder_listview, null);
            Log.d("TAG", "POSITION : " + position);
            holder = new ViewHolder();
            holder.tvContactName = (TextView) convertView
                    .findViewById(R.id.tvListContactName);
            holder.tvContactPhone = (TextView) convertView
                    .findViewById(R.id.tvListContactPhoneNo);
            holder.tvAddDate = (TextView) convertView
                    .findViewById(R.id.tvListContactAdddate);
            holder.tvUserId = (TextView) convertView
                    .findViewById(R.id.tvListContactID);
            holder.tvNotes = (TextView) convertView
                    .findViewById(R.id.tvListnotes);
            holder.ivEditReminder = (ImageView) convertView
                    .findViewById(R.id.ivEditReminder);
            holder.ivDelReminder = (ImageView) convertView
                    .findViewById(R.id.ivDeleteReminder);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.tvUserId.setText(productItemList.get(position).getContactUserID());
        holder.tvContactName.setText(productItemList.get(position).getContactUserName());
        // The underline flag is OR-ed onto the existing paint flags, so the other flags are kept
        // and binding a recycled row again changes nothing.
        holder.tvContactPhone.setPaintFlags(holder.tvContactPhone.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        holder.tvContactPhone.setText(productItemList.get(position).getContactPhoneNumber());
        holder.tvAddDate.setText(productItemList.get(position).getReminderAddDate());
        holder.tvNotes.setText(productItemList.get(position).getReminderNote());

        fm = ((Activity) mcontext).getFragmentManager();

        holder.tvContactPhone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i_c = new Intent(Intent.ACTION_CALL);
                // setFlags replaces any flags present, then addFlags ORs NEW_TASK on top, so the
                // intent carries both.
                i_c.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i_c.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i_c.setData(Uri.parse("tel:" + productItemList.get(position).getContactPhoneNumber().toString()));
                // With CALL_PHONE missing, the hosting Activity is asked for it with request code
                // 1 and no call is made on this press.
                if (ActivityCompat.checkSelfPermission(mcontext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) mcontext, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                mcontext.startActivity(i_c);
            }
        });

        holder.ivEditReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog addRemaindarDialog = new Dialog(mcontext);
                addRemaindarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                addRemaindarDialog.setContentView(R.layout.row_add_remainder_dialog);

                contactListItems = new AddReminderModel();

                etCotactName = (EditText) addRemaindarDialog.findViewById(R.id.etContactUsername);
                etContactPhoneNo = (EditText) addRemaindarDialog.findViewById(R.id.etContactPhoneNumber);
                etAddDate = (EditText) addRemaindarDialog.findViewById(R.id.etAddDate);
                etNote = (EditText) addRemaindarDialog.findViewById(R.id.etRemainderNote);

                // Each stored field must be non-null, since toString is called on it while filling
                // the form.
                etCotactName.setText(productItemList.get(position).getContactUserName().toString());
                etContactPhoneNo.setText(productItemList.get(position).getContactPhoneNumber().toString());
                etAddDate.setText(productItemList.get(position).getReminderAddDate().toString());
                etNote.setText(productItemList.get(position).getReminderNote().toString());

                // Both focus and click open the pickers. The first tap on the field gives it
                // focus, and later taps while it stays focused arrive as clicks.
                etAddDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            // The time picker is shown first and the date picker second, so the
                            // date picker sits on top. Choosing a date replaces the whole text,
                            // and the time chosen afterwards is appended to it.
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
                // TYPE_NULL keeps the soft keyboard from opening, so the field is filled by the
                // pickers.
                etAddDate.setInputType(InputType.TYPE_NULL);

                Button add = (Button) addRemaindarDialog.findViewById(R.id.btnAddReminder);

                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        String ContactName = etCotactName.getText().toString().trim();
                        String PhoneNo = etContactPhoneNo.getText().toString().trim();
                        String DateTime = etAddDate.getText().toString().trim();
                        String Note = etNote.getText().toString().trim();
                        // Saves only when the name and phone are non-empty, the phone matches
                        // Patterns.PHONE and the date-time matches Constants.DATE_TIME_PATTERN.
                        // Otherwise the dialog stays open with errors marked.
                        if (!TextUtils.isEmpty(ContactName) && !TextUtils.isEmpty(PhoneNo) && Patterns.PHONE.matcher(PhoneNo).matches() && DateTime.matches(Constants.DATE_TIME_PATTERN)) {
                            db = new CallBackDatabase(mcontext);
                            reminderModel = new AddReminderModel();
                            // The ID comes from the list entry at this row, so the update targets
                            // that reminder while every other field takes the edited value.
                            reminderModel.setContactUserID(productItemList.get(position).getContactUserID());
                            reminderModel.setContactUserName(ContactName);
                            reminderModel.setContactPhoneNumber(PhoneNo);
                            reminderModel.setReminderAddDate(DateTime);
                            reminderModel.setReminderNote(Note);
                            db.updateContact(reminderModel);
                            // The list is re-read from the database, so the row count and every
                            // row reflect what was stored.
                            productItemList = db.getAllReminder();
                            notifyDataSetChanged();
                            addRemaindarDialog.dismiss();
                        } else {

                            // Each failing field is marked, and requestFocus runs for each one, so
                            // focus ends on the last failure checked. With an empty name and a bad
                            // date-time, both get errors and focus lands on the date-time field,
                            // whose focus listener then opens the pickers again if it was not
                            // already focused.
                            if (TextUtils.isEmpty(ContactName)) {

                                etCotactName.requestFocus();
                                etCotactName.setError("Required..!!");
                            }
                            // Emptiness is checked before format, so an empty number shows
                            // "Required..!!" rather than the format message.
                            if (TextUtils.isEmpty(PhoneNo)) {

                                etContactPhoneNo.requestFocus();
                                etContactPhoneNo.setError("Required..!!");

                            } else if (!Patterns.PHONE.matcher(PhoneNo).matches()) {
                                etContactPhoneNo.requestFocus();
                                etContactPhoneNo.setError("Invalide Format..!!");
                            }
                            if (!DateTime.matches(Constants.DATE_TIME_PATTERN)) {
                                etAddDate.requestFocus();
                                etAddDate.setError("Required..!!");
                            }

                        }
                    }
                });
                // Sized after the content is set so the dialog takes the full width and wraps its
                // height.
                addRemaindarDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                addRemaindarDialog.show();
            }


        });

        holder.ivDelReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is deleted until the positive button is pressed; the negative button
                // only closes the dialog.
                new AlertDialog.Builder(mcontext)
                        .setTitle("Delete entry")
                        .setMessage("Are you sure you want to delete this entry?")

                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                db = new CallBackDatabase(mcontext);
                                reminderModel = new AddReminderModel();

                                // The ID comes from the list at this position. The remaining
                                // fields are copied from the holder's text views.
                                reminderModel.setContactUserID(productItemList.get(position).getContactUserID());
                                reminderModel.setContactUserName(holder.tvContactName.getText().toString());
                                reminderModel.setContactPhoneNumber(holder.tvContactPhone.getText().toString());
                                reminderModel.setReminderAddDate(holder.tvAddDate.getText().toString());
                                reminderModel.setReminderNote(holder.tvNotes.getText().toString());
                                db.deleteContact(reminderModel);
                                // Re-read after the delete, so the removed row drops out and
                                // getCount shrinks.
                                productItemList = db.getAllReminder();
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .show();
            }
        });
        return convertView;
    }

    /**
     * Cached in each row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView tvContactName, tvContactPhone, tvAddDate,tvUserId,tvNotes;
        ImageView ivEditReminder, ivDelReminder;
    }

    /**
     * Shown through the FragmentManager stored by the latest getView; v is not used.
     */
    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(fm, "datePicker");
    }

    public void showTimePickerDialog(View v) {
        DialogFragment newFragment = new TimePickerFragment();
        newFragment.show(fm, "timePicker");
    }

    public static class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Opens on the current hour and minute, in 24-hour mode only when the device setting
            // asks for it.
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);

            return new TimePickerDialog(getActivity(), this, hour, minute,
                    DateFormat.is24HourFormat(getActivity()));
        }

        /**
         * Only the text before the first " ," is kept. If there is none, the whole text is kept.
         * An empty field gives a result that starts with " ,".
         */
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            // Hour and minute follow the date without zero padding, in place of any time set
            // before, so hour 9 and minute 5 give " ,9:5".
            etAddDate.setText(etAddDate.getText().toString().split(" ,")[0] + " ," + hourOfDay + ":" + minute);
        }
    }

    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            // Resets the shared Calendar to now before reading it, so the picker opens on today's
            // date.
            c.setTimeInMillis(System.currentTimeMillis());
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            return new DatePickerDialog(getActivity(), this, year, month, day);
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months start at 0, so 1 is added before formatting.
            month = month + 1;
            // The four branches cover every combination and pad day and month to two digits. Day 5
            // with month index 2 becomes month 3 and reaches the last branch, giving "05-03-" plus
            // the year. The whole text is replaced, dropping any time already present.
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
}
