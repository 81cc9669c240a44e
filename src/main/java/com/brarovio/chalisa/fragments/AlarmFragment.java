/*
 * Restores any saved alarm time into the picker and the status line. On the button press it
 * schedules a repeating daily wakeup broadcast to AlarmReceiver for the picked time, then saves
 * that time under alarmHour and alarmMinute in the chalisaApp preferences.
 */
package com.brarovio.chalisa.fragments;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;

import com.brarovio.chalisa.AlarmReceiver;
import com.brarovio.chalisa.R;

import java.util.Calendar;

/**
 * Picks a time and sets a daily alarm; when it goes off AlarmReceiver opens Home playing.
 */
public class AlarmFragment extends Fragment {

    public AlarmFragment() {
        super(R.layout.fragment_alarm);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        TimePicker picker = view.findViewById(R.id.alarm_time);
        TextView status = view.findViewById(R.id.alarm_status);
        SharedPreferences preferences = requireActivity().getSharedPreferences("chalisaApp", Activity.MODE_PRIVATE);
        // alarmHour exists only after an alarm has been set once, so a first visit leaves the
        // picker at its default time and the status text unchanged.
        if (preferences.contains("alarmHour")) {
            picker.setCurrentHour(preferences.getInt("alarmHour", 0));
            picker.setCurrentMinute(preferences.getInt("alarmMinute", 0));
            status.setText(getString(R.string.alarm_set, picker.getCurrentHour(), picker.getCurrentMinute()));
        }
        view.findViewById(R.id.alarm_set_button).setOnClickListener(v -> {
            int hour = picker.getCurrentHour();
            int minute = picker.getCurrentMinute();
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, hour);
            time.set(Calendar.MINUTE, minute);
            time.set(Calendar.SECOND, 0);
            time.set(Calendar.MILLISECOND, 0);
            // A time already past today moves to tomorrow: picking 06:30 at 07:00 schedules the
            // first alarm for the next morning.
            if (time.getTimeInMillis() <= System.currentTimeMillis()) {
                time.add(Calendar.DAY_OF_MONTH, 1);
            }
            Context context = requireContext();
            // Request code 0 and the same intent every time give a matching PendingIntent, so
            // setting the alarm again replaces the earlier alarm instead of adding a second one.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
            // commit writes synchronously, so the saved time is there for the next visit.
            preferences.edit().putInt("alarmHour", hour).putInt("alarmMinute", minute).commit();
            status.setText(getString(R.string.alarm_set, hour, minute));
        });
    }
}
