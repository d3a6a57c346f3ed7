/*
 * Registers with the hosting TabbedMain in onAttach and unregisters in onDestroy. Between those
 * two calls, every dataUpdated broadcast runs a fresh GetAllBpLogs query and swaps in a new
 * adapter over the ListView found in onCreateView.
 */
package com.Solvatra.TrackerAppDiary;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

/**
 * Lists every stored reading, newest first, and reloads the list whenever TabbedMain reports a
 * new one.
 */
public class RecordsFragment extends Fragment implements TabbedMain.DataUpdateListener {
    private ListView list;
    private DatabaseHandler db;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_records, container, false);
        list = view.findViewById(R.id.list);
        db = new DatabaseHandler(getContext());
        // Fills the list once when the view is built, because readings stored before this fragment
        // existed trigger no broadcast.
        onDataUpdate();
        return view;
    }

    @Override
    public void onDataUpdate() {
        // An update can arrive after onAttach has registered the fragment but before onCreateView
        // has found the list. Until then the call does nothing.
        if (list != null) {
            list.setAdapter(new CustomListAdapter(getActivity(), db.GetAllBpLogs()));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast fails when the host is not TabbedMain. The error is only logged, and the
        // fragment then never hears of new readings.
        try {
            ((TabbedMain) activity).registerDataUpdateListener(this);
        } catch (Exception e) {
            Log.e("RecordFragment", e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ((TabbedMain) getActivity()).unregisterDataUpdateListener(this);
        } catch (Exception e) {
            Log.e("RecordFragment", e.getMessage());
        }
    }
}
