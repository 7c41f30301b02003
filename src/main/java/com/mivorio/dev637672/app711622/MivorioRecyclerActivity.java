/*
 * Builds a tile grid in onCreate. Each class name from getActivityClassNames becomes a label read
 * from that activity's manifest entry, and the adapter shows the labels. A tapped holder reports
 * its position back to the activity, which starts the matching screen. Labels and launches come
 * from the same array, so the positions line up.
 */
package com.mivorio.dev637672.app711622;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A screen built on a RecyclerView: one tile per screen in getActivityClassNames(), labelled
 * with that activity's label, and a tap starts it.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity implements ItemClickListener {
    private static final int SPAN_COUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupActivity sets the content layout, so it has to run before the recycler is looked
        // up, and that layout must contain R.id.recycler.
        setupActivity();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        // Two is only the starting span count; on a wide view the grid manager may pick more, as
        // the dashboard test shows.
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, SPAN_COUNT));
        recyclerView.setAdapter(new TileAdapter(getTileLabels(), this));
    }

    private CharSequence[] getTileLabels() {
        String[] activityClasses = getActivityClassNames();
        CharSequence[] labels = new CharSequence[activityClasses.length];
        PackageManager packageManager = getPackageManager();
        for (int i = 0; i < activityClasses.length; i++) {
            try {
                // A class the package manager doesn't know falls back to its raw relative name as
                // the label.
                labels[i] = packageManager.getActivityInfo(getComponent(activityClasses[i]), 0).loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                labels[i] = activityClasses[i];
            }
        }
        return labels;
    }

    private ComponentName getComponent(String activityClass) {
        return new ComponentName(this, getPackageName() + "." + activityClass);
    }

    @Override
    public void onItemClick(int position) {
        // Positions map one to one onto getActivityClassNames, since the labels were built from
        // the same array in the same order.
        ActivityLauncher.start(this, new Intent().setComponent(getComponent(getActivityClassNames()[position])));
    }

    /**
     * Static, so the adapter holds no hidden reference to the activity; its labels and listener
     * are fixed at construction.
     */
    private static final class TileAdapter extends RecyclerView.Adapter<TileAdapter.TileHolder> {
        private final CharSequence[] labels;
        private final ItemClickListener clickListener;

        TileAdapter(CharSequence[] labels, ItemClickListener clickListener) {
            this.labels = labels;
            this.clickListener = clickListener;
        }

        @Override
        public int getItemCount() {
            return labels.length;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_tile, parent, false);
            return new TileHolder(view);
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            ((TextView) holder.itemView).setText(labels[position]);
        }

        final class TileHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TileHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The position is read at tap time because holders are reused for other positions
                // as the grid scrolls.
                clickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
