package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlanListAdapter;
import pl.zenteno.android.fitman.R;

/**
 * The training plans; a plan's details open on a tap, and the list is built again when they
 * return.
 */
public class PlanFragment extends Fragment {

    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_plan, container, false);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets this fragment and the list it fills, so a tap on a plan can open that
        // plan's details from here.
        recyclerView.setAdapter(new PlanListAdapter(this, recyclerView));
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new adapter is set rather than the old one refreshed, so the whole list is built
        // again. Only request code 400 does this; other results leave the list as it is.
        if (requestCode == 400) {
            recyclerView.setAdapter(new PlanListAdapter(this, recyclerView));
        }
    }
}
